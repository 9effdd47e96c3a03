package app.util;

/**
 * HTTP request methods by code, counted from 1 in the order of NanoHTTPD's Method enum: 1 GET,
 * 2 PUT, 3 POST, 4 DELETE, 5 HEAD, ...
 */
public final class HttpMethods {
  private HttpMethods() {
  }

  public static boolean isMethod(int expected, int method) {
    return expected == method;
  }
}
