package com.dalralia.minutes;

import android.content.Context;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class provides the functionality to catch any uncaught exceptions in the
 * app. It prints the stack trace for the exception and then sends it as an
 * exception email.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Context ctx;

	public ExceptionHandler(Context context) {
		ctx = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		final StringWriter stackTraceString = new StringWriter();
		ex.printStackTrace(new PrintWriter(stackTraceString));
		System.err.println(stackTraceString);
		final String errorMesg = stackTraceString.toString();

		// The email is sent from a new thread with its own Looper, which Android requires before
		// Handlers or Toasts can be made there. Looper.loop() blocks, so this thread keeps
		// running.
		new Thread() {
			@Override
			public void run() {
				// Prepare the looper to start sending the mail
				Looper.prepare();
				CommonFuncs.sendExceptionEmail(ctx, errorMesg, true);
				Looper.loop();
			}
		}.start();
	}
}
