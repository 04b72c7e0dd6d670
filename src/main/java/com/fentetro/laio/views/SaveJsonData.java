package com.fentetro.laio.views;

import com.fentetro.laio.common.FileUtil;
import com.fentetro.laio.common.MyStudentApplication;

import java.io.File;

/** Saved reply text per command code, shown while there is no connection. */
public class SaveJsonData {

    /**
     * One file per code in the app's files dir: code 4672 maps to json/4672.txt.
     */
    private static File file(short code) {
        return new File(MyStudentApplication.context.getFilesDir(), "json/" + code + ".txt");
    }

    /**
     * A later write for the same code targets the same file.
     */
    public static void JsonType(String json, short code) {
        FileUtil.writeText(file(code), json);
    }

    /** The saved text, or null when nothing was saved for the code. */
    public static String ReadTxtFile(short code) {
        File f = file(code);
        return f.exists() ? FileUtil.readText(f) : null;
    }
}
