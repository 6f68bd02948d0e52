// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the ad settings.
package adsutil;

public class AdsSettings {
}
