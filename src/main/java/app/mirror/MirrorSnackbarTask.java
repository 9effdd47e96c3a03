/*
 * Runnable that prepares a light-blue Snackbar showing snackbar_saf_mirror, with a hint action
 * handled by SharedClickListener code 3 using this task as owner. It also attaches a
 * SnackbarCallback. It anchors to alternateAnchor while the banner is visible and to anchorView
 * otherwise.
 */
package app.mirror;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

public final class MirrorSnackbarTask implements Runnable {
	public final MainActivity activity;

	public MirrorSnackbarTask(MainActivity main) {
		this.activity = main;
	}

	@Override public void run() {
        View anchorView = this.activity.anchorView;
        // Checked at run time, so the anchor follows the banner's visibility at that moment.
        if (this.activity.bannerView.getVisibility() == View.VISIBLE){
        	anchorView = this.activity.alternateAnchor;
        }
        Snackbar safSnackbar = Snackbar.h(anchorView, this.activity.getResources().getString(R.string.snackbar_saf_mirror));
        safSnackbar.j();
        safSnackbar.k = 5000;
        safSnackbar.k(new SnackbarCallback());
        safSnackbar.setAction(this.activity.getResources().getString(R.string.snackbar_saf_hint), new SharedClickListener(this, 3));
        BaseTransientBottomBar.SnackbarBaseLayout snackbarLayout = safSnackbar.i;
        snackbarLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.lightBlueColor));
        // Removing the tint lets the lightBlueColor background show as set.
        snackbarLayout.setBackgroundTintList(null);
        TextView snackbarTextView = snackbarLayout.findViewById(R.id.snackbar_text);
        com.google.android.gms.cast.a_2.p(snackbarTextView, Color.WHITE, 3, safSnackbar);
	}
}
