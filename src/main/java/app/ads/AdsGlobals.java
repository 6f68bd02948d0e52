/*
 * A process-wide registry of shared ad collaborators. One static instance is built when the class
 * is initialised, and the protected no-argument constructor supplies a freshly constructed default
 * for each dependency. The exceptions are the clock and the version info, which come from factory
 * calls. Callers reach each collaborator only through the static getters. Every getter reads a
 * field of that one instance, and nothing in the class replaces the instance or its fields, so all
 * callers share the same objects for the life of the process.
 */
package app.ads;

import adparts.AdsServices;
import adparts.ClientState;
import adparts.SignalsConfig;
import adparts.UserState;

import adstate.AdStorage;
import adstate.AdTimer;
import adstate.SessionState;

import android.os.Build;

import com.google.android.gms.ads.internal.util.c0_2;
import com.google.android.gms.ads.internal.util.d_2;
import com.google.android.gms.ads.internal.util.p_2;
import com.google.android.gms.ads.internal.util.u_2;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.bv2;
import com.google.android.gms.internal.ads.db_2;
import com.google.android.gms.internal.ads.eg;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.fu2;
import com.google.android.gms.internal.ads.gc;
import com.google.android.gms.internal.ads.k9_2;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.internal.ads.po;
import com.google.android.gms.internal.ads.ql;
import com.google.android.gms.internal.ads.vr;
import com.google.android.gms.internal.ads.ws2;
import com.google.android.gms.internal.ads.x0_2;
import com.google.android.gms.internal.ads.yo;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

public final class AdsGlobals {
    /**
     * Assigned in the static initializer, so the first touch of any getter constructs all
     * collaborators at once; an exception thrown by any of those constructors surfaces as
     * ExceptionInInitializerError, and the class is then unusable. Visibility of the fields to
     * other threads rests on the JVM's class-initialisation guarantee, since the field is never
     * reassigned here.
     */
    private static AdsGlobals instance = new AdsGlobals();

    private final SignalsConfig signalsConfig;
    private final AdsServices adsServices;
    private final u_2 deviceInfo;
    private final ft adFormats;
    private final c0_2 versionInfo;
    private final ws2 settings;
    private final bn rewardProvider;
    private final AdStorage adStorage;
    private final fu2 consentState;
    private final Clock clock;
    private final com.google.android.gms.ads.internal.c_2 adCache;
    private final x0_2 mediaCache;

    private final d_2 logger;
    private final ni networkInfo;
    private final po analytics;
    private final db_2 eventBus;
    private final SessionState sessionState;
    private final eg prefs;
    private final UserState userState;
    private final ClientState clientState;
    private final gc scheduler;
    private final AdTimer timer;
    private final bv2 metrics;
    private final ql network;
    private final p_2 utilities;
    private final vr vrState;
    private final yo adStatus;

    /**
     * Builds the default set in one call. The version info is derived by passing the running
     * device's API level to c0_2.m, and a k9_2 is created for the parameter that takes it.
     */
    protected AdsGlobals() {
        this(new SignalsConfig(), new AdsServices(), new u_2(), new ft(), c0_2.m(Build.VERSION.SDK_INT),
                new ws2(), new bn(), new AdStorage(), new fu2(), DefaultClock.getInstance(),
                new com.google.android.gms.ads.internal.c_2(), new x0_2(), new d_2(), new ni(),
                new k9_2(), new po(), new db_2(), new SessionState(), new UserState(),
                new ClientState(), new gc(), new AdTimer(), new eg(), new bv2(),
                new ql(), new p_2(), new vr(), new yo());
    }

    /**
     * Takes every collaborator explicitly and copies it into a final field. The k9_2 argument is
     * accepted but not stored, so no getter returns it.
     */
    private AdsGlobals(SignalsConfig signalsConfig, AdsServices adsServices, u_2 deviceInfo, ft adFormats, c0_2 versionInfo,
                       ws2 settings, bn rewardProvider, AdStorage adStorage, fu2 consentState, Clock clock,
                       com.google.android.gms.ads.internal.c_2 adCache, x0_2 mediaCache, d_2 logger, ni networkInfo,
                       k9_2 legacyAnalytics, po analytics, db_2 eventBus, SessionState sessionState, UserState userState,
                       ClientState clientState, gc scheduler, AdTimer timer, eg prefs, bv2 metrics,
                       ql network, p_2 utilities, vr vrState, yo adStatus) {
        this.signalsConfig = signalsConfig;
        this.adsServices = adsServices;
        this.deviceInfo = deviceInfo;
        this.adFormats = adFormats;
        this.versionInfo = versionInfo;
        this.settings = settings;
        this.rewardProvider = rewardProvider;
        this.adStorage = adStorage;
        this.consentState = consentState;
        this.clock = clock;
        this.adCache = adCache;
        this.mediaCache = mediaCache;
        this.logger = logger;
        this.networkInfo = networkInfo;
        this.analytics = analytics;
        this.eventBus = eventBus;
        this.sessionState = sessionState;
        this.userState = userState;
        this.clientState = clientState;
        this.scheduler = scheduler;
        this.timer = timer;
        this.prefs = prefs;
        this.metrics = metrics;
        this.network = network;
        this.utilities = utilities;
        this.vrState = vrState;
        this.adStatus = adStatus;
    }

    /**
     * Each getter is a plain field read with no locking or lazy creation. Repeated calls return
     * the identical object, so state changed through one caller's reference is seen by every other
     * caller.
     */
    public static ql getNetwork() {
        return instance.network;
    }

    public static AdsServices getAdsServices() {
        return instance.adsServices;
    }

    public static u_2 getDeviceInfo() {
        return instance.deviceInfo;
    }

    public static ft getAdFormats() {
        return instance.adFormats;
    }

    /**
     * Fixed at class initialisation from the device's API level, so it cannot change within a
     * process.
     */
    public static c0_2 getVersionInfo() {
        return instance.versionInfo;
    }

    public static ws2 getSettings() {
        return instance.settings;
    }

    public static bn getRewardProvider() {
        return instance.rewardProvider;
    }

    /**
     * Like the other getters, this returns shared mutable state rather than a copy, so callers
     * must coordinate their own access to it.
     */
    public static AdStorage getAdStorage() {
        return instance.adStorage;
    }

    public static fu2 getConsentState() {
        return instance.consentState;
    }

    /**
     * Defaults to the shared DefaultClock rather than a fresh clock.
     */
    public static Clock getClock() {
        return instance.clock;
    }

    public static com.google.android.gms.ads.internal.c_2 getAdCache() {
        return instance.adCache;
    }

    public static x0_2 getMediaCache() {
        return instance.mediaCache;
    }

    public static d_2 getLogger() {
        return instance.logger;
    }

    public static ni getNetworkInfo() {
        return instance.networkInfo;
    }

    public static po getAnalytics() {
        return instance.analytics;
    }

    public static db_2 getEventBus() {
        return instance.eventBus;
    }

    /**
     * The session state lives as long as the process, since the singleton that holds it is never
     * rebuilt.
     */
    public static SessionState getSessionState() {
        return instance.sessionState;
    }

    public static eg getPrefs() {
        return instance.prefs;
    }

    public static UserState getUserState() {
        return instance.userState;
    }

    public static ClientState getClientState() {
        return instance.clientState;
    }

    public static gc getScheduler() {
        return instance.scheduler;
    }

    public static AdTimer getTimer() {
        return instance.timer;
    }

    public static bv2 getMetrics() {
        return instance.metrics;
    }

    public static SignalsConfig getSignalsConfig() {
        return instance.signalsConfig;
    }

    public static p_2 getUtilities() {
        return instance.utilities;
    }

    public static vr getVrState() {
        return instance.vrState;
    }

    /**
     * Getter order does not follow the constructor's field order; each one is matched to its field
     * by name only.
     */
    public static yo getAdStatus() {
        return instance.adStatus;
    }
}
