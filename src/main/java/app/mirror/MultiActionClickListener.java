/*
 * Routes a click by action code. Codes 0–3 treat target as a HostFragment and any other code as a
 * MaterialDatePicker, so the code and the target type must match or the cast throws.
 */
package app.mirror;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                HostFragment host = (HostFragment) this.target;
                host.dismissDialog();
                // The dialog is dismissed before connectOrPrompt(false) runs; code 1 only
                // dismisses.
                host.connectOrPrompt(false);
                break;
                
            case 1:
                ((HostFragment) this.target).dismissDialog();
                break;
                
            case 2:
                // Codes 2 and 3 forward the click to primaryActionView or secondaryActionView and
                // do nothing when that view is null.
                View supermodeButton = ((HostFragment) this.target).primaryActionView;
                if (supermodeButton != null) {
                    supermodeButton.performClick();
                }
                break;
                
            case 3:
                View alternativeButton = ((HostFragment) this.target).secondaryActionView;
                if (alternativeButton != null) {
                    alternativeButton.performClick();
                }
                break;
                
            default:
                MaterialDatePicker picker = (MaterialDatePicker) this.target;
                picker.H.setEnabled(picker.h().V());
                picker.F.toggle();
                // u flips: 1 becomes 0, and any other value becomes 1.
                picker.u = picker.u == 1 ? 0 : 1;
                picker.l(picker.F);
                picker.k();
                break;
        }
    }
}
