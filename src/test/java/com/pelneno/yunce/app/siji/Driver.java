package com.pelneno.yunce.app.siji;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.LoginActivity;
import com.pelneno.yunce.app.siji.activity.RegisterActivity;
import com.pelneno.yunce.app.siji.activity.SettingActivity;
import com.pelneno.yunce.app.siji.activity.StartActivity;
import com.pelneno.yunce.app.siji.common.bean.AddUserInfoBean;
import com.pelneno.yunce.app.siji.common.bean.CarTypeListBean;
import com.pelneno.yunce.app.siji.common.bean.PersonDetailBean;
import com.pelneno.yunce.app.siji.common.bean.UserInfoCardBean;
import com.pelneno.yunce.app.siji.common.views.SelectTypeDialog;
import com.pelneno.yunce.app.siji.fragment.MeFragment;
import com.pelneno.yunce.app.siji.utilty.MD5;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** Test support: the replacement server over HTTP, and running the app until something happens. */
public final class Driver {

  private Driver() {
  }

  /** The external storage of every test, as one phone has one: the FileProvider and Config keep the first they see. */
  private static final File STORAGE = new File(System.getProperty("java.io.tmpdir"), "external-" + ProcessHandle.current().pid());

  /** Starts the replacement server (once per JVM) and puts it back to its seed data. */
  public static void freshServer() {
    STORAGE.mkdirs();
    ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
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
      HttpURLConnection c = (HttpURLConnection) new URL("https://app.freight.example" + path).openConnection();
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

  /** Waits until the app starts a service of that type and runs it with that intent, as the system would. */
  public static void run(Class<? extends Service> type) {
    Intent[] found = new Intent[1];
    until(type.getSimpleName() + " to be started", () -> {
      Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
      if (i != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
      return found[0] != null;
    });
    Robolectric.buildService(type, found[0]).create().startCommand(0, 1);
  }

  /** Waits until the app starts a screen of that type, and builds it the way the system would. */
  public static <T extends Activity> T next(Class<T> type) {
    return nextController(type).get();
  }

  /** As next, keeping the screen's controller (to pause and resume it as the user leaves and comes back). */
  public static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
    return Robolectric.buildActivity(type, started(type)).setup();
  }

  /** Waits until the app starts a screen of that type; returns the intent it started it with. */
  public static Intent started(Class<? extends Activity> type) {
    Intent[] found = new Intent[1];
    until(type.getSimpleName() + " to be started", () -> {
      Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
        found[0] = i;
      }
      return found[0] != null;
    });
    return found[0];
  }

  /** The code the phone last received by SMS for the purpose (reg, reset, modify). */
  public static String sms(String phone, String purpose) {
    return get("/stub/sms?phone=" + phone + "&purpose=" + purpose);
  }

  /** Drags a pull-to-refresh list as a finger does: down at its top (refresh) or, scrolled to its end, up (load more). */
  public static void pull(PullToRefreshListView view, boolean atEnd) {
    ListView list = view.getRefreshableView();
    for (int i = 0; i < list.getCount(); i++) {
      list.scrollListBy(atEnd ? list.getHeight() : -list.getHeight());
    }
    long t = SystemClock.uptimeMillis();
    float x = view.getWidth() / 2f;
    float y = view.getHeight() / 2f;
    float step = atEnd ? -10 : 10;
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 20; i++) {
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y + step * 20, 0));
  }

  /** Pulls the list while the next request to path fails, waits for that pull to end, and pulls again. */
  public static void pullAfterAFailedPull(PullToRefreshListView view, boolean atEnd, String path) {
    get("/stub/fail?path=" + path);
    pull(view, atEnd);
    until("the failed pull to end", () -> !view.isRefreshing());
    pull(view, atEnd);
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
    String code = sms(phone, "reg");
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

  /** Whether the server lets the account log in with that password (the login request as the app signs it). */
  public static boolean signsIn(String phone, String password) {
    String ts = String.valueOf(System.currentTimeMillis());
    String pass = MD5.digest2Str(MD5.digest2Str(phone + ":" + password) + ":" + ts);
    return post("/v10/login", "{\"account\":\"" + phone + "\",\"pass\":\"" + pass + "\",\"timestamp\":\"" + ts + "\"}")
        .contains("\"success\":\"true\"");
  }

  /** On the code screen with the phone filled in: asks for a code, types the one the SMS brings and goes on. */
  public static void enterCode(RegisterActivity screen, String purpose) {
    screen.findViewById(R.id.get_code).performClick();
    until("the code to be sent", () -> screen.findViewById(R.id.num).getVisibility() == View.VISIBLE);
    String phone = ((EditText) screen.findViewById(R.id.input_mobile)).getText().toString();
    ((EditText) screen.findViewById(R.id.input_code)).setText(sms(phone, purpose));
    screen.findViewById(R.id.next_step).performClick();
  }

  /** Opens the settings from the Me tab's title bar. */
  public static SettingActivity settings(HomeActivity home) {
    home.findViewById(R.id.home_tab_me).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof MeFragment) {
        f.getView().findViewById(R.id.click_menu).performClick();
      }
    }
    return next(SettingActivity.class);
  }

  /** Saves the signed-in driver's profile (name, car type value, car length) with the app's own request. */
  public static void saveProfile(String carType, String carLength) {
    PersonDetailBean.BaseInfo info = new PersonDetailBean.BaseInfo();
    info.name = "张三";
    info.carType = carType;
    info.carLength = carLength;
    info.id = PreferencesUtil.getString(RuntimeEnvironment.getApplication(), "USER_ID", null);
    boolean[] saved = new boolean[1];
    RequestData.getInstance().updateperson(RuntimeEnvironment.getApplication(), info, (code, text, bean) -> saved[0] = bean != null);
    until("the profile to be saved", () -> saved[0]);
  }

  /** Adds a certified user of the older API and signs in as the older screens do: StartActivity with the saved account. */
  public static void oldSignIn(String username) {
    get("/stub/old/user?username=" + username + "&password=secret1&certified=true");
    AppContext.getInstance().sharedPreference.edit().putString("username", username).putString("password", "secret1")
        .putInt("is_show_preview_page", 1).commit();
    Robolectric.buildActivity(StartActivity.class).setup();
    started(HomeActivity.class);
  }

  /**
   * On an older photo screen: taps the photo, takes one with the camera (which writes a JPEG to the output it is
   * given) or picks one from the gallery, and crops it (a 640x480 JPEG).
   */
  public static void pickPhoto(Activity screen, boolean camera) throws IOException {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    screen.findViewById(R.id.receipt_file_layout).performClick();
    ShadowDialog.getLatestDialog().findViewById(camera ? R.id.paizhao_layout : R.id.xiangce_layout).performClick();
    ShadowActivity shadow = shadowOf(screen);
    Intent asked = shadow.getNextStartedActivityForResult().intent;
    Intent result = new Intent();
    if (camera) {
      // the file behind the content URI (the FileProvider's external-path "external")
      Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
      ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg",
          new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external".length())));
    } else {
      result.setData(Uri.parse("content://media/external/images/media/7"));
    }
    shadow.receiveResult(asked, Activity.RESULT_OK, result);
    Intent crop = shadow.getNextStartedActivityForResult().intent;
    Uri cropped = crop.getParcelableExtra("output");
    ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(cropped.getPath()));
    shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
  }

  /** The signed-in driver's certification with the six photos it needs, sent through the app's requests. */
  public static void submitCertification() {
    Application app = RuntimeEnvironment.getApplication();
    String[] ids = new String[6];
    for (int i = 0; i < ids.length; i++) {
      int slot = i;
      RequestData.getInstance().uploadphotowithoutid(app, jpeg().getPath(), (code, text, bean) -> ids[slot] = bean.data.imgSEQ);
      until("the upload", () -> ids[slot] != null);
    }
    AddUserInfoBean bean = new AddUserInfoBean();
    bean.driverFlow = new UserInfoCardBean();
    bean.driverFlow.driver = "张三";
    bean.driverFlow.certificate = "110101199001011234";
    bean.driverFlow.certificatepathfront = ids[0];
    bean.driverFlow.certificatepathverso = ids[1];
    bean.driverFlow.licencepath = ids[2];
    bean.carFlow = new CarTypeListBean();
    bean.carFlow.carnumber = "京A12345";
    bean.carFlow.carlong = "9.6";
    bean.carFlow.carPics = ids[3];
    bean.carFlow.carUrlC = ids[4];
    bean.carFlow.roadTransportCertificateImage = ids[5];
    boolean[] sent = new boolean[1];
    RequestData.getInstance().addcheck(app, bean, (code, text, result) -> sent[0] = "true".equals(result.success));
    until("the certification", () -> sent[0]);
  }
}
