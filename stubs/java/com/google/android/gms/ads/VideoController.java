// Stand-in for the Google Mobile Ads SDK (not served here): native ad video controller.
package com.google.android.gms.ads;

public class VideoController {
}
