/*
 * Scrolls the horizontal scroll view so that slide number index sits padding pixels in from the
 * left edge. It then highlights the dot at that index through MiscUtils.highlightSelected.
 */
package app.presentation;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.ui.MiscUtils;

/** A page dot of the presentation dialog: scrolls to its slide and highlights itself. */
public final class PageDotClickListener implements View.OnClickListener {
  public final LinearLayout slideContainer;
  public final int index;
  public final int padding;
  public final HorizontalScrollView scrollView;
  public final View[] dots;

  public PageDotClickListener(LinearLayout slideContainer, int index, int padding, HorizontalScrollView scrollView, View[] dots) {
    this.slideContainer = slideContainer;
    this.index = index;
    this.padding = padding;
    this.scrollView = scrollView;
    this.dots = dots;
  }

  @Override
  public final void onClick(View view) {
    View slide = slideContainer.getChildAt(index);
    // Example: a slide whose left edge is at 40 with padding 16 scrolls to 24, while a first slide
    // at 0 clamps to 0 instead of -16.
    scrollView.smoothScrollTo(Math.max(0, slide.getLeft() - padding), 0);
    MiscUtils.highlightSelected(dots, index);
  }
}
