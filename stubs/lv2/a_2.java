// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): ad formats.
package lv2;

public enum a_2 {
    APP_OPEN
}
