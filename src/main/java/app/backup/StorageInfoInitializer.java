package app.backup;

import ab.i_2;
import za.a_2;

/**
 * The factory the lazy holder uses to build the StorageInfo it keeps; super(0) declares that it
 * takes no arguments.
 */
final class StorageInfoInitializer
        extends i_2<StorageInfo>
        implements a_2<StorageInfo> {
    public static final StorageInfoInitializer INSTANCE;

    StorageInfoInitializer() {
        super(0);
    }

    static {
        INSTANCE = new StorageInfoInitializer();
    }

    @Override
    public final StorageInfo b() {
        return new StorageInfo();
    }
}
