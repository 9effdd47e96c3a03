// Stand-in for the AppCompat alert dialog built by MaterialAlertDialogBuilder.a(): a platform
// AlertDialog made from the parameters.
package androidx.appcompat.app;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Unlike AppCompat's AlertDialog, which extends AppCompatDialog and builds its own layout, this
 * stub extends the platform AlertDialog and copies the parameters onto it.
 */
public class AlertDialog extends android.app.AlertDialog {

  public AlertDialog(f.b_2 params, int themeResId) {
    super(params.a, themeResId);
    if (params.c != 0) {
      setIcon(params.c);
    }
    if (params.e != null) {
      setTitle(params.e);
    }
    if (params.g != null) {
      setMessage(params.g);
    }
    if (params.h != null) {
      setButton(BUTTON_POSITIVE, params.h, params.i);
    }
    if (params.j != null) {
      setButton(BUTTON_NEGATIVE, params.j, params.k);
    }
    if (params.l != null) {
      setButton(BUTTON_NEUTRAL, params.l, params.m);
    }
    if (params.q != null || params.r != null) {
      ListView list = new ListView(getContext());
      ListAdapter adapter = params.r;
      if (adapter == null) {
        int layout = params.u ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
        adapter = new ArrayAdapter<>(getContext(), layout, android.R.id.text1, params.q);
      }
      list.setAdapter(adapter);
      if (params.u) {
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (params.v >= 0) {
          list.setItemChecked(params.v, true);
        }
      }
      list.setOnItemClickListener((parent, view, position, id) -> {
        if (params.s != null) {
          params.s.onClick(this, position);
        }
        if (!params.u) {
          dismiss();
        }
      });
      setView(list);
    } else if (params.t != null) {
      setView(params.t);
    }
    setCancelable(params.n);
    setOnCancelListener(params.p);
    setOnDismissListener(params.o);
  }

  /** Button of the given kind (DialogInterface.BUTTON_*), or null. */
  public Button g(int which) {
    return getButton(which);
  }
}
