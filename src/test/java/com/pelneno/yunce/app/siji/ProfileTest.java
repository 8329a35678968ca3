/*
 * Tests the Me tab and the profile screens against a stub server that is reset with one registered
 * driver before each test. The tests cover saving a profile and seeing it again after a new start
 * through the splash screen, then the Me tab's share, page, phone and settings actions. They also
 * cover the order in which saving checks its fields. Driver.enter and Driver.chooseCarType fill
 * the edit screen's dialogs, and Driver.next and Driver.nextController pick up the activities the
 * app starts.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.activity.BaseInfoActivity;
import com.pelneno.yunce.app.siji.activity.EditBaseInfoActivity;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.SettingActivity;
import com.pelneno.yunce.app.siji.activity.ShowImageWebviewActivity;
import com.pelneno.yunce.app.siji.activity.SpalshActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab and the profile (BaseInfo, EditBaseInfo). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

  private static final String PHONE = "13900000011";
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void server() {
    Driver.freshServer();
    Driver.register(PHONE, "abc123");
  }

  @Test
  public void profileSavedShowsOnTheMeTabAndInBaseInfoAfterANewStart() {
    HomeActivity home = Driver.login(PHONE, "abc123");
    home.findViewById(R.id.home_tab_me).performClick();
    Driver.until("the Me tab", () -> home.findViewById(R.id.into_base_info) != null);
    home.findViewById(R.id.into_base_info).performClick();
    Driver.next(BaseInfoActivity.class).findViewById(R.id.edit_base_info).performClick();
    EditBaseInfoActivity edit = Driver.next(EditBaseInfoActivity.class);
    edit.findViewById(R.id.my_name_layout).performClick();
    Driver.enter("张三");
    // Index 0 is the first car type, whose label the later assertion expects.
    Driver.chooseCarType(edit, 0);
    edit.findViewById(R.id.car_long_layout).performClick();
    Driver.enter("9.6");
    Driver.pickPhoto(edit, edit.findViewById(R.id.header_photo));
    edit.findViewById(R.id.commit_base_info).performClick();
    // A successful save closes the edit screen.
    Driver.until("the save", edit::isFinishing);
    home.findViewById(R.id.home_tab_index).performClick();
    // Once the profile is complete, the home tab's prompt to fill in the profile goes away.
    Driver.until("the home prompt to go", () -> home.findViewById(R.id.write_info).getVisibility() == View.GONE);

    // Building the splash screen stands in for a new start; the HomeActivity it starts is picked
    // up next.
    Robolectric.buildActivity(SpalshActivity.class).setup();
    HomeActivity again = Driver.next(HomeActivity.class);
    again.findViewById(R.id.home_tab_me).performClick();
    Driver.until("the name on the Me tab", () -> "张三".equals(text(again, R.id.name)));
    assertEquals(PHONE, text(again, R.id.mobile));
    again.findViewById(R.id.into_base_info).performClick();
    // A controller instead of just the activity, so that the screen can be paused and resumed
    // below.
    ActivityController<BaseInfoActivity> screen = Driver.nextController(BaseInfoActivity.class);
    BaseInfoActivity info = screen.get();
    Driver.until("the profile", () -> "9.6".equals(text(info, R.id.car_long_text)) && "张三".equals(text(info, R.id.my_name)));
    // The type's label needs the car types, which may arrive after the profile: it shows on the next refresh.
    screen.pause().resume();
    Driver.until("the car type", () -> "高栏货车".equals(text(info, R.id.car_type_text)));
    Driver.until("the head photo", () -> ((ImageView) info.findViewById(R.id.header_photo)).getDrawable() != null);
  }

  @Test
  public void meTabShowsTheDriverSharesAndOpensItsPages() {
    HomeActivity home = Driver.login(PHONE, "abc123");
    home.findViewById(R.id.home_tab_me).performClick();
    Driver.until("the driver and certification state", () -> PHONE.equals(text(home, R.id.mobile)) && "未认证".equals(text(home, R.id.state)));

    // Installing a package with that name makes the share target count as present.
    shadowOf(app.getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
    home.findViewById(R.id.share_layout).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
    // The share result arrives as a toast.
    Driver.until("the share result", () -> app.getString(R.string.share_complete).equals(ShadowToast.getTextOfLatestToast()));

    home.findViewById(R.id.service_layout).performClick();
    assertEquals("服务协议", text(Driver.next(ShowImageWebviewActivity.class), R.id.name_title));
    home.findViewById(R.id.pay_layout).performClick();
    ShowImageWebviewActivity pay = Driver.next(ShowImageWebviewActivity.class);
    // The pay entry opens the same page screen with a URL loaded instead of a local title page.
    assertEquals("http://app.example/v10/common/service/compensate.html",
        shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl());
    home.findViewById(R.id.call_layout).performClick();
    assertEquals("tel:" + app.getString(R.string.mobile_company), shadowOf(app).getNextStartedActivity().getDataString());
    // On the Me tab, click_menu opens the settings.
    home.findViewById(R.id.click_menu).performClick();
    Driver.next(SettingActivity.class);
  }

  @Test
  public void savingIsRefusedUntilNameLengthAndTypeAreGivenAndTheLengthIsANumber() {
    // The login gives the edit screen a signed-in session.
    Driver.login(PHONE, "abc123");
    EditBaseInfoActivity edit = Robolectric.buildActivity(EditBaseInfoActivity.class).setup().get();
    View save = edit.findViewById(R.id.commit_base_info);
    save.performClick();
    assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
    edit.findViewById(R.id.my_name_layout).performClick();
    Driver.enter("张三");
    save.performClick();
    assertEquals("请输入车长", ShadowToast.getTextOfLatestToast());
    edit.findViewById(R.id.car_long_layout).performClick();
    // "9.605" fills the length field, but the numeric format check runs only after the type is
    // chosen.
    Driver.enter("9.605");
    save.performClick();
    assertEquals("请输入车型", ShadowToast.getTextOfLatestToast());
    Driver.chooseCarType(edit, 0);
    save.performClick();
    // With all three fields given, the length is refused for having more than two decimals.
    assertEquals("只能输入精度两位的数字", ShadowToast.getTextOfLatestToast());
    assertTrue(!edit.isFinishing());
  }

  /**
   * A PackageInfo with just a package name is enough to install.
   */
  private static PackageInfo packageInfo(String name) {
    PackageInfo p = new PackageInfo();
    p.packageName = name;
    return p;
  }

  /**
   * Casts to TextView, so an id that does not name a text view throws.
   */
  private static String text(android.app.Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }
}
