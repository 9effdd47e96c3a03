/*
 * Reports WebRTC audio playout failures as error-level log lines under tag e1.n1, with one method
 * per stage: general track error, init error and start error.
 */
package app.mirror;

import android.util.Log;

import org.webrtc.audio.JavaAudioDeviceModule;

public final class AudioTrackErrorLogger implements JavaAudioDeviceModule.AudioTrackErrorCallback {
    @Override // org.webrtc.audio.JavaAudioDeviceModule.AudioTrackErrorCallback
    public final void onWebRtcAudioTrackError(String msg) {
        Log.e("e1.n1", "onWebRtcAudioTrackError: " + msg);
    }

    @Override // org.webrtc.audio.JavaAudioDeviceModule.AudioTrackErrorCallback
    public final void onWebRtcAudioTrackInitError(String msg) {
        Log.e("e1.n1", "onWebRtcAudioTrackInitError: " + msg);
    }

    @Override // org.webrtc.audio.JavaAudioDeviceModule.AudioTrackErrorCallback
    public final void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String msg) {
        // The enum code is printed in its string form and separated from the message by a period
        // and a space.
        Log.e("e1.n1", "onWebRtcAudioTrackStartError: " + errorCode + ". " + msg);
    }
}
