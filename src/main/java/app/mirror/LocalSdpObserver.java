/*
 * Observes SDP operations for HostFragment, with kind selecting the role. A non-zero kind
 * (SignalingHandler passes 1) watches offer creation and sets the created offer as local
 * description; kind 0 watches the setting of the remote answer. A creation failure always restarts
 * the session; a set failure restarts it only for kind 0.
 */
package app.mirror;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class LocalSdpObserver extends android.support.v4.media.session.e_2 {

    public final int kind;
    public final HostFragment activity;

    public LocalSdpObserver(HostFragment activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCreateFailure(String str) {
        switch (kind) {
            case 0:
                activity.startSession();
                break;
            default:
                activity.startSession();
                break;
        }
    }

    @Override
    public final void onCreateSuccess(SessionDescription sdp) {
        switch (kind) {
            case 0:
                break;
            default:
                HostFragment host = activity;
                PeerConnection connection = host.peerConnection;
                if (connection != null) {
                    // OfferSdpObserver gets this observer and the offer so it can post the same
                    // offer once it is set.
                    connection.setLocalDescription(new OfferSdpObserver(this, sdp), sdp);
                } else {
                    host.startSession();
                }

                break;
        }
    }

    @Override
    public void onSetFailure(String str) {
        switch (kind) {
            case 0:
                activity.startSession();
                break;
        }
    }

    @Override
    public void onSetSuccess() {
        switch (kind) {
            case 0:
                break;
        }
    }
}
