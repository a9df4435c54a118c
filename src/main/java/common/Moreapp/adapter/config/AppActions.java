/*
 * Static helpers for the popup menu, each showing a dialog or starting an outside activity with
 * the given context. The update check and rating both open the app's store page, built from the
 * package name and opened through openUrl's ACTION_VIEW intent. Feedback opens a mail composer
 * whose subject is the app name.
 */
package common.Moreapp.adapter.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.voice.conversation.chat.translator.R;

/**
 * The popup menu's actions: about, store page, feedback mail and web pages.
 */
public class AppActions {

    public static void showAbout(Context context) {
        // Stays empty if the package lookup fails, so the message is then just the app name
        // followed by a space.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.about)
                .setMessage(context.getString(R.string.app_name) + " " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void checkUpdate(Context context) {
        openStorePage(context);
    }

    public static void rateApp(Context context) {
        openStorePage(context);
    }

    private static void openStorePage(Context context) {
        openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public static void sendFeedback(Context context) {
        // The bare mailto: URI names no recipient, leaving the address to the user.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
