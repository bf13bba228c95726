/*
 * Stand-in for the publisher's SDK (com.leyo.sdk.QdSdk), which no registry serves. It does none of
 * the publisher's work: it only keeps the Application that the game initialises it with.
 */
package com.leyo.sdk;

import android.app.Application;

public class QdSdk {
    private static QdSdk instance;
    private Application application;

    public static synchronized QdSdk getInstance_2() {
        if (instance == null) {
            instance = new QdSdk();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    /** The Application given to init, or null before it. */
    public Application getApplication() {
        return application;
    }
}
