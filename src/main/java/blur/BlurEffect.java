package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Blurs a bitmap into an ImageView: the bitmap is scaled down by the sampling factor, then box
 * blurred with the radius. It runs at once on the calling thread.
 */
public class BlurEffect {

    /**
     * The context is kept for the caller's form of the call; the blur needs none.
     */
    public static Request with(Context context) {
        return new Request();
    }

    public static class Request {
        int radius;
        int sampling = 1;
        Bitmap source;

        public Request radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Request sampling(int sampling) {
            this.sampling = sampling;
            return this;
        }

        public Request from(Bitmap bitmap) {
            this.source = bitmap;
            return this;
        }

        public void into(ImageView imageView) {
            int w = Math.max(1, source.getWidth() / sampling);
            int h = Math.max(1, source.getHeight() / sampling);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
            int[] pixels = new int[w * h];
            int[] turned = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            // Three box passes come close to a Gaussian blur. Each pass blurs the rows and writes
            // them turned, so the second call blurs the columns and turns the picture back.
            for (int pass = 0; pass < 3; pass++) {
                blurRows(pixels, turned, w, h, radius);
                blurRows(turned, pixels, h, w, radius);
            }
            Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            blurred.setPixels(pixels, 0, w, 0, 0, w, h);
            imageView.setImageBitmap(blurred);
        }
    }

    /**
     * Averages each pixel of every row with the r pixels on each side (edge pixels repeat past the
     * ends), each channel apart, and writes row y as column y of dst.
     */
    static void blurRows(int[] src, int[] dst, int w, int h, int r) {
        int n = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int c = src[row + Math.min(Math.max(i, 0), w - 1)];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
                int out = src[row + Math.max(x - r, 0)];
                int in = src[row + Math.min(x + r + 1, w - 1)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
