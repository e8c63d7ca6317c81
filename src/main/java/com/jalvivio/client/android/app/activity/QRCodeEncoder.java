/*
 * Turns a string into a barcode bitmap using the ZXing library. The five-argument constructor
 * records the requested size, resolves the format name and stores the text. encodeAsBitmap then
 * encodes that text with MultiFormatWriter and paints each matrix cell as an opaque black or white
 * pixel. The no-argument constructor leaves encoded false, so encodeAsBitmap returns null for such
 * an instance.
 */
package com.jalvivio.client.android.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

import texts.StringTable;

import basket.BasketKeys;

public final class QRCodeEncoder {

    /**
     * Packed ARGB ints: -1 is 0xFFFFFFFF (opaque white) and -16777216 is 0xFF000000 (opaque
     * black), the layout Bitmap.Config.ARGB_8888 expects.
     */
    private static final int WHITE = -1;
    private static final int BLACK = -16777216;

    private String contents = null;
    private String displayContents = null;
    private String title = null;
    private BarcodeFormat format = null;
    /**
     * True only when encodeContents ended with non-empty contents; encodeAsBitmap checks it first.
     */
    private boolean encoded = false;
    private int imgWidth = Integer.MIN_VALUE;
    private int imgHeight = Integer.MIN_VALUE;

    public QRCodeEncoder() {
    }

    public QRCodeEncoder(String data, Bundle bundle, String type, int imgWidth, int imgHeight) {
        this.imgHeight = imgHeight;
        this.imgWidth = imgWidth;
        encoded = encodeContents(data, bundle, type);
    }

    public String getContents() {
        return contents;
    }

    public String getDisplayContents() {
        return displayContents;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Tracing the type argument: "CODE_128" keeps that format, and an unknown name makes valueOf
     * throw, leaving QR_CODE. A valid other name such as "EAN_13" keeps its format and sets the
     * title "Text". Null or empty data leaves contents null, so the method returns false.
     */
    private boolean encodeContents(String data, Bundle bundle, String type) {
        // Default to QR_CODE if no format given.
        format = null;
        if (type != null) {
            try {
                format = BarcodeFormat.valueOf(type);
            } catch (IllegalArgumentException iae) {
                // ignore it then
            }
        }
        if (format == null || BarcodeFormat.QR_CODE == format) {
            format = BarcodeFormat.QR_CODE;
        } else if (format == null || BarcodeFormat.CODE_128 == format) {
            format = BarcodeFormat.CODE_128;
        }else if (data != null && data.length() > 0) {
            contents = data;
            displayContents = data;
            title = "Text";
        }

        // Runs for every format, so non-empty data always ends up in contents, with the title
        // taken from StringTable.
        encodeQRCodeContents(data, bundle);

        return contents != null && contents.length() > 0;
    }


    private void encodeQRCodeContents(String data, Bundle bundle) {
        if (data != null && data.length() > 0) {
            contents = data;
            displayContents = data;
            title = StringTable.qrTitle();
        }
    }

    /**
     * Generate a Bitmap
     *
     * @return Bitmap of the encode data.
     * @throws WriterException
     */
    public Bitmap encodeAsBitmap() throws WriterException {
        if (!encoded) return null;

        Map<EncodeHintType, Object> hints = null;
        // Hints are built only when a character needs an explicit charset; otherwise null is
        // passed and the writer uses its default.
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        // The bitmap size is read from the returned matrix, not from imgWidth and imgHeight, so it
        // follows whatever dimensions the writer produced.
        BitMatrix result = writer.encode(contents, format, imgWidth, imgHeight, hints);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row: index = y * width + x, so in a 200-wide image the cell
            // (3, 2) lands at 403.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns at the first character above 0xFF, outside the single-byte Latin-1 range; an empty
     * or all-Latin-1 string returns null.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        // Characters above 0xFF need an explicit character set
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return BasketKeys.characterSet();
            }
        }
        return null;
    }
}
