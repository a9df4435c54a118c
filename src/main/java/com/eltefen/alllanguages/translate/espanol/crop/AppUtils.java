package com.eltefen.alllanguages.translate.espanol.crop;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Static helpers for toasts, permission checks and layout sizes scaled to the screen.
 */
public class AppUtils {

    public static void showToast(Context context, String str) {
        // Duration 0 equals Toast.LENGTH_SHORT.
        showToastWithDuration(context, str, 0);
    }

    public static void showToastWithDuration(Context context, String str, int i) {
        Toast.makeText(context, str, i).show();
    }

    /**
     * Returns true only if every check returns 0, stopping at the first that does not. An empty
     * array returns true and asks for nothing. Otherwise all of strArr is requested with code 101,
     * so context must be an Activity.
     */
    public static boolean checkPermissions(Context context, String[] strArr) {
        boolean z = true;
        for (String permission : strArr) {
            boolean z2 = androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == 0;
            z = z2;
            if (!z) {
                break;
            }
        }
        if (!z) {
            androidx.core.app.ActivityCompat.requestPermissions((Activity) context, strArr, 101);
        }
        return z;
    }

    // Sizes are given for a 1080x1920 reference screen and scaled to the device
    public static LinearLayout.LayoutParams createScaledLinearParams(Context context, int i, int i2) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Multiplying before dividing keeps precision; the division truncates. On a 720x1280
        // screen, i=540 gives 720*540/1080 = 360 px.
        return new LinearLayout.LayoutParams((displayMetrics.widthPixels * i) / 1080, (displayMetrics.heightPixels * i2) / 1920);
    }

    public static RelativeLayout.LayoutParams createScaledRelativeParams(Context context, int i, int i2) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new RelativeLayout.LayoutParams((displayMetrics.widthPixels * i) / 1080, (displayMetrics.heightPixels * i2) / 1920);
    }
}
