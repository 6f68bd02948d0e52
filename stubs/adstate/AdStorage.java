// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the ad storage.
package adstate;

public class AdStorage {
}
