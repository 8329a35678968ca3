/*
 * Tests resetting a forgotten password from the login screen, changing the password from the
 * settings, and the checks on the new-password screen, against a stub server. Before each test the
 * server is reset and one driver is registered. Both flows go through RegisterActivity, where
 * Driver.enterCode takes a purpose string. They then reach RegisterPasswordActivity, where type
 * fills the two fields and submits and confirmDialog accepts the result. Driver.signsIn then
 * checks which password still opens the account.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.pelneno.yunce.app.siji.activity.LoginActivity;
import com.pelneno.yunce.app.siji.activity.RegisterActivity;
import com.pelneno.yunce.app.siji.activity.RegisterPasswordActivity;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password from the login screen, change password from the settings, and the password checks. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

  private static final String PHONE = "13600000004";
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void server() {
    Driver.freshServer();
    Driver.register(PHONE, "abc123");
  }

  /**
   * Fills both fields and submits; in the change flow the first field holds the old password and
   * the second the new one.
   */
  private static void type(RegisterPasswordActivity screen, String first, String second) {
    ((EditText) screen.findViewById(R.id.input_first_password)).setText(first);
    ((EditText) screen.findViewById(R.id.input_ensure_password)).setText(second);
    screen.findViewById(R.id.commit).performClick();
  }

  /**
   * The confirmation dialog appears only after the server answers, so this waits for a dialog that
   * has the ok_new button before tapping it.
   */
  private static void confirmDialog() {
    Driver.until("the confirmation dialog",
        () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok_new) != null);
    ShadowDialog.getLatestDialog().findViewById(R.id.ok_new).performClick();
  }

  @Test
  public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.findViewById(R.id.forget_password).performClick();
    RegisterActivity code = Driver.next(RegisterActivity.class);
    ((EditText) code.findViewById(R.id.input_mobile)).setText(PHONE);
    Driver.enterCode(code, "reset");
    RegisterPasswordActivity password = Driver.next(RegisterPasswordActivity.class);
    type(password, "new456", "new456");
    confirmDialog();
    // Accepting the reset closes the password screen.
    assertTrue(password.isFinishing());
    assertTrue(Driver.signsIn(PHONE, "new456"));
    assertFalse(Driver.signsIn(PHONE, "abc123"));
  }

  @Test
  public void changedPasswordNeedsTheOldOneAndThenLogsInAlone() {
    Driver.settings(Driver.login(PHONE, "abc123")).findViewById(R.id.change_password).performClick();
    RegisterActivity code = Driver.next(RegisterActivity.class);
    // The phone field is disabled when the flow starts from the settings.
    assertFalse(code.findViewById(R.id.input_mobile).isEnabled());
    Driver.enterCode(code, "modify");
    RegisterPasswordActivity password = Driver.next(RegisterPasswordActivity.class);
    // A wrong old password is refused by the server, which the toast shows.
    type(password, "abc999", "new456");
    Driver.until("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
    type(password, "abc123", "new456");
    confirmDialog();
    Driver.next(LoginActivity.class);
    // After a change the stored PASSWORD preference is emptied and the app returns to login.
    assertEquals("", PreferencesUtil.getString(app, "PASSWORD", null));
    assertTrue(Driver.signsIn(PHONE, "new456"));
    assertFalse(Driver.signsIn(PHONE, "abc123"));
  }

  @Test
  public void passwordsMustBeGivenTwiceEqualValidAndForAVerifiedPhone() {
    // This number was never registered or verified, so it gets past the local checks and is
    // refused only by the server.
    Intent intent = new Intent(app, RegisterPasswordActivity.class).putExtra("mobile", "13600000005");
    RegisterPasswordActivity screen = Robolectric.buildActivity(RegisterPasswordActivity.class, intent).setup().get();
    // The local checks run in order: an empty first field, an empty second field, a mismatch, and
    // then an invalid password such as "abc".
    type(screen, "", "");
    assertEquals(app.getString(R.string.empty_password_phone), ShadowToast.getTextOfLatestToast());
    type(screen, "abc123", "");
    assertEquals(app.getString(R.string.empty_ensure_password_phone), ShadowToast.getTextOfLatestToast());
    type(screen, "abc123", "abc124");
    assertEquals(app.getString(R.string.different_password), ShadowToast.getTextOfLatestToast());
    type(screen, "abc", "abc");
    assertEquals(app.getString(R.string.verify_password), ShadowToast.getTextOfLatestToast());
    type(screen, "abc123", "abc123");
    Driver.until("the refusal", () -> "请先验证手机号".equals(ShadowToast.getTextOfLatestToast()));
    // The refused attempt creates no account for the number.
    assertFalse(Driver.signsIn("13600000005", "abc123"));
  }
}
