package fi.iki.elonen;

import app.server.Status;

/** Holds the exception a request parser throws to answer with a given status. */
public final class NanoHTTPD {

  public static final class ResponseException extends Exception {
    public final Status status;

    public ResponseException(Status status, String message) {
      super(message);
      this.status = status;
    }
  }
}
