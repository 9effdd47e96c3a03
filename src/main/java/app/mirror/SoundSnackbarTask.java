/*
 * Runnable that can first switch sound on, then prepares a light-blue Snackbar with an OK action
 * and a SoundSnackbarCallback. On Android 10 (API 29, VERSION_CODES.Q) or higher, with the sound
 * checkbox ticked, it sets the sound switch and persists soundEnabled. The text comes from
 * snackbar_sound_text or its session variant, and the anchor moves to alternateAnchor when the
 * banner shows.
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

public final class SoundSnackbarTask implements Runnable {
    public final MainActivity activity;

    public SoundSnackbarTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        // On older versions, or with the box unticked, only the message bar is prepared and the
        // stored preference is left alone. commit() writes synchronously before the UI work below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this.activity.soundCheckBox.isChecked()){
            this.activity.soundSwitch.setChecked(true);
            this.activity.preferencesEditor.putBoolean("soundEnabled", true);
            this.activity.preferencesEditor.commit();
        }

        String soundSnackbarText;
        // The static session flag picks the text2 variant while a session is active.
        if(HostFragment.sessionActive){
            soundSnackbarText = this.activity.getResources().getString(R.string.snackbar_sound_text2);
        }else{
            soundSnackbarText = this.activity.getResources().getString(R.string.snackbar_sound_text);
        }

        View anchorView = this.activity.anchorView;
        if (this.activity.bannerView.getVisibility() == View.VISIBLE){
        	anchorView = this.activity.alternateAnchor;
        }
        Snackbar soundSnackbar = Snackbar.h(anchorView, soundSnackbarText);
        soundSnackbar.j();
        soundSnackbar.k = 5000;
        soundSnackbar.k(new SoundSnackbarCallback());
        // The OK action uses DialogButtonClickListener code 2, where AudioSnackbarTask uses 3.
        soundSnackbar.setAction(this.activity.getResources().getString(R.string.dialog_btn_ok), new DialogButtonClickListener(2));
        BaseTransientBottomBar.SnackbarBaseLayout snackbarLayout = soundSnackbar.i;
        snackbarLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.lightBlueColor));
        // Clearing the tint keeps the theme tint from hiding lightBlueColor.
        snackbarLayout.setBackgroundTintList(null);
        TextView snackbarTextView = snackbarLayout.findViewById(R.id.snackbar_text);
        com.google.android.gms.cast.a_2.p(snackbarTextView, Color.WHITE, 3, soundSnackbar);
    }
}
