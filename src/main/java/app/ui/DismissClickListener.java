/*
 * Dialog click handler whose effect depends only on the value fixed at construction. With 0 it
 * clears the shared UiHelpers.dismissed flag, and with any other value a click does nothing.
 */
package app.ui;

import android.content.DialogInterface;

public final class       DismissClickListener implements DialogInterface.OnClickListener {

                             public final int which;

                             public DismissClickListener(final int which) {
                                 this.which = which;
                             }

                             private final  void            ignoreClick(DialogInterface dialogInterface, int which2) {

                             }

        @Override
        public final         void           onClick(DialogInterface dialogInterface, int which2) {
                                 // The button index passed in as which2 is ignored, so the same
                                 // listener behaves identically on every button it is attached to.
                                 switch (which) {
                                     case 0:
                                         UiHelpers.dismissed = false;
                                         return;
                                     default:
                                         return;
                                 }
                             }
}
