/*
 * Records errors as stack-trace files. init installs the singleton as the default uncaught handler
 * and sets the folder; after that, uncaught exceptions and the exceptions the app reports all go
 * through saveCrashInfo. A crash is written first and then handed to the handler that was in place
 * before, so the platform's usual crash handling still runs. uploadErrorLog later moves the
 * folder's files into the system log.
 */
package com.fentetro.laio.common;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps error logs: uncaught exceptions (then the previous handler runs) and the errors reported
 * by the app, one file each under files/crash.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private final MyLog mylog = new MyLog(CrashHandler.class);
    private Thread.UncaughtExceptionHandler defaultHandler;
    private File logDir;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        logDir = new File(context.getFilesDir(), "crash");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when this handler is already installed stops a second init from saving it as
        // the previous handler, which would make uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public void reportError(Exception e) {
        saveCrashInfo(e);
    }

    public void handleCrashInfo(Exception e) {
        saveCrashInfo(e);
    }

    /** 上传之前保存的错误日志：这里没有统计服务，日志写入系统日志后删除 */
    public void uploadErrorLog() {
        // Before init there is no folder, and listFiles gives null while the folder doesn't exist,
        // so nothing is logged before the first saved error.
        File[] files = logDir == null ? null : logDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            mylog.e(f.getName() + "\n" + FileUtil.readText(f));
            f.delete();
        }
    }

    private void saveCrashInfo(Throwable ex) {
        // Without init there is nowhere to write, so the error is dropped.
        if (logDir == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.CHINA).format(new Date()) + ".log";
        FileUtil.writeText(new File(logDir, name), sw.toString());
    }
}
