// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): an ad load error.
package adtypes;

public class AdLoadError {
}
