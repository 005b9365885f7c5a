/*
 * Installs itself as the process-wide default handler for uncaught exceptions. init remembers the
 * previous handler. Each crash is logged, then appended with a timestamp and thread name to
 * crash.log in the app's files directory. Finally it is passed to the remembered handler so normal
 * crash handling still runs.
 */
package com.zalnenex.phone.phonerecovery.commons;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 描述：全局异常处理，记录崩溃信息后交给原来的处理器
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * An eagerly created singleton; init must run before any crash so context is set.
     */
    private static MyCrashHandler instance = new MyCrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static MyCrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // This check stops a repeated init from storing this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("MyCrashHandler", "崩溃: " + thread.getName(), ex);
        // 崩溃日志写入应用私有目录
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
            writer.println(System.currentTimeMillis() + " " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("MyCrashHandler", "崩溃日志写入失败", e);
        }
        // With no previous handler, the crash is only logged and written here and not passed on.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
