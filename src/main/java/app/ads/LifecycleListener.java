/*
 * A callback pair for resume and pause, with no return values.
 */
package app.ads;

public interface LifecycleListener {
    void onResume();

    void onPause();
}
