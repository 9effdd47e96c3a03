/*
 * After the local offer is set on the peer connection, posts it to the Firebase signaling node so
 * the receiver can answer. The SDP text is first rewritten for the codec chosen in settings, then
 * stored as a map of type and sdp under the child sessionKey plus sender, with an
 * OfferWriteListener told the result. On every path, including restart or cleanup, it then re-arms
 * the automatic-resolution timeout when that mode is on and applies encoding settings.
 */
package app.mirror;

import android.text.TextUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.snapshot.PriorityUtilities;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.SessionDescription;

import de.zallarex.screen.mirroring.app.R;

public final class OfferSdpObserver extends android.support.v4.media.session.e_2 {
    public final LocalSdpObserver sdpObserver;
    public final SessionDescription localDescription;

    public OfferSdpObserver(LocalSdpObserver sdpObserver, SessionDescription localDescription) {
        this.sdpObserver = sdpObserver;
        this.localDescription = localDescription;
    }

    @Override
    public final void onSetFailure(String error) {
        // A failure to set the local description restarts the session instead of retrying the
        // offer.
        sdpObserver.activity.startSession();
    }

    @Override
    public final void onSetSuccess() {
        HostFragment activity = sdpObserver.activity;
        // Check order matches candidate sending: no database reference restarts, an empty key logs
        // and cleans up, a missing description restarts.
        if (activity.databaseReference != null) {
            if (!TextUtils.isEmpty(activity.sessionKey)) {
                SessionDescription ld = localDescription;
                if (ld != null) {
                    String description = ld.description;
                    // Disable every codec in the offer except the one chosen in the settings
                    if (!TextUtils.isEmpty(activity.codecPreference) && activity.codecPreference.equals(activity.getResources().getString(R.string.codec_h264))) {
                        // Each replace renames every occurrence, so 'a=rtpmap:96 VP8/90000'
                        // becomes 'a=rtpmap:96 VP8disabled/90000'; choosing H264 keeps H264 and
                        // renames H265, VP8, VP9 and AV1. An empty or unmatched preference sends
                        // the SDP unchanged.
                        description = description.replace("H265", "H265disabled").replace("VP8", "VP8disabled").replace("VP9", "VP9disabled").replace("AV1", "AV1disabled");
                    } else if (!TextUtils.isEmpty(activity.codecPreference) && activity.codecPreference.equals(activity.getResources().getString(R.string.codec_h265))) {
                        description = description.replace("H264", "H264disabled").replace("VP8", "VP8disabled").replace("VP9", "VP9disabled").replace("AV1", "AV1disabled");
                    } else if (!TextUtils.isEmpty(activity.codecPreference) && activity.codecPreference.equals(activity.getResources().getString(R.string.codec_vp8))) {
                        description = description.replace("H264", "H264disabled").replace("H265", "H265disabled").replace("VP9", "VP9disabled").replace("AV1", "AV1disabled");
                    } else if (!TextUtils.isEmpty(activity.codecPreference) && activity.codecPreference.equals(activity.getResources().getString(R.string.codec_vp9))) {
                        description = description.replace("H264", "H264disabled").replace("H265", "H265disabled").replace("VP8", "VP8disabled").replace("AV1", "AV1disabled");
                    } else if (!TextUtils.isEmpty(activity.codecPreference) && activity.codecPreference.equals(activity.getResources().getString(R.string.codec_av1))) {
                        description = description.replace("H264", "H264disabled").replace("H265", "H265disabled").replace("VP8", "VP8disabled").replace("VP9", "VP9disabled");
                    }
                    Map<String, Object> offer = new HashMap<>();
                    // The type is lower-cased, so OFFER is stored as 'offer', the canonical form
                    // that SessionDescription.Type.fromCanonicalForm reads.
                    offer.put("type", ld.type.toString().toLowerCase());
                    offer.put("sdp", description);
                    DatabaseReference childRef = activity.databaseReference.child(activity.sessionKey + "sender");
                    OfferWriteListener listener = new OfferWriteListener(activity);
                    childRef.setValueInternal(offer, PriorityUtilities.parsePriority(childRef.path, null), listener);
                } else {
                    activity.startSession();
                }
            } else {
                activity.logError("sendOffer - key is empty", null);
                activity.cleanupSession();
            }
        } else {
            activity.startSession();
        }
        if (activity.autoResolution) {
            activity.handler.removeCallbacks(activity.resolutionTimeout);
            // Removing before posting leaves at most one pending timeout, which fires 5000 ms
            // after the latest offer.
            activity.handler.postDelayed(activity.resolutionTimeout, 5000L);
        }
        activity.configureEncodings();
    }
}
