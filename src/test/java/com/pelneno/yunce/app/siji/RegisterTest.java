/*
 * Drives registration under Robolectric, starting from the login screen, against a server that
 * Driver.freshServer sets up before every test. The codeScreen helper taps register on a fresh
 * LoginActivity and takes the RegisterActivity that opens. It then types a phone number and
 * returns the screen without asking for a code. One test goes through the code and the password
 * screen and then signs in with the new account. The others check the code countdown on the main
 * looper's clock, the agreement page, the refusals made on the screen itself, and a wrong code.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.activity.LoginActivity;
import com.pelneno.yunce.app.siji.activity.RegisterActivity;
import com.pelneno.yunce.app.siji.activity.RegisterPasswordActivity;
import com.pelneno.yunce.app.siji.activity.ShowImageWebviewActivity;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registration from the login screen (code, countdown, agreement, password) and the checks it rests on. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

  /**
   * An 11-digit number beginning with 1; the malformed-phone test changes only that first digit to
   * 2 to get it refused.
   */
  private static final String PHONE = "13700000003";
  /**
   * Used to read the saved preferences and the app's string resources that the toasts are compared
   * with.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void server() {
    Driver.freshServer();
  }

  /**
   * The phone may be empty, as the validation test passes it; nothing is clicked besides register,
   * so no code has been requested yet.
   */
  private RegisterActivity codeScreen(String phone) {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.findViewById(R.id.register).performClick();
    RegisterActivity screen = Driver.next(RegisterActivity.class);
    ((EditText) screen.findViewById(R.id.input_mobile)).setText(phone);
    return screen;
  }

  /**
   * Only the latest toast is compared, so a matching toast that a later one has already replaced
   * does not count.
   */
  private void waitForToast(String text) {
    Driver.until("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void newDriverRegistersAndThenLogsIn() {
    // "reg" is the same tag later passed to Driver.sms to read the code sent for registration.
    Driver.enterCode(codeScreen(PHONE), "reg");
    RegisterPasswordActivity password = Driver.next(RegisterPasswordActivity.class);
    ((EditText) password.findViewById(R.id.input_first_password)).setText("abc123");
    ((EditText) password.findViewById(R.id.input_ensure_password)).setText("abc123");
    password.findViewById(R.id.commit).performClick();
    // The screen finishing is the sign that commit went through; the saved account and the sign-in
    // below are checked only after that.
    Driver.until("the password screen to close", password::isFinishing);
    assertEquals(PHONE, PreferencesUtil.getString(app, "USER_ACCOUNT", null));
    // Confirms the server, not just the preferences, took abc123 as this account's password.
    assertTrue(Driver.signsIn(PHONE, "abc123"));
  }

  @Test
  public void countdownRunsAfterTheCodeIsSentAndGivesTheButtonBack() {
    RegisterActivity screen = codeScreen(PHONE);
    View button = screen.findViewById(R.id.get_code);
    TextView countdown = screen.findViewById(R.id.num);
    // The countdown appears only after the send request answers, so its visibility is handed to
    // Driver.until instead of being asserted at once.
    button.performClick();
    Driver.until("the countdown", () -> countdown.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, button.getVisibility());
    // idleFor moves the paused main looper's clock on and runs the tasks that fall due, so 30
    // simulated seconds pass at once.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    // After 30 seconds the label must read 29, 30 or 31 followed by 秒, which allows one tick of
    // slack either way.
    assertTrue(countdown.getText().toString().matches("(29|30|31)秒"));
    // 31 more seconds, 61 in all, must end the countdown, hiding the label and bringing the button
    // back.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    assertEquals(View.VISIBLE, button.getVisibility());
    assertEquals(View.GONE, countdown.getVisibility());
  }

  @Test
  public void agreementOpensTheServedPage() {
    codeScreen(PHONE).findViewById(R.id.regisetr_detail).performClick();
    ShowImageWebviewActivity page = Driver.next(ShowImageWebviewActivity.class);
    assertEquals("运策物流（司机版）服务协议", ((TextView) page.findViewById(R.id.name_title)).getText().toString());
    String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    assertEquals("http://app.service.example/v10/common/service/compensate.html", url);
    // The loaded URL alone would pass even if nothing were served there, so the page is fetched
    // and must hold HTML.
    assertTrue(Driver.get("/v10/common/service/compensate.html").contains("<html"));
  }

  @Test
  public void emptyOrMalformedPhoneAndEmptyCodeAreRefusedOnTheScreen() {
    RegisterActivity screen = codeScreen("");
    EditText phone = screen.findViewById(R.id.input_mobile);
    screen.findViewById(R.id.get_code).performClick();
    // Asserted right after the click with no waiting, so these refusals are made on the screen
    // before any request goes out.
    assertEquals(app.getString(R.string.empty_mobile_phone), ShadowToast.getTextOfLatestToast());
    // Eleven digits, but starting with 2, so it is the format check that refuses it, not the empty
    // check.
    phone.setText("23700000003");
    screen.findViewById(R.id.get_code).performClick();
    assertEquals(app.getString(R.string.format_mobile_phone), ShadowToast.getTextOfLatestToast());
    phone.setText(PHONE);
    // The phone is valid now and no code was typed, so next_step gives the verify_code toast.
    screen.findViewById(R.id.next_step).performClick();
    assertEquals(app.getString(R.string.verify_code), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void wrongCodeIsRefusedAndTheScreenStays() {
    RegisterActivity screen = codeScreen(PHONE);
    screen.findViewById(R.id.get_code).performClick();
    waitForToast("验证码已发送");
    // Picks a code sure to differ from the one sent: if the real code is 000000, 111111 is used
    // instead.
    String wrong = Driver.sms(PHONE, "reg").equals("000000") ? "111111" : "000000";
    ((EditText) screen.findViewById(R.id.input_code)).setText(wrong);
    screen.findViewById(R.id.next_step).performClick();
    waitForToast("验证码错误");
    assertFalse(screen.isFinishing());
    // No new screen start is waiting after the refusal, so the password screen was not opened.
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
