// Stand-in for the WebRTC library's org.webrtc.PeerConnection. It runs the offer/answer state machine
// synchronously: createOffer writes an SDP offer from the added tracks (one m= section per track, the
// video codecs taken from the factory's encoder factory), setLocalDescription gathers one host ICE
// candidate on a UDP socket it binds, and remote answers and candidates are checked and stored. No
// media is sent and ICE never connects.
package org.webrtc;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PeerConnection {
  public enum IceGatheringState {
    NEW,
    GATHERING,
    COMPLETE
  }

  public enum IceConnectionState {
    NEW,
    CHECKING,
    CONNECTED,
    COMPLETED,
    FAILED,
    DISCONNECTED,
    CLOSED
  }

  public enum SignalingState {
    STABLE,
    HAVE_LOCAL_OFFER,
    HAVE_LOCAL_PRANSWER,
    HAVE_REMOTE_OFFER,
    HAVE_REMOTE_PRANSWER,
    CLOSED
  }

  public enum TlsCertPolicy {
    TLS_CERT_POLICY_SECURE,
    TLS_CERT_POLICY_INSECURE_NO_CHECK
  }

  public enum KeyType {
    RSA,
    ECDSA
  }

  public enum SdpSemantics {
    PLAN_B,
    UNIFIED_PLAN
  }

  public interface Observer {
    void onSignalingChange(SignalingState newState);

    void onIceConnectionChange(IceConnectionState newState);

    void onIceConnectionReceivingChange(boolean receiving);

    void onIceGatheringChange(IceGatheringState newState);

    void onIceCandidate(IceCandidate candidate);

    void onIceCandidatesRemoved(IceCandidate[] candidates);

    void onAddStream(MediaStream stream);

    void onRemoveStream(MediaStream stream);

    void onDataChannel(DataChannel dataChannel);

    void onRenegotiationNeeded();

    void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
  }

  public static class IceServer {
    public final List<String> urls;
    public final TlsCertPolicy tlsCertPolicy;

    private IceServer(List<String> urls, TlsCertPolicy tlsCertPolicy) {
      this.urls = urls;
      this.tlsCertPolicy = tlsCertPolicy;
    }

    public static Builder builder(String url) {
      return new Builder(Collections.singletonList(url));
    }

    public static class Builder {
      private final List<String> urls;
      private TlsCertPolicy tlsCertPolicy = TlsCertPolicy.TLS_CERT_POLICY_SECURE;

      Builder(List<String> urls) {
        this.urls = urls;
      }

      public Builder setTlsCertPolicy(TlsCertPolicy tlsCertPolicy) {
        this.tlsCertPolicy = tlsCertPolicy;
        return this;
      }

      public IceServer createIceServer() {
        return new IceServer(urls, tlsCertPolicy);
      }
    }
  }

  public static class RTCConfiguration {
    public List<IceServer> iceServers;
    public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
    public RtcCertificatePem certificate;

    public RTCConfiguration(List<IceServer> iceServers) {
      this.iceServers = iceServers;
    }
  }

  private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
  private static final SecureRandom RANDOM = new SecureRandom();

  private final PeerConnectionFactory factory;
  private final RTCConfiguration config;
  private final Observer observer;
  private final List<RtpSender> senders = new ArrayList<>();
  private final List<IceCandidate> remoteCandidates = new ArrayList<>();
  private final RtcCertificatePem certificate;
  private final String iceUfrag = randomString(4);
  private final String icePwd = randomString(24);
  private final String cname = randomString(16);
  private final long sessionId = RANDOM.nextLong() & Long.MAX_VALUE;
  private int sessionVersion = 1;
  private SessionDescription localDescription;
  private SessionDescription remoteDescription;
  private SignalingState signalingState = SignalingState.STABLE;
  private IceGatheringState iceGatheringState = IceGatheringState.NEW;
  private IceConnectionState iceConnectionState = IceConnectionState.NEW;
  private DatagramSocket socket;
  private boolean disposed;

  PeerConnection(PeerConnectionFactory factory, RTCConfiguration config, Observer observer) {
    this.factory = factory;
    this.config = config;
    this.observer = observer;
    this.certificate = config.certificate != null ? config.certificate : RtcCertificatePem.generateCertificate(KeyType.ECDSA, 2592000L);
  }

  public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
    if (signalingState == SignalingState.CLOSED) {
      throw new IllegalStateException("C++ addTrack failed.");
    }
    for (RtpSender sender : senders) {
      if (sender.track() == track) {
        throw new IllegalStateException("C++ addTrack failed.");
      }
    }
    RtpSender sender = new RtpSender(track, streamIds);
    senders.add(sender);
    if (signalingState == SignalingState.STABLE) {
      // Fires only if the state is STABLE at this moment, so a track added mid-negotiation is
      // never announced later; the library checks again and fires once signaling returns to
      // stable.
      observer.onRenegotiationNeeded();
    }
    return sender;
  }

  public List<RtpSender> getSenders() {
    return Collections.unmodifiableList(senders);
  }

  public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
    if (signalingState == SignalingState.CLOSED) {
      sdpObserver.onCreateFailure("CreateOffer failed because the session was shut down");
      return;
    }
    sessionVersion++;
    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildOffer(constraints)));
  }

  public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    if (signalingState == SignalingState.CLOSED) {
      sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm() + " sdp: Called in wrong state: closed");
      return;
    }
    SignalingState next;
    // Only OFFER and ANSWER can pass here, so PRANSWER and ROLLBACK always fail, while the library
    // accepts them in matching states.
    if (sdp.type == SessionDescription.Type.OFFER && (signalingState == SignalingState.STABLE || signalingState == SignalingState.HAVE_LOCAL_OFFER)) {
      next = SignalingState.HAVE_LOCAL_OFFER;
    } else if (sdp.type == SessionDescription.Type.ANSWER && signalingState == SignalingState.HAVE_REMOTE_OFFER) {
      next = SignalingState.STABLE;
    } else {
      sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm() + " sdp: Called in wrong state: " + signalingState);
      return;
    }
    if (!isSdp(sdp.description)) {
      sdpObserver.onSetFailure("Failed to parse SessionDescription.");
      return;
    }
    localDescription = sdp;
    changeSignalingState(next);
    sdpObserver.onSetSuccess();
    if (iceGatheringState == IceGatheringState.NEW) {
      gatherCandidates();
    }
  }

  public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    if (signalingState == SignalingState.CLOSED) {
      sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp: Called in wrong state: closed");
      return;
    }
    SignalingState next;
    if (sdp.type == SessionDescription.Type.ANSWER && signalingState == SignalingState.HAVE_LOCAL_OFFER) {
      next = SignalingState.STABLE;
    } else if (sdp.type == SessionDescription.Type.OFFER && signalingState == SignalingState.STABLE) {
      next = SignalingState.HAVE_REMOTE_OFFER;
    } else {
      sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp: Called in wrong state: " + signalingState);
      return;
    }
    if (!isSdp(sdp.description)) {
      sdpObserver.onSetFailure("Failed to parse SessionDescription.");
      return;
    }
    // The remote SDP is only stored, and no onAddTrack or onAddStream fires for its media, unlike
    // the library.
    remoteDescription = sdp;
    changeSignalingState(next);
    sdpObserver.onSetSuccess();
  }

  public void addIceCandidate(IceCandidate candidate, AddIceObserver addIceObserver) {
    if (signalingState == SignalingState.CLOSED) {
      addIceObserver.onAddFailure("PeerConnection is closed.");
    } else if (remoteDescription == null) {
      addIceObserver.onAddFailure("The remote description was null");
    } else if (!candidate.sdp.startsWith("candidate:") && !candidate.sdp.startsWith("a=candidate:")) {
      addIceObserver.onAddFailure("Failed to parse candidate.");
    } else {
      remoteCandidates.add(candidate);
      addIceObserver.onAddSuccess();
    }
  }

  public SessionDescription getLocalDescription() {
    return localDescription;
  }

  public SessionDescription getRemoteDescription() {
    return remoteDescription;
  }

  public List<IceCandidate> getRemoteCandidates() {
    return Collections.unmodifiableList(remoteCandidates);
  }

  public SignalingState signalingState() {
    return signalingState;
  }

  public IceGatheringState iceGatheringState() {
    return iceGatheringState;
  }

  public IceConnectionState iceConnectionState() {
    return iceConnectionState;
  }

  public void close() {
    if (signalingState == SignalingState.CLOSED) {
      return;
    }
    if (socket != null) {
      socket.close();
      socket = null;
    }
    iceConnectionState = IceConnectionState.CLOSED;
    observer.onIceConnectionChange(IceConnectionState.CLOSED);
    changeSignalingState(SignalingState.CLOSED);
  }

  /**
   * Here only close runs and a flag is set, while the library also disposes the senders and frees
   * its native objects.
   */
  public void dispose() {
    close();
    disposed = true;
  }

  private void changeSignalingState(SignalingState next) {
    if (signalingState != next) {
      signalingState = next;
      observer.onSignalingChange(next);
    }
  }

  /**
   * config.iceServers is never read, so at most one host candidate comes out; the library also
   * gathers server-reflexive and relay candidates from STUN and TURN servers, on its own thread
   * after the call returns.
   */
  private void gatherCandidates() {
    iceGatheringState = IceGatheringState.GATHERING;
    observer.onIceGatheringChange(IceGatheringState.GATHERING);
    try {
      socket = new DatagramSocket();
      InetAddress address = localAddress();
      int foundation = Math.abs((address.getHostAddress() + "udp").hashCode());
      String candidate = "candidate:" + foundation + " 1 udp 2122260223 " + address.getHostAddress() + " " + socket.getLocalPort() + " typ host generation 0 ufrag " + iceUfrag + " network-id 1";
      observer.onIceCandidate(new IceCandidate("0", 0, candidate, ""));
    } catch (IOException e) {
      // No socket could be bound: gathering completes without a candidate.
    }
    iceGatheringState = IceGatheringState.COMPLETE;
    observer.onIceGatheringChange(IceGatheringState.COMPLETE);
  }

  /** The first IPv4 address of an interface that is up and not loopback; the loopback address if none. */
  private static InetAddress localAddress() throws IOException {
    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
    while (interfaces != null && interfaces.hasMoreElements()) {
      NetworkInterface networkInterface = interfaces.nextElement();
      if (!networkInterface.isUp() || networkInterface.isLoopback()) {
        continue;
      }
      Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
      while (addresses.hasMoreElements()) {
        InetAddress address = addresses.nextElement();
        if (address instanceof Inet4Address) {
          return address;
        }
      }
    }
    return InetAddress.getLoopbackAddress();
  }

  private String buildOffer(MediaConstraints constraints) {
    List<String> kinds = new ArrayList<>();
    List<RtpSender> sectionSenders = new ArrayList<>();
    for (RtpSender sender : senders) {
      kinds.add(sender.track().kind());
      sectionSenders.add(sender);
    }
    // Asked-for receive directions with no track of that kind get a recvonly section.
    if (constraints != null && "true".equals(constraints.find("offerToReceiveVideo")) && !kinds.contains(MediaStreamTrack.VIDEO_TRACK_KIND)) {
      kinds.add(MediaStreamTrack.VIDEO_TRACK_KIND);
      sectionSenders.add(null);
    }
    if (constraints != null && "true".equals(constraints.find("offerToReceiveAudio")) && !kinds.contains(MediaStreamTrack.AUDIO_TRACK_KIND)) {
      kinds.add(MediaStreamTrack.AUDIO_TRACK_KIND);
      sectionSenders.add(null);
    }
    Set<String> streams = new LinkedHashSet<>();
    StringBuilder bundle = new StringBuilder("a=group:BUNDLE");
    for (int i = 0; i < kinds.size(); i++) {
      bundle.append(' ').append(i);
      if (sectionSenders.get(i) != null) {
        streams.addAll(sectionSenders.get(i).getStreamIds());
      }
    }
    StringBuilder sdp = new StringBuilder();
    line(sdp, "v=0");
    line(sdp, "o=- " + sessionId + " " + sessionVersion + " IN IP4 127.0.0.1");
    line(sdp, "s=-");
    line(sdp, "t=0 0");
    line(sdp, bundle.toString());
    line(sdp, "a=extmap-allow-mixed");
    line(sdp, "a=msid-semantic: WMS" + (streams.isEmpty() ? "" : " " + String.join(" ", streams)));
    for (int i = 0; i < kinds.size(); i++) {
      appendSection(sdp, i, kinds.get(i), sectionSenders.get(i));
    }
    return sdp.toString();
  }

  private void appendSection(StringBuilder sdp, int mid, String kind, RtpSender sender) {
    boolean video = MediaStreamTrack.VIDEO_TRACK_KIND.equals(kind);
    StringBuilder codecLines = new StringBuilder();
    StringBuilder payloadTypes = new StringBuilder();
    if (video) {
      VideoCodecInfo[] codecs = factory.videoEncoderFactory != null ? factory.videoEncoderFactory.getSupportedCodecs() : new VideoCodecInfo[0];
      int payloadType = 96;
      for (VideoCodecInfo codec : codecs) {
        int rtx = payloadType + 1;
        payloadTypes.append(' ').append(payloadType).append(' ').append(rtx);
        line(codecLines, "a=rtpmap:" + payloadType + " " + codec.name + "/90000");
        line(codecLines, "a=rtcp-fb:" + payloadType + " goog-remb");
        line(codecLines, "a=rtcp-fb:" + payloadType + " transport-cc");
        line(codecLines, "a=rtcp-fb:" + payloadType + " ccm fir");
        line(codecLines, "a=rtcp-fb:" + payloadType + " nack");
        line(codecLines, "a=rtcp-fb:" + payloadType + " nack pli");
        if (!codec.params.isEmpty()) {
          StringBuilder fmtp = new StringBuilder();
          for (Map.Entry<String, String> param : codec.params.entrySet()) {
            fmtp.append(fmtp.length() == 0 ? "" : ";").append(param.getKey()).append('=').append(param.getValue());
          }
          line(codecLines, "a=fmtp:" + payloadType + " " + fmtp);
        }
        line(codecLines, "a=rtpmap:" + rtx + " rtx/90000");
        line(codecLines, "a=fmtp:" + rtx + " apt=" + payloadType);
        payloadType += 2;
      }
    } else {
      // A fixed audio codec list, where the library offers the codecs of its audio encoder
      // factory.
      payloadTypes.append(" 111 9 0 8 126");
      line(codecLines, "a=rtpmap:111 opus/48000/2");
      line(codecLines, "a=rtcp-fb:111 transport-cc");
      line(codecLines, "a=fmtp:111 minptime=10;useinbandfec=1");
      line(codecLines, "a=rtpmap:9 G722/8000");
      line(codecLines, "a=rtpmap:0 PCMU/8000");
      line(codecLines, "a=rtpmap:8 PCMA/8000");
      line(codecLines, "a=rtpmap:126 telephone-event/8000");
    }
    line(sdp, "m=" + kind + " 9 UDP/TLS/RTP/SAVPF" + payloadTypes);
    line(sdp, "c=IN IP4 0.0.0.0");
    line(sdp, "a=rtcp:9 IN IP4 0.0.0.0");
    line(sdp, "a=ice-ufrag:" + iceUfrag);
    line(sdp, "a=ice-pwd:" + icePwd);
    line(sdp, "a=ice-options:trickle renomination");
    line(sdp, "a=fingerprint:" + certificate.fingerprint());
    line(sdp, "a=setup:actpass");
    line(sdp, "a=mid:" + mid);
    line(sdp, sender != null ? "a=sendrecv" : "a=recvonly");
    if (sender != null) {
      for (String streamId : sender.getStreamIds()) {
        line(sdp, "a=msid:" + streamId + " " + sender.track().id());
      }
    }
    line(sdp, "a=rtcp-mux");
    if (video) {
      line(sdp, "a=rtcp-rsize");
    }
    sdp.append(codecLines);
    if (sender != null) {
      // The SSRC is the sender's hash code masked to 31 bits plus one, so it lies in 1 to 2^31;
      // the library picks SSRCs at random.
      long ssrc = (sender.hashCode() & 0x7fffffffL) + 1;
      line(sdp, "a=ssrc:" + ssrc + " cname:" + cname);
      for (String streamId : sender.getStreamIds()) {
        line(sdp, "a=ssrc:" + ssrc + " msid:" + streamId + " " + sender.track().id());
      }
    }
  }

  private static void line(StringBuilder sdp, String text) {
    sdp.append(text).append("\r\n");
  }

  /**
   * Only checks for a leading v=0 and some line starting m=; the library parses every line and
   * fails on a malformed one.
   */
  private static boolean isSdp(String description) {
    return description != null && description.startsWith("v=0") && description.contains("\nm=");
  }

  private static String randomString(int length) {
    StringBuilder sb = new StringBuilder(length);
    for (int i = 0; i < length; i++) {
      sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
    }
    return sb.toString();
  }
}
