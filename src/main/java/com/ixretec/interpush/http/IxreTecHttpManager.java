/*
 * Builds HTTP requests and decides which thread runs them. The public overloads come in stream,
 * string and object families, each with GET and POST forms and a plain or Asyn form. Each chain
 * fills in missing arguments and ends in one of the private builders streamM, stringM or objectM.
 * The builder creates the request object, sets its isAsyn flag, method type, params, path,
 * managers and listener, and then passes it to submitHttp. submitHttp picks the thread using only
 * the delay and whether the caller is on the main looper thread. stringPostAsynRunnable builds the
 * same string POST request but returns it without submitting it.
 */
package com.ixretec.interpush.http;

import android.os.Looper;

import com.ixretec.interpush.http.IxreTecHttp.Type;
import com.ixretec.interpush.utils.IManager;

import java.util.Map;

public class IxreTecHttpManager {
	private static final String TAG = IxreTecHttpManager.class.getName();
	/**
	 * Used only when the caller is on the main thread or a positive delay is given; otherwise
	 * submitHttp runs the request directly on the calling thread.
	 */
	private IxreTecThreadPoolExecutor threadPoolExecutor;
	/**
	 * Passed to every request built here through set, along with this manager; this class does not
	 * call it itself.
	 */
	private IManager manager;

	public IxreTecHttpManager(IManager manager,
			IxreTecThreadPoolExecutor threadPoolExecutor) {
		this.threadPoolExecutor = threadPoolExecutor;
		this.manager = manager;
	}

	/**
	 * The overloads fill omitted arguments with defaults: null params, null listener, a new
	 * IxreTecHttpCallback and a delay of 0, which means no delay.
	 */
	public void stream(String path) {
		// Resolves to the three-argument overload that takes a Map and a stream listener. So
		// stream(path) ends as a GET with isAsyn false, a fresh callback and time 0, and on a
		// background thread it runs at once in the caller's thread.
		stream(path, null, null);
	}

	public void stream(String path, IxreTecHttpLoadListenStream listen) {
		stream(path, null, listen);
	}

	public void stream(String path, Map<String, Object> params) {
		// From this point each call creates its own IxreTecHttpCallback, so two requests share a
		// callback only if the caller passes the same one in.
		stream(path, params, null, new IxreTecHttpCallback());
	}

	public void stream(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen) {
		stream(path, params, listen, new IxreTecHttpCallback());
	}

	public void stream(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen, IxreTecHttpCallback handler) {
		stream(path, params, listen, handler, 0);
	}

	public void stream(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen, IxreTecHttpCallback handler,
			long time) {
		stream(path, params, listen, handler, time, false);
	}

	/**
	 * The Asyn overloads follow the same default chain and differ only at the end, where they pass
	 * isAsyn true. submitHttp never reads that flag, so thread choice still depends only on time
	 * and the current looper.
	 */
	public void streamAsyn(String path) {
		streamAsyn(path, null, null);
	}

	public void streamAsyn(String path, IxreTecHttpLoadListenStream listen) {
		streamAsyn(path, null, listen);
	}

	public void streamAsyn(String path, Map<String, Object> params) {
		streamAsyn(path, params, null, new IxreTecHttpCallback());
	}

	public void streamAsyn(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen) {
		streamAsyn(path, params, listen, new IxreTecHttpCallback());
	}

	public void streamAsyn(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen, IxreTecHttpCallback handler) {
		streamAsyn(path, params, listen, handler, 0);
	}

	public void streamAsyn(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen, IxreTecHttpCallback handler,
			long time) {
		// Reaches the private six-argument stream with true; the public five-argument stream
		// reaches the same method with false.
		stream(path, params, listen, handler, time, true);
	}

	/**
	 * The POST forms use the same default chain but end in streamM with Type.POST instead of
	 * Type.GET.
	 */
	public void streamPost(String path) {
		streamPost(path, null, null);
	}

	public void streamPost(String path, IxreTecHttpLoadListenStream listen) {
		streamPost(path, null, listen);
	}

	public void streamPost(String path, Map<String, Object> params) {
		streamPost(path, params, null, new IxreTecHttpCallback());
	}

	public void streamPost(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen) {
		streamPost(path, params, listen, new IxreTecHttpCallback());
	}

	public void streamPost(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen, IxreTecHttpCallback handler) {
		streamPost(path, params, listen, handler, 0);
	}

	public void streamPost(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen, IxreTecHttpCallback handler,
			long time) {
		streamPost(path, params, listen, handler, time, false);
	}

	public void streamPostAsyn(String path) {
		streamPostAsyn(path, null, null);
	}

	public void streamPostAsyn(String path, IxreTecHttpLoadListenStream listen) {
		streamPostAsyn(path, null, listen);
	}

	public void streamPostAsyn(String path, Map<String, Object> params) {
		streamPostAsyn(path, params, null, new IxreTecHttpCallback());
	}

	public void streamPostAsyn(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen) {
		streamPostAsyn(path, params, listen, new IxreTecHttpCallback());
	}

	public void streamPostAsyn(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen, IxreTecHttpCallback handler) {
		streamPostAsyn(path, params, listen, handler, 0);
	}

	public void streamPostAsyn(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen, IxreTecHttpCallback handler,
			long time) {
		streamPost(path, params, listen, handler, time, true);
	}

	/**
	 * The string family uses IxreTecHttpLoadListenString and builds an IxreTecHttpString through
	 * stringM; otherwise its overload chain matches the stream family.
	 */
	public void string(String path) {
		string(path, null, null);
	}

	public void string(String path, IxreTecHttpLoadListenString listen) {
		string(path, null, listen);
	}

	public void string(String path, Map<String, Object> params) {
		string(path, params, null, new IxreTecHttpCallback());
	}

	public void string(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen) {
		string(path, params, listen, new IxreTecHttpCallback());
	}

	public void string(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler) {
		string(path, params, listen, handler, 0);
	}

	public void string(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler,
			long time) {
		string(path, params, listen, handler, time, false);
	}

	public void stringAsyn(String path) {
		stringAsyn(path, null, null);
	}

	public void stringAsyn(String path, IxreTecHttpLoadListenString listen) {
		stringAsyn(path, null, listen);
	}

	public void stringAsyn(String path, Map<String, Object> params) {
		stringAsyn(path, params, null, new IxreTecHttpCallback());
	}

	public void stringAsyn(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen) {
		stringAsyn(path, params, listen, new IxreTecHttpCallback());
	}

	public void stringAsyn(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler) {
		stringAsyn(path, params, listen, handler, 0);
	}

	public void stringAsyn(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler,
			long time) {
		string(path, params, listen, handler, time, true);
	}

	public void stringPost(String path) {
		stringPost(path, null, null);
	}

	public void stringPost(String path, IxreTecHttpLoadListenString listen) {
		stringPost(path, null, listen);
	}

	public void stringPost(String path, Map<String, Object> params) {
		stringPost(path, params, null, new IxreTecHttpCallback());
	}

	public void stringPost(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen) {
		stringPost(path, params, listen, new IxreTecHttpCallback());
	}

	public void stringPost(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler) {
		stringPost(path, params, listen, handler, 0);
	}

	public void stringPost(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler,
			long time) {
		stringPost(path, params, listen, handler, time, false);
	}

	public void stringPostAsyn(String path) {
		stringPostAsyn(path, null, null);
	}

	public void stringPostAsyn(String path, IxreTecHttpLoadListenString listen) {
		stringPostAsyn(path, null, listen);
	}

	public void stringPostAsyn(String path, Map<String, Object> params) {
		stringPostAsyn(path, params, null, new IxreTecHttpCallback());
	}

	public void stringPostAsyn(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen) {
		stringPostAsyn(path, params, listen, new IxreTecHttpCallback());
	}

	/**
	 * Returns a fully configured POST request with isAsyn true, but does not submit it, so nothing
	 * runs until the caller runs or submits the returned IxreTecHttp. There is no delay parameter
	 * because no dispatch happens here.
	 */
	public IxreTecHttp stringPostAsynRunnable(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen) {
		return stringPostAsynRunnable(path, params, listen, new IxreTecHttpCallback());
	}

	public void stringPostAsyn(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler) {
		stringPostAsyn(path, params, listen, handler, 0);
	}

	public IxreTecHttp stringPostAsynRunnable(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler) {
		return stringPostRunnable(path, params, listen, handler, true);
	}

	public void stringPostAsyn(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler,
			long time) {
		stringPost(path, params, listen, handler, time, true);
	}

	/**
	 * The object overloads take the target Class last. It is passed unchanged to
	 * IxreTecHttpObject, which converts the response text into an instance of that class before
	 * the object listener receives it.
	 */
	public void object(String path, Class c) {
		object(path, null, null, c);
	}

	public void object(String path, IxreTecHttpLoadListenObject listen, Class c) {
		object(path, null, listen, c);
	}

	public void object(String path, Map<String, Object> params, Class c) {
		object(path, params, null, new IxreTecHttpCallback(), c);
	}

	public void object(String path, Map<String, Object> params,
					   IxreTecHttpLoadListenObject listen, Class c) {
		object(path, params, listen, new IxreTecHttpCallback(), c);
	}

	public void object(String path, Map<String, Object> params,
					   IxreTecHttpLoadListenObject listen, IxreTecHttpCallback handler, Class c) {
		object(path, params, listen, handler, 0, c);
	}

	public void object(String path, Map<String, Object> params,
					   IxreTecHttpLoadListenObject listen, IxreTecHttpCallback handler,
					   long time, Class c) {
		object(path, params, listen, handler, time, false, c);
	}

	public void objectAsyn(String path, Class c) {
		objectAsyn(path, null, null, c);
	}

	public void objectAsyn(String path, IxreTecHttpLoadListenObject listen, Class c) {
		objectAsyn(path, null, listen, c);
	}

	public void objectAsyn(String path, Map<String, Object> params, Class c) {
		objectAsyn(path, params, null, new IxreTecHttpCallback(), c);
	}

	public void objectAsyn(String path, Map<String, Object> params,
						   IxreTecHttpLoadListenObject listen, Class c) {
		objectAsyn(path, params, listen, new IxreTecHttpCallback(), c);
	}

	public void objectAsyn(String path, Map<String, Object> params,
						   IxreTecHttpLoadListenObject listen, IxreTecHttpCallback handler, Class c) {
		objectAsyn(path, params, listen, handler, 0, c);
	}

	public void objectAsyn(String path, Map<String, Object> params,
						   IxreTecHttpLoadListenObject listen, IxreTecHttpCallback handler,
						   long time, Class c) {
		object(path, params, listen, handler, time, true, c);
	}

	public void objectPost(String path, Class c) {
		objectPost(path, null, null, c);
	}

	public void objectPost(String path, IxreTecHttpLoadListenObject listen, Class c) {
		objectPost(path, null, listen, c);
	}

	public void objectPost(String path, Map<String, Object> params, Class c) {
		objectPost(path, params, null, new IxreTecHttpCallback(), c);
	}

	public void objectPost(String path, Map<String, Object> params,
						   IxreTecHttpLoadListenObject listen, Class c) {
		objectPost(path, params, listen, new IxreTecHttpCallback(), c);
	}

	public void objectPost(String path, Map<String, Object> params,
						   IxreTecHttpLoadListenObject listen, IxreTecHttpCallback handler, Class c) {
		objectPost(path, params, listen, handler, 0, c);
	}

	public void objectPost(String path, Map<String, Object> params,
						   IxreTecHttpLoadListenObject listen, IxreTecHttpCallback handler,
						   long time, Class c) {
		objectPost(path, params, listen, handler, time, false, c);
	}

	public void objectPostAsyn(String path, Class c) {
		objectPostAsyn(path, null, null, c);
	}

	public void objectPostAsyn(String path, IxreTecHttpLoadListenObject listen, Class c) {
		objectPostAsyn(path, null, listen, c);
	}

	public void objectPostAsyn(String path, Map<String, Object> params, Class c) {
		objectPostAsyn(path, params, null, new IxreTecHttpCallback(), c);
	}

	public void objectPostAsyn(String path, Map<String, Object> params,
							   IxreTecHttpLoadListenObject listen, Class c) {
		objectPostAsyn(path, params, listen, new IxreTecHttpCallback(), c);
	}

	public void objectPostAsyn(String path, Map<String, Object> params,
							   IxreTecHttpLoadListenObject listen, IxreTecHttpCallback handler, Class c) {
		objectPostAsyn(path, params, listen, handler, 0, c);
	}

	public void objectPostAsyn(String path, Map<String, Object> params,
							   IxreTecHttpLoadListenObject listen, IxreTecHttpCallback handler,
							   long time, Class c) {
		objectPost(path, params, listen, handler, time, true, c);
	}

	// stream======================================

	private void stream(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen, IxreTecHttpCallback handler,
			long time, boolean isAsyn) {
		streamM(path, params, listen, handler, time, isAsyn, Type.GET);
	}

	private void streamPost(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen, IxreTecHttpCallback handler,
			long time, boolean isAsyn) {
		streamM(path, params, listen, handler, time, isAsyn, Type.POST);
	}

	private void streamM(String path, Map<String, Object> params,
			IxreTecHttpLoadListenStream listen, IxreTecHttpCallback handler,
			long time, boolean isAsyn, Type type) {
		// Every setter runs before submitHttp, because on a background thread with time 0
		// submitHttp executes the request before it returns.
		IxreTecHttpStream http = new IxreTecHttpStream(handler);
		http.setAsyn(isAsyn);
		http.setType(type);
		set(http, path, params);
		http.setListemStream(listen);
		submitHttp(http, time);
	}

	// String=================================

	private void string(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler,
			long time, boolean isAsyn) {
		stringM(path, params, listen, handler, time, isAsyn, Type.GET);
	}

	private void stringPost(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler,
			long time, boolean isAsyn) {
		stringM(path, params, listen, handler, time, isAsyn, Type.POST);
	}

	private IxreTecHttp stringPostRunnable(String path, Map<String, Object> params,
								 IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler, boolean isAsyn) {
		return stringMRunnable(path, params, listen, handler, isAsyn, Type.POST);
	}

	/**
	 * Configures the request the same way stringM does but returns it instead of calling
	 * submitHttp. Keep the two in step so that returned and submitted requests are set up alike.
	 */
	private IxreTecHttp stringMRunnable(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler,
			boolean isAsyn, Type type) {
		IxreTecHttpString http = new IxreTecHttpString(handler);
		http.setAsyn(isAsyn);
		http.setType(type);
		set(http, path, params);
		http.setListemString(listen);
		return http;
	}

	private void stringM(String path, Map<String, Object> params,
			IxreTecHttpLoadListenString listen, IxreTecHttpCallback handler,
			long time, boolean isAsyn, Type type) {
		IxreTecHttpString http = new IxreTecHttpString(handler);
		http.setAsyn(isAsyn);
		http.setType(type);
		set(http, path, params);
		http.setListemString(listen);
		submitHttp(http, time);
	}

	// object===========================================

	private void object(String path, Map<String, Object> params,
						IxreTecHttpLoadListenObject listen, IxreTecHttpCallback handler,
						long time, boolean isAsyn, Class c) {
		objectM(path, params, listen, handler, time, isAsyn, Type.GET, c);
	}

	private void objectPost(String path, Map<String, Object> params,
							IxreTecHttpLoadListenObject listen, IxreTecHttpCallback handler,
							long time, boolean isAsyn, Class c) {
		objectM(path, params, listen, handler, time, isAsyn, Type.POST, c);
	}

	/**
	 * The object variant gets its parsing listener from IxreTecHttpObject itself.
	 */
	private void objectM(String path, Map<String, Object> params,
						 IxreTecHttpLoadListenObject listen, IxreTecHttpCallback handler,
						 long time, boolean isAsyn, Type type, Class c) {
		// The constructor installs the string listener that does the parsing, and setListenObject
		// below only supplies who receives the parsed result. That receiver is read when callbacks
		// fire, so the order of these two steps does not matter.
		IxreTecHttpObject http = new IxreTecHttpObject(handler, c);
		http.setAsyn(isAsyn);
		http.setType(type);
		set(http, path, params);
		http.setListenObject(listen);
		submitHttp(http, time);
	}

	/**
	 * Shared by all three builders. params may be null, since every short overload passes null,
	 * and each request receives both the IManager and this IxreTecHttpManager.
	 */
	private void set(IxreTecHttp http, String path, Map<String, Object> params) {
		http.setParams(params);
		http.setPath(path);
		http.setManager(manager, this);
	}

	/**
	 * Dispatches with no delay. Looper.myLooper() is null on a thread without a looper and differs
	 * from the main looper on any other thread. So every non-main thread runs the request
	 * synchronously, and only a main-thread caller hands it to the pool, which keeps the request
	 * off the main thread.
	 */
	void submitHttp(IxreTecHttp http) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			http.run();
		} else {
			threadPoolExecutor.submit(http);
		}
	}

	/**
	 * Example: time 0 or any negative value takes the immediate path through submitHttp(http).
	 * Time 500 always goes to the pool through submit(http, 500), even from a background thread,
	 * and the pool's submit decides how that value is applied.
	 */
	void submitHttp(IxreTecHttp http, long time) {
		if (time <= 0) {
			submitHttp(http);
		} else {
			threadPoolExecutor.submit(http, time);
		}
	}
}
