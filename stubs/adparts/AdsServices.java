// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the ad services.
package adparts;

public class AdsServices {
}
