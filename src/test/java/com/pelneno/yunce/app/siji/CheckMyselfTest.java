/*
 * Drives the certification screen, opened from the Me tab, against the stub server. Each field is
 * filled through its input dialog, a photo is picked into each slot with Driver.pickPhoto, and the
 * form is submitted and confirmed. The screen is then reopened to read the state the server
 * reports. A stub call rejects the record with a remark so the resubmission can be checked. Each
 * open goes to the home tab and back to the Me tab before tapping the certification row, and
 * Driver.next consumes the started intent.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.activity.CheckMyselfActivity;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.ImagePagerActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The certification, submitted, reviewed and resubmitted. */
@RunWith(RobolectricTestRunner.class)
public class CheckMyselfTest {

  private static final String PHONE = "13900000014";
  /**
   * Four driver slots and four car slots; the second test leaves car_long out of the car slots to
   * get its missing-photo toast.
   */
  private static final int[] DRIVER_PHOTOS = {R.id.on_phtoto, R.id.back_ground, R.id.driver_photo, R.id.route_car};
  private static final int[] CAR_PHOTOS = {R.id.car_photo, R.id.car_heard_photo, R.id.car_long, R.id.route_line_photo};
  private final Application app = RuntimeEnvironment.getApplication();
  private HomeActivity home;

  @Before
  public void server() {
    Driver.freshServer();
    Driver.register(PHONE, "abc123");
    home = Driver.login(PHONE, "abc123");
  }

  @Test
  public void submittedIsPendingRejectedShowsTheRemarkResubmittedIsPendingAgain() {
    CheckMyselfActivity check = open();
    enter(check, R.id.my_name_layout, "张三");
    fill(check, "9.6", DRIVER_PHOTOS, CAR_PHOTOS);
    submit(check);
    meTab();
    // Going back to the Me tab makes it show the new state.
    Driver.until("the Me tab to say pending", () -> "待审核".equals(text(home, R.id.state)));

    CheckMyselfActivity pending = open();
    Driver.until("the pending record", () -> "张三".equals(text(pending, R.id.my_name_text)));
    pending.findViewById(R.id.on_phtoto).performClick();
    // A tapped photo opens the pager with the uploaded image URLs from the stub's file host.
    Intent viewer = shadowOf(app).getNextStartedActivity();
    assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
    assertTrue(viewer.getStringArrayListExtra("image_urls").get(0).startsWith("http://app.freight.example/files/img/"));

    // The stub marks this phone's record as rejected with a remark; the remark is URL-encoded as
    // UTF-8 because it is not ASCII.
    Driver.get("/stub/review?phone=" + PHONE + "&pass=false&remark=" + URLEncoder.encode("照片不清楚", StandardCharsets.UTF_8));
    CheckMyselfActivity rejected = open();
    Driver.until("the remark", () -> "照片不清楚".equals(text(rejected, R.id.promote_message)));
    assertEquals("认证未通过", text(rejected, R.id.titles));
    // Only one photo is replaced, and the rest of the rejected record is resubmitted as it was.
    Driver.pickPhoto(rejected, rejected.findViewById(R.id.on_phtoto));
    submit(rejected);
    CheckMyselfActivity again = open();
    Driver.until("pending again", () -> "待审核".equals(text(again, R.id.titles)));
    // While pending, submit is hidden.
    assertEquals(View.GONE, again.findViewById(R.id.commit).getVisibility());
  }

  @Test
  public void submissionIsRefusedUntilTypeLengthPhotosAndNameAreGiven() {
    CheckMyselfActivity check = open();
    // With nothing filled, the first refusal is for the car type.
    confirm(check);
    assertEquals("请输入车型", ShadowToast.getTextOfLatestToast());
    // Opening and cancelling the name dialog leaves the name empty, as asserted after fill.
    check.findViewById(R.id.my_name_layout).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
    // Length 13, and the car slots without car_long.
    fill(check, "13", DRIVER_PHOTOS, new int[] {R.id.car_photo, R.id.car_heard_photo, R.id.route_line_photo});
    assertEquals("110101199001011234", text(check, R.id.my_card_text));
    assertEquals("", text(check, R.id.my_name_text));
    confirm(check);
    // The missing car_long photo is refused locally; once it is added, the refusal for the empty
    // name comes from the server after a wait, and the screen stays open.
    assertEquals("请输入挂车行驶证照", ShadowToast.getTextOfLatestToast());
    Driver.pickPhoto(check, check.findViewById(R.id.car_long));
    confirm(check);
    Driver.until("the server's refusal", () -> "请输入姓名".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(!check.isFinishing());
  }

  /** Comes back to the Me tab from the home tab. */
  private void meTab() {
    home.findViewById(R.id.home_tab_index).performClick();
    home.findViewById(R.id.home_tab_me).performClick();
  }

  /** The certification screen as the Me tab opens it. */
  private CheckMyselfActivity open() {
    // Passing through the home tab first means the Me tab is shown again even if it was already
    // open.
    meTab();
    home.findViewById(R.id.check_user_layout).performClick();
    return Driver.next(CheckMyselfActivity.class);
  }

  /** ID number, plate, car type, the length and the photos in those slots. */
  private static void fill(Activity check, String length, int[] driverPhotos, int[] carPhotos) {
    enter(check, R.id.my_card_layout, "110101199001011234");
    enter(check, R.id.car_layout, "京A12345");
    Driver.chooseCarType(check, 0);
    enter(check, R.id.car_long_layout, length);
    // Driver slots first, then car slots, each waiting for its uploaded picture before the next.
    for (int[] slots : new int[][] {driverPhotos, carPhotos}) {
      for (int slot : slots) {
        Driver.pickPhoto(check, check.findViewById(slot));
      }
    }
  }

  private static void enter(Activity check, int row, String value) {
    check.findViewById(row).performClick();
    Driver.enter(value);
  }

  /** Taps submit and confirms the dialog. */
  private static void confirm(Activity check) {
    check.findViewById(R.id.commit).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
  }

  private static void submit(Activity check) {
    confirm(check);
    // A successful submission finishes the screen.
    Driver.until("the submission", check::isFinishing);
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }
}
