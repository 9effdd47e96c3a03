/*
 * Writes one HTTP/1.1 response: the status line, a header block ended by an empty line, then the
 * body as a fixed byte count or through a ChunkedOutputStream. Caller-added headers are written as
 * given. The Connection header is always set from the keepAlive argument, and a caller
 * Content-Length is dropped when the body is chunked. Default Content-Type, Date and
 * Content-Length lines are written only when the headers map lacks that name.
 */
package app.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * An HTTP response: status, MIME type, body stream and its length (negative when unknown, then the
 * body is sent chunked).
 */
public final class ServerResponse {
  public final Status status;
  public final String mimeType;
  public final InputStream data;
  public final long contentLength;
  /** The added headers as given. */
  public final HeaderMap headerMap = new HeaderMap(this);
  /** The same headers under lower-case names. */
  public final Map<String, String> headers = new HashMap<>();

  public ServerResponse(Status status, String mimeType, InputStream data, long contentLength) {
    this.status = status;
    this.mimeType = mimeType;
    this.data = data;
    this.contentLength = contentLength;
  }

  public void addHeader(String name, String value) {
    headerMap.put(name, value);
  }

  /** Whether the connection stays open after this response. */
  public boolean keepsAlive(boolean requestKeepsAlive) {
    // A request that wants keep-alive stays open unless this response carries Connection: close in
    // any letter case, and a request asking to close always closes.
    return requestKeepsAlive && !"close".equalsIgnoreCase(headers.get("connection"));
  }

  public void send(OutputStream outputStream, boolean keepAlive, boolean withBody) throws IOException {
    // A new formatter per call, since SimpleDateFormat is not thread-safe and responses are sent
    // from many connection threads.
    SimpleDateFormat dateFormat = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    boolean chunked = contentLength < 0;
    StringBuilder head = new StringBuilder();
    head.append("HTTP/1.1 ").append(String.valueOf(status.code)).append(" ").append(status.description).append("\r\n");
    if (mimeType != null && !headers.containsKey("content-type")) {
      head.append("Content-Type: ").append(mimeType).append("\r\n");
    }
    if (!headers.containsKey("date")) {
      head.append("Date: ").append(dateFormat.format(new Date())).append("\r\n");
    }
    for (Map.Entry<String, String> header : headerMap.entrySet()) {
      String name = header.getKey().toLowerCase(Locale.ROOT);
      // The connection state and the framing of the body are decided here.
      if (name.equals("connection") || (chunked && name.equals("content-length"))) {
        continue;
      }
      head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
    }
    head.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n");
    if (chunked) {
      head.append("Transfer-Encoding: chunked\r\n");
    } else if (!headers.containsKey("content-length")) {
      // The declared contentLength is sent here, and copy then stops after that many bytes even if
      // the stream holds more.
      head.append("Content-Length: ").append(String.valueOf(contentLength)).append("\r\n");
    }
    head.append("\r\n");
    outputStream.write(head.toString().getBytes(StandardCharsets.UTF_8));
    // HEAD requests pass withBody false, so the headers, Content-Length included, go out without
    // any body bytes.
    if (withBody) {
      if (chunked) {
        ChunkedOutputStream chunkedOutputStream = new ChunkedOutputStream(outputStream);
        // Long.MAX_VALUE lets copy run until the stream ends, and finish is called only after
        // that.
        copy(chunkedOutputStream, Long.MAX_VALUE);
        chunkedOutputStream.finish();
      } else {
        copy(outputStream, contentLength);
      }
    }
    outputStream.flush();
    HttpServer.safeClose(data);
  }

  private void copy(OutputStream outputStream, long length) throws IOException {
    byte[] buffer = new byte[16384];
    long pending = length;
    while (pending > 0) {
      // Each read asks for at most the remaining count or 16384 bytes, so 20000 pending bytes are
      // read as 16384 and then 3616.
      int read = data.read(buffer, 0, (int) Math.min(pending, buffer.length));
      // A read of 0 or the end of the stream stops the copy early without an error.
      if (read <= 0) {
        break;
      }
      outputStream.write(buffer, 0, read);
      pending -= read;
    }
  }
}
