/*
 * Checks that an anonymous TypeToken subclass captures its full generic type: raw type Map, the
 * printed type, and equal value and hash code with a token rebuilt from that Type, but not with
 * one for raw Map. Subclassing without a type argument must throw.
 */
package typetoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TypeTokenTest {

    @Test
    public void capturesGenericTypeOfSubclass() {
        TypeToken<Map<String, List<Integer>>> token = new TypeToken<Map<String, List<Integer>>>() {};
        assertEquals(Map.class, token.getRawType());
        assertEquals("java.util.Map<java.lang.String, java.util.List<java.lang.Integer>>", token.toString());
        assertEquals(token, TypeToken.get(token.getType()));
        assertEquals(token.hashCode(), TypeToken.get(token.getType()).hashCode());
        assertNotEquals(token, TypeToken.get(Map.class));
    }

    @Test(expected = RuntimeException.class)
    public void subclassWithoutTypeArgumentFails() {
        new TypeToken() {};
    }
}
