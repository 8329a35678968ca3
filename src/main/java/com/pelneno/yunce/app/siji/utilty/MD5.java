/*
 * Hashes text to a lower-case hex MD5 string taken over its UTF-8 bytes.
 */
package com.pelneno.yunce.app.siji.utilty;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

  /** The MD5 of the string's UTF-8 bytes as 32 lower-case hex digits. */
  public static String digest2Str(String text) {
    try {
      byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
      StringBuilder hex = new StringBuilder();
      for (byte b : hash) {
        // Masking with 0xff makes negative bytes print as two digits, so byte -1 gives "ff" rather
        // than a sign-extended value.
        hex.append(String.format("%02x", b & 0xff));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
