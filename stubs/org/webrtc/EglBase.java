// Stand-in for the WebRTC library's org.webrtc.EglBase. No EGL display or context is made; the
// context object only ties the factories and the SurfaceTextureHelper to one EglBase.
package org.webrtc;

public class EglBase {
  public static class Context {
    final EglBase owner;

    Context(EglBase owner) {
      this.owner = owner;
    }
  }

  private final Context context = new Context(this);
  private boolean released;

  public static EglBase create() {
    return new EglBase();
  }

  public Context getEglBaseContext() {
    if (released) {
      throw new IllegalStateException("EglBase has been released.");
    }
    return context;
  }

  public void release() {
    released = true;
  }
}
