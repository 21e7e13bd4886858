package com.solbelor.util;

import java.io.File;

public final class FileUtil {

    /** Creates the folders that the file will live in, so it can be written. */
    public static void ensureParent(final File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
