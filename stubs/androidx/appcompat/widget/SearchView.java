// Stand-in for AppCompat's androidx.appcompat.widget.SearchView; only its text field type is used.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
  public SearchView(Context context) {
    super(context);
  }

  public SearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** The query field. m: the soft keyboard is to be shown once when the posted request runs. */
  public static class SearchAutoComplete extends AutoCompleteTextView {
    public boolean m;

    public SearchAutoComplete(Context context) {
      super(context);
    }

    public SearchAutoComplete(Context context, AttributeSet attrs) {
      super(context, attrs);
    }
  }
}
