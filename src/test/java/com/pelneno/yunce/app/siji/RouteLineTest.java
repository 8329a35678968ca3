/*
 * Tests route lines for a driver registered anew before each test. The full test logs in, goes
 * from the Me tab to the route list and adds a route. pickCity runs the city picker by hand: it
 * takes the request for a result that the add screen started, builds SelectCityListActivity from
 * that intent, taps its grids and gives the picker's result back to the add screen. The list
 * screen is paused and resumed before the new route is looked for, and the route is then deleted
 * from its row. The second test opens the add screen alone and checks that saving stops at each
 * missing city.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.activity.AddRouteLineActivity;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.RouteLineActivity;
import com.pelneno.yunce.app.siji.activity.SelectCityListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Route lines listed, added with the city picker, deleted. */
@RunWith(RobolectricTestRunner.class)
public class RouteLineTest {

  private static final String PHONE = "13900000013";

  @Before
  public void server() {
    Driver.freshServer();
    Driver.register(PHONE, "abc123");
  }

  @Test
  public void routeAddedAppearsInTheListAndIsGoneAfterDelete() {
    HomeActivity home = Driver.login(PHONE, "abc123");
    home.findViewById(R.id.home_tab_me).performClick();
    // The Me tab's views are looked up until line_route_layout exists, since they need not be
    // there right after the tab is tapped.
    Driver.until("the Me tab", () -> home.findViewById(R.id.line_route_layout) != null);
    home.findViewById(R.id.line_route_layout).performClick();
    // The controller is kept, not only the activity, so the list screen can be paused and resumed
    // after the route is saved.
    ActivityController<RouteLineActivity> screen = Driver.nextController(RouteLineActivity.class);
    ListView list = screen.get().findViewById(R.id.listview);
    screen.get().findViewById(R.id.add_line).performClick();
    AddRouteLineActivity add = Driver.next(AddRouteLineActivity.class);
    // Province 0 with no city tap; the list row later reads 北京市 for this start.
    pickCity(add, R.id.start_adress, 0, -1);
    // Province 4, then city 1 of it, which the end field below must show as 石家庄市.
    pickCity(add, R.id.end_adress, 4, 1);
    assertEquals("石家庄市", ((TextView) add.findViewById(R.id.end_adress_text)).getText().toString());
    add.findViewById(R.id.save).performClick();
    Driver.until("the route to be saved", add::isFinishing);

    // The route was saved from another screen, so the list is looked at again only after a pause
    // and resume.
    screen.pause().resume();
    Driver.until("the new route", () -> list.getAdapter().getCount() == 1);
    // A null convertView makes the adapter build a new row view, which is read for its start
    // address.
    TextView start = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.start_address);
    assertEquals("北京市", start.getText().toString());
    // The delete button is clicked on a newly built row, so the test relies on the adapter wiring
    // the click while it builds each row.
    list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
    Driver.until("the route to be gone", () -> list.getAdapter().getCount() == 0);
  }

  @Test
  public void savingWithoutTheDestinationSendsNothing() {
    // Built directly, without login or the list screen, because both refusals come before anything
    // is sent.
    AddRouteLineActivity add = Robolectric.buildActivity(AddRouteLineActivity.class).setup().get();
    add.findViewById(R.id.save).performClick();
    assertEquals("请选择起始地", ShadowToast.getTextOfLatestToast());
    pickCity(add, R.id.start_adress, 0, -1);
    add.findViewById(R.id.save).performClick();
    assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
    // The screen stays open after each refused save.
    assertTrue(!add.isFinishing());
  }

  /** Opens the city picker from that row, taps a province and, unless city is -1, a city of it. */
  private static void pickCity(Activity add, int row, int province, int city) {
    add.findViewById(row).performClick();
    // Takes the picker request that the row click started; the same intent is used to build the
    // picker and to match the result.
    ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
    SelectCityListActivity picker = Robolectric.buildActivity(SelectCityListActivity.class, request.intent).setup().get();
    ((GridView) picker.findViewById(R.id.slelect_gridview)).performItemClick(null, province, 0);
    if (city >= 0) {
      ((GridView) picker.findViewById(R.id.slelect_city_gridview)).performItemClick(null, city, 0);
    }
    // Gives the add screen the picker's result code and intent, as if the picker had closed and
    // returned them.
    shadowOf(add).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
  }
}
