/*
 * Reacts to check changes on settings switches. actionType picks the switch, and owner is cast to
 * HostFragment for types 0–5 or to AboutActivity otherwise, so the pair must match or the cast
 * throws. Several branches write a boolean to the owner's preferencesEditor and commit it, and
 * some also update fields, static flags, views and the host's audio module. Switches the user may
 * not turn on at that moment are set back, and a snackbar runnable is posted with runOnUiThread;
 * those runnables keep this listener and cast its owner back to HostFragment.
 */
package app.mirror;

import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.zallarex.screen.mirroring.app.AboutActivity;
import de.zallarex.screen.mirroring.app.R;

import org.webrtc.MediaStreamTrack;
import org.webrtc.audio.AudioDeviceModule;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final androidx.appcompat.app.AppCompatActivity owner;
    public final int actionType;

    public SettingsSwitchListener(androidx.appcompat.app.AppCompatActivity owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // actionType 0-5 handle switches of HostFragment,
        // any other value handles the diagnostics switch of AboutActivity
        
        if (actionType == 0) {
            HostFragment host = (HostFragment) owner;
            // Both branches store isChecked under shareOneAppEnabled; the commit below writes it
            // synchronously.
            if (isChecked) {
                host.preferencesEditor.putBoolean("shareOneAppEnabled", true);
            } else {
                host.preferencesEditor.putBoolean("shareOneAppEnabled", false);
            }
            host.preferencesEditor.commit();
        } else if (actionType == 1) {
            HostFragment host = (HostFragment) owner;
            if (isChecked) {
                // Checking is never kept here: confirmSwitch is unchecked at once, and only the
                // dialog's confirm button, handled by DialogActionListener with code 7, goes
                // further. Unchecking does nothing.
                host.confirmSwitch.setChecked(false);
                
                // Show confirmation dialog
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(host, 0);
                String message = host.getResources().getString(R.string.confirm_settings_message);
                ((f.b_2) builder.b).g = message;
                builder.f(host.getResources().getString(R.string.confirm_settings_button), new DialogActionListener(this, 7));
                // Cancel has a null listener, so it only closes the dialog.
                builder.d(host.getResources().getString(R.string.dialog_cancel), null);
                builder.a().show();
            }
        } else if (actionType == 2) {
            // Battery optimization Switch
            HostFragment host = (HostFragment) owner;
            if (isChecked) {
                // Request to ignore battery optimizations
                host.preferencesEditor.putBoolean("isBatteryOptimizationIgnored", true);
                // The flag is stored and committed before the system screen opens, whatever the
                // user then picks there.
                host.preferencesEditor.commit();
                
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                intent.setData(Uri.parse("package:" + host.getPackageName()));
                
                // A null from resolveActivity means no activity takes the direct request, so the
                // general optimization settings list opens instead; FLAG_ACTIVITY_NEW_TASK is
                // added only on this path.
                if (intent.resolveActivity(host.getPackageManager()) != null) {
                    host.startActivity(intent);
                } else {
                    // Fallback to show settings
                    intent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    host.startActivity(intent);
                }
            } else {
                // Unchecking acts only when the stored flag is true. The switch is put back on,
                // the flag stays true, and the settings list opens. With the flag false, nothing
                // happens.
                if (host.preferences.getBoolean("isBatteryOptimizationIgnored", false)) {
                    host.batteryOptimizationSwitch.setChecked(true);
                    
                    // Show system settings where user can re-enable
                    Intent intent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    host.startActivity(intent);
                }
            }
        } else if (actionType == 3) {
            // Supermode checkbox
            HostFragment host = (HostFragment) owner;
            
            // During a session nothing is stored; the switch goes back to its previous state and
            // LongSnackbarRunnable is posted.
            if (HostFragment.sessionActive) { // Revert the switch and show a message instead
                if (isChecked) {
                    host.supermodeSwitch.setChecked(false);
                } else {
                    host.supermodeSwitch.setChecked(true);
                }
                host.runOnUiThread(new LongSnackbarRunnable(this));
            } else {
                if (isChecked) {
                    host.preferencesEditor.putBoolean("supermodeEnabled", true);
                    // The preference, the instance field and the views all change together, and
                    // one commit at the end persists them.
                    host.supermodeEnabled = true;
                    
                    // Show additional UI elements for supermode
                    host.standardOptionsView.setVisibility(8);
                    // Entering supermode restores the stored sound choice (default false) into the
                    // static flag and the now enabled sound switch.
                    HostFragment.soundEnabled = host.preferences.getBoolean("soundEnabled", false);
                    host.soundSwitch.setEnabled(true);
                    host.soundSwitch.setChecked(HostFragment.soundEnabled);
                    
                    // Enable/disable audio if available
                    if (host.audioDeviceModule != null) {
                        host.audioDeviceModule.setSoundEnabled(HostFragment.soundEnabled);
                        // Mute is always the opposite of soundEnabled, e.g. a stored true gives
                        // sound on and mute false.
                        host.audioDeviceModule.setMicrophoneMute(!HostFragment.soundEnabled);
                    }
                    host.supermodeOptionsView.setVisibility(0);
                } else {
                    host.preferencesEditor.putBoolean("supermodeEnabled", false);
                    host.supermodeEnabled = false;
                    
                    // Hide additional UI elements for supermode
                    host.standardOptionsView.setVisibility(0);
                    // Leaving supermode forces sound off everywhere: the switch is disabled and
                    // unchecked, the flag is false, and the stored soundEnabled is reset so that
                    // the next entry into supermode restores false.
                    host.soundSwitch.setEnabled(false);
                    host.soundSwitch.setChecked(false);
                    HostFragment.soundEnabled = false;
                    
                    // Disable audio if available
                    if (host.audioDeviceModule != null) {
                        host.audioDeviceModule.setSoundEnabled(false);
                        // soundEnabled was set false above, so this call mutes.
                        host.audioDeviceModule.setMicrophoneMute(!HostFragment.soundEnabled);
                    }
                    host.preferencesEditor.putBoolean("soundEnabled", false);
                    host.supermodeOptionsView.setVisibility(8);
                }
                // This single commit covers supermodeEnabled and, when leaving, soundEnabled.
                host.preferencesEditor.commit();
            }
        } else if (actionType == 4) {
            // Hear device checkbox
            HostFragment host = (HostFragment) owner;
            // Without pro, sound cannot be turned on: the switch is unchecked and
            // ProSettingSnackbarRunnable is shown.
            if (host.proEdition) {
                if (isChecked) {
                    // Warn if the active audio track is not an android track
                    if (HostFragment.sessionActive && host.audioTrack != null && !host.audioTrack.id().contains("android")) {
                        // The setting below is still saved and applied;
                        // SoundRestartSnackbarRunnable is only posted alongside it.
                        host.runOnUiThread(new SoundRestartSnackbarRunnable(this));
                    }
                    host.preferencesEditor.putBoolean("soundEnabled", true);
                    HostFragment.soundEnabled = true;
                    
                    if (host.audioDeviceModule != null) {
                        host.audioDeviceModule.setSoundEnabled(true);
                        host.audioDeviceModule.setMicrophoneMute(false);
                    }
                } else {
                    // Only update preference if the switch is enabled
                    if (host.soundSwitch.isEnabled()) {
                        host.preferencesEditor.putBoolean("soundEnabled", false);
                    }
                    // The static flag and the audio module go off even when the stored value is
                    // kept, so a disabled switch changes live state but not the stored choice.
                    HostFragment.soundEnabled = false;
                    
                    if (host.audioDeviceModule != null) {
                        host.audioDeviceModule.setSoundEnabled(false);
                        host.audioDeviceModule.setMicrophoneMute(true);
                    }
                }
                host.preferencesEditor.commit();
            } else {
                host.soundSwitch.setChecked(false);
                host.runOnUiThread(new ProSettingSnackbarRunnable(host));
            }
        } else if (actionType == 5) {
            // Alternative mode switch
            HostFragment host = (HostFragment) owner;
            if (host.proEdition) {
                // In pro, checking is never kept here: the switch is reset and
                // SupermodeSnackbarRunnable offers an action instead.
                if (isChecked) {
                    host.alternativeSwitch.setChecked(false);
                    host.runOnUiThread(new SupermodeSnackbarRunnable(this));
                } else {
                    // Only unchecking writes alternativeEnabled false, shows the standard mode
                    // title and makes modeDetailsView visible.
                    host.preferencesEditor.putBoolean("alternativeEnabled", false);
                    host.modeTitleView.setText(R.string.mode_standard_title);
                    host.modeDetailsView.setVisibility(0);
                    host.alternativeEnabled = false;
                }
                host.preferencesEditor.commit();
            } else {
                host.alternativeSwitch.setChecked(false);
                host.runOnUiThread(new ProSettingSnackbarRunnable(host));
            }
        } else {
            // Default case: diagnostics checkbox (for AboutActivity)
            AboutActivity about = (AboutActivity) owner;
            // The Boolean passed to analytics.a.zzK matches the stored diagnosticsEnabled value.
            if (isChecked) {
                about.preferencesEditor.putBoolean("diagnosticsEnabled", true);
                about.analytics.a.zzK(Boolean.TRUE);
            } else {
                about.preferencesEditor.putBoolean("diagnosticsEnabled", false);
                about.analytics.a.zzK(Boolean.FALSE);
            }
            about.preferencesEditor.commit();
        }
    }
}
