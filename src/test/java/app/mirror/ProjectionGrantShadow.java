/*
 * Robolectric shadow that answers every projection request with a MediaProjection built around a
 * dynamic proxy. The proxy keeps the callback passed to start and fires its onStop when stop is
 * called. Other calls get harmless answers, so capture code in the tests runs as if consent had
 * produced a working projection.
 */
package app.mirror;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;

import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the host's part of the capture consent: every grant gives a working projection. */
@Implements(MediaProjectionManager.class)
public class ProjectionGrantShadow {
  @Implementation
  protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
    // A one-element array, so the lambda below can store the callback in a variable it may not
    // reassign.
    IMediaProjectionCallback[] callback = new IMediaProjectionCallback[1];
    IMediaProjection impl = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(), new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
      switch (method.getName()) {
        case "start":
          callback[0] = (IMediaProjectionCallback) args[0];
          return null;
        case "stop":
          // This reaches whichever callback the last start stored.
          callback[0].onStop();
          return null;
        case "asBinder":
          return new Binder();
        case "applyVirtualDisplayFlags":
          // The requested flags are handed back unchanged.
          return args[0];
        default:
          // Any other method answers true if it returns boolean, 0 if int, otherwise null; so
          // every boolean query answers yes.
          return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
      }
    });
    Context context = RuntimeEnvironment.getApplication();
    return new MediaProjection(context, impl, context.getSystemService(DisplayManager.class));
  }
}
