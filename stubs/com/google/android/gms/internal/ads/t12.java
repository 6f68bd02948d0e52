// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the primary signal collector; its signals are the counts of the events it received.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class t12 implements mu1 {
    private final String version;
    private int touches;
    private int motionEvents;
    private int views;

    t12(String version) {
        this.version = version;
    }

    public static mu1 z(String version, Context context, boolean enableLogging, int mode) {
        return new t12(version);
    }

    @Override
    public synchronized void a(View view) {
        views++;
    }

    @Override
    public synchronized void b(int x, int y, int type) {
        touches++;
    }

    @Override
    public synchronized String c(Context context) {
        return version + ";t=" + touches + ";m=" + motionEvents + ";v=" + views;
    }

    @Override
    public String d(Context context, View view, Activity activity) {
        return c(context);
    }

    @Override
    public String e(Context context, String clickString, View view) {
        return g(context, clickString, view, null);
    }

    @Override
    public synchronized void f(MotionEvent event) {
        motionEvents++;
    }

    @Override
    public String g(Context context, String clickString, View view, Activity activity) {
        return clickString + ";" + c(context);
    }
}
