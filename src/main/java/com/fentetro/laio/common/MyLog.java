package com.fentetro.laio.common;

import android.util.Log;

/** Logger tagged with the simple name of the class it belongs to. */
public class MyLog {
    private final String tag;

    public MyLog(Class<?> cls) {
        // Simple name only, so same-named classes in different packages share one tag.
        tag = cls.getSimpleName();
    }

    public void v(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.v(tag, String.valueOf(msg));
    }

    public void v(boolean b) {
        Log.v(tag, String.valueOf(b));
    }

    public void i(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
