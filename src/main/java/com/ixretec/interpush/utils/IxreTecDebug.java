/*
 * Static logging facade over `android.util.Log` with optional appending to files. Each level
 * method asks `getDebugLevel`, which depends only on `IS_DEBUG`. When debugging is off, nothing is
 * logged or saved. When it is on, the message goes to logcat under the fixed tag, with the
 * caller's tag folded into the text by `FORMAT`. If `isSave` is set, `saveLog` also queues the
 * line on a single background thread that appends it to an hourly file.
 */
package com.ixretec.interpush.utils;

import android.os.Environment;
import android.util.Log;

import com.ixretec.interpush.utils.file.FileHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IxreTecDebug {
	private static final String TAG = "ixretec";

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE_FORMAT2 = "yyyy_MM_dd_HH";
	private static final String FORMAT = "[class] : %s , [msg] : %s";

	/**
	 * Logcat messages are cut to this many characters when they are longer.
	 */
	private static final int MAX_VALUE = 300;
	private static final String LEVELLOCFILE = Environment
			.getExternalStorageDirectory() + "/29b2e3aa7596f75d0fda1f1f56183907.txt";

	/**
	 * Enables file output. `saveLog` is only reached when debugging is on, so this flag alone
	 * writes nothing.
	 */
	private static boolean isSave = false;

	public static void setSave(boolean isSave) {
 		IxreTecDebug.isSave = isSave;
	}

	/**
	 * Created on the first save. With a single thread, lines are written in call order and never
	 * interleave in a file.
	 */
	private static ExecutorService log_pool = null;

	private enum DebugLevel {
		/**
		 * 线上
		 */
		LEVEL_PUBLISHER,
		/**
		 * 测试
		 */
		LEVEL_DEBUG,
		/**
		 * 研发
		 */
		LEVEL_TECH
	}

	/**
	 * Public and mutable, and false by default, so all level methods are silent until
	 * `setDebug(true)`.
	 */
	public static boolean IS_DEBUG = false;

	/**
	 * 专门为输出内容进行格式化
	 */
	private static String buildLogMsg(String tag, String msg) {
		return String.format(FORMAT, tag, msg);
	}
	
	public static void w(String tag, String msg) {
		DebugLevel level = getDebugLevel();
		if (level == DebugLevel.LEVEL_TECH) {
			// `substring(0, 300)` throws for messages shorter than 300 characters, and the catch
			// then logs the whole text. For example, a 120-character message is logged in full,
			// while a 1000-character one is logged as its first 300. The file always gets the full
			// message.
			try {
				if (IS_DEBUG)
					Log.w(TAG, buildLogMsg(tag, msg.substring(0, MAX_VALUE)));
			} catch (Exception e) {
				if (IS_DEBUG)
					Log.w(TAG, buildLogMsg(tag, msg));
			}
			saveLog(tag, msg);
		}
	}

	public static void e(String msg) {
		e("", msg);
	}

	public static void e(String tag, String msg) {
		DebugLevel level = getDebugLevel();
		if (level == DebugLevel.LEVEL_TECH) {
			try {
				if (IS_DEBUG)
					Log.e(TAG, buildLogMsg(tag, msg.substring(0, MAX_VALUE)));
			} catch (Exception e) {
				if (IS_DEBUG)
					Log.e(TAG, buildLogMsg(tag, msg));
			}
			saveLog(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		DebugLevel level = getDebugLevel();
		if (level == DebugLevel.LEVEL_TECH) {
			try {
				if (IS_DEBUG)
					Log.e(TAG, buildLogMsg(tag, msg.substring(0, MAX_VALUE)), tr);
			} catch (Exception e) {
				if (IS_DEBUG)
					Log.e(TAG, buildLogMsg(tag, msg), tr);
			}
			// Logcat receives the Throwable directly, while the file gets its stack trace as text
			// after the message.
			saveLog(tag, msg + "\n" + Log.getStackTraceString(tr));
		}
	}

	public static void d(String tag, String msg) {
		DebugLevel level = getDebugLevel();
		if (level == DebugLevel.LEVEL_DEBUG || level == DebugLevel.LEVEL_TECH) {
			try {
				if (IS_DEBUG)
					Log.d(TAG, buildLogMsg(tag, msg.substring(0, MAX_VALUE)));
			} catch (Exception e) {
				if (IS_DEBUG)
					Log.d(TAG, buildLogMsg(tag, msg));
			}
			saveLog(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		DebugLevel level = getDebugLevel();
		if (level == DebugLevel.LEVEL_TECH) {
			try {
				if (IS_DEBUG)
					Log.v(TAG, buildLogMsg(tag, msg.substring(0, MAX_VALUE)));
			} catch (Exception e) {
				if (IS_DEBUG)
					Log.v(TAG, buildLogMsg(tag, msg));
			}
			saveLog(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		DebugLevel level = getDebugLevel();
		if (level == DebugLevel.LEVEL_TECH) {
			try {
				if (IS_DEBUG)
					Log.i(TAG, buildLogMsg(tag, msg.substring(0, MAX_VALUE)));
			} catch (Exception e) {
				if (IS_DEBUG)
					Log.i(TAG, buildLogMsg(tag, msg));
			}
			saveLog(tag, msg);
		}
	}

	/**
	 * 获取当前的日志打印级别
	 * 
	 * @return
	 */
	private static DebugLevel getDebugLevel() {
		// Only two of the three levels can result: TECH when debugging and PUBLISHER otherwise.
		DebugLevel level = null;
		if (IS_DEBUG) {
			level = DebugLevel.LEVEL_TECH;
		} else {
			level = DebugLevel.LEVEL_PUBLISHER;
		}
		return level;

	}

	public static final boolean isNotNull(String str) {
		return (str != null) && (str.length() > 0);
	}

	/**
	 * These formatters are only used inside the pool's single thread. That matters because
	 * SimpleDateFormat is not thread-safe.
	 */
	private static SimpleDateFormat format = null;
	private static SimpleDateFormat format_name = null;

	private static SimpleDateFormat getFormat() {
		if (null == format) {
			format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
		}
		return format;
	}

	private static SimpleDateFormat getFormat_name() {
		if (null == format_name) {
			format_name = new SimpleDateFormat(DATE_FORMAT2, Locale.getDefault());
		}
		return format_name;
	}

	/**
	 * `synchronized` stops two threads from each creating a pool on the first save. Tag and
	 * message are captured as finals for the queued task.
	 */
	private static synchronized void saveLog(final String tag, final String msg) {

		if (!isSave)
			return;

		if (null == log_pool) {
			log_pool = Executors.newFixedThreadPool(1);
		}

		Runnable run = new Runnable() {
			@Override
			public void run() {
				File dir = null;
				File file = null;
				FileOutputStream fos = null;
				try {
					dir = new File(FileHandler.getSDRootDIR() + "/ixretec/log/");
					if (!dir.exists()) {
						dir.mkdirs();
					}

					// There is one file per hour, named by `DATE_FORMAT2` plus ".log". Append mode
					// lets every call within that hour add to the same file. Each line has the
					// form "[time] TAG:tag msg:msg" ending in CRLF and is encoded as UTF-8.
					file = new File(dir, getFormat_name().format(new Date()) + ".log");
					fos = new FileOutputStream(file, true);
					String date_str = getFormat().format(new Date());
					byte[] b = ("[" + date_str + "] " + "TAG:" + tag + " msg:" + msg + "\r\n")
							.getBytes("utf-8");
					fos.write(b);
					fos.flush();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// The stream is closed even after a write failure. Failures are only printed,
					// so a broken log write never reaches the caller.
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		};
		log_pool.execute(run);
	}

	public static void setDebug(boolean b) {
		IS_DEBUG = b;
	}

	public static boolean isDebugMode() {
		return IS_DEBUG;
	}

}
