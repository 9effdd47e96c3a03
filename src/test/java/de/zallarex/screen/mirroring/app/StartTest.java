/*
 * Launches MainActivity under Robolectric with native graphics, twice: once fresh and once after
 * showIntroDone is set in the default shared preferences. launch lays the window out at 1080×1920,
 * gathers the visible texts of the screen and of any dialog in front through collectTexts, prints
 * them and writes a PNG into target. The first run must show the intro welcome title, the later
 * run the start label and no intro, and both runs the licence-error title.
 */
package de.zallarex.screen.mirroring.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.UiHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start: `mvn -B test -Dtest=StartTest` prints what each run shows and writes screenshots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

  /**
   * Walks the tree depth-first and adds each non-empty TextView's text; a view that is not VISIBLE
   * is skipped with its whole subtree, so hidden screens add nothing.
   */
  static void collectTexts(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  /** Launches MainActivity, prints the texts of the screen and the dialog in front, writes a PNG. */
  private static List<String> launch(String name, String png) throws Exception {
    // Clears Robolectric's record of dialogs, so getLatestDialog below cannot return a dialog left
    // from an earlier launch.
    ShadowDialog.reset();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs the tasks posted to the main looper during setup, so what they show is on screen before
    // the texts are read.
    ShadowLooper.idleMainLooper();
    View decor = activity.getWindow().getDecorView();
    // An exact measure and layout give the decor view the same size as the bitmap it is drawn into
    // below.
    decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, 1080, 1920);
    List<String> texts = new ArrayList<>();
    collectTexts(decor, texts);
    System.out.println(name + " screen: " + texts);
    Dialog dialog = ShadowDialog.getLatestDialog();
    List<String> dialogTexts = new ArrayList<>();
    // A dialog has its own window, apart from the activity's decor view, so its texts are gathered
    // separately and it does not appear in the PNG.
    if (dialog != null && dialog.isShowing()) {
      collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
      System.out.println(name + " dialog in front: " + dialogTexts);
    }
    Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    new File("target").mkdirs();
    try (FileOutputStream out = new FileOutputStream("target/" + png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    texts.addAll(dialogTexts);
    return texts;
  }

  @Test
  public void firstRunShowsTheIntroLaterRunsTheStartScreenBehindTheLicenceRefusal() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    UiHelpers.dismissed = false;
    List<String> first = launch("First run", "screen-intro.png");
    assertTrue(first.contains(context.getString(R.string.intro_welcome_title)));
    assertTrue(first.contains(context.getString(R.string.license_error_title)));

    // packageName + "_preferences" is the file that PreferenceManager's default preferences use;
    // commit writes synchronously, so the second launch already reads showIntroDone as true.
    context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
        .edit().putBoolean("showIntroDone", true).commit();
    UiHelpers.dismissed = false;
    List<String> later = launch("Later run", "screen.png");
    assertFalse(later.contains(context.getString(R.string.intro_welcome_title)));
    assertTrue(later.contains(context.getString(R.string.label_start)));
    assertTrue(later.contains(context.getString(R.string.license_error_title)));
  }
}
