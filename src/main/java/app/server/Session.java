package app.server;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request on a connection: reads and parses the request head, lets the server answer it and
 * writes the response. Method codes: 1 GET, 2 PUT, 3 POST, 4 DELETE, 5 HEAD, 6 OPTIONS, 0 other.
 */
public final class Session {
  private static final String[] METHODS = {"GET", "PUT", "POST", "DELETE", "HEAD", "OPTIONS"};

  public final HttpServer server;
  public final BufferedInputStream inputStream;
  public final OutputStream outputStream;
  public final String remoteIp;
  public int method;
  public String uri;
  public String queryString;
  public String protocolVersion;
  public Map<String, List<String>> parms;
  /** Request headers under lower-case names. */
  public Map<String, String> headers;

  public Session(HttpServer server, InputStream inputStream, OutputStream outputStream, InetAddress address) {
    this.server = server;
    this.inputStream = new BufferedInputStream(inputStream, 8192);
    this.outputStream = outputStream;
    this.remoteIp = address.isLoopbackAddress() || address.isAnyLocalAddress() ? "127.0.0.1" : address.getHostAddress();
  }

  /**
   * Serves one request. Returns false when the connection is to be closed: the client closed it,
   * asked for it or the response did.
   */
  public boolean execute() throws IOException {
    String head;
    try {
      head = readHead();
    } catch (SocketTimeoutException | SocketException e) {
      return false;
    }
    if (head == null) {
      return false;
    }
    ServerResponse response;
    boolean keepAlive;
    try {
      parseHead(head);
      keepAlive = "HTTP/1.1".equals(protocolVersion) && !"close".equalsIgnoreCase(headers.get("connection"));
      response = server.handleRequest(this);
    } catch (NanoHTTPD.ResponseException e) {
      response = HttpServer.newResponse(e.status, "text/plain", e.getMessage());
      keepAlive = false;
    }
    keepAlive = response.keepsAlive(keepAlive);
    response.send(outputStream, keepAlive, method != 5);
    return keepAlive;
  }

  /** The request line and headers up to the empty line, or null at the end of the stream. */
  private String readHead() throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    int matched = 0;
    while (matched < 4) {
      int b = inputStream.read();
      if (b < 0) {
        return null;
      }
      buffer.write(b);
      if (buffer.size() > 8192) {
        throw new SocketException("Request head too long");
      }
      // Counts the bytes of "\r\n\r\n"; a bare "\n\n" also ends the head.
      if (b == '\n') {
        matched = matched == 1 || matched == 3 ? matched + 1 : (matched == 2 ? 4 : 2);
      } else if (b == '\r') {
        matched = matched == 2 ? 3 : 1;
      } else {
        matched = 0;
      }
    }
    return buffer.toString(StandardCharsets.ISO_8859_1.name());
  }

  private void parseHead(String head) throws NanoHTTPD.ResponseException {
    // The limit keeps a head of empty lines from splitting into no lines at all.
    String[] lines = head.split("\r?\n", -1);
    String[] requestLine = lines[0].trim().split(" ");
    if (requestLine.length < 2) {
      throw new NanoHTTPD.ResponseException(Status.BAD_REQUEST, "BAD REQUEST: Syntax error.");
    }
    method = 0;
    for (int i = 0; i < METHODS.length; i++) {
      if (METHODS[i].equalsIgnoreCase(requestLine[0])) {
        method = i + 1;
      }
    }
    protocolVersion = requestLine.length > 2 ? requestLine[2] : "HTTP/1.1";
    parms = new HashMap<>();
    String target = requestLine[1];
    int question = target.indexOf('?');
    if (question >= 0) {
      queryString = target.substring(question + 1);
      decodeParms(queryString);
      uri = decode(target.substring(0, question));
    } else {
      queryString = null;
      uri = decode(target);
    }
    headers = new HashMap<>();
    for (int i = 1; i < lines.length; i++) {
      int colon = lines[i].indexOf(':');
      if (colon > 0) {
        headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.US), lines[i].substring(colon + 1).trim());
      }
    }
    headers.put("http-client-ip", remoteIp);
  }

  /** Adds "a=1&b=2" to parms; repeated names keep all values in order. */
  private void decodeParms(String query) throws NanoHTTPD.ResponseException {
    for (String pair : query.split("&")) {
      if (pair.isEmpty()) {
        continue;
      }
      int equals = pair.indexOf('=');
      String name = decode(equals >= 0 ? pair.substring(0, equals) : pair).trim();
      String value = equals >= 0 ? decode(pair.substring(equals + 1)) : "";
      parms.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
    }
  }

  /** A malformed escape such as "%zz" answers 400. */
  private static String decode(String text) throws NanoHTTPD.ResponseException {
    try {
      return HttpServer.decodeUrl(text);
    } catch (IllegalArgumentException e) {
      throw new NanoHTTPD.ResponseException(Status.BAD_REQUEST, "BAD REQUEST: Bad percent-encoding.");
    }
  }

  /**
   * Reads the body of Content-Length bytes. A form body adds its fields to parms; any other body
   * is put into files under "postData".
   */
  public void parseBody(Map<String, String> files) throws IOException, NanoHTTPD.ResponseException {
    long length;
    try {
      length = headers.containsKey("content-length") ? Long.parseLong(headers.get("content-length")) : 0;
    } catch (NumberFormatException e) {
      throw new NanoHTTPD.ResponseException(Status.BAD_REQUEST, "BAD REQUEST: Content-Length is not a number.");
    }
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    while (body.size() < length) {
      int read = inputStream.read(buffer, 0, (int) Math.min(buffer.length, length - body.size()));
      if (read < 0) {
        throw new NanoHTTPD.ResponseException(Status.BAD_REQUEST, "BAD REQUEST: Body shorter than Content-Length.");
      }
      body.write(buffer, 0, read);
    }
    ContentType contentType = new ContentType(headers.get("content-type"));
    String text = body.toString(contentType.charset != null ? contentType.charset : "UTF-8");
    String header = contentType.contentTypeHeader;
    if (header != null && header.toLowerCase(Locale.US).startsWith("application/x-www-form-urlencoded")) {
      decodeParms(text.trim());
    } else if (length > 0) {
      files.put("postData", text);
    }
  }
}
