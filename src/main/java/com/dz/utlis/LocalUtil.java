/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively. size adds up file lengths, and deleteContents removes children depth first, so each
 * directory is already empty when it is deleted.
 */
package com.dz.utlis;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class LocalUtil {
    /**
     * Size of the app's cache dirs (internal and external) as text, e.g. "12.5KB"; under 1 KB gives "0kb".
     */
    public static String getCacheSize(Context context) {
        // A missing external cache directory counts as 0 through size(null).
        double kb = (size(context.getCacheDir()) + size(context.getExternalCacheDir())) / 1024d;
        if (kb < 1) {
            return "0kb";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 per step, stopping at TB; for example, 1536 KB becomes 1.5 and prints
        // "1.5MB" once trailing zeros are stripped.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        return BigDecimal.valueOf(kb).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }

    /**
     * Deletes the contents of the app's cache dirs; the dirs themselves stay.
     */
    public static void clearAppCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, which then counts its own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // The delete result is ignored, and anything that cannot be deleted stays without an
            // error.
            child.delete();
        }
    }
}
