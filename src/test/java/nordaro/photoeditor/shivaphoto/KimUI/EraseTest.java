/*
 * One Robolectric test follows the eraser round trip. The editor's eraser button starts
 * KimEraseActivity for result with request code 105, the eraser is built from that same intent, a
 * single stroke is drawn and done is tapped. The eraser writes its result into the static
 * KimEditingActivity.croppedBitmap and finishes with OK. When the editor receives that result, it
 * shows that same bitmap instance.
 */
package nordaro.photoeditor.shivaphoto.KimUI;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import nordaro.photoeditor.shivaphoto.R;
import nordaro.photoeditor.shivaphoto.ads.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EraseTest {

    @Test
    public void aStrokeErasesTheCutOutWhichTheEditorThenShows() {
        AppUtils.selectedBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        AppUtils.selectedBitmap.eraseColor(Color.RED);
        Activity editor = Robolectric.buildActivity(KimEditingActivity.class).setup().get();
        editor.findViewById(R.id.ll_eraser).performClick();
        ShadowActivity.IntentForResult toEraser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(105, toEraser.requestCode);

        // Built from the editor's own intent, so the eraser opens just as the editor would start
        // it.
        Activity eraser = Robolectric.buildActivity(KimEraseActivity.class, toEraser.intent).setup().get();
        View canvas = eraser.findViewById(R.id.eraseview);
        // Fitted at scale 2 and 50 px from the left: a stroke along row 25 from x 10 to 40, 15 px wide.
        canvas.layout(0, 0, 200, 100);
        FreeCropTest.touch(canvas, MotionEvent.ACTION_DOWN, 70, 50);
        FreeCropTest.touch(canvas, MotionEvent.ACTION_MOVE, 130, 50);
        FreeCropTest.touch(canvas, MotionEvent.ACTION_UP, 130, 50);
        eraser.findViewById(R.id.ll_done).performClick();

        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        Bitmap erased = KimEditingActivity.croppedBitmap;
        // (25, 25) is on the stroke and (12, 20) lies 5 px above it, inside the 7.5 px half-width,
        // so both are cleared. (25, 5) is 20 px off the row and (0, 25) is 10 px before the stroke
        // starts at x 10, so both stay red.
        assertEquals(0, Color.alpha(erased.getPixel(25, 25)));
        assertEquals(0, Color.alpha(erased.getPixel(12, 20)));
        assertEquals(Color.RED, erased.getPixel(25, 5));
        assertEquals(Color.RED, erased.getPixel(0, 25));

        // Delivering OK makes the editor show croppedBitmap; assertSame shows that no copy is
        // made.
        shadowOf(editor).receiveResult(toEraser.intent, Activity.RESULT_OK, null);
        ImageView cutOut = editor.findViewById(R.id.iv_cropedImage);
        assertSame(erased, ((BitmapDrawable) cutOut.getDrawable()).getBitmap());
    }
}
