// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by any registry): the client state.
package adparts;

public class ClientState {
}
