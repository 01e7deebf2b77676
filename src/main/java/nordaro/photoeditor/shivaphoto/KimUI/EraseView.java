package nordaro.photoeditor.shivaphoto.KimUI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The eraser screen's picture, fitted in the view; finger strokes erase it to transparent.
 */
public class EraseView extends View {
    Bitmap bitmap;
    Canvas bitmapCanvas;
    Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float lastX, lastY;

    public EraseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Works on a mutable copy, so the given bitmap stays as it is until the copy is taken back.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(this.bitmap);
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, CropView.fitMatrix(bitmap, this), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is mapped into the bitmap, and the stroke is 30 view pixels wide there.
        Matrix toBitmap = new Matrix();
        CropView.fitMatrix(bitmap, this).invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        erasePaint.setStrokeWidth(toBitmap.mapRadius(30));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        bitmapCanvas.drawLine(lastX, lastY, point[0], point[1], erasePaint);
        lastX = point[0];
        lastY = point[1];
        invalidate();
        return true;
    }
}
