/*
 * Turns a string request into an object request. The constructor installs a string listener that
 * logs each event and forwards it to the object listener when one is set, converting the loaded
 * text with IxreTecJson.string2object into an instance of the given class.
 */
package com.ixretec.interpush.http;

import com.ixretec.interpush.utils.IxreTecDebug;
import com.ixretec.interpush.utils.IxreTecJson;

public class IxreTecHttpObject extends IxreTecHttpString{
    private IxreTecHttpLoadListenObject listenObject;
    private Class clazz;
    public IxreTecHttpObject(IxreTecHttpCallback handler, Class c) {
        super(handler);
        clazz = c;
        setListemString(new IxreTecHttpLoadListenString() {
            @Override
            public void starting() {
                IxreTecDebug.e("starting", "starting");
                if (listenObject != null)
                    listenObject.starting();
            }

            @Override
            public void loadDeafalt(String deafalt) {
                IxreTecDebug.e("loadDeafalt", deafalt);
                if (listenObject != null)
                    listenObject.loadDeafalt(deafalt);
            }

            @Override
            public void loaded(String string) {
                IxreTecDebug.e("loaded", string);
                // listenObject is read each time a callback fires, so it may be set after
                // construction; while it is null, events are only logged.
                if (listenObject != null)
                    listenObject.loaded(IxreTecJson.string2object(clazz, string));
            }
        });
    }

    public void setListenObject(IxreTecHttpLoadListenObject listenObject) {
        this.listenObject = listenObject;
    }

}
