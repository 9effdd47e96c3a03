/*
 * Carries one piece of billing work to MainActivity, picked by mode. Mode 0 follows a
 * product-details load, mode 1 handles the purchases from a restore, and any other mode handles
 * one purchase by consuming it or passing it to a PurchaseRunnable. a() does the work and returns
 * f_2.c in every branch.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import de.zallarex.screen.mirroring.app.MainActivity;

import app.mirror.MirrorSnackbarTask;

import java.util.Iterator;
import java.util.List;

import s0.UnusedLibraryObject;

import u1.f_2;

public final class BillingUiTask implements D1.a_2 {

    public final BillingManager manager;

    public final Object payload;

    public final int mode;

    public BillingUiTask(BillingManager manager, Object payload, int mode) {
        this.payload = payload;
        this.manager = manager;
        this.mode = mode;
    }

    /**
     * Restore constructor: mode is fixed at 1, with the purchase list as payload.
     */
    public BillingUiTask(List purchases, BillingManager manager) {
        this.mode = 1;
        this.payload = purchases;
        this.manager = manager;
    }

    @Override
    public final Object a() {
        switch (mode) {
            case 0:
                new UnusedLibraryObject();
                this.manager.activity.getClass();
                return f_2.c;
            case 1:
                List list = (List) payload;
                BillingManager billingManager = this.manager;
                // A null or empty list shows a snackbar through MirrorSnackbarTask; otherwise each
                // purchase goes to handlePurchase in list order.
                if (list == null || list.size() <= 0) {
                    MainActivity mainActivity = billingManager.activity;
                    mainActivity.getClass();
                    mainActivity.runOnUiThread(new MirrorSnackbarTask(mainActivity));
                } else {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        billingManager.activity.handlePurchase((Purchase) it.next());
                    }
                }
                return f_2.c;
            default:
                Purchase purchase = (Purchase) payload;
                MainActivity mainActivity2 = this.manager.activity;
                // Only purchases whose JSON has "acknowledged" set to false are consumed; a
                // missing key counts as true, so such purchases are left alone.
                if (mainActivity2.consumePurchases) {
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        mainActivity2.billingManager.consumePurchase(purchase.b());
                    }
                } else {
                    // With consumePurchases off, the purchase is handed to a PurchaseRunnable on
                    // the UI thread instead.
                    mainActivity2.runOnUiThread(new PurchaseRunnable(mainActivity2, purchase, 4));
                }
                return f_2.c;
        }
    }
}
