/*
 * A zero-argument Kotlin function object used as the factory for StorageInfoHolder's lazy value.
 * Its single shared INSTANCE returns a new StorageInfo on every invoke, but lazy calls it only
 * once.
 */
package app.backup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StorageInfoInitializer
        extends Lambda<StorageInfo>
        implements Function0<StorageInfo> {
    public static final StorageInfoInitializer INSTANCE;

    StorageInfoInitializer() {
        // The arity 0 passed to Lambda matches Function0's zero parameters.
        super(0);
    }

    static {
        INSTANCE = new StorageInfoInitializer();
    }

    @Override
    public final StorageInfo invoke() {
        return new StorageInfo();
    }
}
