/*
 * Shows the text of one saved file in an editable field, with a native ad loaded into a
 * placeholder. The file's path comes from the "filePath" extra. onCreate reads the whole file into
 * the editor and records that text as originalText. It then starts a watcher that keeps the latest
 * edited text in editedText. The ad is requested in the background; when one arrives,
 * populateAdView fills the inflated ad layout, and the result replaces whatever the placeholder
 * held.
 */
package com.eltefen.alllanguages.translate.espanol.savedtxt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.voice.conversation.chat.translator.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TextFileViewActivity extends Activity {
    ImageView backButton;
    private TextView titleView;
    private EditText textEditor;
    private String originalText, editedText, filePath;


    /**
     * Each missing optional part is hidden differently: a missing call to action or star rating
     * becomes INVISIBLE and keeps its space, while a missing icon becomes GONE and frees its
     * space. setNativeAd is called last, after every asset view is filled.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Reads one byte at a time and decodes the collected bytes with the platform's default
     * charset. A missing file throws to the caller. An IOException during the read is printed, and
     * the bytes read so far are still returned.
     */
    private String readFileContents(String path) throws FileNotFoundException {
        FileInputStream fis = new FileInputStream(path);

        ByteArrayOutputStream bArray = new ByteArrayOutputStream();
        int ch;
        try {
            // read() returns -1 at end of file, which ends the loop.
            while ((ch = fis.read()) != -1) {
                bArray.write(ch);

            }
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bArray.toString();
    }

    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Runs each time an ad loads; removeAllViews makes a new ad replace the old one
                // instead of stacking below it.
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_finish, null);
                populateAdView(nativeAd, unifiedNativeAdView);

                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textview);

        titleView = findViewById(R.id.tv_activity_name);
        titleView.setText("View Text");
        textEditor = findViewById(R.id.txt_file_data);

        Intent intent = getIntent();

        filePath = intent.getStringExtra("filePath");

        try {
            // If the file is missing, the stack trace is printed and the editor keeps the text
            // from its layout.
            textEditor.setText(readFileContents(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        backButton = findViewById(R.id.backy);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextFileViewActivity.this.onBackPressed();
            }
        });


        // The ad loads in the background, so the steps below do not wait for it.
        loadNativeAd();

        // These params replace the editor's layout params from XML with a bare size. On 1080×1920
        // that is 1003×919 px; on 720×1280 it is 720*1003/1080 = 668 by 1280*919/1920 = 612.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 1003) / 1080, (getResources().getDisplayMetrics().heightPixels * 919) / 1920);

        textEditor.setLayoutParams(layoutParams);

        // Captured before the watcher is added, so the setText above is not counted as an edit.
        originalText = textEditor.getText().toString();

        textEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Holds the full current text after each change; it stays null until the first
                // edit.
                editedText = editable.toString();
            }
        });
    }
}
