package app.server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A Content-Type header value, e.g. "text/html; charset=UTF-8", split into MIME type and charset. */
public final class ContentType {
  private static final Pattern charsetPattern = Pattern.compile("[ |\t]*(charset)[ |\t]*=[ |\t]*['|\"]?([^\"^'^;^,]*)['|\"]?", Pattern.CASE_INSENSITIVE);

  public final String contentTypeHeader;
  public final String charset;

  public ContentType(String contentTypeHeader) {
    this.contentTypeHeader = contentTypeHeader;
    Matcher matcher = charsetPattern.matcher(contentTypeHeader != null ? contentTypeHeader : "");
    this.charset = matcher.find() ? matcher.group(2) : null;
  }

  /** The given charset, else US-ASCII. */
  public String getCharset() {
    return charset != null ? charset : "US-ASCII";
  }
}
