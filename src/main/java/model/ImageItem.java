package model;

/**
 * One background or sticker in the editing screen's lists: a drawable resource id.
 */
public class ImageItem {
    private int drawableId;

    public ImageItem(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
