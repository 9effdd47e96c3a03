/*
 * Item-selection listener whose kind picks its role. Kind 0 handles a HostFragment's codec
 * spinner: the picked text is matched against codecNames. Pro users have the match saved as
 * selectedCodec and in preferences. Other users who pick anything but the default codec see a
 * pro-feature snackbar and are reset to position 0. Any other kind re-shows the selection
 * highlight of a ListPopupWindow's drop-down list.
 */
package app.mirror;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.DropDownListView;
import androidx.appcompat.widget.ListPopupWindow;
import de.zallarex.screen.mirroring.app.R;

public final class CodecSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final int kind;
	public final Object target;

	public CodecSpinnerListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		switch (this.kind) {
			case 0:
				HostFragment hostActivity = (HostFragment) this.target;
		        // A null codecNames makes every codec selection a no-op.
		        if (hostActivity.codecNames != null) {
		            for (String codecName : hostActivity.codecNames) {
		                // Empty item text never matches. A codec listed twice in codecNames is
		                // handled once per entry.
		                if (!TextUtils.isEmpty(parent.getItemAtPosition(pos).toString()) && parent.getItemAtPosition(pos).toString().equals(codecName)){
		                  if (hostActivity.proEdition){
		                  	// The notice is posted only when a session is running and the codec
		                  	// really changes. The comparison uses the previous selectedCodec,
		                  	// which must be non-null here.
		                  	if (HostFragment.sessionActive && !hostActivity.selectedCodec.equals(codecName)){
							 	hostActivity.runOnUiThread(new CodecNoticeTask(this));
							}
		                	hostActivity.selectedCodec = codecName;
		                	hostActivity.preferencesEditor.putString("codec", codecName);
			        		hostActivity.preferencesEditor.commit();
		                  }
		                  else{
		                	// Only the default codec is available without the pro edition
		                	if (!parent.getItemAtPosition(pos).toString().equals(hostActivity.getResources().getString(R.string.codec_default))){
		                		hostActivity.runOnUiThread(new ProSettingSnackbarRunnable(hostActivity));
		                		// Position 0 is expected to be the default codec. A reselection
		                		// event for it passes the check above and changes nothing.
		                		hostActivity.codecSpinner.setSelection(0, true);
		                	}
		                  }
		               	}
		            }
		        }
				break;
			default:
				// A pos of -1 (AdapterView.INVALID_POSITION) leaves the list untouched.
				if (pos != -1) {
					DropDownListView dropDownList = ((ListPopupWindow) target).dropDownList;
					// Skipped when the popup has no drop-down list.
					if (dropDownList != null) {
						dropDownList.setListSelectionHidden(false);
					}
				}
				break;
		}
	}

	@Override public void onNothingSelected(AdapterView<?> adapterView) {
	}

}
