/*
 * Robolectric tests of the app's WebRTC signalling through the Firebase database. The test plays
 * the TV receiver. It writes each message at the session key and reads every message the app
 * writes at key plus "sender". Mirroring starts the way a user starts it: buy pro, pick a codec,
 * type the key, tap start, grant consent. The projection itself comes from ProjectionGrantShadow.
 * Session flags are static, so each test ends its session in endSession.
 */
package app.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.view.OrientationEventListener;

import com.android.billingclient.api.Purchase;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import billingapi.BillingClient;

/**
 * Registering the shadow makes every capture consent yield a working MediaProjection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProjectionGrantShadow.class)
public class WebRtcSignalingTest {

  @After
  public void endSession() {
    // The session flags are static: the app's own stop leaves none running for the next test.
    if (HostFragment.instance != null) {
      HostFragment.instance.cleanupSession();
      idle();
    }
  }

  /**
   * Runs the main looper's due tasks, so database listeners and posted steps finish before the
   * next assertion.
   */
  private static void idle() {
    ShadowLooper.idleMainLooper();
  }

  /**
   * Arguments alternate key and value: send(key, "type", "ready") writes {type=ready}. An odd
   * count reads past the end of the array and throws.
   */
  private static void send(String key, Object... keysAndValues) {
    Map<String, Object> message = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      message.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    // The receiver writes its message and clears it again, as the app does with its mailbox.
    FirebaseDatabase.getInstance().getReference(key).setValue(message);
    FirebaseDatabase.getInstance().getReference(key).removeValue();
    // One idle delivers both the write and the removal to the app's listener.
    idle();
  }

  /** Every message the app puts into the mailbox `<key>sender`. */
  private static List<Map<String, Object>> mailbox(String key) {
    List<Map<String, Object>> messages = new ArrayList<>();
    // Empty snapshots are skipped, so the mailbox being cleared adds nothing to the list.
    ValueEventListener listener = snapshot -> {
      if (!snapshot.node.node.isEmpty()) {
        messages.add((Map<String, Object>) snapshot.node.node.getValue());
      }
    };
    // The list stays live: it keeps growing as the app writes, which lets tests attach it before
    // the session starts and catch the first message.
    FirebaseDatabase.getInstance().getReference(key + "sender").addValueEventListener(listener);
    return messages;
  }

  /** A returning user buys the pro edition and chooses the codec. */
  private static MainActivity launchPro(String key, int codecPosition) throws Exception {
    // Marks the intro as done, so the activity opens on the main screen.
    RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("showIntroDone", true).commit();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    // A purchased, unacknowledged pro item whose token is the session key, so the billing path
    // grants the pro edition.
    BillingClient.reportPurchaseForTest(new Purchase("{\"productIds\":[\"pro_item\"],\"purchaseState\":1,\"purchaseToken\":\"" + key + "\",\"acknowledged\":false}"));
    idle();
    assertTrue(activity.proEdition);
    activity.codecSpinner.setSelection(codecPosition);
    idle();
    return activity;
  }

  /** What the mailbox `<key>sender` holds now. */
  private static List<Map<String, Object>> mailboxNow(String key) {
    // The listener reports the current value on the next idle; an empty result means the mailbox
    // holds nothing now.
    List<Map<String, Object>> messages = mailbox(key);
    idle();
    return messages;
  }

  /** The pro edition is bought, the codec chosen, the TV's code typed, start tapped and consent given. */
  private static MainActivity startMirroring(String key, int codecPosition) throws Exception {
    MainActivity activity = launchPro(key, codecPosition);
    activity.searchField.setText(key);
    activity.topButton.performClick();
    // Advances past the start countdown, after which the app asks for capture consent.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
    // Request code 100 is the capture consent request the app starts.
    assertEquals(100, consent.requestCode);
    shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
    idle();
    return activity;
  }

  @Test
  public void mirrorsOverWebRtcSignalledThroughTheDatabase() throws Exception {
    String key = "RTCJOB1";
    List<Map<String, Object>> sent = mailbox(key);
    // Spinner position 3 is the codec the offer must keep; the assertions below show it is VP9.
    MainActivity activity = startMirroring(key, 3);
    assertTrue(activity.supermodeEnabled);
    assertEquals("login", sent.get(0).get("type"));
    // The login no receiver took leaves the mailbox after 20 s; the receiver's ready brings a new one.
    ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
    sent.clear();

    send(key, "type", "ready");
    assertEquals("login", sent.get(sent.size() - 1).get("type"));
    // The TV is there to read it, so this login leaves the mailbox at once.
    assertTrue(mailboxNow(key).isEmpty());

    sent.clear();
    // The receiver's login with a user agent is what starts the capture and the WebRTC offer.
    send(key, "type", "login", "useragent", "Living Room TV - Browser");
    assertTrue(activity.capturer.capturing);
    assertNotNull(activity.capturer.virtualDisplay);
    assertEquals("offer", sent.get(0).get("type"));
    String offer = (String) sent.get(0).get("sdp");
    assertTrue(offer.contains(" VP9/90000"));
    // The offer may name only the chosen codec among those checked.
    assertFalse(offer.contains(" VP8/90000") || offer.contains(" H264/90000") || offer.contains(" AV1/90000"));
    // The app's first ICE candidate follows the offer as a separate message.
    assertEquals("candidate", sent.get(1).get("type"));
    assertTrue(((String) sent.get(1).get("candidate")).startsWith("candidate:"));
    // The pro edition's resolution choice reformats the running capture: 540 lines.
    activity.errorState.getChildAt(0).performClick();
    assertEquals(540, activity.capturer.height);
    assertEquals(540, activity.preferences.getInt("resolutionRate", 0));
    // Turning the phone to landscape is followed; the unknown reading of a phone lying flat is not.
    RuntimeEnvironment.setQualifiers("+land");
    // The new orientation is applied after a delay; one second of looper time lets it happen.
    activity.orientationTracker.onOrientationChanged(90);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertFalse(activity.portrait);
    activity.orientationTracker.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN);
    assertFalse(activity.portrait);

    // Kept because the activity clears its field when the session ends.
    PeerConnection connection = activity.peerConnection;
    // A minimal answer with one video line is enough for the app to set it as the remote
    // description.
    send(key, "type", "answer", "sdp", "v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 98\r\n");
    assertEquals(SessionDescription.Type.ANSWER, connection.getRemoteDescription().type);
    // The candidate needs its text, sdpMid and sdpMLineIndex to be added to the connection.
    send(key, "type", "candidate", "candidate", "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host", "sdpMid", "0", "sdpMLineIndex", 0);
    assertEquals(1, connection.getRemoteCandidates().size());

    send(key, "type", "leave");
    // The app answers with its own leave, and the mailbox is empty again.
    assertEquals("leave", sent.get(sent.size() - 1).get("type"));
    assertTrue(mailboxNow(key).isEmpty());
    assertNull(activity.peerConnection);
    assertNull(activity.capturer);
    // The static flag checked by endSession and by other tests.
    assertFalse(HostFragment.sessionActive);
    // No listener is left: an error, which would restart a session, finds nobody.
    sent.clear();
    send(key, "type", "error");
    assertTrue(sent.isEmpty());
    assertNull(activity.capturer);
  }

  @Test
  public void deviceSoundIsExplainedBeforeTheCaptureAndWhenItStarts() throws Exception {
    MainActivity activity = launchPro("RTCSOUND", 0);
    activity.soundSwitch.performClick();
    activity.searchField.setText("RTCSOUND");
    activity.topButton.performClick();
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    // Nothing is started yet: the sound dialog has to be answered first.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(100, consent.requestCode);
    shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
    idle();
    assertEquals(activity.getString(R.string.sound_toast), ShadowToast.getTextOfLatestToast());
  }

  /** A running session up to the receiver's login: the offer is out. */
  private static MainActivity offered(String key, List<Map<String, Object>> sent) throws Exception {
    MainActivity activity = startMirroring(key, 0);
    send(key, "type", "login", "useragent", "tv");
    assertEquals("offer", sent.get(sent.size() - 2).get("type"));
    return activity;
  }

  /**
   * Checks a restart. The connection is dropped and the capture stopped, though the capturer
   * object stays. A fresh login is published, and a new receiver login brings a new offer.
   */
  private static void assertRestarted(MainActivity activity, String key, List<Map<String, Object>> sent) {
    assertNull(activity.peerConnection);
    assertFalse(activity.capturer.capturing);
    assertEquals("login", sent.get(sent.size() - 1).get("type"));
    send(key, "type", "login", "useragent", "tv");
    assertEquals("offer", sent.get(sent.size() - 2).get("type"));
  }

  @Test
  public void onlyIceCandidateErrorsAndRepeatedReadiesLeaveTheSessionAlone() throws Exception {
    String key = "RTCERR1";
    List<Map<String, Object>> sent = mailbox(key);
    MainActivity activity = offered(key, sent);
    PeerConnection connection = activity.peerConnection;
    sent.clear();
    send(key, "type", "ready");
    send(key, "type", "error", "error", "onicecandidateerror");
    send(key, "type", "unknown");
    send(key, "note", "no type");
    assertSame(connection, activity.peerConnection);
    assertTrue(sent.isEmpty());

    send(key, "type", "error", "error", "onconnectionfailed");
    assertEquals(PeerConnection.SignalingState.CLOSED, connection.signalingState());
    assertRestarted(activity, key, sent);
  }

  @Test
  public void anAnswerWithoutSdpOrACandidateWithoutTextRestarts() throws Exception {
    String key = "RTCANS1";
    List<Map<String, Object>> sent = mailbox(key);
    MainActivity activity = offered(key, sent);
    send(key, "type", "answer", "sdp", "");
    assertRestarted(activity, key, sent);
    send(key, "type", "candidate", "candidate", "");
    assertRestarted(activity, key, sent);
  }

  @Test
  public void theOfferKeepsOnlyTheChosenCodec() throws Exception {
    String key = "RTCCODEC";
    List<Map<String, Object>> sent = mailbox(key);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The activity has no running session, so the key and database reference are set by hand for
    // the offer to be published.
    activity.sessionKey = key;
    activity.databaseReference = FirebaseDatabase.getInstance().getReference();
    String sdp = "v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96 98 100 102 104\r\n"
        + "a=rtpmap:96 H264/90000\r\na=rtpmap:98 H265/90000\r\na=rtpmap:100 VP8/90000\r\na=rtpmap:102 VP9/90000\r\na=rtpmap:104 AV1/90000\r\n";
    // The empty string stands for no codec preference.
    String[] codecs = {"H264", "H265", "VP8", "VP9", "AV1", ""};
    for (String codec : codecs) {
      activity.codecPreference = codec;
      sent.clear();
      // Drives the observer chain directly, as if the local offer had just been set.
      new OfferSdpObserver(new LocalSdpObserver(activity, 1), new SessionDescription(SessionDescription.Type.OFFER, sdp)).onSetSuccess();
      idle();
      String published = (String) sent.get(0).get("sdp");
      for (String other : codecs) {
        if (!other.isEmpty()) {
          // With codec "VP8": " H264disabled/90000" is present and " VP8disabled/90000" is absent.
          // With "" every disabled form is absent.
          assertEquals(codec + " / " + other, !codec.isEmpty() && !other.equals(codec), published.contains(" " + other + "disabled/90000"));
          // With codec "VP8" only " VP8/90000" survives; with "" all five stay.
          assertEquals(codec + " / " + other, codec.isEmpty() || other.equals(codec), published.contains(" " + other + "/90000"));
        }
      }
    }
  }
}
