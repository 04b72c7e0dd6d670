package com.fentetro.laio.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers: the update download and small text files. */
public class FileUtil {

    /** Last path segment of a path or URL. */
    public static String getFileNameByPath(String path) {
        // With no slash the whole string comes back, e.g. "a/b.apk" gives "b.apk".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** UTF-8 text of a file, or null when it can't be read. */
    public static String readText(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // Reads in 4 KB blocks until end of file.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes text as UTF-8, creating the folder; returns false on failure. */
    public static boolean writeText(File file, String text) {
        try {
            // The mkdirs result is not checked, so a missing folder surfaces as the IOException
            // below. The file needs a parent folder.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
