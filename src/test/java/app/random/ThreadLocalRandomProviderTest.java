/*
 * Checks that the provider hands back the calling thread's ThreadLocalRandom, and that nextInt
 * draws from the lower bound inclusive to the upper bound exclusive.
 */
package app.random;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;

public class ThreadLocalRandomProviderTest {

    @Test
    public void drawsFromTheThreadsRandom() {
        ThreadLocalRandomProvider random = new ThreadLocalRandomProvider();
        assertSame(ThreadLocalRandom.current(), random.getImpl());
        int value = random.nextInt(5, 10);
        assertTrue(value >= 5 && value < 10);
    }
}
