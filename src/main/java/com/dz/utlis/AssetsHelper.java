/*
 * Reads a whole asset file into a String decoded as UTF-8, returning null when opening, reading or
 * decoding throws an IOException.
 */
package com.dz.utlis;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetsHelper {
    private AssetsHelper() {
        // Throwing here blocks instantiation even through reflection, leaving only the static
        // method in use.
        throw new AssertionError();
    }

    public static String readData(Context context, String fileName) {
        String content = null;
        try {
            InputStream stream = context.getAssets().open(fileName);
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            content = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }
}
