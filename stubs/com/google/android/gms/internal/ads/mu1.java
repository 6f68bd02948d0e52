// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the click and view signal collector.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface mu1 {
    void a(View view);

    void b(int x, int y, int type);

    String c(Context context);

    String d(Context context, View view, Activity activity);

    String e(Context context, String clickString, View view);

    void f(MotionEvent event);

    String g(Context context, String clickString, View view, Activity activity);
}
