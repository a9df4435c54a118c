/*
 * Drives the text translator screen end to end under Robolectric against the server AppTestBase
 * starts. The server's replies prefix each sentence with the target language code, as in "[es]
 * good morning". Each test saves English to Spanish through Translator before building the
 * activity, then gets text in by typing, dictation, camera or starting extra. It waits for output
 * with idleUntil, since translation finishes off the main thread. Results from other activities
 * are fed back with receiveResult, using the request the screen itself started.
 */
package com.eltefen.alllanguages.translate.espanol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltefen.alllanguages.translate.espanol.ocrreader.OcrCameraReadActivity;
import com.voice.conversation.chat.translator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import standin.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class MaintrtlrActivityTest extends AppTestBase {
    /**
     * Set by start, so the helpers below always read the screen built most recently.
     */
    private MaintrtlrActivity activity;

    // English (16) -> Spanish (53), saved before the screen starts
    private MaintrtlrActivity start(Intent intent) {
        // Saved before setup so the screen's spinners load this pair as it starts.
        new Translator(RuntimeEnvironment.getApplication()).saveLanguagePair(16, 53);
        return activity = Robolectric.buildActivity(MaintrtlrActivity.class, intent).setup().get();
    }

    private MaintrtlrActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MaintrtlrActivity.class));
    }

    private EditText input() {
        return activity.findViewById(R.id.srctext);
    }

    private String output() {
        return ((TextView) activity.findViewById(R.id.dsttext)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Waits only for non-empty output and then compares the whole text, so a wrong translation
     * fails at once instead of timing out.
     */
    private void awaitOutput(String expected) throws Exception {
        idleUntil(() -> output().length() > 0);
        assertEquals(expected, output());
    }

    /**
     * Takes the oldest not yet read activity the screen started for result, or null when there is
     * none.
     */
    private ShadowActivity.IntentForResult nextForResult() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void typedTextIsTranslatedBetweenChosenLanguages() throws Exception {
        start();
        // Translate with empty input must only show a toast and leave the output empty.
        click(R.id.tbutton);
        assertEquals("Enter text to translate", ShadowToast.getTextOfLatestToast());
        assertEquals("", output());
        input().setText("Hello there. How are you?");
        click(R.id.tbutton);
        // The progress dialog is up while the request runs and names both spinner languages; it
        // must be gone once output arrives.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Translating English to Spanish", shadowOf(progress).getMessage().toString());
        // Each sentence is translated and prefixed on its own, so two sentences give two "[es]"
        // marks joined by a space.
        awaitOutput("[es] Hello there. [es] How are you?");
        assertFalse(progress.isShowing());
    }

    @Test
    public void textFromStartingIntentIsTranslatedAtOnce() throws Exception {
        // The "Trltr_TEXT" extra is placed in the input and translated with no tap.
        start(new Intent().putExtra("Trltr_TEXT", "good morning"));
        assertEquals("good morning", input().getText().toString());
        awaitOutput("[es] good morning");
    }

    @Test
    public void failedConnectionShowsToast() throws Exception {
        // Starting and stopping a server gives a URL where nothing listens, so the request cannot
        // connect.
        TranslationServer closed = TranslationServer.start(0);
        closed.stop();
        System.setProperty("translate.url", closed.url());
        try {
            start(new Intent().putExtra("Trltr_TEXT", "good morning"));
            idleUntil(() -> "Connection failed".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("", output());
        } finally {
            // Restored in finally so later tests in this class reach the running server again.
            System.setProperty("translate.url", server.url());
        }
    }

    @Test
    public void dictatedTextIsTranslated() throws Exception {
        start();
        input().setText("old");
        // Speak clears the input and starts speech recognition with request code 1, passing the
        // source language code as EXTRA_LANGUAGE.
        click(R.id.btnSpeak);
        ShadowActivity.IntentForResult request = nextForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals(1, request.requestCode);
        assertEquals("en", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals("", input().getText().toString());
        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("good night", "good knight")));
        // Only the first of several recognizer results is used, and it is translated at once.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        assertEquals("good night", input().getText().toString());
        awaitOutput("[es] good night");
    }

    @Test
    public void cameraTextIsReadAndTranslated() throws Exception {
        start();
        // The camera button starts OcrCameraReadActivity for result with code 9003 and AutoFocus
        // set.
        click(R.id.cameratxt);
        ShadowActivity.IntentForResult request = nextForResult();
        assertEquals(OcrCameraReadActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(9003, request.requestCode);
        assertTrue(request.intent.getBooleanExtra("AutoFocus", false));

        // Granted before the reader is built, so its onCreate opens the camera directly instead of
        // asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OcrCameraReadActivity reader = Robolectric.buildActivity(OcrCameraReadActivity.class, request.intent).setup().get();
        // camera is private, so it is read by reflection to check the focus mode set from
        // AutoFocus.
        Camera camera = ReflectionHelpers.getField(reader, "camera");
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera.getParameters().getFocusMode());
        // The test expects the recognizer to return this frame as "good morning", which must
        // finish the reader with RESULT_OK and the text under "String".
        shadowOf(camera).invokePreviewCallback("good morning".getBytes());
        assertTrue(reader.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
        Intent result = shadowOf(reader).getResultIntent();
        assertEquals("good morning", result.getStringExtra("String"));

        // The reader's result intent is passed back unchanged, as the system would deliver it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("good morning", input().getText().toString());
        awaitOutput("[es] good morning");

        // A canceled capture with no data writes "No text captured" into the input instead.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("No text captured", input().getText().toString());

        // With EXTRA_SESSION_ID set and no click, the new screen's first request for result must
        // already be the reader with the same code.
        start(new Intent().putExtra("EXTRA_SESSION_ID", true));
        request = nextForResult();
        assertEquals(OcrCameraReadActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(9003, request.requestCode);
    }

    @Test
    public void translationIsSpokenInTargetLanguage() throws Exception {
        start();
        // Play with no output shows a toast and starts nothing.
        click(R.id.btnPlay);
        assertEquals("Nothing to speak", ShadowToast.getTextOfLatestToast());
        assertNull(nextForResult());

        input().setText("good morning");
        click(R.id.tbutton);
        awaitOutput("[es] good morning");
        // A finished translation already starts a speech-data check with request code 0, and each
        // Play tap starts another.
        ShadowActivity.IntentForResult check = nextForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        assertEquals(0, check.requestCode);
        click(R.id.btnPlay);
        check = nextForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        assertEquals(0, check.requestCode);

        // A passed check makes the screen create a TextToSpeech; the text is spoken only after its
        // init listener reports SUCCESS, in the target language's locale.
        shadowOf(activity).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("[es] good morning", shadowOf(tts).getLastSpokenText());
        assertEquals(new Locale("es"), shadowOf(tts).getCurrentLanguage());

        // Another passed check must shut the earlier engine down.
        click(R.id.btnPlay);
        shadowOf(activity).receiveResult(nextForResult().intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void outputIsCopiedErasedAndShared() throws Exception {
        start();
        // Copy with empty output only shows a toast.
        click(R.id.copy);
        assertEquals("Nothing to copy", ShadowToast.getTextOfLatestToast());

        input().setText("good morning");
        click(R.id.tbutton);
        awaitOutput("[es] good morning");
        click(R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[es] good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Drops the activity started earlier in this test, so the next read is the share chooser.
        shadowOf(activity).getNextStartedActivity();
        click(R.id.shareImg);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which must carry the translated text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[es] good morning", share.getStringExtra(Intent.EXTRA_TEXT));

        // Erase must clear both input and output and confirm with a toast.
        click(R.id.erase);
        assertEquals("Text erased", ShadowToast.getTextOfLatestToast());
        assertEquals("", input().getText().toString());
        assertEquals("", output());
    }

    @Test
    public void swappedPairIsUsedAndRestoredAtNextStart() throws Exception {
        start();
        // The idle lets the spinner selection callbacks that follow the swap run before
        // translating.
        click(R.id.reversebutton);
        shadowOf(Looper.getMainLooper()).idle();
        input().setText("hola");
        click(R.id.tbutton);
        // The "[en]" prefix shows that the swapped pair is used for this request.
        awaitOutput("[en] hola");

        // Built without start so the saved pair is not overwritten; it must show the pair saved by
        // the swap.
        MaintrtlrActivity next = Robolectric.buildActivity(MaintrtlrActivity.class).setup().get();
        assertEquals("Spanish", ((Spinner) next.findViewById(R.id.spinnerfrom)).getSelectedItem().toString());
        assertEquals("English", ((Spinner) next.findViewById(R.id.spinnerto)).getSelectedItem().toString());
    }

    @Test
    public void popupMenuStartsEachAction() {
        start();
        // Each popup item is fired through its click listener in menu order and checked against
        // its index.
        click(R.id.btn_menu);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // Expected data URI by item index: index 0 is the about dialog, which starts nothing, and
        // indexes 2 and 3 both open the store page.
        String[] urls = {null, "https://play.google.com/store/apps/developer?id=Sample+Studio", store, store,
                "mailto:", "https://sample-studio.example/privacy-policy.html"};
        for (int i = 0; i < menu.size(); i++) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            if (i == 0) {
                Dialog about = ShadowDialog.getLatestDialog();
                assertTrue(about.isShowing());
                // The about message is the app name, a space and the package's versionName.
                assertEquals("Voice Translator 1.0",
                        ((TextView) about.findViewById(android.R.id.message)).getText().toString());
                continue;
            }
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(urls[i], started.getData().toString());
            // Item 4 is feedback, a SENDTO mail intent with the app name as subject; every other
            // item is a VIEW intent.
            if (i == 4) {
                assertEquals(Intent.ACTION_SENDTO, started.getAction());
                assertEquals("Voice Translator", started.getStringExtra(Intent.EXTRA_SUBJECT));
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
            }
        }
        // Checked last, so an added or removed item fails here even when every visited item
        // passed.
        assertEquals(6, menu.size());
    }
}
