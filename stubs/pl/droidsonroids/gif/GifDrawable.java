// Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable): the real library decodes
// through its own native library (libpl_droidsonroids_gif.so), which cannot be loaded on a JVM;
// its class initialiser fails there with an Error the app's catch (IOException) does not catch.
// Written from the app's caller (RewardActivity): a Drawable built from Resources and a resource
// id that shows the image's first frame, decoded with BitmapFactory. The GIF's blocks are read to
// count its frames and add up their delays, which getDuration() returns; start() runs the
// drawable for loopCount plays of that duration. Like the real constructor, it throws IOException
// when the data is not a GIF it can read.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {

    private final Bitmap firstFrame;
    private final int width;
    private final int height;
    private final int duration;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    /** 0 plays for ever, n plays n times. */
    private int loopCount;
    private boolean running;

    private final Runnable stopAfterLoops = new Runnable() {
        @Override
        public void run() {
            running = false;
            invalidateSelf();
        }
    };

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        this(readAll(res.openRawResource(id)));
    }

    private GifDrawable(byte[] data) throws IOException {
        GifInfo info = GifInfo.parse(data);
        width = info.width;
        height = info.height;
        duration = info.durationMs;
        firstFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (firstFrame == null) {
            throw new IOException("GIF data could not be decoded");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Sets how many times the animation plays; 0 means for ever.
     */
    public void setLoopCount(int loopCount) {
        if (loopCount < 0) {
            throw new IllegalArgumentException("loopCount < 0");
        }
        this.loopCount = loopCount;
    }

    /**
     * One play of the animation in milliseconds: the sum of the frame delays the GIF declares
     * (0 for a GIF that declares none).
     */
    public int getDuration() {
        return duration;
    }

    @Override
    public void start() {
        unscheduleSelf(stopAfterLoops);
        running = true;
        if (loopCount > 0) {
            scheduleSelf(stopAfterLoops, SystemClock.uptimeMillis() + (long) duration * loopCount);
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        unscheduleSelf(stopAfterLoops);
        running = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(firstFrame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Size, frame count and total frame delay read from the GIF block structure (header, logical
     * screen descriptor, colour tables, extensions, image descriptors, trailer).
     */
    private static final class GifInfo {
        int width;
        int height;
        int frameCount;
        int durationMs;

        private final byte[] data;
        private int pos;

        private GifInfo(byte[] data) {
            this.data = data;
        }

        static GifInfo parse(byte[] data) throws IOException {
            GifInfo info = new GifInfo(data);
            info.read();
            return info;
        }

        private int u8() throws IOException {
            if (pos >= data.length) {
                throw new IOException("GIF data ends early");
            }
            return data[pos++] & 0xFF;
        }

        private int u16() throws IOException {
            return u8() | (u8() << 8);
        }

        private void skip(int n) throws IOException {
            if (pos + n > data.length) {
                throw new IOException("GIF data ends early");
            }
            pos += n;
        }

        private void skipSubBlocks() throws IOException {
            int size;
            while ((size = u8()) != 0) {
                skip(size);
            }
        }

        private void read() throws IOException {
            if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
                throw new IOException("not a GIF");
            }
            pos = 6;
            width = u16();
            height = u16();
            int packed = u8();
            skip(2);
            if ((packed & 0x80) != 0) {
                skip(3 * (1 << ((packed & 0x07) + 1)));
            }
            while (true) {
                int block = u8();
                if (block == 0x3B) {
                    break;
                } else if (block == 0x21) {
                    int label = u8();
                    if (label == 0xF9) {
                        int size = u8();
                        int start = pos;
                        u8();
                        // The delay is in hundredths of a second.
                        durationMs += u16() * 10;
                        pos = start;
                        skip(size);
                    }
                    skipSubBlocks();
                } else if (block == 0x2C) {
                    skip(8);
                    int imagePacked = u8();
                    if ((imagePacked & 0x80) != 0) {
                        skip(3 * (1 << ((imagePacked & 0x07) + 1)));
                    }
                    skip(1);
                    skipSubBlocks();
                    frameCount++;
                } else {
                    throw new IOException("unknown GIF block 0x" + Integer.toHexString(block));
                }
            }
            if (frameCount == 0) {
                throw new IOException("GIF has no frames");
            }
        }
    }
}
