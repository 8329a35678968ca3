/*
 * Drives the fuel-card and activity-page screens under Robolectric against the test server that
 * Driver resets before each test, after an old-style sign-in for one user. The card test seeds
 * twelve cards through server requests, waits for the list to fill, checks one row's fields,
 * clicks the last row to load the next page, then opens the address dialog. A second test checks
 * the screen with no cards. The last builds the activity page from intent extras and checks the
 * URL its WebView loads. Every wait goes through Driver.until because the screens load
 * asynchronously.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.activity.FuelCardActivity;
import com.pelneno.yunce.app.siji.activity.HuodongActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older version: the driver's fuel cards and where to collect them; the activity page. */
@RunWith(RobolectricTestRunner.class)
public class FuelCardTest {

  private static final String USER = "driver03";
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void signIn() {
    Driver.freshServer();
    Driver.oldSignIn(USER);
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  @Test
  public void fuelCardsComePageByPageAndTheAddressOnRequest() {
    // Card numbers end in 11 to 22, so i = 12 gives "90001234000022" with password pw12 and money
    // 1200, and type is i % 2 + 1, which is 1 for even i and 2 for odd i.
    for (int i = 1; i <= 12; i++) {
      Driver.get("/stub/old/fuelcard?username=" + USER + "&cardNumber=900012340000" + (10 + i) + "&cardPassword=pw" + i
          + "&type=" + (i % 2 + 1) + "&money=" + (100 * i));
    }
    FuelCardActivity screen = Robolectric.buildActivity(FuelCardActivity.class).setup().get();
    ListView list = screen.findViewById(R.id.fuel_card_list);
    Driver.until("the cards", () -> list.getCount() == 12);
    // Position 1 is expected to hold the card seeded last (i = 12), so each field below matches
    // those values, including the label for type 1.
    View newest = list.getAdapter().getView(1, null, list);
    assertEquals("90001234000022", text(newest, R.id.fuel_card_number));
    assertEquals("pw12", text(newest, R.id.fuel_card_pwd));
    assertEquals("中国石油", text(newest, R.id.fuel_card_type));
    assertEquals("1200", text(newest, R.id.fuel_card_money));
    // Clicking row 11, the last of the twelve shown, is what asks for the next page; the count
    // must then rise to 14.
    list.getAdapter().getView(11, null, list).performClick();
    Driver.until("the second page", () -> list.getCount() == 14);
    // Row 12 is the first row of the second page and must carry the label for type 2.
    assertEquals("中国石化", text(list.getAdapter().getView(12, null, list), R.id.fuel_card_type));

    screen.findViewById(R.id.fuel_card_address_btn).performClick();
    // The dialog can be showing before its text arrives, so the wait polls for the content view in
    // the latest dialog.
    Driver.until("the address", () -> ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
    Dialog address = ShadowDialog.getLatestDialog();
    assertTrue(address.isShowing());
    assertTrue(((TextView) address.findViewById(R.id.content)).getText().toString().startsWith("广州市白云区"));
  }

  @Test
  public void withoutCardsTheScreenSaysSo() {
    Activity screen = Robolectric.buildActivity(FuelCardActivity.class).setup().get();
    // With no cards seeded the empty layout must become visible, while the address button stays
    // gone.
    Driver.until("the answer", () -> screen.findViewById(R.id.no_fuel_card_layout).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, screen.findViewById(R.id.fuel_card_address_btn).getVisibility());
  }

  @Test
  public void theActivityPageOpensForTheUser() {
    String page = "http://app.example/v10/common/service/sharepage.html";
    Intent intent = new Intent(app, HuodongActivity.class).putExtra("actURL", page).putExtra("actId", 7)
        .putExtra("actTitle", "推荐有礼");
    Activity screen = Robolectric.buildActivity(HuodongActivity.class, intent).setup().get();
    assertEquals("推荐有礼", ((TextView) screen.findViewById(R.id.huodong_title)).getText().toString());
    String url = shadowOf((WebView) screen.findViewById(R.id.huodong)).getLastLoadedUrl();
    // The loaded URL must be the page plus a query carrying actId 7 from the extras and userId=1.
    assertTrue(url, url.startsWith(page + "?") && url.contains("actId=7") && url.contains("userId=1"));
    // Dropping the host leaves a path the test server answers, and that answer must be a whole
    // HTML page.
    assertTrue(Driver.get(url.substring("http://app.example".length())).contains("</html>"));
  }
}
