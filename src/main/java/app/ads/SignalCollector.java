/*
 * Implements mu1 by forwarding each call to one of two delegates, a primary built by t12.z and a
 * secondary built by ho1.j. Which delegate is used depends on currentMode. The constructor reads
 * flags from az2, records whether gt1 reports ready, and then runs run() either inline or on eo.a.
 * run builds the delegate, releases initLatch in every case, and drops context and config. The
 * string methods c and g block on that latch. Touch events that arrive with no delegate yet are
 * queued in pendingEvents and replayed in arrival order on the next call that finds a delegate.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.az2;
import com.google.android.gms.internal.ads.co;
import com.google.android.gms.internal.ads.d0_2;
import com.google.android.gms.internal.ads.eo;
import com.google.android.gms.internal.ads.fr1;
import com.google.android.gms.internal.ads.gt1;
import com.google.android.gms.internal.ads.ho1;
import com.google.android.gms.internal.ads.j01;
import com.google.android.gms.internal.ads.jt1;
import com.google.android.gms.internal.ads.mu1;
import com.google.android.gms.internal.ads.ns1;
import com.google.android.gms.internal.ads.o0_2;
import com.google.android.gms.internal.ads.pn;
import com.google.android.gms.internal.ads.rh2;
import com.google.android.gms.internal.ads.t12;
import com.google.android.gms.internal.ads.zn;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public final class SignalCollector implements mu1, Runnable {
    /**
     * A cached pool created per collector; it runs SignalTask and is handed to fr1 for its error
     * reporting.
     */
    private final Executor executor;
    /**
     * Fixed in the constructor before run starts, so currentMode gives the same answer both during
     * run and afterwards.
     */
    private final boolean primaryReady;
    // Events received before a delegate is available; replayed once it is set
    private final List<Object[]> pendingEvents = new Vector();
    private final boolean secondaryEnabled;
    private final AtomicReference<mu1> primaryRef = new AtomicReference<>();
    private final AtomicReference<mu1> secondaryRef = new AtomicReference<>();
    final fr1 errorReporter;
    final Context appContext;
    /**
     * Cleared at the end of run; work that happens later must read configCopy instead.
     */
    private co config;

    /**
     * Holds j01.a or j01.b; run switches it to j01.a when building the secondary delegate throws
     * NullPointerException.
     */
    private int mode;

    /**
     * Count of one, released in the finally block of run, so c and g stop waiting even if run
     * throws.
     */
    private CountDownLatch initLatch = new CountDownLatch(1);

    /**
     * Cleared after run, while appContext keeps the same object for SignalTask.
     */
    private Context context;
    final co configCopy;

    public SignalCollector(Context context, co config) {
        this.context = context;
        this.appContext = context;
        this.config = config;
        this.configCopy = config;
        this.executor = Executors.newCachedThreadPool();
        this.errorReporter = fr1.a(context, this.executor);
        this.secondaryEnabled = az2.e().c(o0_2.r1).booleanValue();
        this.mode = az2.e().c(o0_2.t1).booleanValue() ? j01.b : j01.a;

        ns1 loader = new ns1(this.context, this.errorReporter);
        SignalListener listener = new SignalListener(this);
        rh2 loaded = loader.d();
        // Computed before run is called, so currentMode already sees the final value when run
        // picks a delegate.
        this.primaryReady = new gt1(this.context, loaded, listener, az2.e().c(o0_2.s1).booleanValue()).i(jt1.a);
        // Initialise synchronously only when background init is off and not on the main thread
        if (!az2.e().c(o0_2.H1).booleanValue()) {
            az2.a();
            if (!pn.k()) {
                // Runs initialisation on the calling thread and returns, so it is not also queued
                // on eo.a.
                run();
                return;
            }
        }
        eo.a.execute(this);
    }

    /**
     * Falls back to the given context when getApplicationContext returns null.
     */
    static Context applicationContextOf(Context context) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext == null ? context : applicationContext;
    }

    @Override
    public final void a(View view) {
        mu1 delegate = getDelegate();
        if (delegate != null) {
            delegate.a(view);
        }
    }

    @Override
    public final void b(int x, int y, int type) {
        mu1 delegate = getDelegate();
        if (delegate instanceof mu1) {
            flushPendingEvents();
            delegate.b(x, y, type);
        } else {
            Object[] event = new Object[3];
            event[0] = Integer.valueOf(x);
            event[1] = Integer.valueOf(y);
            event[2] = Integer.valueOf(type);
            this.pendingEvents.add(event);
        }
    }

    @Override
    public final String c(Context context) {
        if (!awaitInit())
            return "";
        mu1 delegate = getDelegate();
        if (delegate != null) {
            flushPendingEvents();
            return delegate.c(applicationContextOf(context));
        } else {
            return "";
        }
    }

    @Override
    public final String d(Context context, View view, Activity activity) {
        mu1 delegate = getDelegate();
        if (delegate != null) {
            return delegate.d(context, view, activity);
        } else {
            return "";
        }
    }

    @Override
    public final String e(Context context, String clickString, View view) {
        // Goes through g with a null activity, so it shares g's waiting and flushing.
        return g(context, clickString, view, null);
    }

    @Override
    public final void f(MotionEvent motionEvent) {
        mu1 delegate = getDelegate();
        if (delegate == null) {
            this.pendingEvents.add(new Object[]{motionEvent});
        } else {
            flushPendingEvents();
            delegate.f(motionEvent);
        }
    }

    @Override
    public final String g(Context context, String clickString, View view, Activity activity) {
        if (!awaitInit())
            return "";
        mu1 delegate = getDelegate();
        if (delegate != null) {
            flushPendingEvents();
            return delegate.g(applicationContextOf(context), clickString, view, activity);
        }
        return "";
    }

    @Override
    public final void run() {
        boolean enableLogging = false;
        try {
            if (!az2.e().c(o0_2.F0).booleanValue() &&
                    this.config.q) {
                enableLogging = true;
            }
            if (currentMode() == j01.a) {
                setDelegate(t12.z(this.config.n, applicationContextOf(this.context), enableLogging, this.mode));
                if (this.mode == j01.b) {
                    this.executor.execute(new SignalTask(this, enableLogging));
                }
            } else {
                long startTime = System.currentTimeMillis();
                try {
                    this.secondaryRef.set(ho1.j(this.config.n, applicationContextOf(this.context), enableLogging));
                } catch (NullPointerException e) {
                    // Fall back to the primary delegate
                    this.mode = j01.a;
                    // Because mode is now j01.a, currentMode returns j01.a and getDelegate reads
                    // primaryRef, where this delegate is stored.
                    setDelegate(t12.z(this.config.n, applicationContextOf(this.context), enableLogging, this.mode));
                    this.errorReporter.b(2031, System.currentTimeMillis() - startTime, e);
                }
            }
        } finally {
            this.initLatch.countDown();
            // Nulling these after releasing the latch keeps the collector from holding the
            // caller's context and config; later work uses appContext and configCopy.
            this.context = null;
            this.config = null;
        }
    }

    private final boolean awaitInit() {
        try {
            // Blocks with no timeout until run counts down the latch.
            this.initLatch.await();
            return true;
        } catch (InterruptedException e) {
            zn.d("Interrupted during GADSignals creation.", e);
            return false;
        }
    }

    private final void flushPendingEvents() {
        mu1 delegate = getDelegate();
        // Replays in arrival order, then clears, holding the list's lock so that an event added
        // from another thread waits and is neither lost by clear() nor breaks the loop.
        synchronized (this.pendingEvents) {
            if (!(this.pendingEvents.isEmpty() || delegate == null)) {
                for (Object[] event : this.pendingEvents) {
                    // A one-element array came from f; a three-element array came from b.
                    if (event.length == 1) {
                        delegate.f((MotionEvent) event[0]);
                    } else if (event.length == 3) {
                        delegate.b((Integer) event[0], (Integer) event[1], (Integer) event[2]);
                    }
                }
                this.pendingEvents.clear();
            }
        }
    }

    private final void setDelegate(mu1 delegate) {
        this.primaryRef.set(delegate);
    }

    private final mu1 getDelegate() {
        // Returns null until run has stored a delegate in the ref that matches the current mode.
        return (currentMode() == j01.b ? this.secondaryRef : this.primaryRef).get();
    }

    private final int currentMode() {
        // Forces j01.a when the secondary is enabled but gt1 did not report ready. For example,
        // with secondaryEnabled true, primaryReady false and mode j01.b, this returns j01.a.
        if (!this.secondaryEnabled || this.primaryReady) {
            return this.mode;
        }
        return j01.a;
    }
}
