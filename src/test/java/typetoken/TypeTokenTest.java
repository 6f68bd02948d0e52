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
        assertEquals(token, TypeToken.b(token.getType()));
        assertEquals(token.hashCode(), TypeToken.b(token.getType()).hashCode());
        assertNotEquals(token, TypeToken.a(Map.class));
    }

    @Test(expected = RuntimeException.class)
    public void subclassWithoutTypeArgumentFails() {
        new TypeToken() {};
    }
}
