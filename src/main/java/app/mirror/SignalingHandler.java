/*
 * Handles three inputs for a HostFragment: the user's resolution choice, each value delivered for
 * the Firebase signaling node, and the result of requesting review info. onDataChange dispatches
 * on the message type: ready asks for a login; login builds the WebRTC factory, screen capture,
 * tracks and peer connection, creates an offer and may report receiver details to analytics;
 * answer and candidate are applied to the peer connection; leave cleans up; error restarts the
 * session unless it is an ICE candidate error. The offer then passes through LocalSdpObserver and
 * OfferSdpObserver, local candidates through LocalPeerObserver.
 */
package app.mirror;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.snapshot.IndexedNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.webrtc.AudioSource;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtcCertificatePem;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.audio.JavaAudioDeviceModule;

import app.billing.BillingDefaults;
import device.DeviceInfo;
import app.dialog.ResolutionChoiceListener;
import app.text.StringBuilders;

public final class SignalingHandler implements OnCompleteListener<ReviewInfo>, ResolutionChoiceListener, ValueEventListener {

    public final HostFragment activity;

    public SignalingHandler(HostFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
    }

    /**
     * Maps the chosen index to a capture size: 0, 1 and 2 give 540, 720 and 1080 lines, and 3
     * means native screen size, stored as resolutionRate 0. Landscape screens get 16:9 widths (720
     * lines gives 1280); portrait screens get height times 9/16 rounded (540 gives 304, 720 gives
     * 405, 1080 gives 608). Without the pro edition nothing is applied.
     */
    @Override
    public void onResolutionChosen(int res) {
        if (this.activity.proEdition) {
            // A manual choice ends auto mode, so the pending auto-resolution timeout is cancelled
            // first.
            this.activity.handler.removeCallbacks(this.activity.resolutionTimeout);
            this.activity.autoResolution = false;
            // Called before the orientation tests, which compare screenWidth and screenHeight.
            this.activity.readDisplaySize();
            int captureWidth = 0;
            int captureHeight = 0;
            if (res == 0) {
                this.activity.resolutionRate = 540;
                captureHeight = 540;
                captureWidth = this.activity.screenWidth > this.activity.screenHeight ? 960 : 304;
            } else if (res == 1) {
                this.activity.resolutionRate = 720;
                captureHeight = 720;
                captureWidth = this.activity.screenWidth > this.activity.screenHeight ? 1280 : 405;
            } else if (res == 2) {
                this.activity.resolutionRate = 1080;
                captureHeight = 1080;
                captureWidth = this.activity.screenWidth > this.activity.screenHeight ? 1920 : 608;
            } else if (res == 3) {
                this.activity.resolutionRate = 0;
                captureWidth = this.activity.screenWidth;
                captureHeight = this.activity.screenHeight;
                // Native size is swapped for computeCaptureSize's result only with supermode on
                // and keyReady false.
                if (this.activity.supermodeEnabled && !this.activity.keyReady) {
                    int[] size = this.activity.computeCaptureSize();
                    captureWidth = size[0];
                    captureHeight = size[1];
                }
            }
            // Only in that same state is the running capture resized, at 30 fps, and encodings
            // reapplied; otherwise the choice is only stored, and the login branch uses
            // resolutionRate for the next capture.
            if (this.activity.supermodeEnabled && !this.activity.keyReady && this.activity.capturer != null) {
                this.activity.capturer.changeCaptureFormat(captureWidth, captureHeight, 30);
                this.activity.configureEncodings();
            }
            // A stored 0 is read by the login branch as auto mode.
            this.activity.preferencesEditor.putInt("resolutionRate", this.activity.resolutionRate);
            this.activity.preferencesEditor.commit();
        } else if (res != 1) {
            // Without the pro edition, index 1 is accepted silently with no change; any other
            // index sets the error state to 1 and shows the pro-setting snackbar on the UI thread.
            this.activity.errorState.setValue(1);
            this.activity.runOnUiThread(new ProSettingSnackbarRunnable(this.activity));
        }
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        HostFragment host = activity;
        // awaitingOffer is cleared for every snapshot, even one that is then ignored as empty or
        // without a type.
        host.awaitingOffer = false;
        IndexedNode indexedNode = snapshot.node;
        if (indexedNode.node.isEmpty() || indexedNode.node.getValue() == null) {
            return;
        }
        // The node value is cast to a map of message fields; its type string selects one branch
        // below, and unknown types fall through with no effect.
        Map<String, Object> data = (Map<String, Object>) indexedNode.node.getValue();
        if (!data.containsKey("type")) {
            return;
        }
        if (data.get("type").equals("ready")) {
            ScreenCapturer capturer = host.capturer;
            // A ready message is ignored without a capturer or while capture runs, so a repeated
            // ready during mirroring does not log in again.
            if (capturer == null || capturer.capturing) {
                return;
            }
            host.sendLogin();
            return;
        }
        if (data.get("type").equals("login")) {
            // Any previous connection is closed first; each login then rebuilds the factory, EGL
            // context, audio module, tracks and peer connection from scratch.
            PeerConnection peerConnection = host.peerConnection;
            if (peerConnection != null) {
                peerConnection.close();
            }
            PeerConnectionFactory.InitializationOptions initOptions = PeerConnectionFactory.InitializationOptions.builder(host).createInitializationOptions();
            PeerConnectionFactory.initialize(initOptions);
            host.eglContext = EglBase.create().getEglBaseContext();
            // Both flags true: the encoder factory enables Intel VP8 and H264 high profile.
            VideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(host.eglContext, true, true);
            AudioRecordErrorLogger audioRecordErrorLogger = new AudioRecordErrorLogger();
            AudioTrackErrorLogger audioTrackErrorLogger = new AudioTrackErrorLogger();
            AudioRecordStateLogger audioRecordStateLogger = new AudioRecordStateLogger();
            AudioTrackStateLogger audioTrackStateLogger = new AudioTrackStateLogger();
            host.audioDeviceModule = JavaAudioDeviceModule.builder(HostFragment.context).setAudioRecordErrorCallback(audioRecordErrorLogger).setAudioTrackErrorCallback(audioTrackErrorLogger).setAudioRecordStateCallback(audioRecordStateLogger).setAudioTrackStateCallback(audioTrackStateLogger).createAudioDeviceModule();
            // With sound on, sound is enabled and the microphone unmuted; with sound off, both are
            // reversed.
            host.audioDeviceModule.setSoundEnabled(HostFragment.soundEnabled);
            host.audioDeviceModule.setMicrophoneMute(!HostFragment.soundEnabled);
            VideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(host.eglContext);
            PeerConnectionFactory.Options peerOptions = new PeerConnectionFactory.Options();
            peerOptions.disableNetworkMonitor = true;
            host.peerConnectionFactory = PeerConnectionFactory.builder().setOptions(peerOptions).setAudioDeviceModule(host.audioDeviceModule).setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory();
            host.audioDeviceModule.release();
            // Without a capturer, session state is cleared instead of building media; the receiver
            // reporting after this block still runs.
            if (host.capturer == null) {
                host.clearSessionState();
            } else {
                host.surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", host.eglContext);
                host.videoSource = host.peerConnectionFactory.createVideoSource(true);
                // The capturer draws on the helper's thread and feeds the video source's observer;
                // this must precede startCapture.
                host.capturer.initialize(host.surfaceTextureHelper, host.getApplicationContext(), host.videoSource.getCapturerObserver());
                host.readDisplaySize();
                host.handler.removeCallbacks(host.resolutionTimeout);
                int resolutionRate = host.resolutionRate;
                // A stored rate of 0 means auto mode, which takes the else branch and starts at
                // 1080 lines, e.g. 1920x1080 in landscape or 608x1080 in portrait;
                // OfferSdpObserver then arms the resolution timeout.
                host.autoResolution = resolutionRate == 0;
                int captureWidth = 0;
                int captureHeight = 0;
                if (resolutionRate != 0 || !host.autoResolution) {
                    if (resolutionRate == 540) {
                        captureHeight = 540;
                        captureWidth = host.screenWidth > host.screenHeight ? 960 : 304;
                    } else if (resolutionRate == 720) {
                        captureHeight = 720;
                        captureWidth = host.screenWidth > host.screenHeight ? 1280 : 405;
                    } else if (resolutionRate == 1080) {
                        captureHeight = 1080;
                        captureWidth = host.screenWidth > host.screenHeight ? 1920 : 608;
                    } else if (resolutionRate == 0) {
                        int[] size = host.computeCaptureSize();
                        captureWidth = size[0];
                        captureHeight = size[1];
                    }
                } else {
                    captureWidth = host.screenWidth > host.screenHeight ? 1920 : 608;
                    captureHeight = 1080;
                }
                // If capture is already running, for example after a second login, it is not
                // restarted and keeps its earlier size.
                if (!host.capturer.capturing) {
                    host.capturer.startCapture(captureWidth, captureHeight, 30);
                }
                ScreenCapturer capturer = host.capturer;
                if (capturer != null) {
                    // The audio module gets the screen's media projection only when one exists.
                    if (capturer.mediaProjection != null) {
                        host.audioDeviceModule.setMediaProjection(host.capturer.mediaProjection);
                    }
                    host.audioConstraints = new MediaConstraints();
                    new MediaConstraints();
                    // Track and stream identifiers depend on the sound setting; both tracks share
                    // one stream id list below.
                    if (HostFragment.soundEnabled) {
                        host.videoTrack = host.peerConnectionFactory.createVideoTrack("ARDAMSandroidv0", host.videoSource);
                    } else {
                        host.videoTrack = host.peerConnectionFactory.createVideoTrack("ARDAMSv0", host.videoSource);
                    }
                    host.videoTrack.setEnabled(true);
                    AudioSource audioSource = host.peerConnectionFactory.createAudioSource(host.audioConstraints);
                    if (HostFragment.soundEnabled) {
                        host.audioTrack = host.peerConnectionFactory.createAudioTrack("ARDAMSandroidsa0", audioSource);
                    } else {
                        host.audioTrack = host.peerConnectionFactory.createAudioTrack("ARDAMSa0", audioSource);
                    }
                    host.audioTrack.setEnabled(true);
                    // A single STUN server is the only ICE server; no TURN server is configured.
                    ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();
                    iceServers.add(PeerConnection.IceServer.builder("stun:stun2.l.google.com:19302").setTlsCertPolicy(PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE).createIceServer());
                    host.sdpConstraints = new MediaConstraints();
                    // DTLS-SRTP keying is requested as optional; the offer also asks to receive
                    // both audio and video.
                    host.sdpConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
                    host.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("offerToReceiveAudio", "true"));
                    host.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("offerToReceiveVideo", "true"));
                    PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
                    // Unified Plan semantics fits the addTrack calls with stream ids used below; a
                    // new RSA certificate is generated on every login with an expiry value of
                    // 100000.
                    rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
                    rtcConfig.certificate = RtcCertificatePem.generateCertificate(PeerConnection.KeyType.RSA, 100000);
                    // LocalPeerObserver posts each candidate as it is gathered.
                    host.peerConnection = host.peerConnectionFactory.createPeerConnection(rtcConfig, new LocalPeerObserver(host));
                    List<String> streamIds = HostFragment.soundEnabled ? Collections.singletonList("ARDAMSandroid") : Collections.singletonList("ARDAMS");
                    host.peerConnection.addTrack(host.videoTrack, streamIds);
                    host.peerConnection.addTrack(host.audioTrack, streamIds);
                    // Tracks are added before createOffer so the offer covers both;
                    // LocalSdpObserver kind 1 then sets it locally and hands it to
                    // OfferSdpObserver for posting.
                    host.peerConnection.createOffer(new LocalSdpObserver(host, 1), host.sdpConstraints);
                }
            }
            // The receiver label stays this default unless the lower-cased user agent contains ' -
            // ', in which case the text before the first one is used, e.g. 'living room tv -
            // browser' gives 'living room tv'.
            String receiverName = "receiver unknown (webrtc)";
            if (data.get("useragent") != null) {
                String userAgent = data.get("useragent").toString();
                String testdeviceinfo = "";
                if (!userAgent.equals("")) {
                    host.receiverUserAgent = data.get("useragent").toString();
                    if (!TextUtils.isEmpty(host.receiverUserAgent)) {
                        host.receiverUserAgent = host.receiverUserAgent.toLowerCase();
                        if (!TextUtils.isEmpty(host.receiverUserAgent) && host.receiverUserAgent.indexOf(" - ") != -1) {
                            String[] parts = host.receiverUserAgent.split(" - ");
                            if (parts.length > 0) {
                                receiverName = parts[0];
                            }
                        }
                        // User agents of 100 or more characters are passed through
                        // DeviceInfo.truncate after DeviceInfo.init.
                        if (host.receiverUserAgent.length() >= 100) {
                            Context context = HostFragment.context;
                            DeviceInfo.init(context);
                            host.receiverUserAgent = DeviceInfo.truncate(host.receiverUserAgent);
                        }
                        DiscoveryManager dm = host.discoveryManager;
                        if (dm != null && dm.getAllDevices() != null && !host.discoveryManager.getAllDevices().isEmpty()) {
                            // Each discovered device appends 'model (ip), ', so two devices give
                            // 'M1 (ip1), M2 (ip2), ' with a trailing separator.
                            for (Map.Entry<String, ConnectableDevice> strStrEntry : host.discoveryManager.getAllDevices().entrySet()) {
                                if (strStrEntry != null && strStrEntry.getValue() != null) {
                                    testdeviceinfo = StringBuilders.from(testdeviceinfo).append(strStrEntry.getValue().getModelName()).append(" (").append(strStrEntry.getValue().getIpAddress()).append("), ").toString();
                                }
                            }
                        }
                        // The analytics bundle is built only when an analytics object exists;
                        // every text field has a fallback label, such as 'ua unknown' or 'no
                        // devices found', used when its source is empty.
                        if (host.analytics != null) {
                            Bundle bundle = new Bundle();
                            com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
                            Context context3 = HostFragment.context;
                            // DeviceInfo.init runs before each DeviceInfo call, and the instance
                            // is read after the first init.
                            DeviceInfo.init(context3);
                            DeviceInfo deviceInfo = DeviceInfo.instance;
                            String osName = DeviceInfo.getOsVersion();
                            bundle.putString("android_os", osName);
                            bundle.putString("receiver", receiverName);
                            String ua = "ua unknown";
                            if (!TextUtils.isEmpty(host.receiverUserAgent)) {
                                ua = com.google.android.gms.cast.a_2.m(host.receiverUserAgent, 99, 0);
                            }
                            bundle.putString("receiver_ua", ua);
                            Context context4 = HostFragment.context;
                            DeviceInfo.init(context4);
                            String ip = deviceInfo.getIpAddress();
                            String ipLog = "ip empty";
                            if (!TextUtils.isEmpty(ip)) {
                                ipLog = com.google.android.gms.cast.a_2.m(ip, 99, 0);
                            }
                            bundle.putString("mirror_ip", ipLog);
                            String sessionId = "id not set";
                            if (!TextUtils.isEmpty(host.sessionKey)) {
                                sessionId = host.sessionKey;
                            }
                            bundle.putString("mirror_id", sessionId);
                            String devices = "no devices found";
                            if (!TextUtils.isEmpty(testdeviceinfo)) {
                                devices = com.google.android.gms.cast.a_2.m(testdeviceinfo, 99, 0);
                            }
                            bundle.putString("mirror_devices", devices);
                            bundle.putBoolean("supermode", host.supermodeEnabled);
                            bundle.putBoolean("fallbackActive", host.keyReady);
                            Context context5 = HostFragment.context;
                            DeviceInfo.init(context5);
                            String installerPackage = DeviceInfo.getInstallerPackage();
                            Context context6 = HostFragment.context;
                            DeviceInfo.init(context6);
                            String initiatorPackage = DeviceInfo.getInitiatingPackage();
                            String installerLabel = "installer unknown";
                            if (!TextUtils.isEmpty(installerPackage)) {
                                installerLabel = com.google.android.gms.cast.a_2.m(installerPackage, 99, 0);
                            }
                            bundle.putString("installer_package", installerLabel);
                            String initiatorLabel = "initiator unknown";
                            if (!TextUtils.isEmpty(initiatorPackage)) {
                                initiatorLabel = com.google.android.gms.cast.a_2.m(initiatorPackage, 99, 0);
                            }
                            bundle.putString("initiating_package", initiatorLabel);
                            host.analytics.a(bundle, "mirroring_used_by");
                            return;
                        }
                        return;
                    }
                }
            }
            // The login branch ends here whatever happened above, so the answer, candidate, leave
            // and error tests are not reached.
            return;
        }
        if (data.get("type").equals("answer")) {
            PeerConnection peerConnection2 = host.peerConnection;
            if (peerConnection2 == null) {
                host.startSession();
                return;
            }
            // An answer needs a non-empty sdp field; its type string 'answer' is turned back into
            // an ANSWER description and set as remote through LocalSdpObserver kind 0, otherwise
            // the session restarts.
            if (data.containsKey("sdp") && data.get("sdp").toString().length() > 0) {
                SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(data.get("type").toString()), data.get("sdp").toString());
                peerConnection2.setRemoteDescription(new LocalSdpObserver(host, 0), sdp);
                return;
            } else {
                host.startSession();
                return;
            }
        }
        if (data.get("type").equals("candidate")) {
            PeerConnection peerConnection3 = host.peerConnection;
            if (peerConnection3 == null) {
                host.startSession();
                return;
            }
            if (data.containsKey("candidate") && data.get("candidate").toString().length() > 0) {
                // sdpMLineIndex is parsed from its string form, so a stored number 0 or the text
                // '0' both give 0.
                String sdpMid = data.get("sdpMid").toString();
                int sdpLineIndex = Integer.parseInt(data.get("sdpMLineIndex").toString());
                String sdpCandidate = data.get("candidate").toString();
                IceCandidate candidate = new IceCandidate(sdpMid, sdpLineIndex, sdpCandidate);
                // The connection is re-checked before adding; a BillingDefaults built with 25 is
                // passed as the completion observer.
                if (host.peerConnection != null) {
                    host.peerConnection.addIceCandidate(candidate, new BillingDefaults(25));
                } else {
                    host.startSession();
                }
            } else {
                host.startSession();
            }
        } else if (data.get("type").equals("leave")) {
            // leave ends the session; an error message restarts it unless its error field is
            // onicecandidateerror, and one with no error field also restarts.
            host.cleanupSession();
        } else if (data.get("type").equals("error")) {
            Object errorCode = data.get("error");
            if (errorCode == null || !((String) errorCode).equals("onicecandidateerror")) {
                host.startSession();
            }
        }
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // On success the review info is stored on the fragment and passed with the static instance
        // to reviewManager's a; a NullPointerException from that call is caught and dropped, and a
        // failed task is ignored.
        if (task.isSuccessful()) {
            ReviewInfo result = task.getResult();
            HostFragment fragment = activity;
            fragment.reviewInfo = result;
            try {
                fragment.reviewManager.a(HostFragment.instance, result).addOnCompleteListener(new BillingDefaults(20));
            } catch (NullPointerException e) {
            }
        }
    }
}
