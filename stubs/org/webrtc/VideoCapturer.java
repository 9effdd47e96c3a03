// Stand-in for the WebRTC library's org.webrtc.VideoCapturer (the interface a frame source implements).
package org.webrtc;

import android.content.Context;

public interface VideoCapturer {
  void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

  void startCapture(int width, int height, int framerate);

  void stopCapture();

  void changeCaptureFormat(int width, int height, int framerate);

  void dispose();
}
