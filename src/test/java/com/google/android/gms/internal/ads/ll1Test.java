/*
 * Feeds JSON text to ll1.a and checks the object it returns. The test expects list a to hold one
 * entry per ad_configs item in order, b to hold the common block, and c to hold the actions.
 * Top-level keys other than responses and actions are passed over. A missing common block gives an
 * empty object, and a second responses entry makes the call throw bl1 with an
 * IllegalStateException as its cause.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ll1Test {

    @Test
    public void parsesAdConfigsCommonBlockAndNamedActions() throws Exception {
        ll1 response = ll1.a(new StringReader("{\"responses\":[{\"ad_configs\":[{\"type\":\"banner\"},{\"type\":\"native\"}],"
                + "\"common\":{\"ttl\":60},\"extra\":[1]}],"
                + "\"actions\":[{\"name\":\"click\",\"info\":{\"url\":\"x\"}},{\"info\":{}},{\"name\":\"close\"}]}"));
        assertEquals(2, response.a.size());
        assertEquals("native", response.a.get(1).a.getString("type"));
        assertEquals(60, response.b.a.getInt("ttl"));
        // Three actions are given but only two are kept. The one without a name is left out, and
        // the others keep their order.
        assertEquals(2, response.c.size());
        assertEquals("x", response.c.get(0).b.getString("url"));
        assertEquals("close", response.c.get(1).a);
        // An action without info is kept with a null second field.
        assertNull(response.c.get(1).b);
    }

    @Test
    public void otherTopLevelKeysAreSkipped() throws Exception {
        ll1 response = ll1.a(new StringReader("{\"id\":\"r1\",\"responses\":[{\"ad_configs\":[{\"type\":\"banner\"}]}],"
                + "\"extra\":{\"a\":[1]},\"actions\":[{\"name\":\"click\"}]}"));
        assertEquals("banner", response.a.get(0).a.getString("type"));
        assertEquals("click", response.c.get(0).a);
    }

    @Test
    public void missingCommonBlockIsEmptyAndSecondResponseFails() throws Exception {
        assertEquals(0, ll1.a(new StringReader("{}")).b.a.length());
        try {
            ll1.a(new StringReader("{\"responses\":[{},{}]}"));
            throw new AssertionError("two responses parsed");
        } catch (bl1 expected) {
            assertTrue(expected.getCause() instanceof IllegalStateException);
        }
    }
}
