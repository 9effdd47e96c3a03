// Stand-in for an obfuscated library class android.support.v4.media.session.e that the app uses in two
// roles: an SdpObserver adapter whose callbacks do nothing (subclasses override what they need), and
// the static c(Activity) that lays an activity's content out edge to edge, padding its root view by
// the system bars, display cutout and keyboard.
package android.support.v4.media.session;

import android.app.Activity;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class e_2 implements SdpObserver {
  @Override
  public void onCreateSuccess(SessionDescription sdp) {
  }

  @Override
  public void onSetSuccess() {
  }

  @Override
  public void onCreateFailure(String error) {
  }

  @Override
  public void onSetFailure(String error) {
  }

  public static void c(Activity activity) {
    ViewGroup content = activity.findViewById(android.R.id.content);
    if (content == null || content.getChildCount() == 0) {
      return;
    }
    View root = content.getChildAt(0);
    int left = root.getPaddingLeft();
    int top = root.getPaddingTop();
    int right = root.getPaddingRight();
    int bottom = root.getPaddingBottom();
    activity.getWindow().setDecorFitsSystemWindows(false);
    root.setOnApplyWindowInsetsListener((v, insets) -> {
      Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
      Insets ime = insets.getInsets(WindowInsets.Type.ime());
      v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + Math.max(bars.bottom, ime.bottom));
      return WindowInsets.CONSUMED;
    });
    root.requestApplyInsets();
  }
}
