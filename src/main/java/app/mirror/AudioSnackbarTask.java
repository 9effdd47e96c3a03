/*
 * Runnable that can first switch sound on, then prepares a light-blue Snackbar with an OK action.
 * On API 29 or higher, if the sound checkbox is ticked, it turns the sound switch on and stores
 * soundEnabled. The message text depends on whether a mirroring session is active, and the anchor
 * view depends on whether the banner is showing.
 */
package app.mirror;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

public final class AudioSnackbarTask implements Runnable {
    public final MainActivity activity;

    public AudioSnackbarTask(MainActivity main) {
        this.activity = main;
    }

    @Override public void run() {
        // Below API 29, or with the checkbox clear, the switch and the preference are left as they
        // were. commit() writes synchronously, so the value is stored before the bar is built.
        if (Build.VERSION.SDK_INT >= 29 && this.activity.soundCheckBox.isChecked()){
            this.activity.soundSwitch.setChecked(true);
            this.activity.preferencesEditor.putBoolean("soundEnabled", true);
            this.activity.preferencesEditor.commit();
        }

        String soundSnackbarText;
        // sessionActive is a static field on HostFragment, so every task reads the same session
        // state.
        if(HostFragment.sessionActive){
            soundSnackbarText = this.activity.getResources().getString(R.string.snackbar_sound_mirror2);
        }else{
            soundSnackbarText = this.activity.getResources().getString(R.string.snackbar_sound_mirror);
        }

        View anchorView = this.activity.anchorView;
        // When the banner is visible the bar is anchored to alternateAnchor; otherwise it uses the
        // usual anchorView.
        if (this.activity.bannerView.getVisibility() == View.VISIBLE){
        	anchorView = this.activity.alternateAnchor;
        }

        Snackbar sound2Snackbar = Snackbar.h(anchorView, soundSnackbarText);
        sound2Snackbar.j();
        sound2Snackbar.k = 5000;
        sound2Snackbar.k(new AudioSnackbarCallback());
        // The OK action uses DialogButtonClickListener code 3, while SoundSnackbarTask passes code
        // 2 for its own OK button.
        sound2Snackbar.setAction(this.activity.getResources().getString(R.string.dialog_btn_ok), new DialogButtonClickListener(3));
        BaseTransientBottomBar.SnackbarBaseLayout snackbarLayout = sound2Snackbar.i;
        snackbarLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.lightBlueColor));
        // Clearing the tint list lets the plain lightBlueColor background show without a theme
        // tint over it.
        snackbarLayout.setBackgroundTintList(null);
        TextView snackbarTextView = snackbarLayout.findViewById(R.id.snackbar_text);
        com.google.android.gms.cast.a_2.p(snackbarTextView, Color.WHITE, 3, sound2Snackbar);
    }
}
