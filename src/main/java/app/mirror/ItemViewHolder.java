/*
 * Caches a row's label view so TextItemAdapter can reuse rows.
 */
package app.mirror;

import android.widget.TextView;

public final class ItemViewHolder {
	public TextView label;
	public ItemViewHolder() { }
}
