/*
 * Starts two activities directly, as no screen in the app opens them, and checks what each one
 * does. Sharing to QQ goes through the share stub, which posts its completion on the main thread,
 * so the test waits for the share_complete toast. It then taps a province and a city in the grids
 * and reads the toast. The price rules screen must show its title and finish when back is tapped.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.activity.PriceRegularActivity;
import com.pelneno.yunce.app.siji.activity.ShareOtherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens nothing opens work when started. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {

  @Test
  public void shareOtherSharesAndPicksACity() {
    ShareOtherActivity share = Robolectric.buildActivity(ShareOtherActivity.class).setup().get();
    share.findViewById(R.id.share_qq).performClick();
    Driver.until("the share result", () -> share.getString(R.string.share_complete).equals(ShadowToast.getTextOfLatestToast()));
    ((GridView) share.findViewById(R.id.areagridview)).performItemClick(null, 4, 0);
    ((GridView) share.findViewById(R.id.citygridview)).performItemClick(null, 1, 0);
    // Province 4 and its city 1 give this toast, with two spaces between the names.
    assertEquals("河北省  唐山市", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void priceRegularShowsItsTitleAndGoesBack() {
    PriceRegularActivity rules = Robolectric.buildActivity(PriceRegularActivity.class).setup().get();
    assertEquals("报价规则", ((TextView) rules.findViewById(R.id.name_title)).getText().toString());
    rules.findViewById(R.id.back_title).performClick();
    assertTrue(rules.isFinishing());
  }
}
