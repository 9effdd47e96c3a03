/*
 * ArrayAdapter that draws each position as a file_row layout whose label shows the entry at that
 * position in labels. The superclass receives itemList, which sets the row count, while getView
 * reads labels, so labels needs at least as many entries as itemList. Position 0 has its own view
 * type, so its recycled view is never reused for another row.
 */
package app.mirror;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import de.zallarex.screen.mirroring.app.R;

public final class TextItemAdapter extends ArrayAdapter {
	public final ActionClickListener owner;
	public final ArrayList items;
	/**
	 * A field, not a local, so after each call it holds the holder of the row just drawn.
	 */
	public ItemViewHolder holder;

	public TextItemAdapter(ActionClickListener hostActivity, Context context, ArrayList itemList, ArrayList labels) {
		super(context, R.layout.file_row, itemList);
		this.owner = hostActivity;
		this.items = labels;
	}

	@Override
	public int getItemViewType(int pos) {
		// For example, position 0 gives type 0 and positions 1 and 5 give type 1, matching the two
		// types reported below.
		return pos == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@SuppressLint("InflateParams")@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HostFragment hostActivity = this.owner.activity;
		LayoutInflater inflater = (LayoutInflater)hostActivity.getApplicationContext().getSystemService("layout_inflater");

		View view;
		if (convertView == null) {
			// With a null parent the root's layout params are not applied, which the InflateParams
			// suppression above covers.
			view = inflater.inflate(R.layout.file_row, null);
			this.holder = new ItemViewHolder();
			this.holder.label = view.findViewById(R.id.label);
			view.setTag(this.holder);
		} else {
			view = convertView;
			// A recycled view carries the ItemViewHolder tag set when it was first inflated, so
			// findViewById is skipped.
			this.holder = (ItemViewHolder) convertView.getTag();
		}

        this.holder.label.setTextSize(16f);
        this.holder.label.setTextColor(hostActivity.getResources().getColor(R.color.textGrey));
		// Throws ClassCastException if a label is not a CharSequence, or IndexOutOfBoundsException
		// if labels is shorter than itemList.
		this.holder.label.setText((CharSequence) this.items.get(position));

        return view;
	}
}
