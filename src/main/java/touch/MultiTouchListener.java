package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on: one finger drags it, two fingers pinch to scale it and turn to
 * rotate it.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY;
    private float startSpacing, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The points arrive in the view's own moved, scaled and turned frame; mapped by its matrix
        // they are in the parent's frame, where the changes below are measured.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(e);
                startAngle = angle(e);
                startScale = view.getScaleY();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int stays = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getX(stays);
                lastY = e.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() > 1) {
                    float scale = startScale * spacing(e) / startSpacing;
                    // The sign of scaleX is the flip, which scaling keeps.
                    view.setScaleX(Math.signum(view.getScaleX()) * scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(e) - startAngle);
                } else {
                    view.setTranslationX(view.getTranslationX() + e.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + e.getY() - lastY);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
        }
        e.recycle();
        return true;
    }

    private static float spacing(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
