package com.pelneno.yunce.app.siji.utilty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a photo with the camera or picks one from the gallery for an activity, then hands the
 * chosen picture back, compressed to a JPEG of at most maxSize bytes (never below minSize), as a
 * Bitmap and the path of the saved file.
 */
public class SelectPhotoTools {

  public interface OnPicSelectListener {
    void onPicSelect(Bitmap bitmap, String path);
  }

  private static final int TAKE_PHOTO = 0x3101;
  private static final int PICK_PHOTO = 0x3102;

  private final Activity activity;
  private final String tempDir;
  private final int maxSize;
  private final int minSize;
  private OnPicSelectListener listener;
  private File cameraFile;

  public SelectPhotoTools(Activity activity, String tempDir, int maxSize, int minSize) {
    this.activity = activity;
    this.tempDir = tempDir;
    this.maxSize = maxSize;
    this.minSize = minSize;
  }

  public void takePhoto(OnPicSelectListener listener) {
    this.listener = listener;
    cameraFile = FileUtil.getFile(activity, tempDir, "camera_" + System.currentTimeMillis() + ".jpg");
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT,
        FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile));
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    activity.startActivityForResult(intent, TAKE_PHOTO);
  }

  public void pickPhoto(OnPicSelectListener listener) {
    this.listener = listener;
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    intent.setType("image/*");
    activity.startActivityForResult(intent, PICK_PHOTO);
  }

  /** Handles the camera's or gallery's result; false when the request was not one of these. */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != TAKE_PHOTO && requestCode != PICK_PHOTO) {
      return false;
    }
    if (resultCode != Activity.RESULT_OK || listener == null) {
      return true;
    }
    try {
      InputStream in = requestCode == TAKE_PHOTO ? new FileInputStream(cameraFile)
          : activity.getContentResolver().openInputStream(data.getData());
      Bitmap bitmap;
      try {
        bitmap = BitmapFactory.decodeStream(in);
      } finally {
        in.close();
      }
      if (bitmap == null) {
        return true;
      }
      File out = FileUtil.getFile(activity, tempDir, "photo_" + System.currentTimeMillis() + ".jpg");
      FileOutputStream file = new FileOutputStream(out);
      try {
        file.write(compress(bitmap));
      } finally {
        file.close();
      }
      listener.onPicSelect(bitmap, out.getAbsolutePath());
    } catch (IOException e) {
      LogUtils.LOGW("SelectPhotoTools", String.valueOf(e));
    }
    return true;
  }

  /** Lowers the JPEG quality until the picture fits maxSize, stopping before it drops under minSize. */
  private byte[] compress(Bitmap bitmap) {
    byte[] best = null;
    for (int quality = 90; quality >= 10; quality -= 10) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
      if (best != null && bytes.size() < minSize) {
        break;
      }
      best = bytes.toByteArray();
      if (best.length <= maxSize) {
        break;
      }
    }
    return best;
  }
}
