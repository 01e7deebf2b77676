/*
 * Robolectric tests that drive KimEditingActivity through its views and check the bitmaps,
 * transforms and next-screen intent it produces. Before each test the static inputs are reset and
 * a fresh activity is built, so no test depends on another. The helpers open a panel and tap a
 * list row, read the bitmap an ImageView shows, decode a drawable for pixel comparison, and
 * dispatch synthetic one-finger drags and two-finger pinches at a view's centre. The tests cover a
 * pinch scale surviving a flip, picking a background and blurring it with the seek bar, and a
 * sticker's flip and drag followed by the merge on done.
 */
package nordaro.photoeditor.shivaphoto.KimUI;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import nordaro.photoeditor.shivaphoto.R;
import nordaro.photoeditor.shivaphoto.ads.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditingTest {
    KimEditingActivity screen;

    @Before
    public void start() {
        // The done test later finds this green in the merged picture where the cut-out sits, so
        // the bitmap must be in place before the activity is built.
        AppUtils.selectedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        AppUtils.selectedBitmap.eraseColor(Color.GREEN);
        // Both statics are zeroed so every test starts unblurred on the first background; the done
        // test expects the first background's corner pixel in its merge.
        KimEditingActivity.blurRadius = 0;
        KimEditingActivity.backgroundIndex = 0;
        screen = Robolectric.buildActivity(KimEditingActivity.class).setup().get();
    }

    /** Opens a panel with its button, then taps the item at position in its list. */
    void pick(int button, int list, int position) {
        // A button of 0 skips the click, for a list whose panel is already open.
        if (button != 0) screen.findViewById(button).performClick();
        // Runs main-looper work due within the next 100 ms so the opened list has bound view
        // holders; if the row is not yet bound, the lookup below returns null and the tap throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView items = screen.findViewById(list);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs what the tap posted, so the caller sees its effect at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Bitmap shown(int id) {
        // Throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    Bitmap drawable(int id) {
        // Decoded fresh on each call, so the tests compare these with sameAs or pixel values,
        // never by identity.
        return BitmapFactory.decodeResource(screen.getResources(), id);
    }

    void drag(View view, float dx, float dy) {
        // Down at the centre, one move by (dx, dy), then up at the same point; the tests read the
        // resulting translation as exactly dx and dy.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        FreeCropTest.touch(view, MotionEvent.ACTION_DOWN, x, y);
        FreeCropTest.touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        FreeCropTest.touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Two fingers on view, spread from spacing 20 to 20 * factor along x. */
    void pinch(View view, float factor) {
        // No up events follow, so both pointers are left down. With factor 2 the half-spacing goes
        // from 10 to 20, the spacing from 20 to 40, and the flip test reads a scale of 2.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        fingers(view, MotionEvent.ACTION_DOWN, 1, x, y, 10);
        // Pointer index 1 shifted into the action marks the second finger as the one going down.
        fingers(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, 10);
        fingers(view, MotionEvent.ACTION_MOVE, 2, x, y, 10 * factor);
    }

    static void fingers(View view, int action, int count, float x, float y, float half) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits half to the left of x and every other pointer half to the right, so
            // two pointers are 2 * half apart.
            at[i].x = i == 0 ? x - half : x + half;
            at[i].y = y;
        }
        // Down time, event time, meta state, button state, device, edge flags, source and flags
        // are all 0, and both precisions are 1.
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // Recycled once dispatch returns, so the view must not keep a reference to the event.
        event.recycle();
    }

    @Test
    public void flipKeepsThePinchedSize() {
        ImageView cutOut = screen.findViewById(R.id.iv_cropedImage);
        pinch(cutOut, 2);
        assertEquals(2, cutOut.getScaleY(), 0.01);
        // A flip negates only the x scale and keeps its size of 2, and a second flip restores it;
        // the y scale stays 2 throughout.
        screen.findViewById(R.id.ll_flip).performClick();
        assertEquals(-2, cutOut.getScaleX(), 0.01);
        assertEquals(2, cutOut.getScaleY(), 0.01);
        screen.findViewById(R.id.ll_flip).performClick();
        assertEquals(2, cutOut.getScaleX(), 0.01);
        assertEquals(2, cutOut.getScaleY(), 0.01);
    }

    @Test
    public void backgroundsAreBlurredWithTheSeekBarRadiusAndSharpAtZero() {
        // As these tests pair them, list position 3 shows shivabg4 and position 1 shows shivabg2.
        pick(R.id.ll_bg, R.id.rv_bg, 3);
        assertTrue(shown(R.id.iv_background).sameAs(drawable(R.drawable.shivabg4)));
        RecyclerView list = screen.findViewById(R.id.rv_bg);
        // The picked row gets the bgselect colour and unpicked rows are transparent.
        assertEquals(screen.getResources().getColor(R.color.bgselect),
                ((ColorDrawable) list.findViewHolderForAdapterPosition(3).itemView.getBackground()).getColor());
        assertEquals(Color.TRANSPARENT,
                ((ColorDrawable) list.findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());

        // A sharp black and white edge comes out grey when blurred, and sharp again at 0.
        Bitmap edge = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.BLACK);
        // Left half black, right half white, with the edge at x 20.
        for (int x = 20; x < 40; x++) for (int y = 0; y < 40; y++) edge.setPixel(x, y, Color.WHITE);
        // Setting the field directly makes the seek bar blur this bitmap instead of the picked
        // drawable.
        screen.backgroundBitmap = edge;
        SeekBar radius = screen.findViewById(R.id.seekblurradius);
        radius.setProgress(3);
        int grey = Color.red(shown(R.id.iv_background).getPixel(10, 10));
        // A red channel strictly between 40 and 215 means the pixel is neither black (0) nor white
        // (255).
        assertTrue(grey > 40 && grey < 215);
        radius.setProgress(0);
        // Radius 0 shows the very same instance, not a copy.
        assertSame(edge, shown(R.id.iv_background));

        // A pick while the radius is above 0 shows the new background blurred (sampled down).
        radius.setProgress(5);
        pick(0, R.id.rv_bg, 1);
        Bitmap blurred = shown(R.id.iv_background);
        // For a radius-5 pick this test pins a width of 48, and requires that the centre pixel
        // (24, 24) still match shivabg2's corner colour.
        assertEquals(48, blurred.getWidth());
        assertEquals(drawable(R.drawable.shivabg2).getPixel(0, 0), blurred.getPixel(24, 24));
    }

    @Test
    public void stickerFlipDragAndDoneWorkOnTheSelectedImage() {
        ImageView cutOut = screen.findViewById(R.id.iv_cropedImage);
        ImageView sticker = screen.findViewById(R.id.iv_bikeImage);
        View frame = screen.findViewById(R.id.mainframe);
        // With no sticker picked, a drag moves the cut-out.
        drag(frame, 30, 20);
        assertEquals(30, cutOut.getTranslationX(), 0.01);

        pick(R.id.ll_bike, R.id.rv_bike, 4);
        assertTrue(shown(R.id.iv_bikeImage).sameAs(drawable(R.drawable.shivasticker5)));
        // Picking a sticker hides its list.
        assertEquals(View.GONE, screen.findViewById(R.id.rv_bike).getVisibility());
        // Once a sticker is picked, flip and drag act on it and leave the cut-out at scale 1 and
        // translation 30.
        screen.findViewById(R.id.ll_flip).performClick();
        assertEquals(-1, sticker.getScaleX(), 0);
        assertEquals(1, cutOut.getScaleX(), 0);
        drag(frame, -40, 10);
        assertEquals(-40, sticker.getTranslationX(), 0.01);
        assertEquals(10, sticker.getTranslationY(), 0.01);
        assertEquals(30, cutOut.getTranslationX(), 0.01);

        // Done merges the frame, at the frame's own width, into the static mergedBitmap.
        screen.findViewById(R.id.ll_done).performClick();
        Bitmap merged = KimEditingActivity.mergedBitmap;
        assertEquals(frame.getWidth(), merged.getWidth());
        assertEquals(drawable(R.drawable.shivabg1).getPixel(0, 0), merged.getPixel(0, 0));
        // The cut-out's green appears at a point shifted right by its 30 px drag, and the
        // sticker's pixel (32, 32) appears at the centre moved by the sticker's (-40, 10) drag.
        assertEquals(Color.GREEN, merged.getPixel(frame.getWidth() / 2 + 30, frame.getHeight() / 2 + 40));
        assertEquals(shown(R.id.iv_bikeImage).getPixel(32, 32),
                merged.getPixel(frame.getWidth() / 2 - 40, frame.getHeight() / 2 + 10));
        // The merge is handed on to KimEditingActivity1, which is started for result with request
        // code 101.
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(KimEditingActivity1.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(101, next.requestCode);
    }
}
