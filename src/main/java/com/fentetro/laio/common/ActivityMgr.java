package com.fentetro.laio.common;

import com.fentetro.laio.service.DataCenter;

/** Finishes every live screen; the list is the one DataCenter keeps. */
public class ActivityMgr {

    /**
     * A static pass-through only; the order of closing is whatever DataCenter does.
     */
    public static void finishActivity() {
        DataCenter.finishActivity();
    }
}
