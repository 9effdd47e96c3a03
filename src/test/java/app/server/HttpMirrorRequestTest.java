/*
 * Tests what the embedded HTTP server's request parser answers when it cannot serve a request.
 * Each request is fed to a Session from a byte stream, and its output is captured. The status
 * line, Content-Length and body are then checked, and so is the connection header against the
 * keep-alive flag execute returns.
 */
package app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request parser's error paths: what a client gets back for requests it cannot serve. */
@RunWith(RobolectricTestRunner.class)
public class HttpMirrorRequestTest {

  /** Serves one request and returns the raw response; checks that the connection's fate matches it. */
  private static String serve(String request) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Port 0 and an anonymous subclass give a server that is never started; the session reads the
    // request text as ISO-8859-1 bytes from the loopback address.
    Session session = new Session(new HttpServer(0) {}, new ByteArrayInputStream(request.getBytes(StandardCharsets.ISO_8859_1)), out, InetAddress.getLoopbackAddress());
    boolean keepAlive = session.execute();
    String response = out.toString(StandardCharsets.ISO_8859_1);
    // Keep-alive is reported only when the response says so, and the reverse.
    assertEquals(keepAlive, response.contains("\r\nConnection: keep-alive\r\n"));
    return response;
  }

  /**
   * The bodies here are ASCII, so their character count equals the Content-Length in bytes.
   */
  private static void assertAnswer(String response, String statusLine, String body) {
    assertTrue(response, response.startsWith(statusLine + "\r\n"));
    assertTrue(response, response.contains("\r\nContent-Length: " + body.length() + "\r\n"));
    assertTrue(response, response.endsWith("\r\n\r\n" + body));
  }

  @Test
  public void malformedRequestLinesAnswer400AndClose() throws IOException {
    // An empty request line, a bad escape in the query, and a percent escape cut short in the
    // path.
    for (String request : new String[] {"\r\n\r\n", "GET /mirror.jpg?a=%zz HTTP/1.1\r\n\r\n", "GET /%E4%A HTTP/1.1\r\n\r\n"}) {
      String response = serve(request);
      assertTrue(response, response.contains("\r\nConnection: close\r\n"));
      // Both requests beginning "GET /" fail on their encoding; the empty line fails on syntax.
      assertAnswer(response, "HTTP/1.1 400 Bad Request", request.startsWith("GET /") ? "BAD REQUEST: Bad percent-encoding." : "BAD REQUEST: Syntax error.");
    }
  }

  @Test
  public void cutOffOrOversizeHeadsGetNoAnswer() throws IOException {
    // A head without its closing blank line, and one with a 9000-character cookie, both yield an
    // empty response.
    assertEquals("", serve("GET /mirror.jpg HTTP/1.1\r\nHost: tv\r\n"));
    assertEquals("", serve("GET /mirror.jpg HTTP/1.1\r\nCookie: " + "a".repeat(9000) + "\r\n\r\n"));
  }

  @Test
  public void bodyErrorsAnswerWithTheirStatus() throws IOException {
    // A Content-Length that is not a number, a body of 3 bytes where 10 are announced, a form body
    // with a bad escape, and an unknown charset. Only the last answers 500, with the IOException
    // in its body.
    assertAnswer(serve("POST /form HTTP/1.1\r\nContent-Length: ten\r\n\r\n"), "HTTP/1.1 400 Bad Request", "BAD REQUEST: Content-Length is not a number.");
    assertAnswer(serve("PUT /form HTTP/1.1\r\nContent-Length: 10\r\n\r\nabc"), "HTTP/1.1 400 Bad Request", "BAD REQUEST: Body shorter than Content-Length.");
    assertAnswer(serve("POST /form HTTP/1.1\r\nContent-Type: application/x-www-form-urlencoded\r\nContent-Length: 4\r\n\r\na=%z"), "HTTP/1.1 400 Bad Request", "BAD REQUEST: Bad percent-encoding.");
    assertAnswer(serve("POST /form HTTP/1.1\r\nContent-Type: text/plain; charset=nonesuch\r\nContent-Length: 2\r\n\r\nhi"), "HTTP/1.1 500 Internal Server Error", "SERVER INTERNAL ERROR: IOException: nonesuch");
  }
}
