// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the platform versions the 1x1 popup applies to.
package platform;

import android.os.Build;

public final class SdkVersions {
    private SdkVersions() {
    }

    /** The off-screen popup is used from KitKat (API 19) on. */
    public static boolean isSupportedVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** From Lollipop (API 21) on, WebViews render without the popup. */
    public static boolean isExcludedVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
