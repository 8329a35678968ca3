/*
 * Reads a bundled asset file whole into a string, copying it in 8 KB chunks.
 */
package com.pelneno.yunce.app.siji.utilty;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

  /** The whole asset file as UTF-8 text. */
  public static String readText(Context context, String fileName) {
    try {
      InputStream in = context.getAssets().open(fileName);
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
          out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps a multi-byte character from being split across two
        // chunks.
        return out.toString("UTF-8");
      } finally {
        in.close();
      }
    } catch (IOException e) {
      throw new IllegalStateException("asset " + fileName, e);
    }
  }
}
