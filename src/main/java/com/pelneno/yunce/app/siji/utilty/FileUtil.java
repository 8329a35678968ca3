/*
 * Resolves app files under the external storage root plus a given sub path, creating missing
 * folders. When external storage is not mounted, it falls back to the app's private file area,
 * looked up by bare name. filePath must start and end with a separator, because path parts are
 * joined by plain string concatenation, as with APK_FILE_PATH and APK_FILE_NAME. The Activity
 * overload of getFile first asks for storage permission, and the delete helper resolves names the
 * same way.
 */
package com.pelneno.yunce.app.siji.utilty;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

  /**
   * Both permissions are requested together under code 1, so the answer arrives in the activity's
   * onRequestPermissionsResult with that code.
   */
  private static String[] PERMISSIONS_STORAGE = {
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  /**
   * Request code for READ_EXTERNAL_STORAGE
   */
  private static final int REQUEST_EXTERNAL_STORAGE = 1;
  private static final String TAG = FileUtil.class.getSimpleName();

  public static final String APK_FILE_PATH = "/yunce/apk/";
  public static final String APK_FILE_NAME = "upgrade.apk";
  public static final String APK_FILE_SURF = "com.pelneno.yunce.app";

  /**
   * 检查权限
   */
  private static void verify(Activity activity) {
    // Only write permission is checked; when it is missing, both permissions are requested.
    int permisson = ActivityCompat.checkSelfPermission(activity,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (permisson != PackageManager.PERMISSION_GRANTED) {
      // We don't have permission so prompt the user
      ActivityCompat.requestPermissions(
          activity,
          PERMISSIONS_STORAGE,
          REQUEST_EXTERNAL_STORAGE
      );
    }
  }

  public static File getFile(Activity activity, Context context, String filePath, String fileName) {
    // The permission request is asynchronous, so the file is returned before the user answers.
    verify(activity);
    File file;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      // Example: root /storage/emulated/0 plus "/yunce/apk/" gives the folder, and adding
      // "upgrade.apk" gives /storage/emulated/0/yunce/apk/upgrade.apk.
      String path = Environment.getExternalStorageDirectory() + filePath;
      File file_path = new File(path);
      if (!file_path.exists()) {
        LogUtils.LOGW(TAG, "mkdirs");
        file_path.mkdirs();
      }
      file = new File(path + fileName);
    } else {
      // The fallback drops filePath and uses only fileName inside the app's files directory.
      file = context.getFileStreamPath(fileName);
    }
    return file;
  }

  public static File getFile(Context context, String filePath, String fileName) {
    File file;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      String path = Environment.getExternalStorageDirectory() + filePath;
      File file_path = new File(path);
      if (!file_path.exists()) {
        LogUtils.LOGW(TAG, "mkdirs");
        file_path.mkdirs();
      }
      file = new File(path + fileName);
    } else {
      file = context.getFileStreamPath(fileName);
    }
    return file;
  }

  public static File getRandomAccessFile(Context context, String filePath, String fileName)
      throws IOException {
    File file;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      String path = Environment.getExternalStorageDirectory() + filePath;
      File file_path = new File(path);
      if (!file_path.exists()) {
        LogUtils.LOGW(TAG, "mkdirs");
        file_path.mkdirs();
      }
      file = new File(path + fileName);
    } else {
      file = context.getFileStreamPath(fileName);
      // Only in this branch is the file created, empty, by opening and closing an output stream;
      // the external branch returns a path that may not exist yet.
      if (file != null && !file.exists()) {
        FileOutputStream out = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);

        if(out != null)
          out.close();
      }
    }
    return file;
  }

  public static void delectFile(Context context, String filePath,
      String fileName) {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      String path = Environment.getExternalStorageDirectory() + filePath;
      File file = new File(path + fileName);
      if (file.exists()) file.delete();
    } else {
      context.deleteFile(fileName);
    }
  }

  /** Deletes the file; false when it was not there or could not be deleted. */
  public static boolean deleteFile(File file) {
    return file != null && file.delete();
  }
}
