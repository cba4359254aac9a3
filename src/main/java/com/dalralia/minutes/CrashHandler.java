/*
 * Handles uncaught exceptions by printing the stack trace to standard error and then showing it in
 * an error dialog.
 */
package com.dalralia.minutes;

import android.content.Context;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler
    implements Thread.UncaughtExceptionHandler
{

    final Context context;

    public CrashHandler(Context context)
    {
        this.context = context;
    }

    public final void uncaughtException(Thread thread, Throwable throwable)
    {
        StringWriter traceWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(traceWriter));
        System.err.println(traceWriter);
        final String stackTrace = traceWriter.toString();
        // The error dialog needs a looper, so it is shown from a fresh thread.
        (new Thread(){

            public final void run()
            {
                // Looper.prepare gives the new thread a message queue, and Looper.loop keeps that
                // thread running to serve the dialog, so it does not end by itself.
                Looper.prepare();
                UiUtil.showErrorDialog(context, stackTrace, true);
                Looper.loop();
            }

            
        }).start();
    }
}
