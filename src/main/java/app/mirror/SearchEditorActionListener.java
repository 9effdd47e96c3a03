/*
 * Editor-action handler for the fragment's searchField. Every call first normalises the text to
 * upper-case letters and digits. On an Enter key-down, or on IME action codes 2, 4, 5 or 6, it
 * then hides the keyboard, sets keyReady equal to keepReady and calls connectOrPrompt(false). It
 * always returns true, so each action is consumed even when nothing else happens.
 */
package app.mirror;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	public final HostFragment activity;

	public SearchEditorActionListener(HostFragment hostActivity) {
		this.activity = hostActivity;
	}

	@Override public boolean onEditorAction(TextView view, int pos, KeyEvent event) {
		final HostFragment hostActivity = this.activity;

		// Keep only upper-case letters and digits
		hostActivity.searchField.setText(hostActivity.searchField.getText().toString().toUpperCase().replaceAll("[^a-zA-Z0-9]", ""));

		// A hardware Enter triggers only on key-down and returns at once, so the release does not
		// connect a second time. A null event means the call came from the keyboard's action
		// button, which the switch below handles.
		if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)){
			((InputMethodManager) hostActivity.searchField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(hostActivity.searchField.getWindowToken(), 0);
			// These two steps leave keyReady equal to keepReady.
			hostActivity.keyReady = false;
			if (hostActivity.keepReady){
				hostActivity.keyReady = true;
			}
			hostActivity.connectOrPrompt(false);
			return true;
		}

		// Masking with 255 (EditorInfo.IME_MASK_ACTION) keeps the action ID. 2 is GO, 4 SEND, 5
		// NEXT and 6 DONE, which connect; 0, 1, 3 and any other value do nothing.
		switch (pos&255){
			case 0:
				break;
			case 1:
				break;
			case 2:
				InputMethodManager imm = (InputMethodManager) hostActivity.searchField.getContext().getSystemService("input_method");
				imm.hideSoftInputFromWindow(hostActivity.searchField.getWindowToken(), 0);
				hostActivity.keyReady = false;
				if (hostActivity.keepReady){
					hostActivity.keyReady = true;
				}
				hostActivity.connectOrPrompt(false);
				break;
			case 3:
				break;
			case 4:
				InputMethodManager imm4 = (InputMethodManager) hostActivity.searchField.getContext().getSystemService("input_method");
				imm4.hideSoftInputFromWindow(hostActivity.searchField.getWindowToken(), 0);
				hostActivity.keyReady = false;
				if (hostActivity.keepReady){
					hostActivity.keyReady = true;
				}
				hostActivity.connectOrPrompt(false);
				break;
			case 5:
				InputMethodManager imm5 = (InputMethodManager) hostActivity.searchField.getContext().getSystemService("input_method");
				imm5.hideSoftInputFromWindow(hostActivity.searchField.getWindowToken(), 0);
				hostActivity.keyReady = false;
				if (hostActivity.keepReady){
					hostActivity.keyReady = true;
				}
				hostActivity.connectOrPrompt(false);
				break;
			case 6:
				InputMethodManager imm6 = (InputMethodManager) hostActivity.searchField.getContext().getSystemService("input_method");
				imm6.hideSoftInputFromWindow(hostActivity.searchField.getWindowToken(), 0);
				hostActivity.keyReady = false;
				if (hostActivity.keepReady){
					hostActivity.keyReady = true;
				}
				hostActivity.connectOrPrompt(false);
				break;
			default:
				break;
		}

		return true;
	}
}
