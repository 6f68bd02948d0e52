package core;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for helpers that run without an activity (ToastUtil).
 */
public final class App extends Application {

    public static final Companion Companion = new Companion();
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context, kept rather than this, lives as long as the process.
        context = getApplicationContext();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Null until App.onCreate has run.
         */
        public final Context getContext() {
            return context;
        }
    }
}
