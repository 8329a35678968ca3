/*
 * Tests MessageActivity's list, paging and read state. Each test logs a freshly registered phone
 * in and opens the message screen from the home menu. open returns the screen's controller so its
 * lifecycle can be cycled, and rows unwraps the inner ListView of the PullToRefreshListView.
 * Counts are compared against the header and footer views, since the list adds them.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.siji.activity.CheckMyselfActivity;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.MessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Messages listed with paging, opened and marked read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

  private static final String PHONE = "13900000015";
  private HomeActivity home;

  @Before
  public void server() {
    Driver.freshServer();
    Driver.register(PHONE, "abc123");
    home = Driver.login(PHONE, "abc123");
  }

  @Test
  public void reviewMessageOpensTheCertificationAndIsReadAfterwards() {
    Driver.submitCertification();
    Driver.get("/stub/review?phone=" + PHONE + "&pass=true");
    ActivityController<MessageActivity> screen = open();
    ListView list = rows(screen);
    // The count includes header and footer views, so a message is present once it exceeds them.
    Driver.until("the message", () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    // Position of the first message row, after the headers.
    int first = list.getHeaderViewsCount();
    // The red dot marks the message as unread.
    assertEquals(View.VISIBLE, list.getAdapter().getView(first, null, list).findViewById(R.id.red).getVisibility());
    // Opening the review message must lead to the user's own certification screen.
    list.performItemClick(null, first, 0);
    CheckMyselfActivity check = Driver.next(CheckMyselfActivity.class);
    TextView state = check.findViewById(R.id.titles);
    Driver.until("the driver's own certification", () -> "已认证".equals(state.getText().toString()));
    // Pausing and resuming brings the list back to the front, after which the dot must disappear
    // because the message was read.
    screen.pause().resume();
    Driver.until("the message to be read",
        () -> list.getAdapter().getView(first, null, list).findViewById(R.id.red).getVisibility() == View.GONE);
  }

  @Test
  public void pullingUpLoadsTheNextPageAlsoAfterAPullThatFailed() {
    // Twenty-five notices: the first page shows 20 and the second the remaining 5.
    for (int i = 1; i <= 25; i++) {
      Driver.get("/stub/notice?phone=" + PHONE + "&title=notice" + i + "&content=c");
    }
    ActivityController<MessageActivity> screen = open();
    ListView list = rows(screen);
    int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
    Driver.until("the first page", () -> list.getCount() == extra + 20);
    // Selecting near the end brings the list's end into view, where pulling up takes effect.
    list.setSelection(list.getCount() - 2);
    Driver.until("the list's end in view", () -> list.getLastVisiblePosition() >= list.getCount() - 2);
    PullToRefreshListView pull = screen.get().findViewById(R.id.message_list);
    // The next list request fails, so the first pull must end without new rows and the second must
    // still load page two.
    Driver.get("/stub/fail?path=/v10/message/list");
    pullUp(pull);
    Driver.until("the failed pull to end", () -> !pull.isRefreshing());
    pullUp(pull);
    Driver.until("the second page", () -> list.getCount() == extra + 25);
  }

  /** A finger dragging the list up from its end and letting go. */
  private static void pullUp(View pull) {
    // The finger starts 10 px above the bottom edge, moves up 40 px every 20 ms over ten steps,
    // 400 px in all, then lifts.
    float x = pull.getWidth() / 2f;
    float y = pull.getHeight() - 10f;
    pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int step = 1; step <= 10; step++) {
      pull.dispatchTouchEvent(MotionEvent.obtain(0, step * 20, MotionEvent.ACTION_MOVE, x, y - step * 40, 0));
    }
    pull.dispatchTouchEvent(MotionEvent.obtain(0, 220, MotionEvent.ACTION_UP, x, y - 400, 0));
  }

  private ActivityController<MessageActivity> open() {
    home.findViewById(R.id.click_menu).performClick();
    return Driver.nextController(MessageActivity.class);
  }

  private static ListView rows(ActivityController<MessageActivity> screen) {
    // Callers use the inner list for counts and rows.
    return ((PullToRefreshListView) screen.get().findViewById(R.id.message_list)).getRefreshableView();
  }
}
