package app.backup;

import oa.g_2;
import oa.h_2;

public final class StorageInfoHolder {

    /**
     * Created lazily on first access, so every caller shares a single StorageInfo.
     */
    private static final g_2 instanceHolder = h_2.a(StorageInfoInitializer.INSTANCE);

    public static final StorageInfo getStorageInfo() {
        return (StorageInfo) instanceHolder.getValue();
    }

}
