package com.eltefen.alllanguages.translate.espanol.vtechtrtltr.activity_trltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltefen.alllanguages.translate.espanol.AppTestBase;
import com.eltefen.alllanguages.translate.espanol.MaintrtlrActivity;
import com.eltefen.alllanguages.translate.espanol.floatwidget.TranslatorDialog;
import com.eltefen.alllanguages.translate.espanol.savedtxt.ListofSavedText;
import com.google.android.gms.ads.AdView;
import com.voice.conversation.chat.translator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestBase {

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Intent click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeOpensEachScreen() {
        HomeActivity home = home();
        assertEquals(MaintrtlrActivity.class.getName(), click(home, R.id.btn_text_translator).getComponent().getClassName());
        Intent camera = click(home, R.id.btn_camera_translator);
        assertEquals(MaintrtlrActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra("EXTRA_SESSION_ID", false));
        assertEquals(TranslationActivity.class.getName(), click(home, R.id.btn_voice_conversation).getComponent().getClassName());
        assertEquals(BookMarkActivity.class.getName(), click(home, R.id.btn_bookmarks).getComponent().getClassName());
        assertEquals(ListofSavedText.class.getName(), click(home, R.id.btn_saved_texts).getComponent().getClassName());
    }

    @Test
    public void floatPanelTranslatesSwapsCopiesClearsAndKeepsLanguages() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        HomeActivity home = home();
        home.findViewById(R.id.btn_float_panel).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof TranslatorDialog && panel.isShowing());
        Spinner src = panel.findViewById(R.id.sp_source), des = panel.findViewById(R.id.sp_des);
        src.setSelection(16);
        des.setSelection(53);
        EditText input = panel.findViewById(R.id.txt_input);
        TextView output = panel.findViewById(R.id.txt_output);
        input.setText("good morning");
        panel.findViewById(R.id.btn_go).performClick();
        idleUntil(() -> output.length() > 0);
        assertEquals("[es] good morning", output.getText().toString());

        input.setText("hello");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleUntil(() -> output.getText().toString().equals("[es] hello"));

        panel.findViewById(R.id.btn_swap_lang).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(53, src.getSelectedItemPosition());
        assertEquals(16, des.getSelectedItemPosition());
        TranslatorDialog next = new TranslatorDialog(home);
        assertEquals(53, ((Spinner) next.findViewById(R.id.sp_source)).getSelectedItemPosition());
        assertEquals(16, ((Spinner) next.findViewById(R.id.sp_des)).getSelectedItemPosition());

        panel.findViewById(R.id.btn_copy_text).performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[es] hello", clip.getPrimaryClip().getItemAt(0).getText().toString());
        panel.findViewById(R.id.btn_clear_text).performClick();
        assertEquals("", input.getText().toString());
        assertEquals("", output.getText().toString());

        panel.findViewById(R.id.btn_main).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(panel.isShowing());
    }

    @Test
    public void floatPanelAsksForOverlayPermissionFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        HomeActivity home = home();
        home.findViewById(R.id.btn_float_panel).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof AlertDialog);
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void bannersAndInterstitial() {
        HomeActivity home = home();
        assertTrue(((ViewGroup) home.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        BookMarkActivity marks = Robolectric.buildActivity(BookMarkActivity.class).setup().get();
        assertTrue(((ViewGroup) marks.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        HomeActivity.showInterstitialAd(home);
        HomeActivity.showInterstitialAd(home);
    }
}
