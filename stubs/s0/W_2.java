// Stand-in for RecyclerView's ViewHolder; a is the item view.
package s0;

import android.view.View;

public class W_2 {
  public final View a;

  public W_2(View itemView) {
    this.a = itemView;
  }
}
