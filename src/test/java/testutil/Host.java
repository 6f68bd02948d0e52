package testutil;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The host's part that a device gives the app for free: every sound resource has media info, so
 * MediaPlayer.create returns a player under Robolectric; and, as in a new process, FileProvider
 * reads its roots afresh (each test has its own files folder).
 */
public final class Host {

    private Host() {
    }

    public static void prepare() {
        // Each data source reports a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        try {
            // sCache is a private static field; if it is renamed, reflection fails and prepare
            // throws IllegalStateException.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
