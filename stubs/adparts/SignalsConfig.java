// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the signals configuration.
package adparts;

public class SignalsConfig {
}
