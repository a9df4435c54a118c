/*
 * Wires each launcher button to start its screen. The camera button reuses the text translator
 * plus an extra flag, and the float-panel button first passes an overlay-permission check. The
 * class also owns the app's ad helpers: loadBannerAd, which other screens call with their own
 * activity, and showInterstitialAd. showInterstitialAd keeps one static interstitial that is shown
 * on a call if already loaded and is then replaced by a fresh load.
 */
package com.eltefen.alllanguages.translate.espanol.vtechtrtltr.activity_trltr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.eltefen.alllanguages.translate.espanol.MaintrtlrActivity;
import com.eltefen.alllanguages.translate.espanol.core.ads.AdaptiveAdSize;
import com.eltefen.alllanguages.translate.espanol.floatwidget.DialogHelper;
import com.eltefen.alllanguages.translate.espanol.floatwidget.ResultCallback;
import com.eltefen.alllanguages.translate.espanol.floatwidget.TranslatorDialog;
import com.eltefen.alllanguages.translate.espanol.savedtxt.ListofSavedText;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.voice.conversation.chat.translator.R;

/**
 * The launcher: one control for each of the app's screens and for the floating panel.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Static and built on the application context, so a loading ad outlives the activity whose
     * call started it.
     */
    private static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        openOnClick(R.id.btn_text_translator, new Intent(this, MaintrtlrActivity.class));
        // The text translator opens the camera reader at once when EXTRA_SESSION_ID is true.
        openOnClick(R.id.btn_camera_translator, new Intent(this, MaintrtlrActivity.class).putExtra("EXTRA_SESSION_ID", true));
        openOnClick(R.id.btn_voice_conversation, new Intent(this, TranslationActivity.class));
        openOnClick(R.id.btn_bookmarks, new Intent(this, BookMarkActivity.class));
        openOnClick(R.id.btn_saved_texts, new Intent(this, ListofSavedText.class));
        findViewById(R.id.btn_float_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFloatPanel();
            }
        });
        loadBannerAd(this);
    }

    /**
     * The same Intent object is started on every click; it is built once, when the listener is
     * set.
     */
    private void openOnClick(int viewId, final Intent intent) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    /**
     * The panel is drawn over other apps, so without that permission the user is asked first and
     * "ok" opens the system screen that grants it.
     */
    private void showFloatPanel() {
        // Below API level M no runtime grant is needed, so the panel opens directly;
        // canDrawOverlays is only reached on M and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            new TranslatorDialog(this).show();
            return;
        }
        DialogHelper.showDialog(this, getString(R.string.overlay_title), getString(R.string.overlay_message),
                getString(R.string.ok), getString(R.string.cancel), true, new ResultCallback() {
                    @Override
                    public void onResult(Object result, int type) {
                        // Only the "ok" result acts; cancel or dismissal does nothing, and the
                        // panel is not opened on return from settings, so the user must tap again.
                        if ("ok".equals(result)) {
                            // The package: URI opens the overlay setting for this app rather than
                            // the list of all apps.
                            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName())));
                        }
                    }
                });
    }

    /**
     * Requires the calling activity's layout to contain R.id.ad_view_container; the view is
     * attached first, sized next and the request is sent last.
     */
    static void loadBannerAd(Activity activity) {
        FrameLayout adContainerView = activity.findViewById(R.id.ad_view_container);
        AdView adView = new AdView(activity);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainerView.addView(adView);
        adView.setAdSize(new AdaptiveAdSize(activity).getAdSize());
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial when one has loaded; otherwise starts loading one for the next call.
     */
    public static void showInterstitialAd(Activity activity) {
        // An ad that has not finished loading is skipped, not waited for.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // A new ad is created on every call, even right after one is shown, so each shown ad has
        // been loading since an earlier call.
        interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
