/*
 * Drives the driver app under Robolectric against a stub server that Driver resets and controls,
 * covering quotes, awards, orders in progress, unload photos, contracts and messages. Before each
 * test, a freshly registered driver quotes 2000 on a recommended cargo row. The tests then change
 * server state through /stub requests and wait with Driver.until until lists and detail screens
 * show the result before asserting. The private helpers switch home tabs, find a pager's page
 * fragment and its list, and read that list's data items or row views.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.siji.activity.CheckMyselfActivity;
import com.pelneno.yunce.app.siji.activity.CommitPriceActivity;
import com.pelneno.yunce.app.siji.activity.EnsurePriceActivity;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.ImagePagerActivity;
import com.pelneno.yunce.app.siji.activity.LoadPackertActivity;
import com.pelneno.yunce.app.siji.activity.MessageActivity;
import com.pelneno.yunce.app.siji.activity.PriceOrderDetailActivity;
import com.pelneno.yunce.app.siji.activity.ShowImageWebviewActivity;
import com.pelneno.yunce.app.siji.common.bean.RemecondPackertDetailBean.RemcondDataItemBean;
import com.pelneno.yunce.app.siji.common.bean.TraceDataBean;
import com.pelneno.yunce.app.siji.fragment.OrderEndFragment;
import com.pelneno.yunce.app.siji.fragment.OrderFragment;
import com.pelneno.yunce.app.siji.fragment.OrderGoingFragment;
import com.pelneno.yunce.app.siji.fragment.OrderHavedFragment;
import com.pelneno.yunce.app.siji.fragment.PriceFragment;
import com.pelneno.yunce.app.siji.fragment.PriceHavedFragment;
import com.pelneno.yunce.app.siji.fragment.PriceNoFragment;
import com.pelneno.yunce.app.siji.fragment.PriceWaitFragment;
import com.pelneno.yunce.app.siji.service.AppService;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The quotes tab, the orders tab, the order detail and its contract, the unload photos. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

  /**
   * The same number registers the driver and identifies them in the /stub/review requests.
   */
  private static final String PHONE = "13900000005";
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Set in setup; every helper navigates from this activity's tabs and fragment manager.
   */
  private HomeActivity home;

  /**
   * A new driver, who lets the app use the camera and the storage, completes the profile and quotes 2000 on the first
   * recommended order from the home list.
   */
  @Before
  public void driverWithAQuote() {
    // Granted up front so the camera and photo-picker flows in the unload tests start without a
    // permission step.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // takePhoto writes its JPEG under the external storage directory, so storage must report as
    // mounted.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    Driver.freshServer();
    Driver.register(PHONE, "abc123");
    home = Driver.login(PHONE, "abc123");
    Driver.saveProfile("1", "9.6");
    // Robolectric does not run started services by itself, so the service intent queued during
    // login is built into an AppService here; the next line waits for the CAR_LONG_NAME preference
    // it leads to.
    Robolectric.buildService(AppService.class, shadowOf(app).getNextStartedService()).create();
    Driver.until("the driver's car to be cached", () -> PreferencesUtil.getString(app, "CAR_LONG_NAME", null) != null);
    PullToRefreshListView cargo = home.findViewById(R.id.listview);
    Driver.pull(cargo, false);
    Driver.until("the recommended cargo", () -> rows(cargo).size() > 1);
    // Position 1 is the first data row, because position 0 is the pull-to-refresh header.
    row(cargo, 1).findViewById(R.id.to_price).performClick();
    CommitPriceActivity commit = Driver.next(CommitPriceActivity.class);
    commit.findViewById(R.id.value_layout).performClick();
    // The value row opens a dialog for the amount; the latest shown dialog is that one.
    Dialog amount = ShadowDialog.getLatestDialog();
    ((EditText) amount.findViewById(R.id.num)).setText("2000");
    amount.findViewById(R.id.ok).performClick();
    // The deposit shown for the 2000 quote must appear before the quote is confirmed.
    Driver.until("the deposit", () -> "200.00".equals(text(commit, R.id.consume)));
    commit.findViewById(R.id.ensure_price).performClick();
    Driver.next(EnsurePriceActivity.class).findViewById(R.id.ok).performClick();
    Driver.until("the quote to be taken", () -> "报价成功".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void theQuoteWaitsUntilTheShipperAwardsIt() {
    // With certification submitted and the review failing, the driver stays uncertified, so the
    // won row keeps its to_price button and the check screen shows the failed state.
    Driver.submitCertification();
    Driver.get("/stub/review?phone=" + PHONE + "&pass=false&remark=x");
    PullToRefreshListView pending = decide(true);
    // The pending row is read before any refresh, so it still shows the quote that has just been
    // awarded.
    assertEquals("250701080012001 2000", text(row(pending, 1), R.id.order_no) + " " + text(row(pending, 1), R.id.price));
    // The list must stop refreshing before the helper's own pull starts.
    Driver.until("the pending list to settle", () -> !pending.isRefreshing());
    Driver.pullAfterAFailedPull(pending, false, "/v10/driver/quote/quotes/pending");
    // An awarded quote leaves the pending list.
    Driver.until("the pending list to empty", () -> rows(pending).isEmpty());
    // Index 1 of the quotes pager is the won page.
    tab(PriceFragment.class, 1);
    PullToRefreshListView won = list(PriceFragment.class, PriceHavedFragment.class);
    Driver.until("the won quote", () -> rows(won).size() == 1);
    assertEquals("您的报价已成交,净得2000元,定金200.00元,如需帮助请联系客服.", text(row(won, 1), R.id.state));
    // Visible here because the driver is not certified; aCertifiedDriverIsNotAskedToCertify
    // expects GONE for a certified driver.
    assertEquals(View.VISIBLE, row(won, 1).findViewById(R.id.to_price).getVisibility());

    won.getRefreshableView().performItemClick(row(won, 1), 1, 0);
    PriceOrderDetailActivity detail = Driver.next(PriceOrderDetailActivity.class);
    Driver.until("the won quote's detail", () -> "2000元".equals(text(detail, R.id.my_price)));
    assertEquals("您的报价已成交 200.00元", text(detail, R.id.promote_message) + " " + text(detail, R.id.dead_price_with));
    detail.findViewById(R.id.set_prce).performClick();
    CheckMyselfActivity check = Driver.next(CheckMyselfActivity.class);
    Driver.until("the driver's own certification", () -> "认证未通过".equals(text(check, R.id.titles)));
    // The quotes tab is still showing, and on that tab click_menu starts a dial intent instead of
    // the message screen that openNewestMessage reaches from the home tab.
    home.findViewById(R.id.click_menu).performClick();
    assertEquals("tel:4000000000", shadowOf(app).getNextStartedActivity().getDataString());
  }

  @Test
  public void theWonOrderIsUnloadedWithThreePhotosAndReviewed() throws IOException {
    decide(true);
    PullToRefreshListView going = orders();
    going.getRefreshableView().performItemClick(row(going, 1), 1, 0);
    PriceOrderDetailActivity detail = Driver.next(PriceOrderDetailActivity.class);
    Driver.until("the order detail", () -> "卸货后请上传空车照片和回单照片".equals(text(detail, R.id.promote_message)));
    detail.findViewById(R.id.load_packert).performClick();
    LoadPackertActivity unload = Driver.next(LoadPackertActivity.class);
    // Fills slot one with a camera shot before the second and third slots are tried.
    takePhoto(unload);
    ImageView two = unload.findViewById(R.id.photo_two);
    // The drawable before the pick is kept so the wait below can tell when the upload has replaced
    // it.
    Object before = two.getDrawable();
    two.performClick();
    shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
    Intent pick = shadowOf(unload).getNextStartedActivityForResult().intent;
    // The picker's result returns a file URI for a JPEG, just as a gallery pick would.
    shadowOf(unload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Driver.jpeg())));
    // the third slot is tapped while the second one's photo is still on its way
    unload.findViewById(R.id.photo_three).performClick();
    Driver.until("the second photo in its own slot", () -> two.getDrawable() != before);
    // Slot three is filled only after slot two has settled, so each slot's photo can be told
    // apart.
    Driver.pickPhoto(unload, unload.findViewById(R.id.photo_three));
    unload.findViewById(R.id.photo_one).performClick();
    shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_check_photo).performClick();
    // Viewing slot one opens the image pager on the uploaded photo's server path, not on the local
    // camera file.
    assertTrue(shownPicture().contains("/files/img/"));
    unload.findViewById(R.id.commit).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    Driver.until("the record to wait for review", () -> "待审核".equals(text(unload, R.id.titless)));
    // After submission the record is waiting for review, so it can no longer be submitted again.
    assertEquals(View.GONE, unload.findViewById(R.id.commit).getVisibility());
    // The unload id reaches the order row only after the list reloads, so the test waits for it
    // before reading it.
    Driver.until("the order list to show the record", () -> !unloadId(going).isEmpty());

    going.getRefreshableView().performItemClick(row(going, 1), 1, 0);
    PriceOrderDetailActivity again = Driver.next(PriceOrderDetailActivity.class);
    Driver.until("the detail to show the record", () -> "卸货照片待审核".equals(text(again, R.id.promote_message)));
    // photo_two holds the receipt photo; it loads from the server, so it may arrive after the
    // status text.
    Driver.until("the receipt photo", () -> ((ImageView) again.findViewById(R.id.photo_two)).getDrawable() != null);
    again.findViewById(R.id.photo_two).performClick();
    assertTrue(shownPicture().contains("/files/img/"));

    // The stub approves the record named by the id the list holds.
    Driver.get("/stub/unload?unloadId=" + unloadId(going) + "&pass=true");
    Driver.pull(going, false);
    Driver.until("the order to leave the orders in progress", () -> rows(going).isEmpty());
    // Index 1 of the orders pager is the finished page.
    tab(OrderFragment.class, 1);
    PullToRefreshListView finished = list(OrderFragment.class, OrderHavedFragment.class);
    Driver.until("the finished order", () -> rows(finished).size() == 1);
    // A finished order offers no unload button.
    assertEquals(View.GONE, row(finished, 1).findViewById(R.id.load_packert).getVisibility());
  }

  @Test
  public void anEndedOrderLeavesTheOrdersInProgressForTheEndedOnes() {
    decide(true);
    PullToRefreshListView going = orders();
    // rows skips null items, so index 0 is the one order's data, while row() counts the header and
    // uses 1.
    String trackingId = ((TraceDataBean) rows(going).get(0)).trackingId;
    // The stub answers with a body containing "ended" once it has ended the tracking.
    assertTrue(Driver.get("/stub/trace?trackingId=" + trackingId + "&end=true").contains("ended"));
    Driver.pullAfterAFailedPull(going, false, "/v10/driver/trace/list/pending");
    Driver.until("the order to leave the orders in progress", () -> rows(going).isEmpty());
    // Index 2 of the orders pager is the ended page.
    tab(OrderFragment.class, 2);
    PullToRefreshListView ended = list(OrderFragment.class, OrderEndFragment.class);
    Driver.until("the ended order", () -> rows(ended).size() == 1);
    // Order numbers in the orders lists carry the YD prefix, while the quote list in the first
    // test shows the bare number.
    assertEquals("YD250701080012001", text(row(ended, 1), R.id.order_no));
    assertTrue(text(row(ended, 1), R.id.packert_content).startsWith("家电 / "));
    ended.getRefreshableView().performItemClick(row(ended, 1), 1, 0);
    PriceOrderDetailActivity detail = Driver.next(PriceOrderDetailActivity.class);
    Driver.until("the ended order's detail", () -> "运输单已终止".equals(text(detail, R.id.promote_message)));
  }

  @Test
  public void theOrderDetailOpensTheContractOfThatOrder() {
    decide(true);
    PullToRefreshListView going = orders();
    assertEquals("YD250701080012001", text(row(going, 1), R.id.order_no));
    going.getRefreshableView().performItemClick(row(going, 1), 1, 0);
    PriceOrderDetailActivity detail = Driver.next(PriceOrderDetailActivity.class);
    Driver.until("the order detail", () -> "家电".equals(text(detail, R.id.packert_name)));
    detail.findViewById(R.id.review_agreement).performClick();
    // Driver.started returns the intent only; Robolectric does not create started activities, so
    // the next line builds the page from that intent.
    Intent contract = Driver.started(ShowImageWebviewActivity.class);
    ShowImageWebviewActivity page = Robolectric.buildActivity(ShowImageWebviewActivity.class, contract).setup().get();
    String url = contract.getStringExtra("url");
    WebView web = page.findViewById(R.id.webview);
    // The title and the URL the WebView last loaded must both match the url extra the detail
    // screen passed.
    assertEquals("合同详情 " + url, text(page, R.id.name_title) + " " + shadowOf(web).getLastLoadedUrl());
    // The host prefix is stripped so Driver.get can fetch the contract path from the stub server.
    assertTrue(Driver.get(url.replace("http://app.freight.example", "")).contains("运输合同 YD250701080012001"));
  }

  @Test
  public void submittingWithoutTheReceiptPhotoAsksForIt() {
    decide(true);
    LoadPackertActivity unload = unloadScreen();
    // Only the empty-truck photo is given; the receipt photo stays empty.
    Driver.pickPhoto(unload, unload.findViewById(R.id.photo_one));
    // Counting dialogs before the tap shows afterwards that no confirmation dialog opened.
    int dialogs = ShadowDialog.getShownDialogs().size();
    unload.findViewById(R.id.commit).performClick();
    assertEquals("请上传回单照", ShadowToast.getTextOfLatestToast());
    assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
  }

  @Test
  public void aRejectedRecordShowsItsReasonWhereTheMessageLeads() {
    decide(true);
    LoadPackertActivity unload = unloadScreen();
    // Only the receipt photo is given, and it is enough for the submission to go through to its
    // confirmation dialog.
    Driver.pickPhoto(unload, unload.findViewById(R.id.photo_two));
    unload.findViewById(R.id.commit).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    PullToRefreshListView going = orders();
    Driver.until("the record", () -> !unloadId(going).isEmpty());
    // The Chinese reason is URL-encoded so that it survives in the query string.
    String reason = URLEncoder.encode("回单不清晰", StandardCharsets.UTF_8);
    Driver.get("/stub/unload?unloadId=" + unloadId(going) + "&reason=" + reason);
    openNewestMessage();
    LoadPackertActivity record = Driver.next(LoadPackertActivity.class);
    Driver.until("the rejection", () -> "回单不清晰".equals(text(record, R.id.message_info)));
    // A rejected record shows its status and help text, and its commit button stays hidden.
    assertEquals("审核未通过 请联系客服处理", text(record, R.id.titless) + " " + text(record, R.id.content));
    assertEquals(View.GONE, record.findViewById(R.id.commit).getVisibility());
  }

  @Test
  public void aRefusedQuoteShowsUnderNotWonAndItsMessageOpensIt() {
    // A refused quote goes to the not-won page, index 2 of the quotes pager.
    decide(false);
    tab(PriceFragment.class, 2);
    PullToRefreshListView lost = list(PriceFragment.class, PriceNoFragment.class);
    Driver.until("the refused quote", () -> rows(lost).size() == 1);
    // The refused row still labels its button as already quoted.
    assertEquals("已报价", text(row(lost, 1), R.id.to_price));
    openNewestMessage();
    PriceOrderDetailActivity detail = Driver.next(PriceOrderDetailActivity.class);
    Driver.until("the quote's detail", () -> "您的报价未成交".equals(text(detail, R.id.promote_message)));
  }

  @Test
  public void aCertifiedDriverIsNotAskedToCertify() {
    Driver.submitCertification();
    // Passing review before the award makes the won row hide the button it shows in the first
    // test.
    Driver.get("/stub/review?phone=" + PHONE + "&pass=true");
    decide(true);
    tab(PriceFragment.class, 1);
    PullToRefreshListView won = list(PriceFragment.class, PriceHavedFragment.class);
    Driver.until("the won quote", () -> rows(won).size() == 1);
    assertEquals(View.GONE, row(won, 1).findViewById(R.id.to_price).getVisibility());
  }

  @Test
  public void thePageScreenNamesItsPageOrFallsBack() {
    // Each pair is a title extra and the title expected on screen; any key other than money, or
    // none at all, falls back to the same default title.
    String[][] titles = {{"money", "定金计算规则"}, {"other", "大图"}, {null, "大图"}};
    for (String[] t : titles) {
      ShowImageWebviewActivity page = Robolectric.buildActivity(ShowImageWebviewActivity.class,
          new Intent(app, ShowImageWebviewActivity.class).putExtra("title", t[0])).setup().get();
      assertEquals(t[1], text(page, R.id.name_title));
    }
  }

  /** The shipper awards (or refuses) the driver's quote, as the quotes tab lists it pending; returns that list. */
  private PullToRefreshListView decide(boolean award) {
    // The quotes tab must be selected so that its pager creates the pending page.
    home.findViewById(R.id.home_tab_price).performClick();
    PullToRefreshListView pending = list(PriceFragment.class, PriceWaitFragment.class);
    // Exactly one pending quote, the one made in setup, must be there before its quoteId is read
    // from the first data item.
    Driver.until("the pending quote", () -> rows(pending).size() == 1);
    Driver.get("/stub/quote?quoteId=" + ((RemcondDataItemBean) rows(pending).get(0)).quoteId + "&award=" + award);
    // The returned list is not refreshed, so until the next pull it still shows the quote as
    // pending.
    return pending;
  }

  /** The orders tab's list of orders in progress, once it shows the one order. */
  private PullToRefreshListView orders() {
    home.findViewById(R.id.home_tab_work).performClick();
    PullToRefreshListView going = list(OrderFragment.class, OrderGoingFragment.class);
    // The pull makes the list fetch the order the award has just created.
    Driver.pull(going, false);
    // Waiting for the refresh to end as well keeps later row() views and clicks from racing a
    // reload.
    Driver.until("the order in progress", () -> rows(going).size() == 1 && !going.isRefreshing());
    return going;
  }

  /** The unload screen as the order row's unload button opens it. */
  private LoadPackertActivity unloadScreen() {
    PullToRefreshListView going = orders();
    // The unload button on the order row opens the screen directly, without going through the
    // order detail.
    row(going, 1).findViewById(R.id.load_packert).performClick();
    return Driver.next(LoadPackertActivity.class);
  }

  /** Opens the newest message from the home tab. */
  private void openNewestMessage() {
    // click_menu does something different on each tab, so the home tab is selected first to make
    // it open the messages.
    home.findViewById(R.id.home_tab_index).performClick();
    home.findViewById(R.id.click_menu).performClick();
    MessageActivity messages = Driver.next(MessageActivity.class);
    ListView list = ((PullToRefreshListView) messages.findViewById(R.id.message_list)).getRefreshableView();
    // The list holds at least one message only when its count exceeds its header and footer views.
    Driver.until("the messages", () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    // The position after the headers is the first message; the click passes no view, so only the
    // list's item listener reacts.
    list.performItemClick(null, list.getHeaderViewsCount(), 0);
  }

  /** Takes the empty-truck photo: the camera writes a small JPEG where the app asked; the slot shows it uploaded. */
  private void takePhoto(LoadPackertActivity screen) throws IOException {
    ImageView slot = screen.findViewById(R.id.photo_one);
    Object before = slot.getDrawable();
    slot.performClick();
    shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
    // Choosing take-photo makes the screen start the camera for a result with an output URI.
    Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
    // the file behind the content URI (the FileProvider's external-path "external")
    Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // For example, an output URI path of /external/a.jpg maps to a.jpg in the external storage
    // directory, the place where a real camera would write.
    File shot = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external".length()));
    // A real 16x12 JPEG is written so that the app can decode and upload it.
    ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg", shot);
    // The result carries no data, so the app must read the file it named in EXTRA_OUTPUT.
    shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
    Driver.until("the uploaded photo", () -> slot.getDrawable() != before);
  }

  /** The unload record the orders list shows for its one order ("" before one is sent). */
  private static String unloadId(PullToRefreshListView going) {
    // Reads the data item, not the row view, so it reflects the adapter's current data.
    return ((TraceDataBean) rows(going).get(0)).unloadId;
  }

  /** The picture the image viewer the app starts shows first. */
  private static String shownPicture() {
    // Takes the first URL that the latest started image viewer was given.
    return Driver.started(ImagePagerActivity.class).getStringArrayListExtra("image_urls").get(0);
  }

  /** Clicks a tab of the tab strip over a pager. */
  private void tab(Class<? extends Fragment> tabs, int position) {
    // The indicator's first child holds the tab views, so position counts the tabs from 0.
    ViewGroup indicator = fragment(home.getSupportFragmentManager().getFragments(), tabs).getView().findViewById(R.id.indicator);
    ((ViewGroup) indicator.getChildAt(0)).getChildAt(position).performClick();
  }

  /** The list of a pager's page once the pager has made that page. */
  private PullToRefreshListView list(Class<? extends Fragment> tabs, Class<? extends Fragment> page) {
    Fragment pager = fragment(home.getSupportFragmentManager().getFragments(), tabs);
    // A pager creates its pages lazily, so this waits until the page fragment exists; a view
    // lookup before then would fail.
    Driver.until(page.getSimpleName(), () -> fragment(pager.getChildFragmentManager().getFragments(), page) != null);
    return fragment(pager.getChildFragmentManager().getFragments(), page).getView().findViewById(R.id.listview);
  }

  /**
   * Returns the first fragment of the type, or null, and list() waits on that null.
   */
  private static Fragment fragment(List<Fragment> fragments, Class<? extends Fragment> type) {
    for (Fragment f : fragments) {
      if (type.isInstance(f)) return f;
    }
    return null;
  }

  /**
   * Skips positions whose item is null, so its indexes count data items only, while row()'s
   * positions include the header.
   */
  private static List<Object> rows(PullToRefreshListView view) {
    ListView list = view.getRefreshableView();
    List<Object> rows = new ArrayList<>();
    for (int i = 0; i < list.getCount(); i++) {
      if (list.getItemAtPosition(i) != null) rows.add(list.getItemAtPosition(i));
    }
    return rows;
  }

  /** A list's row (after the pull-to-refresh header) as the list shows it. */
  private static View row(PullToRefreshListView view, int position) {
    ListView list = view.getRefreshableView();
    // Builds a new view from the adapter with no view to reuse, so it shows the current data, but
    // it is not the view on screen.
    return list.getAdapter().getView(position, null, list);
  }

  /**
   * Casts to TextView, so an id that does not name a text view throws instead of returning.
   */
  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }
}
