/*
 * Wraps the billing client for MainActivity: it creates and connects the client, loads product
 * details for the app's product ids, restores earlier purchases and consumes purchases by token.
 * Replies come back through BillingCallback, which writes productDetails and errorMessage here and
 * posts UI work to the activity. setupFinished and errorMessage together decide isReady(), which
 * restorePurchases checks first and answers with a new startConnection when it fails.
 * consumePurchase and queryProductDetails need startConnection to have run, since they fail
 * without a client.
 */
package app.billing;

import E1.f_2;

import N1.p_2;

import X0.j_2;
import X0.k_2;
import X0.l_2;
import X0.q_2;

import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.gms.internal.play_billing.zzjd;

import de.zallarex.screen.mirroring.app.MainActivity;

import app.mirror.HostFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import v1.d_2;
import v1.e_2;

public final class BillingManager {

    /**
     * Built once, when the class is first used, from two string resources, so HostFragment.context
     * must already hold a context by then.
     */
    public static final List productIds = d_2.n(new String[]{HostFragment.context.getString(2131886730), HostFragment.context.getString(2131886731)});

    /**
     * Gives the client its context and purchase listener, runs UI tasks and receives error
     * reports; it must be set before startConnection or restorePurchases.
     */
    public MainActivity activity;

    /**
     * Null until startConnection, and replaced by a new client on each call to it.
     */
    public X0.b_2 billingClient;

    public List productDetails;

    public boolean setupFinished;

    /**
     * Any non-empty text here makes isReady() false and appears in restore error reports.
     */
    public String errorMessage;

    /**
     * The token travels in p_2 parameters; the reply goes to a PurchaseConsumeListener and nothing
     * is returned here.
     */
    public final void consumePurchase(String purchaseToken) {
        f_2.e(purchaseToken, "purchaseToken");
        p_2 consumeParams = new p_2(1);
        consumeParams.i = purchaseToken;
        X0.b_2 client = this.billingClient;
        if (client == null) {
            f_2.g("billingClient");
            throw null;
        }
        client.a(consumeParams, new PurchaseConsumeListener(28));
    }

    /**
     * Example: setupFinished true with errorMessage "Load - Not Ready" gives false; setupFinished
     * true with errorMessage null or "" gives true.
     */
    public final boolean isReady() {
        if (this.setupFinished) {
            String str = this.errorMessage;
            if (str == null || str.length() == 0) {
                return true;
            }
        }
        return false;
    }

    public final void queryProductDetails() {
        X0.b_2 client = this.billingClient;
        if (client == null) {
            f_2.g("billingClient");
            throw null;
        }
        // When client.x() is false no request is sent; only the error message is set.
        if (client.x()) {
            Iterable productIdsList = (Iterable) productIds;
            // One l_2 entry is built per product id, each wrapping a p_2(2) holding the id; a null
            // id stops the query with an exception.
            ArrayList arrayList = new ArrayList<>(e_2.o(productIdsList));
            for (String productId : (Iterable<String>) productIdsList) {
                p_2 products = new p_2(2);
                products.i = productId;
                if (productId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                arrayList.add(new l_2(products));
            }
            k_2 queryProductDetailsResultBuilder = new k_2();
            if (arrayList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet productTypes = new HashSet<>();
            int size = arrayList.size();
            int i = 0;
            // Every entry adds "inapp", so all ids are queried as one-time products.
            while (i < size) {
                Object product = arrayList.get(i);
                i++;
                ((l_2) product).getClass();
                productTypes.add("inapp");
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            queryProductDetailsResultBuilder.a = zzbw.zzj(arrayList);
            if (queryProductDetailsResultBuilder.a == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            k_2 params = new k_2();
            params.a = queryProductDetailsResultBuilder.a;
            X0.b_2 client2 = this.billingClient;
            if (client2 == null) {
                f_2.g("billingClient");
                throw null;
            }
            // A mode 0 BillingCallback receives the details and stores them sorted.
            client2.c(params, new BillingCallback(this, 0));
            return;
        }
        this.errorMessage = "Load - Not Ready";
    }

    public final void restorePurchases() {
        MainActivity mainActivity = this.activity;
        if (!isReady()) {
            String str = this.errorMessage;
            // Example: setupFinished false and errorMessage null give "Restore - Setup not
            // finished yet"; errorMessage "Load - Not Ready" gives "Restore - Load - Not Ready". A
            // new connection is then started.
            mainActivity.reportPurchaseErrorQuietly("Restore - " + ((str == null || str.length() == 0) ? "Setup not finished yet" : this.errorMessage));
            startConnection();
            return;
        }
        X0.b_2 client = this.billingClient;
        if (client != null) {
            BillingCallback callback = new BillingCallback(this, 1);
            // When X0.b_2.f returns null, the same mode 1 callback is called directly with
            // client.o()'s result and zzbw.zzk()'s list, so the restore still gets an answer.
            if (X0.b_2.f(new q_2(client, callback, "inapp"), 30000L, new C.f_2(client, callback, 13), client.l(), client.e()) == null) {
                X0.f_2 billingResult = client.o();
                client.A(9, billingResult, zzjd.MISSING_RESULT_FROM_EXECUTE_ASYNC);
                callback.onPurchasesUpdated(billingResult, zzbw.zzk());
                return;
            }
            return;
        }
        // Reached when isReady() holds but no client was ever created.
        mainActivity.reportPurchaseErrorQuietly("Restore - Setup - Billing not initialized");
    }

    public final void startConnection() {
        MainActivity mainActivity = this.activity;
        X0.a_2 builder = new X0.a_2(mainActivity);
        builder.b = new G.q_2(5);
        // The activity is both context and purchases-updated listener, so MainActivity must be a
        // j_2 or the cast below fails.
        builder.c = this.activity;
        if (mainActivity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if ((j_2) builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if ((G.q_2) builder.b == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        ((G.q_2) builder.b).getClass();
        X0.b_2 client;
        if ((j_2) builder.c != null) {
            G.q_2 pendingPurchasesParams = (G.q_2) builder.b;
            j_2 purchasesUpdatedListener = (j_2) builder.c;
            client = builder.a() ? new X0.A_2(pendingPurchasesParams, mainActivity, purchasesUpdatedListener, builder) : new X0.b_2(pendingPurchasesParams, mainActivity, purchasesUpdatedListener, builder);
        } else {
            G.q_2 pendingPurchasesParams2 = (G.q_2) builder.b;
            client = builder.a() ? new X0.A_2(pendingPurchasesParams2, mainActivity, builder) : new X0.b_2(pendingPurchasesParams2, mainActivity, builder);
        }
        this.billingClient = client;
        // The client is stored before d() starts connecting it with a BillingConnectionListener
        // for this manager.
        client.d(new BillingConnectionListener(this, 16));
    }
}
