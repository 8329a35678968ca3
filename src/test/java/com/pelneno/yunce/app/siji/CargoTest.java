/*
 * Drives the driver app's cargo screens under Robolectric against the stub server, asserting on
 * shown text, list rows and the intents the app starts. Each test starts from a reset server with
 * a newly registered, logged-in driver. Driver.until runs the main looper until server replies
 * land. Helpers at the end read rows from the home list adapter, take started intents off the
 * application shadow and type amounts into the quote dialog. assertStarted consumes the next
 * started intent, so the order of clicks and assertions must follow the order in which the app
 * starts screens.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.siji.activity.CommitPriceActivity;
import com.pelneno.yunce.app.siji.activity.EditBaseInfoActivity;
import com.pelneno.yunce.app.siji.activity.EnsurePriceActivity;
import com.pelneno.yunce.app.siji.activity.FindPackertActivity;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.MessageActivity;
import com.pelneno.yunce.app.siji.activity.PriceOrderDetailActivity;
import com.pelneno.yunce.app.siji.activity.SearchReasltActivity;
import com.pelneno.yunce.app.siji.activity.SpalshActivity;
import com.pelneno.yunce.app.siji.common.bean.RemecondPackertDetailBean.RemcondDataItemBean;
import com.pelneno.yunce.app.siji.service.AppService;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home list, finding cargo with its history, the cargo detail and quoting. */
@RunWith(RobolectricTestRunner.class)
public class CargoTest {

  /**
   * Reusable in every test because freshServer puts the stub back to its seed data before the
   * number is registered again.
   */
  private static final String PHONE = "13900000004";
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Set by login in newDriver and replaced by withProfile, so homeList and row always read
   * whichever home screen is current.
   */
  private HomeActivity home;

  /**
   * Order matters: the reset comes first so registration starts clean, and login needs the account
   * that register just made.
   */
  @Before
  public void newDriver() {
    Driver.freshServer();
    Driver.register(PHONE, "abc123");
    home = Driver.login(PHONE, "abc123");
  }

  @Test
  public void homeListsRefreshesAndLinksOn() {
    // The prompt appears only after a server reply, so this waits instead of checking at once.
    Driver.until("the complete-your-profile prompt", () -> home.findViewById(R.id.write_info).isShown());
    home.findViewById(R.id.fill_info).performClick();
    assertStarted(EditBaseInfoActivity.class);
    // From here home is the screen opened after the splash, not the one login returned.
    withProfile();
    ListView list = homeList();
    TextView count = home.findViewById(R.id.num_message);
    // Per the message, 7 recommended rows plus the 20 rows of page 1 of all give 7 + 20 = 27.
    assertEquals("7 recommended and page 1 of all", "27", count.getText().toString());
    // Position 0 is not a cargo row, so the first cargo is read at position 1, as in the loop of
    // quotingWithAnotherCarAsksFirst.
    assertEquals("250701080012001", text(row(1), R.id.order_no));
    home.findViewById(R.id.click_menu).performClick();
    assertStarted(MessageActivity.class);
    home.findViewById(R.id.find_packert).performClick();
    assertStarted(FindPackertActivity.class);
    // The last position opens the all-cargo list with from=index, the extra that
    // allCargoPagesTwentyAtATime builds by hand.
    row(list.getCount() - 1).performClick();
    assertEquals("index", assertStarted(SearchReasltActivity.class).getStringExtra("from"));
    // The id is read from the bean so both started intents can be checked against the row's own
    // id.
    String id = ((RemcondDataItemBean) list.getItemAtPosition(1)).id;
    list.performItemClick(row(1), 1, 0);
    Intent detail = assertStarted(PriceOrderDetailActivity.class);
    assertEquals("packertdetail " + id, detail.getStringExtra("detail") + " " + detail.getStringExtra("id"));
    // The row's quote button goes straight to CommitPriceActivity, skipping the detail screen,
    // with the same id.
    row(1).findViewById(R.id.to_price).performClick();
    assertEquals(id, assertStarted(CommitPriceActivity.class).getStringExtra("id"));

    // A different car type value and a pull-down refetch the lists; the count going from 27 to 21
    // shows that the recommended rows depend on the saved car.
    Driver.saveProfile("6", "9.6");
    Driver.pull((PullToRefreshListView) home.findViewById(R.id.listview), false);
    Driver.until("the list for the new car", () -> "21".equals(count.getText().toString()));
    // The stub fails the next recommand request, so the refresh shows only page 1 of all: a failed
    // recommended list leaves the 20 other rows in place.
    Driver.get("/stub/fail?path=/v10/driver/order/recommand");
    Driver.pull((PullToRefreshListView) home.findViewById(R.id.listview), false);
    Driver.until("page 1 of all alone", () -> "20".equals(count.getText().toString()));
  }

  @Test
  public void homeStartedOfflineLoadsOnThePullOnceOnline() {
    // The active network is kept so it can be restored once the screen is built offline.
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = cm.getActiveNetworkInfo();
    shadowOf(cm).setActiveNetworkInfo(null);
    // Built with no active network, so the screen's first load finds none.
    home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // Restoring the network before the pull lets the pull-down fetch; more than 20 rows means more
    // than page 1 of all arrived.
    shadowOf(cm).setActiveNetworkInfo(network);
    Driver.pull((PullToRefreshListView) home.findViewById(R.id.listview), false);
    Driver.until("the cargo", () -> homeList().getCount() > 20);
  }

  @Test
  public void allCargoPagesTwentyAtATime() {
    // from=index opens the all-cargo list, paged by 20.
    SearchReasltActivity all = Robolectric.buildActivity(SearchReasltActivity.class,
        new Intent(app, SearchReasltActivity.class).putExtra("from", "index")).setup().get();
    PullToRefreshListView view = all.findViewById(R.id.listview);
    TextView count = all.findViewById(R.id.search_num_message);
    Driver.until("page 1", () -> "20".equals(count.getText().toString()));
    // The first load-more fails at the stub; the helper waits for that refresh to end and pulls
    // again, and 20 + 5 = 25 shows page 2 was appended.
    Driver.pullAfterAFailedPull(view, true, "/v10/driver/order/recommandAll");
    Driver.until("page 2 added", () -> "25".equals(count.getText().toString()));
    // A pull-down replaces the rows with page 1 instead of appending to them.
    Driver.pull(view, false);
    Driver.until("page 1 again", () -> "20".equals(count.getText().toString()));
  }

  @Test
  public void findCargoSearchesTheRouteAndKeepsItInTheHistory() {
    FindPackertActivity find = Robolectric.buildActivity(FindPackertActivity.class).setup().get();
    AdapterView<?> carTypes = find.findViewById(R.id.cartype_gridview);
    // The grids fill from server dictionaries, so taps wait until more than one car type is
    // present.
    Driver.until("the car dictionaries", () -> carTypes.getCount() > 1);
    find.findViewById(R.id.start_adress).performClick();
    // A province is picked by position in its grid and then a city within it; the positions follow
    // the stub's dictionary order, as the texts asserted below confirm.
    tap(find, R.id.slelect_gridview, 19);
    tap(find, R.id.slelect_city_gridview, 1);
    find.findViewById(R.id.end_adress).performClick();
    tap(find, R.id.slelect_gridview, 18);
    tap(find, R.id.slelect_city_gridview, 1);
    find.findViewById(R.id.car_tye).performClick();
    tap(find, R.id.cartype_gridview, 1);
    find.findViewById(R.id.ok_car).performClick();
    assertEquals("广州市 长沙市 不限高栏货车", text(find, R.id.start_adress_text) + " "
        + text(find, R.id.end_adress_text) + " " + text(find, R.id.cccc));
    find.findViewById(R.id.ensure).performClick();

    // Driver.next waits for the started intent and builds the result screen with it.
    SearchReasltActivity result = Driver.next(SearchReasltActivity.class);
    // Only this one order matches the route and car; ordernos skips positions with no bean.
    Driver.until("the matching cargo", () -> ordernos(result).equals(Arrays.asList("250701080012001")));
    // A new screen lists the searched route first in its full history, so the route was stored
    // when the search ran.
    FindPackertActivity again = Robolectric.buildActivity(FindPackertActivity.class).setup().get();
    AdapterView<?> routes = again.findViewById(R.id.history_full_gridview);
    assertEquals("广州市-长沙市", text(routes.getAdapter().getView(0, null, routes), R.id.name_text));
  }

  @Test
  public void searchHistoryOutlivesARestartOfTheApp() {
    FindPackertActivity find = Robolectric.buildActivity(FindPackertActivity.class).setup().get();
    find.findViewById(R.id.start_adress).performClick();
    tap(find, R.id.slelect_gridview, 0);
    // Reruns the application's startup as a restart would, after only a start province was picked.
    app.onCreate();
    // The new screen still lists that pick first in its history.
    FindPackertActivity again = Robolectric.buildActivity(FindPackertActivity.class).setup().get();
    again.findViewById(R.id.start_adress).performClick();
    AdapterView<?> history = again.findViewById(R.id.history_gridview);
    assertEquals("北京市", text(history.getAdapter().getView(0, null, history), R.id.name_text));
  }

  @Test
  public void quotingAnAmountMakesAPendingQuoteAndHomeReloads() {
    // The profile's car is type value 1 at 9.6 m; the detail of row 1 loads asynchronously, and
    // the cargo name marks it as loaded.
    withProfile();
    ListView list = homeList();
    list.performItemClick(row(1), 1, 0);
    PriceOrderDetailActivity detail = Driver.next(PriceOrderDetailActivity.class);
    Driver.until("the cargo detail", () -> "家电".equals(text(detail, R.id.packert_name)));
    detail.findViewById(R.id.set_prce).performClick();
    CommitPriceActivity commit = Driver.next(CommitPriceActivity.class);
    // The deposit appears only after a wait; for 2000 it is 200.00.
    enterAmount(commit, "2000");
    Driver.until("the deposit", () -> "200.00".equals(text(commit, R.id.consume)));
    commit.findViewById(R.id.ensure_price).performClick();
    EnsurePriceActivity ensure = Driver.next(EnsurePriceActivity.class);
    assertEquals("2000元 200.00元", text(ensure, R.id.own_price) + " " + text(ensure, R.id.dead_price_with));
    ensure.findViewById(R.id.ok).performClick();
    // Confirming sends the quote, and both quote screens finish once the success toast shows.
    Driver.until("the quote to be taken", () -> "报价成功".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(ensure.isFinishing() && commit.isFinishing());

    // Pause then resume, as the system does when the screens above close; the checks below rely on
    // the resume to reload the detail and the home list.
    backTo(detail);
    // A quoted order no longer offers its quote button.
    Driver.until("the detail to stop offering a quote", () -> detail.findViewById(R.id.set_prce).getVisibility() == View.GONE);
    backTo(home);
    Driver.until("home to show the row quoted", () -> "已报价".equals(text(row(1), R.id.to_price)));
    RemcondDataItemBean row = (RemcondDataItemBean) homeList().getItemAtPosition(1);
    // The bean now carries status value 3, the amount 2000 and the deposit 200.00 as the server
    // returns them.
    assertEquals("3 2000 200.00", row.quoteOpStatus + " " + row.quotation + " " + row.extraFee);
  }

  @Test
  public void quotingWithAnotherCarAsksFirst() {
    withProfile();
    ListView list = homeList();
    String id = null;
    // Positions 1 to count−3 are scanned and the last two are skipped; if no row has this order
    // number, id stays null and the detail is opened without one.
    for (int i = 1; i < list.getCount() - 2; i++) {
      RemcondDataItemBean row = (RemcondDataItemBean) list.getItemAtPosition(i);
      if (row.orderno.equals("250701093012002")) id = row.id;
    }
    PriceOrderDetailActivity detail = Robolectric.buildActivity(PriceOrderDetailActivity.class,
        new Intent(app, PriceOrderDetailActivity.class).putExtra("detail", "packertdetail").putExtra("id", id)).setup().get();
    // This order needs a car that the profile's type value 1 at 9.6 m does not fit, so tapping
    // quote shows a dialog first; its ok continues to CommitPriceActivity with the id.
    Driver.until("the car it needs", () -> "低栏货车,7.6米".equals(text(detail, R.id.need_car)));
    detail.findViewById(R.id.set_prce).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("车型和车长不符合订单要求", text(dialog.findViewById(R.id.title)));
    dialog.findViewById(R.id.ok).performClick();
    assertEquals(id, assertStarted(CommitPriceActivity.class).getStringExtra("id"));
  }

  @Test
  public void amountWithThreeDecimalsOrWithoutADepositIsRefused() {
    // Built without an id; the checks need only local validation and the deposit reply.
    CommitPriceActivity commit = Robolectric.buildActivity(CommitPriceActivity.class).setup().get();
    // Three decimals fail the local format check: a toast shows and value_text stays empty.
    enterAmount(commit, "1200.555");
    assertEquals("报价金额只可以输入数字并保留两位小数", ShadowToast.getTextOfLatestToast());
    assertEquals("", text(commit, R.id.value_text));
    // With no amount, submitting only shows a toast.
    commit.findViewById(R.id.ensure_price).performClick();
    assertEquals("请输入真实报价", ShadowToast.getTextOfLatestToast());
    enterAmount(commit, "2000");
    Driver.until("the deposit", () -> "200.00".equals(text(commit, R.id.consume)));
    // Zero passes the local check but the server refuses it; the next submit shows the
    // empty-amount toast, so the refused amount is not kept.
    enterAmount(commit, "0");
    Driver.until("the server's refusal", () -> "请输入正确的报价金额".equals(ShadowToast.getTextOfLatestToast()));
    commit.findViewById(R.id.ensure_price).performClick();
    assertEquals("请输入真实报价", ShadowToast.getTextOfLatestToast());
  }


  /** Saves a complete profile (high-rail truck, 9.6 m), starts the app again and runs the AppService Home starts. */
  private void withProfile() {
    // Type value 1 with length 9.6, saved through the app's own request.
    Driver.saveProfile("1", "9.6");
    // The splash leads to a new home screen, which Driver.next builds from the started intent.
    Robolectric.buildActivity(SpalshActivity.class).setup();
    home = Driver.next(HomeActivity.class);
    // Robolectric does not run started services by itself, so the AppService intent is built and
    // created here; only create is called.
    Robolectric.buildService(AppService.class, shadowOf(app).getNextStartedService()).create();
    // The car length name in preferences marks that the service has cached the driver's car; the
    // list is awaited only after that.
    Driver.until("the driver's car to be cached", () -> PreferencesUtil.getString(app, "CAR_LONG_NAME", null) != null);
    Driver.until("the home list", () -> homeList().getCount() > 20);
  }

  /** The home list's row (or header, footer) at a position, as the list shows it. */
  private View row(int position) {
    // No view is passed for reuse, so the adapter builds the row, whatever rows the list has laid
    // out.
    return homeList().getAdapter().getView(position, null, homeList());
  }

  private ListView homeList() {
    // Looked up on each call because withProfile replaces home.
    return ((PullToRefreshListView) home.findViewById(R.id.listview)).getRefreshableView();
  }

  /** The system pauses a screen when another opens on it and resumes it when it is back on top. */
  private static void backTo(Activity activity) {
    Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
    // onResume runs again after this pause, which is the step the quote test waits on.
    instrumentation.callActivityOnPause(activity);
    instrumentation.callActivityOnResume(activity);
  }

  private static void enterAmount(CommitPriceActivity commit, String amount) {
    // Tapping the amount row opens the number dialog.
    commit.findViewById(R.id.value_layout).performClick();
    // The latest dialog is the one just opened, so no other dialog may open between these steps.
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.num)).setText(amount);
    dialog.findViewById(R.id.ok).performClick();
  }

  private static void tap(Activity activity, int grid, int position) {
    AdapterView<?> view = activity.findViewById(grid);
    // getChildAt counts only laid-out children, so the first visible position is subtracted:
    // position 19 with first visible 0 gives child 19.
    view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, 0);
  }

  private static List<String> ordernos(SearchReasltActivity result) {
    ListView list = ((PullToRefreshListView) result.findViewById(R.id.listview)).getRefreshableView();
    List<String> found = new ArrayList<>();
    // Null items are skipped; the others are cast to the cargo bean.
    for (int i = 0; i < list.getCount(); i++) {
      Object row = list.getItemAtPosition(i);
      if (row != null) found.add(((RemcondDataItemBean) row).orderno);
    }
    return found;
  }

  private Intent assertStarted(Class<? extends Activity> screen) {
    // Each call removes the intent it reads, so successive calls check successive starts in order.
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(screen.getName(), started.getComponent().getClassName());
    return started;
  }

  private static String text(Activity activity, int id) {
    return text(activity.findViewById(id));
  }

  private static String text(View parent, int id) {
    return text(parent.findViewById(id));
  }

  private static String text(View view) {
    // The view must be a TextView, or the cast throws.
    return ((TextView) view).getText().toString();
  }
}
