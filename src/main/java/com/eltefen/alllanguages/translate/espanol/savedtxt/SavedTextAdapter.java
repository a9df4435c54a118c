/*
 * Builds the rows of the saved-files list, one per name. Each row has view, delete and share
 * buttons that act on the file of that name in the TextFilesSmartSecure folder. Row and icon sizes
 * are scaled from a 1080×1920 reference screen. View opens TextFileViewActivity with the file's
 * path. Delete asks for confirmation, removes the file and restarts ListofSavedText so the list is
 * read again. Share sends the file through the app's FileProvider.
 */
package com.eltefen.alllanguages.translate.espanol.savedtxt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.voice.conversation.chat.translator.R;

import java.io.File;
import java.util.ArrayList;

public class SavedTextAdapter extends BaseAdapter {
    LayoutInflater inflater = null;
    private Context context;
    private ArrayList<String> fileNames;

    /**
     * Keeps the caller's list as given; getCount and getView read it directly.
     */
    public SavedTextAdapter(Context context, ArrayList<String> fileNames) {
        this.context = context;
        this.fileNames = fileNames;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return fileNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the name; names come from fileNames.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled row is reused as is; a new one is inflated with no parent.
        if (convertView == null) {
            view = inflater.inflate(R.layout.notepad_list_text_image, null);
        }

        TextView nameView = view.findViewById(R.id.text);
        ImageView shareButton = view.findViewById(R.id.text2);
        ImageView deleteButton = view.findViewById(R.id.text3);
        ImageView viewButton = view.findViewById(R.id.text4);
        RelativeLayout item = view.findViewById(R.id.item);

        // Row size scales from a 1080×1920 screen: there it is 1028×126 px; on 720×1280 it is
        // 720*1028/1080 = 685 by 1280*126/1920 = 84 (integer division). The params are set on
        // every call, so recycled rows are resized too.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 1028) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 126) / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.bottomMargin = 10;
        layoutParams.topMargin = 20;
        item.setLayoutParams(layoutParams);

        // One params object is shared by all three icons: 81×81 px on 1080×1920, or 54×54 on
        // 720×1280.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 81) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 81) / 1920);

        shareButton.setLayoutParams(iconParams);
        deleteButton.setLayoutParams(iconParams);
        viewButton.setLayoutParams(iconParams);


        // The position indexes fileNames, so it must be below getCount().
        nameView.setText(fileNames.get(position));

        // The folder ListofSavedText listed; each row's file is the name it shows
        File saved = new File(Environment.getExternalStorageDirectory() + "/" + "TextFilesSmartSecure");
        if (!saved.exists()) {
            saved.mkdir();
        }

        // The path comes from the row's own name, so files added or removed since the screen
        // opened can't shift the rows.
        final String path = new File(saved, fileNames.get(position)).getAbsolutePath();

        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The path goes in the "filePath" extra, which TextFileViewActivity reads to load
                // the file.
                Intent textView_activity = new Intent(context, TextFileViewActivity.class);
                textView_activity.putExtra("filePath", path);
                context.startActivity(textView_activity);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setMessage("Are you sure,You wanted to Delete??");
                // After the delete, a new ListofSavedText is started, and it re-reads the folder;
                // this list closes, so back doesn't return to its old names. This happens whether
                // or not delete() succeeded.
                dialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(path);
                        // The boolean result of delete() is ignored.
                        file.delete();
                        // The cast on the next line requires context to be an Activity;
                        // ListofSavedText passes itself.
                        context.startActivity(new Intent(context, ListofSavedText.class));
                        ((Activity) context).finish();

                    }
                });
                // "No" only closes the dialog; the file and the list stay as they are.
                dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The MIME type is always text/plain, whatever the file holds.
                shareIntent.setType("text/plain");
                // A content URI from the app's FileProvider: other apps may not open file URIs
                // from API 24, so they get a read grant to it.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // A chooser lets the user pick the receiving app each time.
                context.startActivity(Intent.createChooser(shareIntent, "Share using"));

            }
        });

        return view;
    }
}
