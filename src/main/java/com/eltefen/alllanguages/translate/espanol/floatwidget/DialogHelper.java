/*
 * Builds and shows a modal alert dialog with the launcher icon, a message, a positive button and
 * an optional negative button. The button pressed is reported through ResultCallback as "ok" or
 * "cancel", each with type 0. When the dialog is cancelable, closing it with back or an outside
 * touch calls neither listener, so the callback hears nothing.
 */
package com.eltefen.alllanguages.translate.espanol.floatwidget;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.voice.conversation.chat.translator.R;

public class DialogHelper {
    public static void showDialog(final Activity context
            , String title, String content, String yesTxt
            , String noTxt, boolean cancelable, final ResultCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty title skips builder.setTitle entirely.
        if (!title.equals("")) {
            builder.setTitle(title);
        }

        builder.setMessage(content);
        builder.setCancelable(cancelable);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(yesTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null callback is allowed; the click then only closes the dialog, as
                // AlertDialog buttons do by default.
                if (callback != null) {
                    callback.onResult("ok", 0);
                }
            }
        });
        // noTxt must be non-null, or equals throws; an empty string leaves the dialog with only
        // the positive button.
        if (!noTxt.equals("")) {
            builder.setNegativeButton(noTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onResult("cancel", 0);
                    }
                }
            });
        }

        builder.show();
    }
}
