/*
 * Tests LoginActivity's input checks and HomeActivity's tabs, with Driver registering one phone on
 * a fresh test server before each test. Driver.login drives a successful login and returns
 * HomeActivity, after which the tests read what PreferencesUtil stored. Input that fails a check
 * must raise a toast and leave USER_ID unset, which shows that no login succeeded.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.LoginActivity;
import com.pelneno.yunce.app.siji.utilty.MD5;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Login checks, the login request and what it saves, and the home tab it opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

  private static final String PHONE = "13900000002";
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void server() {
    Driver.freshServer();
    Driver.register(PHONE, "abc123");
  }

  @Test
  public void loginSavesTheAccountAndHomeAsksToCompleteTheProfile() {
    HomeActivity home = Driver.login(PHONE, "abc123");
    assertEquals(PHONE, PreferencesUtil.getString(app, "USER_ACCOUNT", null));
    // The password is stored as the MD5 of "phone:password", not as typed.
    assertEquals(MD5.digest2Str(PHONE + ":abc123"), PreferencesUtil.getString(app, "PASSWORD", null));
    // The server's user id is expected to be 32 characters long.
    assertEquals(32, PreferencesUtil.getString(app, "USER_ID", null).length());
    // A newly registered user has no profile yet, so the home tab must show the prompt.
    Driver.until("the complete-your-profile prompt",
        () -> home.findViewById(R.id.write_info).getVisibility() == View.VISIBLE);
  }

  @Test
  public void switchingTabsAwayAndBackKeepsTheHomeTab() {
    HomeActivity home = Driver.login(PHONE, "abc123");
    // The view is kept so that, after visits to other tabs, the same instance can be shown to be
    // still attached, meaning the home tab was not rebuilt.
    View homeTab = home.findViewById(R.id.write_info);
    home.findViewById(R.id.home_tab_price).performClick();
    home.findViewById(R.id.home_tab_me).performClick();
    home.findViewById(R.id.home_tab_index).performClick();
    assertTrue(homeTab.isAttachedToWindow());
    // A second HomeActivity is switched to the work tab and recreated, and its container must then
    // hold one tab, not the old one stacked with a new one.
    ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class).setup();
    again.get().findViewById(R.id.home_tab_work).performClick();
    again.recreate();
    ViewGroup tabs = again.get().findViewById(R.id.home_container_layout);
    assertEquals("one tab after the screen is made again", 1, tabs.getChildCount());
  }

  @Test
  public void emptyPhoneIsRefusedWithoutARequest() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.input_password)).setText("abc123");
    login.findViewById(R.id.login).performClick();
    assertEquals(app.getString(R.string.empty_mobile_phone), ShadowToast.getTextOfLatestToast());
    // USER_ID stays unset, so no login took place.
    assertNull(PreferencesUtil.getString(app, "USER_ID", null));
  }

  @Test
  public void malformedPhoneAndWeakPasswordAreRefused() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    EditText phone = login.findViewById(R.id.input_phone);
    EditText password = login.findViewById(R.id.input_password);
    // Ten digits fail the phone format check; further down, "abc" fails the password rule.
    phone.setText("1390000000");
    password.setText("abc123");
    login.findViewById(R.id.login).performClick();
    assertEquals(app.getString(R.string.format_mobile_phone), ShadowToast.getTextOfLatestToast());
    phone.setText(PHONE);
    password.setText("abc");
    login.findViewById(R.id.login).performClick();
    assertEquals(app.getString(R.string.verify_password), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void wrongPasswordShowsTheServersMessageAndStays() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.input_phone)).setText(PHONE);
    ((EditText) login.findViewById(R.id.input_password)).setText("abc999");
    login.findViewById(R.id.login).performClick();
    // The server's refusal arrives asynchronously as a toast, and the screen stays open.
    Driver.until("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(PreferencesUtil.getString(app, "USER_ID", null));
    assertTrue(!login.isFinishing());
  }
}
