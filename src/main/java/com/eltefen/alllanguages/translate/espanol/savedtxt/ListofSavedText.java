/*
 * Lists the names of the files in the TextFilesSmartSecure folder on external storage, in reverse
 * path order, and hands them to SavedTextAdapter, which turns each name back into a file. It also
 * handles the result for request code 502. That result registers the file at the static filePath
 * in the media store as a ringtone, then sets it as the custom ringtone of the contact whose
 * number matches the static phoneNumber. listView, filePath and phoneNumber are static, so they
 * are shared across all instances of this screen.
 */
package com.eltefen.alllanguages.translate.espanol.savedtxt;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.voice.conversation.chat.translator.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ListofSavedText extends Activity {

    /**
     * Each onCreate replaces this with the list of the newest instance.
     */
    public static ListView listView;
    /**
     * Read only for request 502, together with filePath; this class never assigns either, so both
     * must be set before that result arrives.
     */
    public static String phoneNumber;
    public static String filePath;
    File saveDirectory;
    private ArrayList<String> fileNames;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only request code 502 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 502:

                ContentValues contentValues = new ContentValues();
                ContentResolver resolver = getContentResolver();
                File ringtoneFile = new File(filePath);
                if (ringtoneFile.exists()) {

                    // Removes any media-store row already recorded for this path, so the insert
                    // below starts with no row for the file.
                    resolver.delete(MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath()),
                            MediaStore.MediaColumns.DATA + "=\"" + ringtoneFile.getAbsolutePath() + "\"", null);

                    // Finds contacts whose phone number matches phoneNumber; column 0 of the
                    // projection is _ID and column 1 is LOOKUP_KEY, which are read by position
                    // below.
                    Cursor cursor = getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            phoneNumber), new String[]{ContactsContract.PhoneLookup._ID,
                            ContactsContract.PhoneLookup.LOOKUP_KEY},
                            null, null, null);

                    // Only the first matching contact is used. With no match, nothing is inserted
                    // or updated and no message is shown, though the media row above was already
                    // deleted.
                    if (cursor != null && cursor.moveToFirst()) {
                        cursor.moveToFirst();
                        long id = cursor.getLong(0);
                        String lookupKey = cursor.getString(1);
                        Uri uri = ContactsContract.Contacts.getLookupUri(id, lookupKey);
                        contentValues.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
                        contentValues.put(MediaStore.MediaColumns.TITLE, "Beautiful");
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                        contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        // The new media row's URI is stored on the contact; if insert returns
                        // null, the contact is left unchanged.
                        Uri newUri = resolver.insert(MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath()), contentValues);

                        if (newUri != null) {
                            String newUriStr = newUri.toString();
                            // The same ContentValues is reused, so the contact update carries the
                            // media keys put above along with CUSTOM_RINGTONE.
                            contentValues.put(ContactsContract.Data.CUSTOM_RINGTONE, newUriStr);
                            Log.e("Uri String for " + ContactsContract.Contacts.CONTENT_URI, newUriStr);
                            long updatedResult = resolver.update(uri, contentValues, null, null);
                            // Shows how many contact rows the update changed.
                            Toast.makeText(this, "Updated : " + updatedResult, Toast.LENGTH_LONG).show();
                        }
                    }
                    // Closes the cursor whether or not a contact matched.
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    Toast.makeText(ListofSavedText.this, "File does not exist", Toast.LENGTH_LONG).show();
                }
                break;

        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_tune);

        listView = findViewById(R.id.list);

        ImageView backbtn = findViewById(R.id.backy);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListofSavedText.this.onBackPressed();
            }
        });

        // A new list on each onCreate, so names from an earlier instance never carry over.
        fileNames = new ArrayList<>();

        // This must be the same folder SavedTextAdapter opens, because rows are matched to files
        // by name.
        saveDirectory = new File(Environment.getExternalStorageDirectory() + "/TextFilesSmartSecure");

        // Creates the folder if it is missing; the result of mkdirs() is not checked, and
        // listFiles() below copes with a folder it cannot list.
        if (!saveDirectory.exists()) {
            saveDirectory.mkdirs();
        }


        // Newest names first. A folder that can't be listed counts as empty.
        File[] fn = saveDirectory.listFiles();
        if (fn == null) {
            fn = new File[0];
        }
        // File's natural order compares path names, so reverse order puts later-sorting names
        // first. SavedTextAdapter turns each row's name back into a file.
        Arrays.sort( fn, Collections.reverseOrder() );
        // With no files, no adapter is set, so the list stays blank and only the toast appears.
        if (fn.length != 0) {
            for (File file : fn) {
                fileNames.add(file.getName());
            }
            listView.setAdapter(new SavedTextAdapter(ListofSavedText.this, fileNames));

        } else {
            Toast.makeText(ListofSavedText.this, "files are not detected! ", Toast.LENGTH_SHORT).show();
        }


    }


}
