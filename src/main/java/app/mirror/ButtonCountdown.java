package app.mirror;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts five seconds down on a disabled dialog button ("text (5)" ... "text (1)"), then gives the
 * button back its text and enables it.
 */
public final class ButtonCountdown extends CountDownTimer {
  public final CountdownShowListener listener;
  public final Button button;
  public final String text;
  public final DialogInterface dialog;

  public ButtonCountdown(CountdownShowListener listener, Button button, String text, DialogInterface dialog) {
    super(5000L, 1000L);
    this.listener = listener;
    this.button = button;
    this.text = text;
    this.dialog = dialog;
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    button.setText(text + " (" + ((millisUntilFinished + 999L) / 1000L) + ")");
  }

  @Override
  public final void onFinish() {
    button.setText(text);
    button.setEnabled(true);
  }
}
