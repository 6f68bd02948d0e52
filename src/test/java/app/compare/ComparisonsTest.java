/*
 * Checks Comparisons.compare on two strings, two equal integers and a null first argument, which
 * must rank below a non-null value.
 */
package app.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ComparisonsTest {

    @Test
    public void comparesValuesWithNullFirst() {
        assertTrue(Comparisons.compare("apple", "pear") < 0);
        assertEquals(0, Comparisons.compare(3, 3));
        assertEquals(-1, Comparisons.compare(null, 3));
    }
}
