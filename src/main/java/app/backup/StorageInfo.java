/*
 * Reports whether the device runs Android R or later, the level this package treats as scoped
 * storage.
 */
package app.backup;

import android.os.Build;

public final class StorageInfo {

    public final boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }


}
