// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the session state.
package adstate;

public class SessionState {
}
