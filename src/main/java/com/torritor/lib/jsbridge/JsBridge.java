package com.torritor.lib.jsbridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Added to a web view as a JavaScript interface: a page's callHandler(name, data) invokes, on each
 * registered object, the method annotated with @SyHandler(name), with the data.
 */
public class JsBridge {

    public static final String TAG = "sy-js-bridge";
    private final List<Object> handlers = new CopyOnWriteArrayList<>();

    public void register(Object handler) {
        handlers.add(handler);
    }

    @JavascriptInterface
    public void callHandler(String name, String data) {
        for (Object handler : handlers) {
            for (Method method : handler.getClass().getMethods()) {
                SyHandler annotation = method.getAnnotation(SyHandler.class);
                if (annotation != null && annotation.value().equals(name)) {
                    try {
                        method.invoke(handler, data);
                    } catch (Exception e) {
                        Log.e(TAG, "callHandler " + name, e);
                    }
                }
            }
        }
    }
}
