package app.data;

import android.os.Build;

/**
 * The part of a backup file name after "market": "@" + the device that made it + "#" + the time in
 * milliseconds, which the backup list reads back.
 */
public final class BackupNameProvider {

    public final String getSuffix() {
        // The time changes on every call, so two suffixes are equal only within the same
        // millisecond.
        return "@" + Build.MODEL + "#" + System.currentTimeMillis();
    }
}
