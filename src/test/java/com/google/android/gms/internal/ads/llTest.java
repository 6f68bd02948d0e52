/*
 * Checks that b() and d() on ll return the same instance on every call while c() returns a new
 * one. It also checks that o00.a() is one shared holder of APP_OPEN, and that an l11 built from a
 * message carries NO_FILL in field a.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import adsutil.AdsSettings;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class llTest {

    @Test
    public void graphKeepsScopedComponentsAndBuildsJlAnew() {
        ll graph = new ll(RuntimeEnvironment.getApplication(), new AdsSettings(), new ql());
        assertSame(graph.b(), graph.b());
        assertSame(graph.d(), graph.d());
        assertNotSame(graph.c(), graph.c());
    }

    @Test
    public void appOpenFormatAndNoFillError() {
        assertSame(o00.a(), o00.a());
        assertEquals(lv2.a_2.APP_OPEN, o00.a().get());
        l11 error = new l11("no ad");
        assertEquals(pm1.NO_FILL, error.a);
        assertEquals("no ad", error.getMessage());
    }
}
