/*
 * On every horizontal scroll, finds the slide whose midpoint is closest to the viewport's midpoint
 * and highlights the dot with the same index. This keeps the page dots in step with swipes as well
 * as with dot clicks.
 */
package app.presentation;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.ui.MiscUtils;

/** Highlights the page dot of the slide whose centre is nearest the centre of the scroll view. */
public final class ScrollSyncListener implements View.OnScrollChangeListener {
  public final HorizontalScrollView scrollView;
  public final LinearLayout slideContainer;
  public final View[] dots;

  public ScrollSyncListener(HorizontalScrollView scrollView, LinearLayout slideContainer, View[] dots) {
    this.scrollView = scrollView;
    this.slideContainer = slideContainer;
    this.dots = dots;
  }

  @Override
  public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    int center = scrollX + scrollView.getWidth() / 2;
    int selected = 0;
    int bestDistance = Integer.MAX_VALUE;
    // Only indices that have both a slide and a dot are compared, and with none of them dot 0 is
    // highlighted.
    int count = Math.min(slideContainer.getChildCount(), dots.length);
    for (int i = 0; i < count; i++) {
      View slide = slideContainer.getChildAt(i);
      // Example: width 1000 scrolled to 1200 gives centre 1700, and a slide from 1100 to 2100 has
      // midpoint 1600, so its distance is 100.
      int distance = Math.abs((slide.getLeft() + slide.getRight()) / 2 - center);
      // The strict comparison lets a tie keep the earlier slide.
      if (distance < bestDistance) {
        bestDistance = distance;
        selected = i;
      }
    }
    MiscUtils.highlightSelected(dots, selected);
  }
}
