/*
 * Receives two kinds of billing-client replies for BillingManager and turns them into
 * BillingUiTask work posted to the activity's UI thread. A product-details reply is sorted, stored
 * on the manager and announced with a mode 0 task; a failed one only records an error message.
 * Purchase replies split by mode: a restore query (mode 1) hands the whole list on, while other
 * replies post a mode 2 task for each purchase whose a() returns 1 and that contains a known
 * product id.
 */
package app.billing;

import F.j_2;

import X0.f_2;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class BillingCallback implements billingapi.ProductDetailsListener, billingapi.PurchasesResponseListener {

    // 0: product details / purchase updates, 1: restore-purchases query
    public final int mode;

    /**
     * Manager whose productDetails and errorMessage these callbacks write and whose activity runs
     * the posted tasks.
     */
    public final BillingManager billingManager;

    public BillingCallback(BillingManager billingManager, int mode) {
        this.mode = mode;
        this.billingManager = billingManager;
    }

    public void onProductDetailsResponse(f_2 billingResult, j_2 queryProductDetailsResult) {
        E1.f_2.e(billingResult, "billingResult");
        int errorCode = billingResult.a;
        BillingManager billingManager = this.billingManager;
        // Only result code 0 is treated as success; any other code falls through to the error
        // message below.
        if (errorCode == 0) {
            List productDetailsList = (List) queryProductDetailsResult.i;
            E1.f_2.d(productDetailsList, "getProductDetailsList(...)");
            Iterable iterable = (Iterable) productDetailsList;
            ProductDetailsComparator comparator = new ProductDetailsComparator(1);
            boolean isCollection = iterable instanceof Collection;
            List list;
            if (isCollection) {
                Collection collection = (Collection) iterable;
                // Zero or one element needs no sorting, so it is only passed through v1.c_2.q.
                if (collection.size() <= 1) {
                    list = v1.c_2.q(iterable);
                } else {
                    // Larger collections are copied into an array and sorted there, so the
                    // client's list is not reordered; Arrays.asList then wraps that array as a
                    // fixed-size list. For example, two details come back as a two-element list in
                    // comparator order.
                    Object[] array = collection.toArray(new Object[0]);
                    E1.f_2.e(array, "<this>");
                    if (array.length > 1) {
                        Arrays.sort(array, comparator);
                    }
                    list = Arrays.asList(array);
                    E1.f_2.d(list, "asList(...)");
                }
            } else {
                // Iterables that are not collections are copied item by item into an ArrayList,
                // which is sorted in place only when it holds more than one item.
                ArrayList copy;
                if (isCollection) {
                    Collection collection = (Collection) iterable;
                    copy = new ArrayList<>(collection);
                } else {
                    copy = new ArrayList<>();
                    for (Object item : iterable) {
                        copy.add(item);
                    }
                }
                list = copy;
                if (list.size() > 1) {
                    Collections.sort(list, comparator);
                }
            }
            // The stored list is replaced on each successful reply, before the UI task is posted.
            billingManager.productDetails = list;
            billingManager.activity.runOnUiThread(new FunctionRunnable(new BillingUiTask(billingManager, list, 0), 8));
            return;
        }
        // On failure productDetails keeps its previous value; a non-empty message here makes
        // isReady() false.
        billingManager.errorMessage = com.google.android.gms.cast.a_2.l("Load - Query error: ", errorCode);
    }

    public void onPurchasesUpdated(f_2 billingResult, List purchaseList) {
        switch (mode) {
            case 1:
                E1.f_2.e(billingResult, "billingResult");
                E1.f_2.e(purchaseList, "purchaseList");
                BillingManager billingManager2 = this.billingManager;
                // The whole list, even an empty one, goes to a single mode 1 task, which reports
                // the empty case itself.
                billingManager2.activity.runOnUiThread(new FunctionRunnable(new BillingUiTask(purchaseList, billingManager2), 8));
                break;
            default:
                E1.f_2.e(billingResult, "billingResult");
                E1.f_2.e(purchaseList, "purchaseList");
                // Failed updates are dropped with no message.
                if (billingResult.a == 0) {
                    for (Purchase purchase : (List<Purchase>) purchaseList) {
                        // Purchases whose a() is not 1 are ignored, and a purchase with no
                        // products is skipped.
                        if (purchase.a() == 1) {
                            ArrayList products = purchase.c();
                            if (products.isEmpty()) {
                                continue;
                            }
                            for (Object product : products) {
                                // Products are matched against BillingManager.productIds;
                                // purchases of other products post nothing.
                                if (BillingManager.productIds.contains((String) product)) {
                                    BillingManager billingManager = this.billingManager;
                                    billingManager.activity.runOnUiThread(new FunctionRunnable(new BillingUiTask(billingManager, purchase, 2), 8));
                                    // Stop after the first known product, so a purchase gets at
                                    // most one BillingUiTask even when several of its products match.
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
