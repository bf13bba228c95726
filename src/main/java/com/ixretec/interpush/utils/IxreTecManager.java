/*
 * Holds one process-wide instance that wraps a Manager and forwards every call to it.
 * getManager(Context, String) creates the instance on first use with double-checked locking on the
 * volatile field. Later calls return that instance and ignore their arguments until destory clears
 * it, after which the next call builds a fresh one with the new context and appkey.
 */
package com.ixretec.interpush.utils;

import android.app.Activity;
import android.content.Context;

import com.ixretec.interpush.ad.iface.AD;
import com.ixretec.interpush.ad.iface.AdListen;

public class IxreTecManager {
    /**
     * Set once by the constructor, which hands this wrapper to the new Manager.
     */
    Manager manager;

    public Manager getManager(){
        return  manager;
    }

    private IxreTecManager(Context contexts, String appkey) {
        manager = new Manager(contexts, appkey, this);
    }

    private static volatile IxreTecManager manage;

    public static IxreTecManager getManager(Context contexts, String appkey) {
        if (manage == null) {
            synchronized ("TAG") {
                if (manage == null) {
                    manage = new IxreTecManager(contexts, appkey);
                }
            }
        }
        return manage;
    }

    public AD interPush(AdListen interList) {
        return manager.interPush(interList);
    }

    public Activity getTopCreate() {
        return manager.getTopCreate();
    }

    /**
     * Tears down the Manager and clears the instance, so the next getManager builds a new one.
     * Does nothing when there is no instance.
     */
    public static void destory() {
        if (manage == null) return;
        manage.manager.destory();
        manage = null;
    }

    public String getAppId() {
        return manager.getAppId();
    }

    public Context getContext() {
        return manager.getContext();
    }

    public void submit(Runnable runnable) {
        manager.submit(runnable);
    }

    public void submit(Runnable runnable, long delay) {
        manager.submit(runnable, delay);
    }
}
