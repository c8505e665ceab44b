/*
 * Sums the sizes of all files under a path by walking the tree depth first, adding one file's
 * length at each leaf.
 */
package com.calvotro.clover_common;

import java.io.File;

public class IOHelper {

    /**
     * Bytes of all files under dir, counted recursively; 0 for a missing dir.
     */
    public static long dirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles gives null when the directory can't be read, and that directory then counts as
        // 0 bytes.
        if (files != null) {
            for (File file : files) {
                size += dirSize(file);
            }
        }
        return size;
    }
}
