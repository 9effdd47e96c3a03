// Stand-in for the WebRTC library's org.webrtc.RtcCertificatePem. generateCertificate makes a real key
// pair of the asked type; as no X.509 certificate is built here, the certificate field holds the PEM of
// the public key, and the SDP fingerprint is the SHA-256 of that key.
package org.webrtc;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Locale;

public class RtcCertificatePem {
  public final String privateKey;
  public final String certificate;
  final long expires;
  private final byte[] publicKey;

  private RtcCertificatePem(KeyPair keyPair, long expires) {
    this.privateKey = pem("PRIVATE KEY", keyPair.getPrivate().getEncoded());
    this.certificate = pem("PUBLIC KEY", keyPair.getPublic().getEncoded());
    this.publicKey = keyPair.getPublic().getEncoded();
    this.expires = expires;
  }

  public static RtcCertificatePem generateCertificate(PeerConnection.KeyType keyType, long expires) {
    try {
      KeyPairGenerator generator;
      if (keyType == PeerConnection.KeyType.RSA) {
        generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
      } else {
        generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
      }
      return new RtcCertificatePem(generator.generateKeyPair(), expires);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException("Certificate generation failed", e);
    }
  }

  /** "sha-256 AB:CD:..." as an SDP a=fingerprint value. */
  String fingerprint() {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(publicKey);
      StringBuilder sb = new StringBuilder("sha-256 ");
      for (int i = 0; i < digest.length; i++) {
        if (i > 0) {
          sb.append(':');
        }
        sb.append(String.format(Locale.US, "%02X", digest[i]));
      }
      return sb.toString();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String pem(String label, byte[] der) {
    return "-----BEGIN " + label + "-----\n" + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(der) + "\n-----END " + label + "-----\n";
  }
}
