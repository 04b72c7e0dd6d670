/*
 * Turns hex text of two characters a byte back into a decoded bitmap, and writes a bitmap to disk
 * as a JPEG after creating its folder.
 */
package com.fentetro.laio.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmaps sent as hex text (see StringUtil.byte2HexStr) and saved as JPEG files. */
public class BitmapUtil {

    public static Bitmap getBitmapFromHexString(String hex) {
        // Each byte takes two characters, so an odd trailing character is dropped; a pair that
        // isn't hex makes parseInt throw NumberFormatException.
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    public static void saveBitmaptoFile(Bitmap bmp, String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality is 90 of 100; the finally closes the stream even if compress throws.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
