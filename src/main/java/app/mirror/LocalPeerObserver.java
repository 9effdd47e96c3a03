/*
 * Sends each locally gathered ICE candidate to the Firebase signaling node for this session,
 * writing it under the child sessionKey plus sender with a CandidateWriteListener for the result.
 * When the state it needs is missing, it restarts or cleans up the session instead.
 */
package app.mirror;

import android.text.TextUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.snapshot.PriorityUtilities;

import java.util.HashMap;

import org.webrtc.IceCandidate;

import app.text.StringConcat;
import app.collection.Maps;

public final class LocalPeerObserver extends BasePeerObserver {

    public final HostFragment activity;

    public LocalPeerObserver(HostFragment activity) {
        this.activity = activity;
        logTag = StringConcat.concat(LocalPeerObserver.class.getCanonicalName(), " localPeerCreation");
    }

    @Override
    public final void onIceCandidate(IceCandidate candidate) {
        HostFragment host = activity;
        // Check order: no database reference restarts, an empty key logs and cleans up, a null
        // candidate restarts.
        if (host.databaseReference != null) {
            if (!TextUtils.isEmpty(host.sessionKey)) {
                if (candidate != null) {
                    // The keys match those SignalingHandler parses from incoming candidates:
                    // candidate, sdpMid and sdpMLineIndex.
                    HashMap map = Maps.hashMapOf("type", "candidate");
                    map.put("candidate", candidate.sdp);
                    map.put("sdpMid", candidate.sdpMid);
                    map.put("sdpMLineIndex", candidate.sdpMLineIndex);
                    map.put("serverUrl", candidate.serverUrl);
                    DatabaseReference ref = host.databaseReference.child(host.sessionKey + "sender");
                    CandidateWriteListener listener = new CandidateWriteListener(host);
                    // A null priority makes this a plain value write.
                    ref.setValueInternal(map, PriorityUtilities.parsePriority(ref.path, null), listener);
                    return;
                }
                host.startSession();
                return;
            }
            host.logError("sendCandidate - key is empty", null);
            host.cleanupSession();
            return;
        }
        host.startSession();
    }
}
