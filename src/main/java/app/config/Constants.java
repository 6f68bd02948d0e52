package app.config;

/**
 * Holds constants only; the private constructor keeps it from being instantiated.
 */
public final class Constants {

    /** Backup folder under external storage before Android 11. */
    public static final String BACKUP_FOLDER = "/ShopInventoryBackup";

    private Constants() {
    }
}
