package app.backup;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageInfoHolderTest {

    @Test
    public void oneSharedInfoSeesScopedStorageOnApi35() {
        assertSame(StorageInfoHolder.getStorageInfo(), StorageInfoHolder.getStorageInfo());
        assertTrue(StorageInfoHolder.getStorageInfo().isScopedStorage());
    }
}
