// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): an ad format.
package adtypes;

public class AdFormatSpec {
}
