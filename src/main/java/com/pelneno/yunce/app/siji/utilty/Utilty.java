package com.pelneno.yunce.app.siji.utilty;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.pelneno.yunce.app.siji.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utilty {

  /** "2" after a quote was submitted; Home then reloads its list and puts back "1". */
  public static String COMMIT_PRICE = "1";
  /** "2" after a route was added; Home then reloads its list and puts back "1". */
  public static String ADD_ROUTE = "1";
  /** Folder under the external storage where taken and cropped photos are kept. */
  public static final String DEFAULT_TEMP = "/yunce/temp/";

  public static Dialog createLoadingDialog(Context context, String msg) {
    return new LoadingDialog(context, msg);
  }

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  /** Opens the dialler with the number. */
  public static void mobile(Context context, String phone) {
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /** The bitmap with its corners rounded by the radius in pixels. */
  public static Bitmap toRound(Bitmap bitmap, int radius) {
    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return output;
  }

  /** A non-negative number with at most two decimals. */
  public static boolean checknum(String value) {
    return value != null && value.matches("\\d+(\\.\\d{1,2})?");
  }

  /** 6 to 16 letters or digits. */
  public static boolean checkPassword(String password) {
    return password != null && password.matches("[A-Za-z0-9]{6,16}");
  }

  /** A mainland mobile number: 11 digits starting with 13 to 19. */
  public static boolean isPhoneMatches(String phone) {
    return phone != null && phone.matches("1[3-9]\\d{9}");
  }

  public static boolean isNetAvaliable(Context context) {
    return NetTools.getInstance().getNetworkState(context) != NetTools.NETWORK_NONE;
  }

  /** Whether the app with that package is installed. */
  public static boolean isAvilible(Context context, String packageName) {
    try {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static String getVersion(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  /** Manufacturer of the phone. */
  public static String getphonemonter() {
    return Build.MANUFACTURER;
  }

  /** Model of the phone. */
  public static String getphonetype() {
    return Build.MODEL;
  }

  /** Android version of the phone. */
  public static String getsystemtype() {
    return Build.VERSION.RELEASE;
  }

  /** Whether the server's version is newer than the local one, comparing dotted numbers. */
  public static boolean isUpgrade(String local, String server) {
    String[] l = local.trim().split("\\.");
    String[] s = server.trim().split("\\.");
    for (int i = 0; i < Math.max(l.length, s.length); i++) {
      int a = i < l.length ? parseInt(l[i]) : 0;
      int b = i < s.length ? parseInt(s[i]) : 0;
      if (a != b) {
        return b > a;
      }
    }
    return false;
  }

  private static int parseInt(String part) {
    String digits = part.replaceAll("\\D", "");
    return digits.isEmpty() ? 0 : Integer.parseInt(digits);
  }

  /** Downloads the apk into FileUtil's apk folder, moving the progress dialog in kilobytes. */
  public static File getFileFromServer(Activity activity, Context context, String url, ProgressDialog pd,
      String size) throws Exception {
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    conn.setConnectTimeout(10000);
    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
      throw new java.io.IOException("download failed: " + conn.getResponseCode());
    }
    int length = conn.getContentLength();
    pd.setMax(Math.max(1, length / 1024));
    File file = FileUtil.getFile(activity, context, FileUtil.APK_FILE_PATH, FileUtil.APK_FILE_NAME);
    InputStream in = conn.getInputStream();
    FileOutputStream out = new FileOutputStream(file);
    try {
      byte[] buffer = new byte[8192];
      int total = 0;
      for (int n; (n = in.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
        total += n;
        pd.setProgress(total / 1024);
      }
    } finally {
      out.close();
      in.close();
    }
    return file;
  }

  public static void installApk(Context context, File file) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
    context.startActivity(intent);
  }
}
