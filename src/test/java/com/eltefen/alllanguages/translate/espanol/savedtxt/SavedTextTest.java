/*
 * Exercises the saved-text list against real files in the "TextFilesSmartSecure" folder of
 * external storage. It covers ordering, opening a file in TextFileViewActivity, sharing it through
 * a content URI, and deleting it after confirmation. A second test expects the same toast when the
 * folder lists nothing and when the path is a plain file rather than a folder.
 */
package com.eltefen.alllanguages.translate.espanol.savedtxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.voice.conversation.chat.translator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class SavedTextTest {

    private static File dir() {
        // Created if missing so the writes below and the activity's listing both find it.
        File dir = new File(Environment.getExternalStorageDirectory(), "TextFilesSmartSecure");
        dir.mkdirs();
        return dir;
    }

    @Test
    public void listsNewestFirstViewsSharesAndDeletes() throws Exception {
        // Written as b, c, a yet expected as c, b, a: descending by name, not by write order.
        for (String name : new String[]{"b.txt", "c.txt", "a.txt"}) {
            try (FileWriter w = new FileWriter(new File(dir(), name))) {
                w.write("text of " + name);
            }
        }
        ListofSavedText list = Robolectric.buildActivity(ListofSavedText.class).setup().get();
        ListView listView = list.findViewById(R.id.list);
        ListAdapter adapter = listView.getAdapter();
        // Only the three files present when the screen starts are counted.
        assertEquals(3, adapter.getCount());
        // a file saved while the list shows leaves its rows on their own files
        new File(dir(), "d.txt").createNewFile();
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            // Rows are built without a recycled view, as the list does when first laying them out.
            rows[i] = adapter.getView(i, null, listView);
        }
        assertEquals("c.txt", ((TextView) rows[0].findViewById(R.id.text)).getText().toString());
        assertEquals("b.txt", ((TextView) rows[1].findViewById(R.id.text)).getText().toString());
        assertEquals("a.txt", ((TextView) rows[2].findViewById(R.id.text)).getText().toString());

        // text4 on a row opens the viewer with that row's absolute file path under "filePath".
        rows[1].findViewById(R.id.text4).performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(TextFileViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(new File(dir(), "b.txt").getAbsolutePath(), view.getStringExtra("filePath"));
        TextFileViewActivity viewer = Robolectric.buildActivity(TextFileViewActivity.class, view).setup().get();
        assertEquals("text of b.txt", ((TextView) viewer.findViewById(R.id.txt_file_data)).getText().toString());
        // No ad view may be added to the viewer's placeholder.
        assertEquals(0, ((FrameLayout) viewer.findViewById(R.id.fl_adplaceholder)).getChildCount());

        // text2 shares through a chooser around a text/plain send whose stream is a content URI
        // with read permission granted, not a file path.
        rows[0].findViewById(R.id.text2).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Querying the URI must report the file's name and its length in bytes, 13 for "text of
        // c.txt".
        try (Cursor shared = list.getContentResolver().query(stream, null, null, null, null)) {
            shared.moveToFirst();
            assertEquals("c.txt", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals("text of c.txt".length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        // text3 asks first, so the file must still exist until the positive button is pressed.
        rows[2].findViewById(R.id.text3).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(new File(dir(), "a.txt").exists());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion must remove only a.txt once posted work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dir(), "a.txt").exists());
        assertTrue(new File(dir(), "c.txt").exists());
        // After deleting, the list starts itself again and finishes rather than updating rows in
        // place.
        assertEquals(ListofSavedText.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void emptyOrUnlistableFolderShowsToast() throws Exception {
        Robolectric.buildActivity(ListofSavedText.class).setup();
        // The toast text, trailing space included, is matched exactly.
        assertEquals("files are not detected! ", ShadowToast.getTextOfLatestToast());

        // a plain file where the folder should be
        File dir = dir();
        // An empty file with the folder's name makes listing fail, and the same toast is expected.
        dir.delete();
        dir.createNewFile();
        // Reset so the second assertion cannot pass on the first screen's toast.
        ShadowToast.reset();
        Robolectric.buildActivity(ListofSavedText.class).setup();
        assertEquals("files are not detected! ", ShadowToast.getTextOfLatestToast());
    }
}
