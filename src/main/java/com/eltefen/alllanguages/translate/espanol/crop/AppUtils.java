package com.eltefen.alllanguages.translate.espanol.crop;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Static helpers for toasts, permission checks and layout sizes scaled to the screen.
 */
public class AppUtils {

    public static void showToast(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * Returns true only if every check returns 0, stopping at the first that does not. An empty
     * array returns true and asks for nothing. Otherwise all permissions are requested with code 101,
     * so context must be an Activity.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted = androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                break;
            }
        }
        if (!granted) {
            androidx.core.app.ActivityCompat.requestPermissions((Activity) context, permissions, 101);
        }
        return granted;
    }

    // Sizes are given for a 1080x1920 reference screen and scaled to the device
    public static LinearLayout.LayoutParams createScaledLinearParams(Context context, int width, int height) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Multiplying before dividing keeps precision; the division truncates. On a 720x1280
        // screen, width=540 gives 720*540/1080 = 360 px.
        return new LinearLayout.LayoutParams((displayMetrics.widthPixels * width) / 1080, (displayMetrics.heightPixels * height) / 1920);
    }

    public static RelativeLayout.LayoutParams createScaledRelativeParams(Context context, int width, int height) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new RelativeLayout.LayoutParams((displayMetrics.widthPixels * width) / 1080, (displayMetrics.heightPixels * height) / 1920);
    }
}
