/*
 * Receives ps1 callbacks and passes each code, with the elapsed milliseconds since its startTime,
 * to the collector's errorReporter, using g when there is a message and j when there is not.
 */
package app.ads;

import com.google.android.gms.internal.ads.ps1;

final class SignalListener implements ps1 {
    private final SignalCollector collector;

    SignalListener(SignalCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void a(int code, long startTime, String message) {
        this.collector.errorReporter.g(code, System.currentTimeMillis() - startTime, message);
    }

    @Override
    public final void b(int code, long startTime) {
        this.collector.errorReporter.j(code, System.currentTimeMillis() - startTime);
    }
}
