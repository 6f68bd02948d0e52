package testutil;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part that a device gives the app for free: every sound resource has media info, so
 * MediaPlayer.create returns a player under Robolectric.
 */
public final class Host {

    private Host() {
    }

    public static void prepare() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }
}
