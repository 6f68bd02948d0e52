/*
 * A background job that builds the ho1.j object and calls q on it. It reads configCopy and
 * appContext because run clears config and context.
 */
package app.ads;

import com.google.android.gms.internal.ads.ho1;

final class SignalTask implements Runnable {
    private final SignalCollector collector;
    private final boolean enableLogging;

    SignalTask(SignalCollector collector, boolean enableLogging) {
        this.collector = collector;
        this.enableLogging = enableLogging;
    }

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        try {
            ho1.j(this.collector.configCopy.n, SignalCollector.applicationContextOf(this.collector.appContext),
                    this.enableLogging).q();
        } catch (NullPointerException e) {
            // A NullPointerException is reported with code 2027 and the elapsed milliseconds, and
            // nothing is rethrown.
            this.collector.errorReporter.b(2027, System.currentTimeMillis() - startTime, e);
        }
    }
}
