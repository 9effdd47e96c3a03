/*
 * Drives the main screen's ads and in-app purchase handling on top of the session callbacks it
 * overrides from HostFragment. A session reset loads an app-open ad behind a loading dialog.
 * setConnected either restores purchases or builds and launches a purchase flow for the first id
 * in BillingManager.productIds. onPurchasesUpdated and handlePurchase turn billing results into a
 * pro unlock that is saved under "iapPurchasedPro", or into an error dialog or snackbar. Most
 * failure paths log an analytics event carrying device, OS, installer and initiating package
 * values, each clipped with a_2.m or replaced by a fixed "unknown" text.
 */
package de.zallarex.screen.mirroring.app;

import runtime.Intrinsics;

import app.billing.BillingDefaults;

import ads.AdsManager;

import billingapi.BillingFlowParams;
import billingapi.ProductDetails;
import billingapi.PurchasesListener;
import billingapi.BillingResult;
import billingapi.BillingClient;
import billingapi.ProductDetailsParams;

import support.ProductDetailsParamsBuilder;

import android.animation.LayoutTransition;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.cast.a_2;
import com.google.android.gms.internal.play_billing.zzbj;
import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.mirror.AppOpenAdCallback;
import app.mirror.ShowSnackbarTask;
import app.mirror.MessageDialogTask;
import app.mirror.SoundSnackbarTask;
import app.mirror.AudioSnackbarTask;
import app.mirror.PurchaseErrorSnackbarTask;
import app.mirror.UiTaskRunnable;
import app.mirror.MainClickListener;
import app.mirror.SharedCancelListener;
import app.mirror.HostFragment;
import app.mirror.SoundSettingsSnackbar;
import app.mirror.FullScreenAdCallback;
import app.mirror.RewardedLoadCallback;
import app.mirror.ActivityRunnable;
import tasks.SessionResetTask;


import app.billing.BillingManager;

import device.DeviceInfo;
import app.ui.MiscUtils;
import app.text.StringAppender;

import java.util.ArrayList;
import java.util.List;

/**
 * Also the billing PurchasesListener, so purchase results arrive in onPurchasesUpdated and UI work
 * is pushed back through runOnUiThread.
 */
public class MainActivity extends HostFragment implements PurchasesListener {

  public static final int DEFAULT_FLAG = 0;

  /**
   * One-shot guard for setConnected: after the first call sets it, every later call does nothing.
   */
  public boolean isLaunchHandled = false;
  public boolean isBannerLoaded = false;
  public boolean isRewardShown = false;
  /**
   * Guards onSessionReset against overlapping app-open loads. Only the failure branches in
   * onSessionReset clear it; the load branch leaves it true, so repeat calls return early until
   * something resets it.
   */
  public boolean isAppOpenLoading = false;
  public boolean isPurchaseVisible = false;

  public AdView bannerAdView;
  public AdView secondBannerAdView;
  public AdRequest adRequest;
  public AdRequest.Builder adRequestBuilder;
  /**
   * Used by setConnected to restore purchases or start a purchase flow, and by the purchase
   * handlers to consume a purchase token.
   */
  public BillingManager billingManager;

  public RewardedAd rewardedAd;
  public FullScreenAdCallback appOpenAdHolder;
  public AdsManager adLoader;
  public boolean isAdLoading;
  public boolean isAdShown;

  public InterstitialAd interstitialAd;
  public RewardedLoadCallback adController;
  /**
   * Holds the most recent loading dialog built by onSessionClose, replacing any earlier reference.
   */
  public androidx.appcompat.app.AlertDialog alertDialog;

  /**
   * Its measured width sets the adaptive banner size in computeBannerAdSize; a width of 0 falls
   * back to the screen width.
   */
  public ViewGroup adContainer;
  public RelativeLayout topAdLayout, bottomAdLayout, overlayAdLayout;

  @Override
  public final void onSessionStart() {
    // The container's animation is switched off first so that hiding bottomAdLayout takes effect
    // at once instead of animating.
    ViewGroup container = findViewById(R.id.buttonContainerLayout);
    if (container != null) {
      container.setLayoutTransition(null);
    }
    View adLayout = this.bottomAdLayout;
    if (adLayout != null) {
      adLayout.setVisibility(View.GONE);
    }
    if (container != null) {
      // A fresh LayoutTransition brings animation back for later child changes once the hide has
      // been applied.
      LayoutTransition transition = new LayoutTransition();
      container.setLayoutTransition(transition);
    }
  }

  @Override
  public final void onSessionStop() {
    // Hands all work to the UI thread, so this callback may arrive on any thread.
    runOnUiThread(new ActivityRunnable(this, 3));
  }

  @Override
  public final void onSessionReset() {
    // When called off the main looper, the work is re-posted through SessionResetTask and this
    // call stops, so the view and ad code below only runs on the main thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      runOnUiThread(new SessionResetTask(this, 0));
      return;
    }
    // A second call while a load is pending falls straight through and does nothing.
    if (!isAppOpenLoading) {
      isAppOpenLoading = true;
      // A finishing or destroyed activity cannot host the dialog or the ad, so the flag is cleared
      // and the load skipped.
      if (!isFinishing() && !isDestroyed()) {
        if (adRequestBuilder != null) {
          adRequest = adRequestBuilder.build();
          if (adRequest != null) {
            String adUnitId = getResources().getString(R.string.app_open_id);
            // The placeholder is hidden and the "loading ads" dialog shown before the asynchronous
            // load starts; AppOpenAdCallback receives the load result.
            placeholderView.setVisibility(View.GONE);
            onSessionClose();

            // Uses the app_open_id resource as the ad unit and the request just built from
            // adRequestBuilder.
            AppOpenAd.load(this, adUnitId, adRequest, new AppOpenAdCallback(this));
          } else {
            // The build produced no request: the guard is cleared so a later reset can retry, the
            // loading state is posted, and an "ad_error" event is logged.
            isAppOpenLoading = false;
            showLoadingState();
            {
              if (analytics != null) {
                Bundle bundle = new Bundle();
                a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");

                DeviceInfo.ensureInitialized(context);
                String osVersion = DeviceInfo.getOsVersion();
                bundle.putString("android_os", osVersion);

                String eMsg = "App Open Ad -loadAppOpenAd: admobAdRequest is null";
                // Math.min(50, 99) is 50, and the literal is exactly 50 characters, so the whole
                // text is kept; editing the text to fewer than 50 characters makes substring throw
                // StringIndexOutOfBoundsException.
                String truncatedEMsg = eMsg.substring(0, Math.min(50, 99));
                bundle.putString("error_type", truncatedEMsg);

                DeviceInfo.ensureInitialized(context);
                String installingPackage = DeviceInfo.getInstallerPackage();
                DeviceInfo.ensureInitialized(context);
                String initiatingPackage = DeviceInfo.getInitiatingPackage();

                // An empty or null installer value is logged as "installer unknown" instead of
                // being passed to a_2.m; the initiating package below follows the same rule.
                if (!TextUtils.isEmpty(installingPackage)) {
                  installingPackage = a_2.m(installingPackage, 99, 0);
                } else {
                  installingPackage = "installer unknown";
                }
                bundle.putString("installer_package", installingPackage);

                if (!TextUtils.isEmpty(initiatingPackage)) {
                  initiatingPackage = a_2.m(initiatingPackage, 99, 0);
                } else {
                  initiatingPackage = "initiator unknown";
                }
                bundle.putString("initiating_package", initiatingPackage);

                analytics.logEvent(bundle, "ad_error");
              }
            }
          }
        } else {
          // No builder exists yet: the guard is cleared, the loading state is posted and the error
          // is logged, as in the null-request case.
          isAppOpenLoading = false;
          showLoadingState();
          {
            if (analytics != null) {
              Bundle bundle = new Bundle();
              a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");

              DeviceInfo.ensureInitialized(context);
              String osVersion = DeviceInfo.getOsVersion();
              bundle.putString("android_os", osVersion);

              String eMsg = "App Open Ad - loadAppOpenAd: adRequestBuilder is null";
              // The literal is exactly 53 characters, matching the bound, so the full text is
              // logged; a shorter text would make substring throw.
              String truncatedEMsg = eMsg.substring(0, Math.min(53, 99));
              bundle.putString("error_type", truncatedEMsg);

              DeviceInfo.ensureInitialized(context);
              String installingPackage = DeviceInfo.getInstallerPackage();
              DeviceInfo.ensureInitialized(context);
              String initiatingPackage = DeviceInfo.getInitiatingPackage();

              if (!TextUtils.isEmpty(installingPackage)) {
                installingPackage = a_2.m(installingPackage, 99, 0);
              } else {
                installingPackage = "installer unknown";
              }
              bundle.putString("installer_package", installingPackage);

              if (!TextUtils.isEmpty(initiatingPackage)) {
                initiatingPackage = a_2.m(initiatingPackage, 99, 0);
              } else {
                initiatingPackage = "initiator unknown";
              }
              bundle.putString("initiating_package", initiatingPackage);

              analytics.logEvent(bundle, "ad_error");
            }
          }
        }
      } else {
        // Clears the guard so that a later reset on a live activity can still load.
        isAppOpenLoading = false;
        return;
      }
    }
  }

  @Override
  public final void onSessionClose() {
    try {
      // The dialog view is inflated through the AlertDialogTheme wrapper so that it uses the same
      // styling as the builder.
      ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
      LayoutInflater inflater = LayoutInflater.from(themeWrapper);
      View dialogView = inflater.inflate(R.layout.dialog_ads_connect, null);

      TextView messageView = dialogView.findViewById(R.id.msgStr);
      messageView.setText(getResources().getString(R.string.loading_ads));

      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(themeWrapper, 0);
      f.b_2 params = (f.b_2) builder.b;
      params.t = dialogView;
      params.n = false;

      // The dialog is kept in alertDialog before show is called, so the reference is set even if
      // show throws.
      alertDialog = builder.a();
      alertDialog.show();
    } catch (WindowManager.BadTokenException e) {
      Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
    }
  }

  @Override
  public final void setConnected(boolean isConnected) {
    // Both branches below run at most once per instance because of this flag.
    if (!isLaunchHandled) {
      isLaunchHandled = true;
      // Posts ActivityRunnable case 1 on a new Handler to run one second later, whichever branch
      // follows.
      new Handler().postDelayed(new ActivityRunnable(this, 1), 1000L);

      if (isConnected) {
        // A dialog is shown instead of restoring when a Huawei or Amazon app store is installed
        boolean showStoreDialog = false;

        // The first two checks run only when DeviceInfo.isAlternativeStoreDevice is true, and each
        // one succeeds when its single store package is installed.
        if (DeviceInfo.isAlternativeStoreDevice(context)) {
          try {
            context.getPackageManager().getPackageInfo("com.huawei.appmarket", 0);
            showStoreDialog = true;
          } catch (PackageManager.NameNotFoundException ignored) {
          }
        }
        if (!showStoreDialog && DeviceInfo.isAlternativeStoreDevice(context)) {
          try {
            context.getPackageManager().getPackageInfo("com.amazon.venezia", 0);
            showStoreDialog = true;
          } catch (PackageManager.NameNotFoundException ignored) {
          }
        }
        // This check runs on any device but needs both packages, because getPackageInfo throws
        // NameNotFoundException for the first missing one and skips the assignment.
        if (!showStoreDialog) {
          try {
            context.getPackageManager().getPackageInfo("com.huawei.appmarket", 0);
            context.getPackageManager().getPackageInfo("com.amazon.venezia", 0);
            showStoreDialog = true;
          } catch (PackageManager.NameNotFoundException ignored) {
          }
        }

        // When a store package matched, a cancelable dialog offering restore and cancel replaces
        // the restore call, and the method returns without restoring.
        if (showStoreDialog) {
          try {
            MaterialAlertDialogBuilder builder =
                new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
            f.b_2 params = (f.b_2) builder.b;
            params.e = getResources().getString(R.string.webaccesserror);
            params.n = true;
            params.g = getResources().getString(R.string.billing_not_supported);
            builder.e(getResources().getString(R.string.restore), new MainClickListener(this, 0));
            builder.b(getResources().getString(R.string.cancel), new MainClickListener(this, 1));
            params.p = new SharedCancelListener(this, 0);
            builder.a().show();
          } catch (WindowManager.BadTokenException e) {
            Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
          }
          return;
        }
        // No store package matched, so purchases are restored directly.
        billingManager.restorePurchases();
        return;
      }

      BillingManager billingManager = this.billingManager;
      List<String> skuList = BillingManager.productIds;
      MainActivity mainActivity = billingManager.activity;

      // Checks run in order: billing ready, then client present, then product list loaded and
      // non-empty, then the target product found. Each failure reports an error and retries setup
      // or the product query instead of purchasing.
      if (billingManager.isReady()) {
        if (billingManager.billingClient != null) {
          List<ProductDetails> productDetails = billingManager.productDetails;
          // A null list and an empty list give different error texts ("List not initialized"
          // versus "List empty"), and both trigger queryProductDetails.
          if (productDetails == null || productDetails.isEmpty()) {
            List<ProductDetails> skuDetailsList = billingManager.productDetails;
            if (skuDetailsList == null) {
              mainActivity.reportPurchaseError("Purchase - List not initialized");
              billingManager.queryProductDetails();
            } else {
              if (skuDetailsList == null) {
                Intrinsics.g("skuDetailsListSaved");
                throw null;
              }
              if (skuDetailsList.isEmpty()) {
                mainActivity.reportPurchaseError("Purchase - List empty");
                billingManager.queryProductDetails();
              }
            }
          } else {
            // Only the first configured product id is ever bought from this path.
            String targetSku = skuList.get(0);
            Intrinsics.b(targetSku);

            List<ProductDetails> skuDetailsList = billingManager.productDetails;
            if (skuDetailsList == null) {
              Intrinsics.g("skuDetailsListSaved");
              throw null;
            }

            ProductDetails selectedProductDetail = null;
            // Linear search comparing each entry's c field with the target id; the first match
            // wins.
            for (ProductDetails productDetail : skuDetailsList) {
              if (Intrinsics.a(productDetail.c, targetSku)) {
                selectedProductDetail = productDetail;
                break;
              }
            }

            if (selectedProductDetail != null) {
              BillingClient billingClient = billingManager.billingClient;
              if (billingClient == null) {
                Intrinsics.g("billingClient");
                throw null;
              }

              // The offer token is copied only when selectedProductDetail.a() and its a value are
              // both non-null, so a product without one builds params without a token.
              ProductDetailsParamsBuilder productParamsBuilder = new ProductDetailsParamsBuilder(8, false);
              productParamsBuilder.productDetails = selectedProductDetail;
              if (selectedProductDetail.a() != null) {
                String offerToken = selectedProductDetail.a().a;
                if (offerToken != null) {
                  productParamsBuilder.offerToken = offerToken;
                }
              }

              // The list built here always holds one non-null element, so the empty and null
              // checks that follow never throw on this path.
              zzbj.zzc(
                  (ProductDetails) productParamsBuilder.productDetails,
                  "ProductDetails is required for constructing ProductDetailsParams.");
              List paramsList = MiscUtils.toSingletonList(new ProductDetailsParams(productParamsBuilder));
              ArrayList<Object> productParamsList = new ArrayList<>(paramsList);
              boolean noProducts = productParamsList.isEmpty();
              if (noProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
              }
              for (Object item : productParamsList) {
                if (item == null) {
                  throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
              }

              BillingFlowParams flowParams = new BillingFlowParams();
              // Set from whether the first product's JSON has a non-empty "packageName" entry.
              flowParams.a = !noProducts
                  && !((ProductDetailsParams) productParamsList.get(0)).a.b.optString("packageName").isEmpty();
              boolean hasOldPurchaseInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
              boolean noExternalTransactionId = TextUtils.isEmpty(null);
              if (hasOldPurchaseInfo && !noExternalTransactionId) {
                throw new IllegalArgumentException(
                    "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
              }
              flowParams.b = new BillingDefaults(4);
              flowParams.d = new ArrayList<>();
              flowParams.c = zzbw.zzj(productParamsList);

              // The flow params are handed with the activity to billingClient.b; the result comes
              // back later through onPurchasesUpdated.
              Intrinsics.b(billingClient.b(mainActivity, flowParams));
              return;
            }

            // Example: if productIds starts with "pro_upgrade" and no loaded product has that c
            // value, the dialog and event read "Purchase - Product not found: pro_upgrade" and the
            // products are queried again.
            mainActivity.reportPurchaseError("Purchase - Product not found: " + targetSku);
            billingManager.queryProductDetails();
          }
        } else {
          mainActivity.reportPurchaseError("Purchase - Setup - Billing not initialized");
          billingManager.startConnection();
        }
      } else {
        // An empty or missing errorMessage is replaced by "Setup not finished yet". Either way a
        // new connection is started after the report.
        String errorMessage = billingManager.errorMessage;
        if (errorMessage == null || errorMessage.length() == 0) {
          errorMessage = "Setup not finished yet";
        } else {
          errorMessage = billingManager.errorMessage;
        }
        mainActivity.reportPurchaseError("Purchase - " + errorMessage);
        billingManager.startConnection();
      }
    }
  }

  public final void reportPurchaseError(String details) {
    Bundle bundle;
    // Analytics is optional; when it is null the user still gets the message dialog below.
    if (analytics != null) {
      bundle = new Bundle();
      a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
      DeviceInfo.ensureInitialized(context);
      DeviceInfo deviceInfoObj = DeviceInfo.instance;
      String osVersion = DeviceInfo.getOsVersion();
      bundle.putString("android_os", osVersion);
      String message;
      // A null details string is logged as "errorMsg is null", but the dialog task still receives
      // the null value.
      if (details != null) {
        message = a_2.m(details, 99, 0);
      } else {
        message = "errorMsg is null";
      }
      bundle.putString("error_type", message);
      DeviceInfo.ensureInitialized(context);
      String installingPackage = DeviceInfo.getInstallerPackage();
      DeviceInfo.ensureInitialized(context);
      String initiatingPackage = DeviceInfo.getInitiatingPackage();
      if (!TextUtils.isEmpty(installingPackage)) {
        installingPackage = a_2.m(installingPackage, 99, 0);
      } else {
        installingPackage = "installer unknown";
      }
      bundle.putString("installer_package", installingPackage);
      if (!TextUtils.isEmpty(initiatingPackage)) {
        initiatingPackage = a_2.m(initiatingPackage, 99, 0);
      } else {
        initiatingPackage = "initiator unknown";
      }
      bundle.putString("initiating_package", initiatingPackage);
      analytics.logEvent(bundle, "purchase_error");
    }
    // MessageDialogTask is given mode 1 here and mode 0 in reportPurchaseErrorQuietly.
    runOnUiThread(new MessageDialogTask(this, details, 1));
    // The progress view is handed to UiTaskRunnable case 8 only when it is currently visible.
    if (progressView.getVisibility() == View.VISIBLE) {
      runOnUiThread(new UiTaskRunnable(this, 8));
    }
  }

  /**
   * Same analytics event as reportPurchaseError, but it posts MessageDialogTask with mode 0 and
   * leaves the progress view alone.
   */
  public final void reportPurchaseErrorQuietly(String details) {
    Bundle bundle;
    if (analytics != null) {
      bundle = new Bundle();
      a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
      DeviceInfo.ensureInitialized(context);
      DeviceInfo deviceInfoObj = DeviceInfo.instance;
      String osVersion = DeviceInfo.getOsVersion();
      bundle.putString("android_os", osVersion);
      String message;
      if (details != null) {
        message = a_2.m(details, 99, 0);
      } else {
        message = "errorMsg is null";
      }
      bundle.putString("error_type", message);
      DeviceInfo.ensureInitialized(context);
      String installingPackage = DeviceInfo.getInstallerPackage();
      DeviceInfo.ensureInitialized(context);
      String initiatingPackage = DeviceInfo.getInitiatingPackage();
      if (!TextUtils.isEmpty(installingPackage)) {
        installingPackage = a_2.m(installingPackage, 99, 0);
      } else {
        installingPackage = "installer unknown";
      }
      bundle.putString("installer_package", installingPackage);
      if (!TextUtils.isEmpty(initiatingPackage)) {
        initiatingPackage = a_2.m(initiatingPackage, 99, 0);
      } else {
        initiatingPackage = "initiator unknown";
      }
      bundle.putString("initiating_package", initiatingPackage);
      analytics.logEvent(bundle, "purchase_error");
    }
    runOnUiThread(new MessageDialogTask(this, details, 0));
  }

  public final void handlePurchase(Purchase purchase) {
    String eMsg = "";
    // A purchase counts only when the first entry of purchase.c() equals the pro_item_id or
    // pro_item_id_sub string; any other value, or a null purchase, goes to the product-not-found
    // branch.
    if (purchase != null
        && purchase.c().get(0) != null
        && (purchase.c().get(0).equals(context.getString(R.string.pro_item_id))
            || purchase.c().get(0).equals(context.getString(R.string.pro_item_id_sub)))) {
      // Only the value 1 from purchase.a() unlocks pro; any other value only posts
      // ShowSnackbarTask.
      if (purchase.a() == 1) {
        // optBoolean defaults to true, so consumePurchase is called only when "acknowledged" is
        // present and false.
        if (!purchase.c.optBoolean("acknowledged", true)) {
          billingManager.consumePurchase(purchase.b());
        }
        unlockPro();
        changeButtonsAfterUpgrade();
        proEdition = true;
        preferencesEditor.putBoolean("iapPurchasedPro", true);
        // commit writes the preference synchronously before the snackbar is posted.
        preferencesEditor.commit();
        runOnUiThread(new SoundSettingsSnackbar(this));
        return;
      }
      // Recognised product without the value 1: no unlock and no analytics event.
      runOnUiThread(new ShowSnackbarTask(this));
      return;
    } else {
      // The product id is appended to the message only when it is non-null; a null purchase gives
      // the localised text followed by a single space.
      if (purchase != null && purchase.c().get(0) != null) {
        eMsg = (String) purchase.c().get(0);
      }
      eMsg = getResources().getString(R.string.product_not_found) + " " + eMsg;
      runOnUiThread(new MessageDialogTask(this, eMsg, 1));
      if (analytics != null) {
        Bundle bundle = new Bundle();
        a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
        DeviceInfo.ensureInitialized(context);
        DeviceInfo deviceInfoObj = DeviceInfo.instance;
        String osVersion = DeviceInfo.getOsVersion();
        bundle.putString("android_os", osVersion);
        bundle.putString("error_type", "onPurchasesUpdated: " + eMsg);
        DeviceInfo.ensureInitialized(context);
        String installingPackage = DeviceInfo.getInstallerPackage();
        DeviceInfo.ensureInitialized(context);
        String initiatingPackage = DeviceInfo.getInitiatingPackage();
        if (!TextUtils.isEmpty(installingPackage)) {
          installingPackage = a_2.m(installingPackage, 99, 0);
        } else {
          installingPackage = "installer unknown";
        }
        bundle.putString("installer_package", installingPackage);
        if (!TextUtils.isEmpty(initiatingPackage)) {
          initiatingPackage = a_2.m(initiatingPackage, 99, 0);
        } else {
          initiatingPackage = "initiator unknown";
        }
        bundle.putString("initiating_package", initiatingPackage);
        analytics.logEvent(bundle, "purchase_error");
      }
    }
  }

  /**
   * Handles one billing result: the progress view is dismissed first, then only purchases.get(0)
   * is examined on the success code. Code 7 unlocks pro without reading the list, code 1 only
   * posts a snackbar, and every other code logs and shows the numeric code.
   */
  public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
    int responseCode = billingResult.a;
    // Done before any branching, so the progress view is dismissed whatever the outcome.
    if (progressView.getVisibility() == View.VISIBLE) {
      runOnUiThread(new UiTaskRunnable(this, 8));
    }
    if (responseCode == 0 && purchases != null) {
      // Later entries in the list are ignored.
      Purchase purchase = (Purchase) purchases.get(0);
      if (purchase == null
          || purchase.c().get(0) == null
          || (!purchase.c().get(0).equals(context.getString(R.string.pro_item_id))
              && !purchase.c().get(0).equals(context.getString(R.string.pro_item_id_sub)))) {
        String eMsg;
        // Unlike handlePurchase, this error text is not clipped with a_2.m before logging.
        if (purchase == null || purchase.c().get(0) == null) {
          eMsg = "";
        } else {
          eMsg = (String) purchase.c().get(0);
        }
        eMsg = getResources().getString(R.string.product_not_found) + " " + eMsg;
        runOnUiThread(new MessageDialogTask(this, eMsg, 1));
        if (analytics != null) {
          Bundle bundle = new Bundle();
          a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
          DeviceInfo.ensureInitialized(context);
          DeviceInfo deviceInfoObj = DeviceInfo.instance;
          String osVersion = DeviceInfo.getOsVersion();
          bundle.putString("android_os", osVersion);
          bundle.putString("error_type", "onPurchasesUpdated: " + eMsg);
          DeviceInfo.ensureInitialized(context);
          String installingPackage = DeviceInfo.getInstallerPackage();
          DeviceInfo.ensureInitialized(context);
          String initiatingPackage = DeviceInfo.getInitiatingPackage();
          if (!TextUtils.isEmpty(installingPackage)) {
            installingPackage = a_2.m(installingPackage, 99, 0);
          } else {
            installingPackage = "installer unknown";
          }
          bundle.putString("installer_package", installingPackage);
          if (!TextUtils.isEmpty(initiatingPackage)) {
            initiatingPackage = a_2.m(initiatingPackage, 99, 0);
          } else {
            initiatingPackage = "initiator unknown";
          }
          bundle.putString("initiating_package", initiatingPackage);
          analytics.logEvent(bundle, "purchase_error");
        }
      } else {
        // Value 1 unlocks and persists pro as in handlePurchase, and also logs "purchase_success"
        // with purchaseSource.
        if (purchase.a() == 1) {
          if (!purchase.c.optBoolean("acknowledged", true)) {
            billingManager.consumePurchase(purchase.b());
          }
          unlockPro();
          changeButtonsAfterUpgrade();
          proEdition = true;
          preferencesEditor.putBoolean("iapPurchasedPro", true);
          preferencesEditor.commit();
          if (analytics != null) {
            Bundle bundle = new Bundle();
            a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
            DeviceInfo.ensureInitialized(context);
            DeviceInfo deviceInfoObj = DeviceInfo.instance;
            String osVersion = DeviceInfo.getOsVersion();
            bundle.putString("android_os", osVersion);
            // purchaseSource is stored as-is, without the null or empty fallbacks used for the
            // package values.
            bundle.putString("purchase_source", purchaseSource);
            DeviceInfo.ensureInitialized(context);
            String installingPackage = DeviceInfo.getInstallerPackage();
            DeviceInfo.ensureInitialized(context);
            String initiatingPackage = DeviceInfo.getInitiatingPackage();
            if (!TextUtils.isEmpty(installingPackage)) {
              installingPackage = a_2.m(installingPackage, 99, 0);
            } else {
              installingPackage = "installer unknown";
            }
            bundle.putString("installer_package", installingPackage);
            if (!TextUtils.isEmpty(initiatingPackage)) {
              initiatingPackage = a_2.m(initiatingPackage, 99, 0);
            } else {
              initiatingPackage = "initiator unknown";
            }
            bundle.putString("initiating_package", initiatingPackage);
            analytics.logEvent(bundle, "purchase_success");
          }
          runOnUiThread(new SoundSnackbarTask(this));
          return;
        } else {
          String eMsg;
          // Value 2 posts ActivityRunnable case 0 and value 0 shows the product-not-found dialog;
          // both are logged as "purchase_error".
          if (purchase.a() == 2) {
            eMsg = getResources().getString(R.string.pending_purchase);
            runOnUiThread(new ActivityRunnable(this, 0));
          } else if (purchase.a() == 0) {
            eMsg = getResources().getString(R.string.product_not_found);
            runOnUiThread(new MessageDialogTask(this, eMsg, 1));
          } else {
            // Any other value shows nothing and logs just "onPurchasesUpdated: " with an empty
            // suffix.
            eMsg = "";
          }
          if (analytics != null) {
            Bundle bundle = new Bundle();
            a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
            DeviceInfo.ensureInitialized(context);
            DeviceInfo deviceInfoObj = DeviceInfo.instance;
            String osVersion = DeviceInfo.getOsVersion();
            bundle.putString("android_os", osVersion);
            bundle.putString("error_type", "onPurchasesUpdated: " + eMsg);
            DeviceInfo.ensureInitialized(context);
            String installingPackage = DeviceInfo.getInstallerPackage();
            DeviceInfo.ensureInitialized(context);
            String initiatingPackage = DeviceInfo.getInitiatingPackage();
            if (!TextUtils.isEmpty(installingPackage)) {
              installingPackage = a_2.m(installingPackage, 99, 0);
            } else {
              installingPackage = "installer unknown";
            }
            bundle.putString("installer_package", installingPackage);
            if (!TextUtils.isEmpty(initiatingPackage)) {
              initiatingPackage = a_2.m(initiatingPackage, 99, 0);
            } else {
              initiatingPackage = "initiator unknown";
            }
            bundle.putString("initiating_package", initiatingPackage);
            analytics.logEvent(bundle, "purchase_error");
          }
          return;
        }
      }
    } else if (responseCode == 7) {
      // Unlocks and persists pro as on success, but posts AudioSnackbarTask and logs no analytics
      // event.
      unlockPro();
      changeButtonsAfterUpgrade();
      proEdition = true;
      preferencesEditor.putBoolean("iapPurchasedPro", true);
      preferencesEditor.commit();
      runOnUiThread(new AudioSnackbarTask(this));
    } else {
      if (responseCode == 1) {
        // Code 1 posts PurchaseErrorSnackbarTask only; no analytics event and no dialog.
        runOnUiThread(new PurchaseErrorSnackbarTask(this));
      } else {
        String billingErrorMsg = billingResult.c;
        // Example: code 6 with an empty debug message gives "onPurchasesUpdated: Code 6". A
        // non-empty message is passed to StringAppender.appendToString between " (" and ")".
        String eMsg =
            new StringBuilder("onPurchasesUpdated: Code ")
                .append(responseCode)
                .append(
                    !TextUtils.isEmpty(billingErrorMsg)
                        ? StringAppender.appendToString(new StringBuilder(" ("), billingErrorMsg, ")")
                        : "")
                .toString();
        if (analytics != null) {
          Bundle bundle = new Bundle();
          a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
          DeviceInfo.ensureInitialized(context);
          DeviceInfo deviceInfoObj = DeviceInfo.instance;
          String osVersion = DeviceInfo.getOsVersion();
          bundle.putString("android_os", osVersion);
          String message;
          if (eMsg != null) {
            message = a_2.m(eMsg, 99, 0);
          } else {
            message = "errorMsg is null";
          }
          bundle.putString("error_type", message);
          DeviceInfo.ensureInitialized(context);
          String installingPackage = DeviceInfo.getInstallerPackage();
          DeviceInfo.ensureInitialized(context);
          String initiatingPackage = DeviceInfo.getInitiatingPackage();
          if (!TextUtils.isEmpty(installingPackage)) {
            installingPackage = a_2.m(installingPackage, 99, 0);
          } else {
            installingPackage = "installer unknown";
          }
          bundle.putString("installer_package", installingPackage);
          if (!TextUtils.isEmpty(initiatingPackage)) {
            initiatingPackage = a_2.m(initiatingPackage, 99, 0);
          } else {
            initiatingPackage = "initiator unknown";
          }
          bundle.putString("initiating_package", initiatingPackage);
          analytics.logEvent(bundle, "purchase_error");
        }
        // The dialog gets its own text built by a_2.l from "Purchase - Billing Code " and the
        // code, separate from the logged text.
        String errorMsg = a_2.l("Purchase - Billing Code ", responseCode);
        runOnUiThread(new MessageDialogTask(this, errorMsg, 1));
      }
    }
  }

  public final void showLoadingState() {
    // Always posts to the UI thread, so it is callable from the ad and billing callbacks off the
    // main thread.
    runOnUiThread(new ActivityRunnable(this, 2));
  }

  public static AdSize computeBannerAdSize(MainActivity activity) {
    Display display = activity.getWindowManager().getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);

    float density = metrics.density;
    // The container width is in pixels; it reads 0 before the container has been laid out, so the
    // screen width is used instead.
    float adWidth = activity.adContainer.getWidth();
    float finalAdWidth = adWidth == 0.0f ? metrics.widthPixels : adWidth;

    // Converted to dp and truncated by the int cast. Example: 1080 px at density 2.75 gives 392.7,
    // so 392 dp.
    int adWidthInDensity = (int) (finalAdWidth / density);
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidthInDensity);
  }

  public static void clickVisibleButton(MainActivity activity) {
    // The top button wins when both are visible; when neither is visible no listener runs.
    if (activity.topButton.getVisibility() == View.VISIBLE) {
      activity.topClickListener.onClick(activity.topButton);
    } else if (activity.bottomButton.getVisibility() == View.VISIBLE) {
      activity.bottomClickListener.onClick(activity.bottomButton);
    }
  }
}
