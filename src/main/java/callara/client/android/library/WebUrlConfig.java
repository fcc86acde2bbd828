/*
 * Builds every server URL from one base, so the protocol page and the configure JSON always share
 * host and port.
 */
package callara.client.android.library;

public class WebUrlConfig {

  private static final String BASE_URL = "http://localhost:8080/";

  public static String getUserProtocolUrl() { return BASE_URL + "protocol.html"; }
  public static String getConfigureUrl() { return BASE_URL + "configure.json"; }
}
