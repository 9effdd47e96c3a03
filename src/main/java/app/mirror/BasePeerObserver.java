/*
 * Gives WebRTC peer-connection callbacks a do-nothing base: each callback implemented here is
 * final and ignores its event, except renegotiation, which is only logged under logTag. A subclass
 * therefore supplies onIceCandidate and cannot change these handlers.
 */
package app.mirror;

import android.util.Log;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

/**
 * Base {@link PeerConnection.Observer} whose callbacks do nothing, except logging
 * renegotiation requests. Subclasses implement {@link #onIceCandidate}.
 */
public abstract class BasePeerObserver implements PeerConnection.Observer {
    /**
     * Log tag for the renegotiation message; it stays null unless a subclass sets it, as
     * LocalPeerObserver's constructor does.
     */
    public String logTag;

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
    }

    @Override
    public final void onIceConnectionReceivingChange(boolean b) {
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
    }

    @Override
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
    }

    @Override
    public final void onAddStream(MediaStream mediaStream) {
    }

    @Override
    public final void onRemoveStream(MediaStream mediaStream) {
    }

    @Override
    public final void onDataChannel(DataChannel dataChannel) {
    }

    @Override
    public final void onRenegotiationNeeded() {
        // Logged only; no new offer is created here, so any offer must come from the signaling
        // flow.
        Log.d(logTag, "onRenegotiationNeeded() called");
    }

    @Override
    public final void onAddTrack(RtpReceiver mRtpReceiver, MediaStream[] mediaStreams) {
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
    }

}
