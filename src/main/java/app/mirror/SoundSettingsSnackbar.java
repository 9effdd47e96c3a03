/*
 * Runnable on MainActivity that first syncs sound settings and then shows a snackbar. On API 29 or
 * later with soundCheckBox ticked, it turns soundSwitch on and commits soundEnabled as true. The
 * snackbar then gets the free or pro text, an OK action with DialogButtonClickListener kind 0, a
 * QuietSnackbarCallback and an accent_blue background.
 */
package app.mirror;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

public final class SoundSettingsSnackbar implements Runnable {

    public final MainActivity host;

    public SoundSettingsSnackbar(MainActivity host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Below API 29, or with the box unticked, neither the switch nor the saved preference is
        // touched.
        if (Build.VERSION.SDK_INT >= 29 && this.host.soundCheckBox.isChecked()) {
            this.host.soundSwitch.setChecked(true);
            this.host.preferencesEditor.putBoolean("soundEnabled", true);
            this.host.preferencesEditor.commit();
        }
        String text = this.host.getResources().getString(R.string.sound_snackbar_free);
        // A running session gets a different message text.
        if (HostFragment.sessionActive) {
            text = this.host.getResources().getString(R.string.sound_snackbar_pro);
        }
        View view = this.host.rootView;
        // Visibility 0 is View.VISIBLE; while pinnedView shows, the snackbar attaches to
        // fallbackView instead of rootView.
        if (this.host.pinnedView.getVisibility() == 0) {
            view = this.host.fallbackView;
        }
        Snackbar s = Snackbar.h(view, text);
        s.j();
        s.k = 5000;
        s.k(new QuietSnackbarCallback());
        s.i(this.host.getResources().getString(R.string.ok), new DialogButtonClickListener(0));
        BaseTransientBottomBar.SnackbarBaseLayout view2 = s.i;
        view2.setBackgroundColor(this.host.getResources().getColor(R.color.accent_blue));
        view2.setBackgroundTintList(null);
        TextView textView = (TextView) view2.findViewById(R.id.snackbar_text);
        com.google.android.gms.cast.a_2.p(textView, -1, 3, s);
    }
}
