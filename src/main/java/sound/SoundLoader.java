package sound;

import android.media.MediaPlayer;
import android.util.Log;

import common.BaseActivity;

/**
 * Makes the players for the app's raw sounds.
 */
public class SoundLoader {

    private final BaseActivity activity;

    public SoundLoader(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * A player for the raw resource, or null where the device cannot play it.
     */
    public MediaPlayer createPlayer(int rawId, String name) {
        // MediaPlayer.create returns a prepared player, or null when creation fails. Callers must
        // check before playing.
        MediaPlayer player = MediaPlayer.create(activity, rawId);
        if (player == null) {
            Log.d("SoundLoader", "cannot play " + name);
        }
        return player;
    }
}
