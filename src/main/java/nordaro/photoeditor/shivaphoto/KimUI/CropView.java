package nordaro.photoeditor.shivaphoto.KimUI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The free crop screen's photo, fitted in the view, with the outline the finger draws over it.
 */
public class CropView extends View {
    Bitmap bitmap;
    Path outline = new Path();
    Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStrokeWidth(4);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Maps the bitmap onto the view, centred and as large as fits.
     */
    static Matrix fitMatrix(Bitmap bitmap, View view) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, fitMatrix(bitmap, this), null);
        canvas.drawPath(outline, outlinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a new outline.
                outline.reset();
                outline.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                outline.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                outline.close();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Returns a copy of the photo with what lies outside the outline transparent, or null when no
     * outline has been drawn.
     */
    public Bitmap getCroppedBitmap() {
        if (outline.isEmpty()) {
            return null;
        }
        Matrix toBitmap = new Matrix();
        fitMatrix(bitmap, this).invert(toBitmap);
        Path clip = new Path(outline);
        clip.transform(toBitmap);
        Bitmap cropped = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.clipPath(clip);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return cropped;
    }
}
