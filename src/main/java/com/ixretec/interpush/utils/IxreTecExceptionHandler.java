/*
 * Installs itself as the process-wide default uncaught-exception handler as soon as it is
 * constructed, keeping the handler that was there before. On a crash it logs the stack traces
 * through `IxreTecDebug.e`, passes the exception to the previous handler, and then kills the
 * process.
 */
package com.ixretec.interpush.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class IxreTecExceptionHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandle;
	private IManager manager;

	public IxreTecExceptionHandler(IManager manager) {
		// The previous handler is read before being replaced, so it can still run after this one.
		defaultHandle = Thread.getDefaultUncaughtExceptionHandler();
 		this.manager = manager;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		String erro = throwable2string(throwable);

		IxreTecDebug.e(erro);

 		if (defaultHandle != null) {
			defaultHandle.uncaughtException(thread, throwable);
		}
  		// This kill runs after the previous handler returns, so the process ends even if that
  		// handler did not end it.
  		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	private String throwable2string(Throwable throwable) {
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		Throwable cause = throwable.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
 		return writer.toString();
	}
}
