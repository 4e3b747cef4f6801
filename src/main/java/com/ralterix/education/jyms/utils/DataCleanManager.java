/*
 * Measures and empties the app's internal and external cache directories. The size is summed
 * recursively over every file. Clearing deletes everything inside each directory but keeps the
 * directories themselves.
 */
package com.ralterix.education.jyms.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存：统计并清除应用的缓存目录（内部和外部存储的cache）
 */
public class DataCleanManager {

    /**
     * 缓存总大小，如"12.50KB"
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value drops below 1024 or reaches GB: 12800 bytes gives 12.5
        // with unit 1, printed "12.50KB", while 500 bytes stays "500B".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + "B" : String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录里的内容，目录本身保留
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first, because File.delete fails on a directory that still has
            // contents.
            deleteContents(child);
            child.delete();
        }
    }
}
