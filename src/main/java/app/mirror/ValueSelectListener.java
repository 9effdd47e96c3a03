/*
 * Maps the index picked on a multi-state toggle to a HostFragment setting: kind 0 is the
 * compression rate, and any other kind is the frame rate. In the pro edition the value goes into a
 * field and is committed to preferences. Encodings are reconfigured live only when supermode is
 * on, keyReady is false, and capturer and peerConnection exist. Other editions accept only one
 * fixed index and reset the toggle otherwise.
 */
package app.mirror;

public final class ValueSelectListener implements org.honorato.multistatetogglebutton.OnValueSelectListener {
    public final int kind;
    public final HostFragment activity;

    public ValueSelectListener(HostFragment activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSelected(int value) {
        switch (this.kind) {
            case 0:
                HostFragment host0 = this.activity;
                if (host0.proEdition) {
                    // Index to rate: 0→-1, 1→70, 2→50, 3→20, 4→0. Any other index keeps the
                    // current rate, which is still stored.
                    if (value == 0) {
                        host0.compressionRate = -1;
                    } else if (value == 1) {
                        host0.compressionRate = 70;
                    } else if (value == 2) {
                        host0.compressionRate = 50;
                    } else if (value == 3) {
                        host0.compressionRate = 20;
                    } else if (value == 4) {
                        host0.compressionRate = 0;
                    }
                    
                    if (host0.supermodeEnabled && !host0.keyReady && host0.capturer != null && host0.peerConnection != null) {
                        host0.configureEncodings();
                    }
                    
                    host0.preferencesEditor.putInt("compressionRate", host0.compressionRate);
                    host0.preferencesEditor.commit();
                } else if (value != 2) {
                    host0.compressionToggle.setValue(2);
                    host0.runOnUiThread(new ProSettingSnackbarRunnable(host0));
                }
                break;
                
            default:
                HostFragment host1 = this.activity;
                if (host1.proEdition) {
                    // Index to frame rate: 0→15, 1→24, 2→25, 3→30, 4→60. Unknown indexes keep the
                    // current value.
                    if (value == 0) {
                        host1.frameRate = 15;
                    } else if (value == 1) {
                        host1.frameRate = 24;
                    } else if (value == 2) {
                        host1.frameRate = 25;
                    } else if (value == 3) {
                        host1.frameRate = 30;
                    } else if (value == 4) {
                        host1.frameRate = 60;
                    }
                    
                    if (host1.supermodeEnabled && !host1.keyReady && host1.capturer != null && host1.peerConnection != null) {
                        host1.configureEncodings();
                    }
                    
                    host1.preferencesEditor.putInt("frameRate", host1.frameRate);
                    host1.preferencesEditor.commit();
                } else if (value != 0) {
                    host1.frameRateToggle.setValue(0);
                    host1.runOnUiThread(new ProSettingSnackbarRunnable(host1));
                }
                break;
        }
    }
}
