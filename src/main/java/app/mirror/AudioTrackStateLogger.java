/*
 * Logs WebRTC audio playout start and stop at info level under tag e1.n1; neither callback does
 * anything else or stores state.
 */
package app.mirror;

import android.util.Log;

import org.webrtc.audio.JavaAudioDeviceModule;

public final class AudioTrackStateLogger implements JavaAudioDeviceModule.AudioTrackStateCallback {
    @Override // org.webrtc.audio.JavaAudioDeviceModule.AudioTrackStateCallback
    public final void onWebRtcAudioTrackStart() {
        Log.i("e1.n1", "Audio playout starts");
    }

    @Override // org.webrtc.audio.JavaAudioDeviceModule.AudioTrackStateCallback
    public final void onWebRtcAudioTrackStop() {
        Log.i("e1.n1", "Audio playout stops");
    }
}
