/*
 * Robolectric checks of two shared helpers. RxBus must be a singleton with one subject that
 * delivers posted values to its subscribers. AppUtils must show toasts, report and request
 * permissions, and scale layout sizes to the screen.
 */
package com.eltefen.alllanguages.translate.espanol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltefen.alllanguages.translate.espanol.bus.RxBus;
import com.eltefen.alllanguages.translate.espanol.crop.AppUtils;
import com.eltefen.alllanguages.translate.espanol.savedtxt.ListofSavedText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void rxBusSharesOneSubject() {
        // Both the bus and its subject must be the same objects on every call, so a post from one
        // screen reaches subscribers in another.
        assertSame(RxBus.getInstance(), RxBus.getInstance());
        assertSame(RxBus.getInstance().getSubject(), RxBus.getInstance().getSubject());
        TestObserver<Object> observer = new TestObserver<>();
        RxBus.getInstance().getSubject().subscribe(observer);
        // The observer subscribed before this post, so it must have received exactly this one
        // value.
        RxBus.getInstance().getSubject().onNext("posted");
        observer.assertValue("posted");
    }

    @Test
    public void appUtilsToastPermissionsAndScaledParams() {
        ListofSavedText activity = Robolectric.buildActivity(ListofSavedText.class).setup().get();
        AppUtils.showToast(activity, "hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        // Granting CAMERA only lets the one-permission check pass; the two-permission check fails
        // on RECORD_AUDIO and must request both with code 101, the code OcrCameraReadActivity
        // waits for.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(AppUtils.checkPermissions(activity, new String[]{Manifest.permission.CAMERA}));
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        assertFalse(AppUtils.checkPermissions(activity, both));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(both, request.requestedPermissions);

        // Sizes scale from a 1080 by 1920 design: 540 wide is half the screen width and 480 high a
        // quarter of its height, so a 320 by 470 pixel screen gives 160 and 117 after integer
        // division.
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        LinearLayout.LayoutParams lp = AppUtils.createScaledLinearParams(activity, 540, 480);
        assertEquals(m.widthPixels * 540 / 1080, lp.width);
        assertEquals(m.heightPixels * 480 / 1920, lp.height);
        // The full design width of 1080 maps to the whole screen width, and 960 maps to half the
        // height.
        RelativeLayout.LayoutParams rp = AppUtils.createScaledRelativeParams(activity, 1080, 960);
        assertEquals(m.widthPixels, rp.width);
        assertEquals(m.heightPixels / 2, rp.height);
    }
}
