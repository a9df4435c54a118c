package com.eltefen.alllanguages.translate.espanol.vtechtrtltr.activity_trltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.alllanguages.translate.espanol.AppTestBase;
import com.eltefen.alllanguages.translate.espanol.model.TranslationEntry;
import com.voice.conversation.chat.translator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest extends AppTestBase {
    private ActivityController<TranslationActivity> controller;
    private TranslationActivity act;

    @Before
    public void setUp() {
        TranslationActivity.isLeftToRight = false;
        TranslationActivity.isRightToLeft = false;
        controller = Robolectric.buildActivity(TranslationActivity.class).setup();
        act = controller.get();
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private void click(View v, int id) {
        v.findViewById(id).performClick();
    }

    private void type(String s) throws Exception {
        ((EditText) act.findViewById(R.id.editText)).setText(s);
        click(act, R.id.btnTranslate);
        idleUntil(() -> !act.history.isEmpty() && act.history.get(act.history.size() - 1).getCode().equals(s));
    }

    private View row(Activity a, int listId, int i) {
        RecyclerView rv = a.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** The speech engine a row just created has bound to its service. */
    private static void engineReady() {
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private static String spokenLanguage() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage().getLanguage();
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void speak(int mic, String lang, String words) throws Exception {
        click(act, mic);
        IntentForResult req = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, req.intent.getAction());
        assertEquals(1, req.requestCode);
        assertEquals(lang, req.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(act).receiveResult(req.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words))));
        idleUntil(() -> act.history.size() > 0 && act.history.get(act.history.size() - 1).getCode().equals(words));
    }

    @Test
    public void voiceConversationTranslatesEachSideIntoTheOtherAndSpeaks() throws Exception {
        speak(R.id.mic_left, "da", "hello");
        View r = row(act, R.id.recycleView, 0);
        assertEquals("hello", text(r, R.id.input_text_view));
        assertEquals("[sr] hello", text(r, R.id.output_text_view));
        assertEquals("[sr] hello", spoken());
        assertEquals("sr", spokenLanguage());
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();

        speak(R.id.mic_right, "sr", "dobro");
        r = row(act, R.id.recycleView, 1);
        assertEquals("dobro", text(r, R.id.input_text_view));
        assertEquals("[da] dobro", text(r, R.id.output_text_view));
        assertEquals("[da] dobro", spoken());
        assertEquals("da", spokenLanguage());

        controller.destroy();
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void keyboardConversationTranslatesLeftToRightAndSwapsSides() throws Exception {
        click(act, R.id.ic_keyboard);
        assertEquals(View.VISIBLE, act.findViewById(R.id.editTextLayout).getVisibility());
        assertFalse(act.findViewById(R.id.mic_left).isEnabled() || act.findViewById(R.id.mic_right).isEnabled());

        ((EditText) act.findViewById(R.id.editText)).setText("   ");
        click(act, R.id.btnTranslate);
        assertEquals("Enter Text Here First...", ShadowToast.getTextOfLatestToast());
        assertTrue(act.history.isEmpty());

        type("good day");
        assertEquals("[sr] good day", text(row(act, R.id.recycleView, 0), R.id.output_text_view));
        assertEquals("", ((EditText) act.findViewById(R.id.editText)).getText().toString());

        click(act, R.id.ic_switch_lang);
        assertEquals(50, ((Spinner) act.findViewById(R.id.left_spinner)).getSelectedItemPosition());
        assertEquals(14, ((Spinner) act.findViewById(R.id.right_spinner)).getSelectedItemPosition());
        type("hvala");
        assertEquals("[da] hvala", act.history.get(1).getKey());

        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ((EditText) act.findViewById(R.id.editText)).setText("offline");
        click(act, R.id.btnTranslate);
        idleUntil(() -> "Check your internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, act.history.size());

        click(act, R.id.mic_bottom);
        assertEquals(View.GONE, act.findViewById(R.id.editTextLayout).getVisibility());
        assertTrue(act.findViewById(R.id.mic_left).isEnabled() && act.findViewById(R.id.mic_right).isEnabled());
    }

    @Test
    public void historyRowsCopySpeakBookmarkSlideEditAndDelete() throws Exception {
        click(act, R.id.ic_keyboard);
        type("one");
        type("two");
        View r = row(act, R.id.recycleView, 0);
        click(r, R.id.copy_btn);
        assertEquals("[sr] one", clip());
        click(r, R.id.speker_btn);
        engineReady();
        assertEquals("[sr] one", spoken());
        click(r, R.id.ivBookmarks);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(act).getString("key", "").contains("[sr] one"));
        click(r, R.id.ivBookmarks);
        assertEquals("Already Save", ShadowToast.getTextOfLatestToast());

        int[] slid = {R.id.copy_btn, R.id.ivBookmarks, R.id.speker_btn, R.id.del_btn};
        click(r, R.id.ivoptions);
        for (int id : slid) assertEquals(View.VISIBLE, r.findViewById(id).getVisibility());
        click(r, R.id.ivoptions);
        for (int id : slid) assertEquals(View.GONE, r.findViewById(id).getVisibility());

        click(r, R.id.ivEdit);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText input = d.findViewById(R.id.editTextDialog);
        assertEquals("one", input.getText().toString());
        input.setText("uno");
        d.findViewById(R.id.tn_done_edit).performClick();
        idleUntil(() -> act.history.get(act.history.size() - 1).getCode().equals("uno"));
        assertEquals(2, act.history.size());
        assertEquals("two", text(row(act, R.id.recycleView, 0), R.id.input_text_view));
        assertEquals("[sr] uno", text(row(act, R.id.recycleView, 1), R.id.output_text_view));

        click(row(act, R.id.recycleView, 0), R.id.del_btn);
        assertEquals(1, ((RecyclerView) act.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals("uno", text(row(act, R.id.recycleView, 0), R.id.input_text_view));

        // a row bound before an earlier delete acts on its own entry
        type("three");
        type("four");
        View last = row(act, R.id.recycleView, 2);
        click(row(act, R.id.recycleView, 0), R.id.del_btn);
        click(last, R.id.del_btn);
        assertEquals(1, act.history.size());
        assertEquals("three", act.history.get(0).getCode());
    }

    @Test
    public void requestRunsInBackgroundAndAFailedEditKeepsTheEntry() throws Exception {
        click(act, R.id.ic_keyboard);
        type("one");
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("translate.url", "http://localhost:" + silent.getLocalPort() + "/translate_a/single");
            click(row(act, R.id.recycleView, 0), R.id.ivEdit);
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.editTextDialog)).setText("uno");
            long start = System.currentTimeMillis();
            d.findViewById(R.id.tn_done_edit).performClick();
            assertTrue(System.currentTimeMillis() - start < 5000);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("translate.url", server.url());
        }
        idleUntil(() -> "Internet Issue".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, act.history.size());
        assertEquals("one", text(row(act, R.id.recycleView, 0), R.id.input_text_view));
    }

    @Test
    public void bookmarkButtonSavesOnceAndBookmarkScreenCopiesSpeaksDeletes() throws Exception {
        click(act, R.id.ic_keyboard);
        type("hi");
        click(act, R.id.btnBookmark);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(BookMarkActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        click(act, R.id.btnBookmark);
        assertEquals("Already Save", ShadowToast.getTextOfLatestToast());
        type("bye");
        click(act, R.id.btnBookmark);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        BookMarkActivity b = Robolectric.buildActivity(BookMarkActivity.class).setup().get();
        View r = row(b, R.id.bookmark_list, 0);
        assertEquals("hi", text(r, R.id.input_text_view));
        assertEquals("[sr] bye", text(row(b, R.id.bookmark_list, 1), R.id.output_text_view));
        click(r, R.id.copy_btn);
        assertEquals("[sr] hi", clip());
        click(r, R.id.speker_btn);
        engineReady();
        assertEquals("[sr] hi", spoken());
        assertEquals("sr", spokenLanguage());
        click(r, R.id.del_btn);
        click(r, R.id.del_btn);
        String stored = PreferenceManager.getDefaultSharedPreferences(b).getString("key", "");
        assertFalse(stored.contains("[sr] hi"));
        assertTrue(stored.contains("[sr] bye"));
        assertEquals("bye", text(row(b, R.id.bookmark_list, 0), R.id.input_text_view));
    }

    private static TranslationEntry entry(String key, String code) {
        TranslationEntry e = new TranslationEntry();
        e.setKey(key);
        e.setCode(code);
        return e;
    }

    @Test
    public void entriesEqualByKeyAndCodeIgnoringCase() {
        TranslationEntry b = entry("HOLA", "hello");
        b.setTitle("es");
        b.setLabel("en");
        b.setId(3);
        b.setResourceId(4);
        b.setFavorite(true);
        assertEquals(entry("Hola", "Hello"), b);
        assertNotEquals(entry("Hola", "Bye"), b);
        assertNotEquals(entry("Adios", "Hello"), b);
    }
}
