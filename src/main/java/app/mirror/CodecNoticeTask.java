/*
 * Runnable built by CodecSpinnerListener. It reads the HostFragment from that listener's target
 * and prepares a Snackbar with the codec notice text, anchored to the fragment's anchorView. The
 * bar gets a snackbarBlue background with its tint removed.
 */
package app.mirror;

import android.graphics.Color;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import de.zallarex.screen.mirroring.app.R;

public final class CodecNoticeTask implements Runnable {
    public final CodecSpinnerListener listener;

    public CodecNoticeTask(CodecSpinnerListener codecSpinnerListener) {
        this.listener = codecSpinnerListener;
    }

    @Override
    public void run() {
        // Throws ClassCastException if the listener's target is not a HostFragment.
        HostFragment hostActivity = (HostFragment) this.listener.target;
        String snackbarText = hostActivity.getResources().getString(R.string.snackbar_codec_text);
        Snackbar codecSnackbar = Snackbar.h(hostActivity.anchorView, snackbarText);
        codecSnackbar.j();
        codecSnackbar.k = 4000;
        BaseTransientBottomBar.SnackbarBaseLayout snackbarLayout = codecSnackbar.i;
        snackbarLayout.setBackgroundColor(hostActivity.getResources().getColor(R.color.snackbarBlue));
        // Without this, a theme tint would be drawn over the snackbarBlue colour set above.
        snackbarLayout.setBackgroundTintList(null);
        TextView snackbarTextView = snackbarLayout.findViewById(R.id.snackbar_text);
        com.google.android.gms.cast.a_2.p(snackbarTextView, Color.WHITE, 4, codecSnackbar);
    }
}
