/*
 * Drives the cargo and order screens end to end under Robolectric against a stub server that
 * Driver resets and signs in to before each test. The tests search cargo and bid on it, follow an
 * awarded order through deposit, contract, receipt and location interval, and check the failure
 * and empty cases. Screens load in the background, so each step waits with Driver.until for a
 * visible change. The stub's /stub paths award an order, move its status on and make a chosen path
 * fail.
 */
package com.pelneno.yunce.app.siji;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.activity.CargoDetailsActivity;
import com.pelneno.yunce.app.siji.activity.ContractActivity;
import com.pelneno.yunce.app.siji.activity.OrderDetailsActivity;
import com.pelneno.yunce.app.siji.activity.PayBondActivity;
import com.pelneno.yunce.app.siji.activity.SearchCargoResultActivity;
import com.pelneno.yunce.app.siji.activity.ShowImageWebviewActivity;
import com.pelneno.yunce.app.siji.activity.UploadReceiptActivity;
import com.pelneno.yunce.app.siji.bean.SearchDataModle;
import com.pelneno.yunce.app.siji.pay.wyinpay.WyinPayActivity;
import com.pelneno.yunce.app.siji.service.ChangeLocationItervalService;
import com.pelneno.yunce.app.siji.service.LocationService;
import com.pelneno.yunce.app.siji.util.LocationTimeUtil;
import com.pelneno.yunce.app.siji.widget.listview.YCListView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The older version: the cargo search with its detail and bid; the driver's current order with its
 * deposit, contract, receipt and location.
 */
@RunWith(RobolectricTestRunner.class)
public class CargoOrderTest {

  private static final String USER = "driver02";
  /**
   * Location intervals are compared in milliseconds: half an hour while the order is in transport,
   * three hours once delivered.
   */
  private static final long HOUR = 60 * 60 * 1000L;
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void signIn() {
    Driver.freshServer();
    Driver.oldSignIn(USER);
  }

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  /**
   * getCount includes header and footer views, such as the one of each YCListView adds, so both
   * are taken off to count data rows only.
   */
  private static int rows(ListView list) {
    return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
  }

  /** The view the list's adapter gives for a position, its header being 0. */
  private static View item(ListView list, int position) {
    // Asks the adapter with no recycled view, so the view is freshly built; with ten data rows,
    // position 11 is YCListView's footer row.
    return list.getAdapter().getView(position, null, list);
  }

  private CargoDetailsActivity details(long cargoId) {
    Intent intent = new Intent(app, CargoDetailsActivity.class).putExtra("cargoId", cargoId);
    CargoDetailsActivity screen = Robolectric.buildActivity(CargoDetailsActivity.class, intent).setup().get();
    // setup runs create, start and resume; the test then waits until the screen hides its loading
    // layout.
    Driver.until("the cargo order", () -> screen.findViewById(R.id.cargo_load_layout).getVisibility() == View.GONE);
    return screen;
  }

  /** Types the amount in the bid dialog and confirms; returns the dialog. */
  private static Dialog bid(CargoDetailsActivity screen, String amount) {
    screen.findViewById(R.id.phone_bid_btn).performClick();
    // The latest dialog is the one the bid button just opened.
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.bid_price)).setText(amount);
    dialog.findViewById(R.id.phone_bid_yes).performClick();
    return dialog;
  }

  /** The driver's bid on 1001, given by the shipper; the order then made to reach the status the platform sets. */
  private ActivityController<OrderDetailsActivity> order(int platformSteps) {
    CargoDetailsActivity cargo = details(1001);
    bid(cargo, "3500");
    // Waiting for the button to read 已报价 makes sure the bid reached the server before the award
    // call.
    Driver.until("the bid", () -> "已报价".equals(text(cargo, R.id.phone_bid_btn)));
    Driver.get("/stub/old/award?username=" + USER + "&cargoOrderId=1001");
    // Each call moves the order one status on: 0 leaves it awaiting the deposit, 2 at the
    // contract, as the tests below show.
    for (int i = 0; i < platformSteps; i++) {
      Driver.get("/stub/old/order/next?username=" + USER);
    }
    // Built with no intent, so the screen finds the order from the signed-in driver alone.
    ActivityController<OrderDetailsActivity> screen = Robolectric.buildActivity(OrderDetailsActivity.class).setup();
    Driver.until("the order", () -> screen.get().findViewById(R.id.order_load_layout).getVisibility() == View.GONE);
    return screen;
  }

  @Test
  public void searchListsCargoPageByPageAndTheDetailTakesOneBid() {
    Intent intent = new Intent(app, SearchCargoResultActivity.class)
        .putExtra("searchDataModle", new SearchDataModle("440000", "", "", "", "", ""));
    SearchCargoResultActivity search = Robolectric.buildActivity(SearchCargoResultActivity.class, intent).setup().get();
    YCListView list = search.findViewById(R.id.search_cargo_list);
    Driver.until("the results", () -> search.findViewById(R.id.cargo_load_layout).getVisibility() == View.GONE);
    assertEquals("广东省 至 全国", text(search, R.id.search_address));
    assertEquals("共11条结果", text(search, R.id.search_result_number));
    // Eleven results with ten on the first page leave one for the footer to load.
    assertEquals(10, rows(list));
    // Makes the next search request fail; the second footer tap works only if the screen cleared
    // the list's loading flag after the failure.
    Driver.get("/stub/fail?path=/search_log/search_cargo.action");
    // Header at 0, rows 1 to 10, so 11 is the footer row.
    item(list, 11).performClick();
    Driver.until("the failure", () -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    item(list, 11).performClick();
    Driver.until("the second page", () -> rows(list) == 11);
    // With all 11 loaded the footer moves to 12, and its label's height is 0, as
    // setPullLoadEnable(false) leaves it.
    assertEquals("no more to load", 0, ((ViewGroup) item(list, 12)).getChildAt(0).getLayoutParams().height);
    View first = item(list, 1);
    assertEquals("广州市", ((TextView) first.findViewById(R.id.value_area_start_city)).getText().toString());
    assertEquals("家电，12吨，40立方", ((TextView) first.findViewById(R.id.cargo_info_text)).getText().toString());
    assertEquals("9.6米厢式车", ((TextView) first.findViewById(R.id.car_type)).getText().toString());

    // Position 1 is the first data row after the header; the screen answers by starting
    // CargoDetailsActivity, built here from that started intent.
    list.performItemClick(first, 1, 0);
    CargoDetailsActivity cargo = Robolectric.buildActivity(CargoDetailsActivity.class,
        Driver.started(CargoDetailsActivity.class)).setup().get();
    Driver.until("the cargo order", () -> cargo.findViewById(R.id.cargo_load_layout).getVisibility() == View.GONE);
    assertEquals("广东省广州市湖南省长沙市", text(cargo, R.id.value_area_start_province) + text(cargo, R.id.value_area_start_city)
        + text(cargo, R.id.value_area_end_province) + text(cargo, R.id.value_area_end_city));
    assertEquals("全程约670公里", text(cargo, R.id.full_distance));
    assertEquals("王经理", text(cargo, R.id.cargo_sender_username));
    Dialog dialog = bid(cargo, "3500");
    Driver.until("the bid", () -> "已报价".equals(text(cargo, R.id.phone_bid_btn)));
    assertFalse(dialog.isShowing());
    assertEquals("￥3500", text(cargo, R.id.value_my_price));
    assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
    cargo.findViewById(R.id.call_our_Btn).performClick();
    // The call button starts an activity whose data is a tel: URI.
    assertEquals("tel:4000000000", shadowOf(cargo).getNextStartedActivity().getData().toString());

    // Refreshing the search list makes the first row show the bid placed above.
    pullDown(list);
    Driver.until("the refreshed list to mark the bid",
        () -> item(list, 1).findViewById(R.id.bid_mark).getVisibility() == View.VISIBLE);
    assertEquals("已报价", text(details(1001), R.id.phone_bid_btn));
  }

  /**
   * Sends DOWN at y 50, MOVEs to 150 and 300, then UP; YCListView halves each move, so its header
   * grows to 50 then 50 + 150 / 2 = 125 pixels, past the 60dp pull distance at Robolectric's
   * default mdpi density, and the UP starts a refresh.
   */
  private static void pullDown(View view) {
    long down = SystemClock.uptimeMillis();
    float[] ys = {50, 150, 300};
    // i runs one past the last y so the final event is UP, reusing the last y.
    for (int i = 0; i <= ys.length; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      // Events are 50 ms apart and share the down time and x 100, as one gesture.
      MotionEvent event = MotionEvent.obtain(down, down + 50L * i, action, 100, ys[Math.min(i, ys.length - 1)], 0);
      view.dispatchTouchEvent(event);
      // Each event goes back to the pool once dispatched.
      event.recycle();
    }
  }

  @Test
  public void aBidMustBeAWholeNumberAndTheDistanceNeedsASavedLocation() {
    CargoDetailsActivity cargo = details(1001);
    // No location has been saved yet in this test, so the screen has no distance to show.
    assertEquals("当前距离未知", text(cargo, R.id.my_distance));
    Dialog dialog = bid(cargo, "abc");
    assertEquals("请输入正确的报价金额（整数）", ShadowToast.getTextOfLatestToast());
    // The refused amount is caught on the device: the toast states the rule and the dialog stays
    // open.
    assertTrue(dialog.isShowing());
    // Running LocationService saves a position; idling the main looper lets its posted work finish
    // before the screen opens again.
    Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
    shadowOf(Looper.getMainLooper()).idle();
    CargoDetailsActivity again = details(1001);
    // The refused bid left nothing on the server, so the button still offers a bid.
    assertEquals("我要报价", text(again, R.id.phone_bid_btn));
    // The distance is shown with a grouping separator.
    assertEquals("离我约1,891公里", text(again, R.id.my_distance));
  }

  @Test
  public void theOrderGoesThroughContractAndReceiptOnTheServer() throws IOException {
    // Two steps past the award stops the order at the contract.
    ActivityController<OrderDetailsActivity> screen = order(2);
    OrderDetailsActivity order = screen.get();
    assertEquals("待您确认合同", text(order, R.id.order_status_mark_text));
    assertEquals("￥3500", text(order, R.id.carrier_price_text));
    // Three state rows now; two later steps bring it to five.
    assertEquals(3, rows(order.findViewById(R.id.order_state_list)));
    order.findViewById(R.id.operation_btn).performClick();
    ContractActivity contract = Driver.next(ContractActivity.class);
    WebView page = contract.findViewById(R.id.contract_info);
    // The contract page is loaded as data; 350.00 is 10% of the 3500 freight.
    assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("运费：￥3500，保证金：￥350.00"));
    contract.findViewById(R.id.btn_yes).performClick();
    // The contract screen finishes once agreeing succeeds.
    Driver.until("the contract agreed", contract::isFinishing);

    // Pausing and resuming the order screen makes it load the order again and show the new status.
    screen.pause().resume();
    Driver.until("the order in transport", () -> "正在运输".equals(text(order, R.id.order_status_mark_text)));
    // The service sets the location interval from the order's status.
    Driver.run(ChangeLocationItervalService.class);
    Driver.until("the interval for an order in transport", () -> LocationTimeUtil.getLocationIntervalTime() == HOUR / 2);
    order.findViewById(R.id.operation_btn).performClick();
    UploadReceiptActivity upload = Driver.next(UploadReceiptActivity.class);
    Driver.pickPhoto(upload, true);
    ImageView thumbnail = upload.findViewById(R.id.receipt_file);
    Driver.until("the receipt's thumbnail", () -> thumbnail.getDrawable() != null);
    // Sending the receipt finishes the upload screen, and the resumed order screen then shows it
    // delivered.
    upload.findViewById(R.id.upload_Receipt_btn).performClick();
    Driver.until("the receipt sent", upload::isFinishing);
    screen.pause().resume();
    Driver.until("the order delivered", () -> "待货主收货".equals(text(order, R.id.order_status_mark_text)));
    Driver.run(ChangeLocationItervalService.class);
    Driver.until("the interval once delivered", () -> LocationTimeUtil.getLocationIntervalTime() == 3 * HOUR);
    ImageView receipt = order.findViewById(R.id.receipt_img);
    Driver.until("the receipt", () -> receipt.getDrawable() != null);
    // Five state rows once the receipt is delivered.
    assertEquals(5, rows(order.findViewById(R.id.order_state_list)));
  }

  @Test
  public void aCargoOrderThatIsGoneSaysItFailedToLoad() {
    // The stub server has no cargo order 999.
    Intent intent = new Intent(app, CargoDetailsActivity.class).putExtra("cargoId", 999L);
    CargoDetailsActivity screen = Robolectric.buildActivity(CargoDetailsActivity.class, intent).setup().get();
    Driver.until("the failure", () -> "加载失败".equals(text(screen, R.id.cargo_text)));
  }

  /** A web view that keeps the address and body a page is posted with. */
  @Implements(WebView.class)
  public static class PostingWebView extends ShadowWebView {
    String postedUrl;
    byte[] posted;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
      postedUrl = url;
      posted = postData;
    }
  }

  @Test
  @Config(shadows = PostingWebView.class)
  public void theDepositGoesToTheCashierWhichAnswersUnpaid() {
    // No platform steps, so the order waits for the deposit.
    OrderDetailsActivity order = order(0).get();
    assertEquals("请您支付保证金", text(order, R.id.order_status_mark_text));
    order.findViewById(R.id.btn_toast).performClick();
    // The deposit hint button opens ShowImageWebviewActivity titled "pay".
    assertEquals("pay", Driver.started(ShowImageWebviewActivity.class).getStringExtra("title"));
    order.findViewById(R.id.btn_show_hetong).performClick();
    assertEquals(View.VISIBLE, Driver.next(ContractActivity.class).findViewById(R.id.btn_ok).getVisibility());
    order.findViewById(R.id.operation_btn).performClick();
    PayBondActivity bond = Driver.next(PayBondActivity.class);
    // 350.00 is 10% of the 3500 bid.
    assertEquals("￥350.00", text(bond, R.id.pay_bond_money));
    bond.findViewById(R.id.pay_bond_btn).performClick();
    WyinPayActivity cashier = Driver.next(WyinPayActivity.class);
    WebView web = cashier.findViewById(R.id.shouyin_web);
    PostingWebView posting = Shadow.extract(web);
    String url = posting.postedUrl;
    // the account goes in the body, not in the address
    assertTrue(url, url.startsWith(PayBondActivity.CASHIER_URL) && url.contains("order_id=1") && !url.contains("password"));
    // Replays the cashier request on the stub as a GET: the host is stripped and the posted body
    // appended as query parameters.
    String page = Driver.get(url.substring("http://api.freight.example".length()) + "&" + new String(posting.posted, UTF_8));
    assertTrue(page, page.contains("保证金：￥350.00") && page.contains("支付状态：未支付"));
    // the cashier's next page stays in the web view
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "&step=2"));
    // The client loaded the link into the same view itself.
    assertEquals(url + "&step=2", shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void sendingTheLocationShowsWhereTheDriverIsAndWithoutAnOrderTheScreenSaysSo() {
    OrderDetailsActivity screen = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
    // Without a bid or award this driver has no order, and the screen says so.
    Driver.until("the answer", () -> screen.findViewById(R.id.goto_index_btn).getVisibility() == View.VISIBLE);
    assertEquals("您还没有订单", text(screen, R.id.order_text));
    // Clearing the record leaves only the service the send button starts.
    shadowOf(app).clearStartedServices();
    screen.findViewById(R.id.send_location_layout).performClick();
    // The latest dialog is the loading one the send button shows.
    Dialog loading = ShadowDialog.getLatestDialog();
    assertTrue(loading.isShowing());
    Intent service = shadowOf(app).getNextStartedService();
    // Running the started LocationService delivers the location, which closes the loading dialog.
    Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
    Driver.until("the location", () -> !loading.isShowing());
    // The toast carries a custom view; the address is read from its locationTextToast text.
    TextView where = ShadowToast.getLatestToast().getView().findViewById(R.id.locationTextToast);
    assertEquals("北京市东城区东长安街", where.getText().toString());
  }
}
