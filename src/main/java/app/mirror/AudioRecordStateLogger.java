/*
 * Receives WebRTC audio-record start and stop notifications and only writes an info line for each
 * to the Android log under tag e1.n1; no state is kept.
 */
package app.mirror;

import android.util.Log;

import org.webrtc.audio.JavaAudioDeviceModule;

public final class AudioRecordStateLogger implements JavaAudioDeviceModule.AudioRecordStateCallback {
    @Override // org.webrtc.audio.JavaAudioDeviceModule.AudioRecordStateCallback
    public final void onWebRtcAudioRecordStart() {
        Log.i("e1.n1", "Audio recording starts");
    }

    @Override // org.webrtc.audio.JavaAudioDeviceModule.AudioRecordStateCallback
    public final void onWebRtcAudioRecordStop() {
        Log.i("e1.n1", "Audio recording stops");
    }
}
