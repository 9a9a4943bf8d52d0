/*
 * Installs a single shared instance as the default uncaught exception handler, keeping the handler
 * it replaces. On a crash it logs the exception, writes the stack trace to a timestamped file
 * under files/crash, then passes the crash to the earlier handler. init must run before any crash
 * for context to be set.
 */
package com.example.employee.exception;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes an uncaught exception's stack trace to files/crash/ before the platform handler ends
 * the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
		// The check stops a second init from storing this handler as its own default, which would
		// make uncaughtException call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
		// Any failure while writing the file is caught so the earlier handler still runs
		// afterwards.
		try {
			File dir = new File(context.getFilesDir(), "crash");
			dir.mkdirs();
			// Names have second precision, so two crashes in the same second share one name and
			// the FileWriter, which does not append, overwrites the first file.
			String name = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".log";
			PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name)));
			ex.printStackTrace(out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// defaultHandler is null when no handler was set before init; then the crash is not passed
		// on.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
