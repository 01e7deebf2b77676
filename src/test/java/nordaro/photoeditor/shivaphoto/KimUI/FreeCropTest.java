/*
 * A Robolectric test of the free-crop screen, together with the single-pointer touch helper that
 * the editing and erase tests reuse. Tapping done with no outline only shows a toast and starts
 * nothing. After an outline is drawn, done replaces AppUtils.selectedBitmap with the cut, keeping
 * the inside and clearing the outside, and starts KimEditingActivity for result with code 101. An
 * OK result from the editor then finishes the crop screen with OK as well.
 */
package nordaro.photoeditor.shivaphoto.KimUI;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import nordaro.photoeditor.shivaphoto.R;
import nordaro.photoeditor.shivaphoto.ads.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeCropTest {

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are 0 with no meta state, and the event is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void doneCutsOutTheOutlineOpensTheEditorAndPassesItsResultBack() {
        AppUtils.selectedBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        AppUtils.selectedBitmap.eraseColor(Color.BLUE);
        Activity screen = Robolectric.buildActivity(KimFreeCropActivity.class).setup().get();
        View crop = screen.findViewById(R.id.cropview);
        View done = screen.findViewById(R.id.ll_done);

        done.performClick();
        assertEquals("Draw around the part to keep", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The photo is fitted at scale 2 and 50 px from the left: this outlines (10,10)-(40,40).
        crop.layout(0, 0, 200, 100);
        // Through x' = (x - 50) / 2 and y' = y / 2 these points land on (10, 10), (40, 10), (40,
        // 40) and (10, 40) in the photo.
        touch(crop, MotionEvent.ACTION_DOWN, 70, 20);
        touch(crop, MotionEvent.ACTION_MOVE, 130, 20);
        touch(crop, MotionEvent.ACTION_MOVE, 130, 80);
        touch(crop, MotionEvent.ACTION_MOVE, 70, 80);
        touch(crop, MotionEvent.ACTION_UP, 70, 80);
        done.performClick();

        Bitmap cut = AppUtils.selectedBitmap;
        assertEquals(Color.BLUE, cut.getPixel(25, 25));
        // (5, 25) lies left of x 10 and (45, 45) lies beyond 40, so both are transparent, while
        // (25, 25) inside keeps its blue.
        assertEquals(0, Color.alpha(cut.getPixel(5, 25)));
        assertEquals(0, Color.alpha(cut.getPixel(45, 45)));
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(KimEditingActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(101, next.requestCode);

        shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
