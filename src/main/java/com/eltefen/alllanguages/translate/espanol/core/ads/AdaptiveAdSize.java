package com.eltefen.alllanguages.translate.espanol.core.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;

public class AdaptiveAdSize {
    Context context;
    public AdaptiveAdSize(Context context){
        this.context = context;
    }

    public AdSize getAdSize() {

// Determine the screen width (less decorations) to use for the ad width.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels to dp, truncated toward zero: 1080 px at density 2.625 gives 411, which is the
        // width passed to AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize.
        int adWidth = (int) (widthPixels / density);

// Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
}
