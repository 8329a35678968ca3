package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.siji.activity.CheckMyselfActivity;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.MessageActivity;
import com.pelneno.yunce.app.siji.common.bean.AddUserInfoBean;
import com.pelneno.yunce.app.siji.common.bean.CarTypeListBean;
import com.pelneno.yunce.app.siji.common.bean.UserInfoCardBean;
import com.pelneno.yunce.app.siji.utilty.RequestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 15: messages listed with paging, opened and marked read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

  private static final String PHONE = "13900000015";
  private final Application app = RuntimeEnvironment.getApplication();
  private HomeActivity home;

  @Before
  public void server() {
    Driver.freshServer();
    Driver.register(PHONE, "abc123");
    home = Driver.login(PHONE, "abc123");
  }

  @Test
  public void reviewMessageOpensTheCertificationAndIsReadAfterwards() {
    submitCertification();
    Driver.get("/stub/review?phone=" + PHONE + "&pass=true");
    ActivityController<MessageActivity> screen = open();
    ListView list = rows(screen);
    Driver.until("the message", () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    int first = list.getHeaderViewsCount();
    assertEquals(View.VISIBLE, list.getAdapter().getView(first, null, list).findViewById(R.id.red).getVisibility());
    list.performItemClick(null, first, 0);
    Driver.next(CheckMyselfActivity.class);
    screen.pause().resume();
    Driver.until("the message to be read",
        () -> list.getAdapter().getView(first, null, list).findViewById(R.id.red).getVisibility() == View.GONE);
  }

  @Test
  public void pullingUpLoadsTheNextPage() {
    for (int i = 1; i <= 25; i++) {
      Driver.get("/stub/notice?phone=" + PHONE + "&title=notice" + i + "&content=c");
    }
    ActivityController<MessageActivity> screen = open();
    ListView list = rows(screen);
    int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
    Driver.until("the first page", () -> list.getCount() == extra + 20);
    list.setSelection(list.getCount() - 2);
    Driver.until("the list's end in view", () -> list.getLastVisiblePosition() >= list.getCount() - 2);
    pullUp(screen.get().findViewById(R.id.message_list));
    Driver.until("the second page", () -> list.getCount() == extra + 25);
  }

  /** A finger dragging the list up from its end and letting go. */
  private static void pullUp(View pull) {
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
    return ((PullToRefreshListView) screen.get().findViewById(R.id.message_list)).getRefreshableView();
  }

  /** A certification with the six photos it needs, sent through the app's requests. */
  private void submitCertification() {
    String[] ids = new String[6];
    for (int i = 0; i < ids.length; i++) {
      int slot = i;
      RequestData.getInstance().uploadphotowithoutid(app, Driver.jpeg().getPath(), (code, text, bean) -> ids[slot] = bean.data.imgSEQ);
      Driver.until("the upload", () -> ids[slot] != null);
    }
    AddUserInfoBean bean = new AddUserInfoBean();
    bean.driverFlow = new UserInfoCardBean();
    bean.driverFlow.driver = "张三";
    bean.driverFlow.certificate = "110101199001011234";
    bean.driverFlow.certificatepathfront = ids[0];
    bean.driverFlow.certificatepathverso = ids[1];
    bean.driverFlow.licencepath = ids[2];
    bean.carFlow = new CarTypeListBean();
    bean.carFlow.carnumber = "京A12345";
    bean.carFlow.carlong = "9.6";
    bean.carFlow.carPics = ids[3];
    bean.carFlow.carUrlC = ids[4];
    bean.carFlow.roadTransportCertificateImage = ids[5];
    boolean[] sent = new boolean[1];
    RequestData.getInstance().addcheck(app, bean, (code, text, result) -> sent[0] = "true".equals(result.success));
    Driver.until("the certification", () -> sent[0]);
  }
}
