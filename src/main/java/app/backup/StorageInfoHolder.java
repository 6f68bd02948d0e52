/*
 * Holds one StorageInfo shared by the whole process, built lazily on the first getStorageInfo call
 * through StorageInfoInitializer.
 */
package app.backup;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class StorageInfoHolder {

    private static final Lazy instanceHolder = LazyKt.lazy(StorageInfoInitializer.INSTANCE);

    public static final StorageInfo getStorageInfo() {
        return (StorageInfo) instanceHolder.getValue();
    }

}
