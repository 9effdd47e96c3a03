package app.session;

/** A dialog session started for a licence callback; keeps that callback for its listeners. */
public class Session {
  public final Object licenseCallback;

  public Session(Object licenseCallback) {
    this.licenseCallback = licenseCallback;
  }
}
