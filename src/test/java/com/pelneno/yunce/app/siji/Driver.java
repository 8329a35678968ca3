package com.pelneno.yunce.app.siji;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.LoginActivity;
import com.pelneno.yunce.app.siji.common.views.SelectTypeDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Test support: the replacement server over HTTP, and running the app until something happens. */
public final class Driver {

  private Driver() {
  }

  /** Starts the replacement server (once per JVM) and puts it back to its seed data. */
  public static void freshServer() {
    StubServer.start();
    get("/stub/reset");
  }

  public static String get(String path) {
    return http(path, null);
  }

  public static String post(String path, String json) {
    return http(path, json);
  }

  private static String http(String path, String json) {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL("http://app.freight.example" + path).openConnection();
      if (json != null) {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
          out.write(json.getBytes(StandardCharsets.UTF_8));
        }
      }
      if (c.getResponseCode() != 200) {
        fail(path + " answered " + c.getResponseCode());
      }
      try (InputStream in = c.getInputStream()) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        return body.toString(StandardCharsets.UTF_8);
      }
    } catch (java.io.IOException e) {
      throw new AssertionError(path, e);
    }
  }

  /** Runs the main looper (its timers and the server's replies) until the condition holds; fails after 15 s. */
  public static void until(String what, BooleanSupplier condition) {
    long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
    while (!condition.getAsBoolean()) {
      if (System.nanoTime() > end) {
        fail("timed out waiting for " + what);
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Waits until the app starts a screen of that type, and builds it the way the system would. */
  public static <T extends Activity> T next(Class<T> type) {
    return nextController(type).get();
  }

  /** As next, keeping the screen's controller (to pause and resume it as the user leaves and comes back). */
  public static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
    Intent[] found = new Intent[1];
    until(type.getSimpleName() + " to be started", () -> {
      Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
        found[0] = i;
      }
      return found[0] != null;
    });
    return Robolectric.buildActivity(type, found[0]).setup();
  }

  /** Types text into the input dialog on top (name, ID number, plate, car length) and confirms it. */
  public static void enter(String text) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.num)).setText(text);
    dialog.findViewById(R.id.ok).performClick();
  }

  /** Taps the row that opens the car type dialog (once the types have arrived), picks the type at position, confirms. */
  public static void chooseCarType(Activity screen, int position) {
    until("the car types", () -> {
      screen.findViewById(R.id.car_type_layout).performClick();
      return ShadowDialog.getLatestDialog() instanceof SelectTypeDialog;
    });
    Dialog types = ShadowDialog.getLatestDialog();
    ((GridView) types.findViewById(R.id.gridview)).performItemClick(null, position, 0);
    types.findViewById(R.id.next).performClick();
  }

  /**
   * Taps a picture slot, chooses the gallery in the photo menu (storage permission granted), returns a small JPEG
   * to the screen as the gallery would, and waits until the slot shows the uploaded picture instead of the preview.
   */
  public static void pickPhoto(Activity screen, ImageView slot) {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    slot.performClick();
    shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
    Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
    shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
    Drawable preview = slot.getDrawable();
    until("the uploaded picture", () -> slot.getDrawable() != preview);
  }

  /** A small JPEG file, as a camera would save one. */
  public static File jpeg() {
    try {
      File jpeg = File.createTempFile("photo", ".jpg");
      ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
      return jpeg;
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }

  /** Registers an account with the server the way the register screens do (code read from the stub's SMS box). */
  public static void register(String phone, String password) {
    post("/v10/reg/step1", "{\"phone\":\"" + phone + "\",\"timeDiff\":0}");
    String code = get("/stub/sms?phone=" + phone + "&purpose=reg");
    post("/v10/reg/step2", "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\",\"timeDiff\":0}");
    post("/v10/reg/step3", "{\"phone\":\"" + phone + "\",\"pass\":\"" + password + "\",\"source\":\"2\",\"timeDiff\":0,\"type\":\"1\"}");
  }

  /** Logs in through the login screen and returns the home screen it opens. */
  public static HomeActivity login(String phone, String password) {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.input_phone)).setText(phone);
    ((EditText) login.findViewById(R.id.input_password)).setText(password);
    login.findViewById(R.id.login).performClick();
    return next(HomeActivity.class);
  }
}
