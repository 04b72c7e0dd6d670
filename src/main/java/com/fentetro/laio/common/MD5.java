/*
 * Hashes a file in 8192-byte chunks, so the file is never held in memory whole, then turns the
 * 16-byte digest into 32 hex characters.
 */
package com.fentetro.laio.common;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** MD5 of a file as lower-case hex. */
public class MD5 {

    /** Returns "" when the file can't be read. */
    public static String md5sum(String filePath) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(filePath);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    md.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // byte2HexStr writes upper case, hence the lowering.
            return StringUtil.byte2HexStr(md.digest()).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
