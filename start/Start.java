/*
 * Runs the app as a launcher would, as a JUnit test under Robolectric with native graphics, so
 * drawing the screen gives real pixels. It starts the stub server, opens the launcher intent's
 * activity and then follows each screen that settle reports until none opens. The last screen is
 * kept, and its visible texts, any dialog still showing and the latest toast are printed. The
 * screen is then drawn into a bitmap and saved as a PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Starts the app the way a launcher does: the replacement server, then the manifest's launcher
 * activity under Robolectric, following every screen it opens until one stays. Prints what that
 * screen shows and saves a picture of it as target/start.png. Not a test: run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  @Test
  public void start() throws Exception {
    StubServer.start();
    Application app = RuntimeEnvironment.getApplication();
    // The launch intent names the launcher activity as its component; open turns that class name
    // into the Activity class to build.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity screen = open(launch);
    // Each screen that opens replaces the one before; the loop ends when settle returns null
    // because nothing new opened.
    for (Intent next; (next = settle()) != null; ) {
      screen = open(next);
    }
    System.out.println("Landed on: " + screen.getClass().getSimpleName());
    StringBuilder shown = new StringBuilder();
    texts(screen.getWindow().getDecorView(), shown);
    System.out.println("Shows:" + shown);
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The latest dialog may already be dismissed, so it is printed only while it shows.
    if (dialog != null && dialog.isShowing()) {
      StringBuilder dialogText = new StringBuilder();
      texts(dialog.getWindow().getDecorView(), dialogText);
      System.out.println("Dialog:" + dialogText);
    }
    if (ShadowToast.getTextOfLatestToast() != null) {
      System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
    }
    View decor = screen.getWindow().getDecorView();
    // The size comes from the laid-out decor view; createBitmap throws if either size is zero.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File png = new File("target/start.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality of 100 does not change the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture: " + png.getAbsolutePath());
  }

  private static Activity open(Intent intent) throws ClassNotFoundException {
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    System.out.println("Opening " + type.getSimpleName());
    // setup takes the activity through create, start, resume and making it visible, as a launch
    // would.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Lets the app run (its timers and server replies) until it opens a screen, or 20 quiet seconds pass. */
  private static Intent settle() throws InterruptedException {
    // 200 rounds of 100 ms give 20 simulated seconds on the main looper, plus 200 × 30 ms, about 6
    // seconds, of real sleep.
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      // Intents with no component, such as an implicit view intent, are taken off the queue and
      // skipped, since open needs a class name.
      if (next != null && next.getComponent() != null) {
        return next;
      }
      // idleFor moves only the looper's clock, so a short real sleep gives work on other threads
      // time to post back.
      Thread.sleep(30);
    }
    return null;
  }

  /**
   * Appends each visible text depth first as " [text]". Views that are not VISIBLE are skipped
   * with their children; an empty field with the hint 请输入 adds " [请输入]", and a view with neither
   * text nor hint adds nothing.
   */
  private static void texts(View view, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      CharSequence value = text.getText().length() > 0 ? text.getText() : text.getHint();
      if (value != null && value.length() > 0) {
        out.append(" [").append(value).append(']');
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        texts(group.getChildAt(i), out);
      }
    }
  }
}
