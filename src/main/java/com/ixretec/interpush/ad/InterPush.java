/*
 * An ad built on AdImpl that installs the given listener as its close listener. It issues
 * request(1) once in the constructor and again after every close, so one instance can be shown
 * repeatedly. Its ad address comes from Constants.url.
 */
package com.ixretec.interpush.ad;

import com.ixretec.interpush.ad.iface.AdListen;
import com.ixretec.interpush.constants.Constants;
import com.ixretec.interpush.utils.Manager;
import com.ixretec.interpush.utils.IxreTecDebug;

public class InterPush extends AdImpl {
    private static final long APPLY_TIME = 600;
    private static final String TAG = "InterPush";
    private int mTag = 0;
    public InterPush(Manager manager,AdListen adListen) {
        super(manager);
        setmCloseListen(adListen);
        request(1);
    }

    @Override
    public void show() {
        super.show();
    }



    @Override
    public synchronized void close() {
        super.close();
        // The same request(1) call the constructor makes, repeated after the parent's close has
        // run.
        request(1);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        IxreTecDebug.e(TAG,"setVisibility");
        if(adView == null) return;
    }

    @Override
    protected String adUrl() {
        return Constants.url.getUrl();
    }
}
