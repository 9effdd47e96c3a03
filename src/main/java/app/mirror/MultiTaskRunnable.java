/*
 * Bundles many unrelated Runnable bodies into one class: run() switches on mode and casts owner to
 * the type that mode expects, so each creator must pair the two correctly or a ClassCastException
 * follows. Several modes hand work on through Handler delays, and the new runnable holds the
 * current one as owner. Modes 2, 1 and 0 retry getting the shared static
 * HostFragment.mediaProjection, mode 6 schedules mode 5 twenty seconds later, and
 * ReceiveOptionListener schedules mode 3. The other modes are one-shot UI, websocket, animation
 * and Room invalidation tasks, and the default branch uses queryInvalidatedIds.
 */
package app.mirror;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.PorterDuff;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.DropDownListView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.snapshot.PriorityUtilities;

import de.zallarex.screen.mirroring.app.MainActivity;
import app.mirror.HostFragment;
import de.zallarex.screen.mirroring.app.R;
import de.zallarex.screen.mirroring.app.TvActivity;

import device.DeviceInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

/**
 * Runs one of several small tasks; the task is chosen by {@code mode}.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 18 each have their own case, and every other value
     * falls to the Room invalidation branch.
     */
    public final int mode;
    /**
     * Held as Object because its real type differs per mode: for example a
     * MediaProjectionStartRunnable for mode 2, a TvActivity for mode 10 and a t0.e_2 for the
     * default branch.
     */
    public final Object owner;

    public MultiTaskRunnable(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Reads every row of room_table_modification_log whose invalidated column is 1 and collects
     * column 0 as Integer ids; duplicates collapse in the HashSet, and no matching rows yield an
     * empty set.
     */
    public HashSet queryInvalidatedIds() {
        HashSet hashSet = new HashSet();
        Cursor cursor = ((t0.e_2) this.owner).c.g(new G.j_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 23));
        try {
            while (cursor.moveToNext()) {
                hashSet.add(Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
        }
        // f.r() is called only when at least one id was found, so a pass with nothing invalidated
        // leaves f untouched.
        if (!hashSet.isEmpty()) {
            ((t0.e_2) this.owner).f.r();
        }
        return hashSet;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Cases 0 to 2 retry getting the media projection every second until it is available.
            case 0:
                // The owner must be a mode-1 runnable. After another failure, the chain continues
                // with tasks.DelayedTask rather than another MultiTaskRunnable.
                MultiTaskRunnable multiTaskRunnable = (MultiTaskRunnable) ((MultiTaskRunnable) this.owner).owner;
                // Any exception is swallowed. If getMediaProjection returns null, registerCallback
                // throws a NullPointerException that lands here, and the null check below then
                // schedules the next try.
                try {
                    HostFragment.mediaProjection = ((MediaProjectionStartRunnable) multiTaskRunnable.owner).activity.mediaProjectionManager.getMediaProjection(((MediaProjectionStartRunnable) multiTaskRunnable.owner).resultCode, ((MediaProjectionStartRunnable) multiTaskRunnable.owner).resultData);
                    MediaProjection mediaProjection = HostFragment.mediaProjection;
                    ProjectionStopCallback stopCallback = new ProjectionStopCallback(((MediaProjectionStartRunnable) multiTaskRunnable.owner).activity, 0);
                    HostFragment host = ((MediaProjectionStartRunnable) multiTaskRunnable.owner).activity;
                    mediaProjection.registerCallback(stopCallback, host.handler);
                } catch (Exception unused) {
                }
                if (HostFragment.mediaProjection == null) {
                    new Handler().postDelayed(new tasks.DelayedTask(this, 29), 1000L);
                    return;
                } else {
                    ((MediaProjectionStartRunnable) multiTaskRunnable.owner).activity.onMediaProjectionReady();
                    return;
                }
            case 1:
                // Mode 1 is posted by mode 2 with that runnable as owner, so owner.owner is the
                // MediaProjectionStartRunnable holding the activity, result code and result data.
                MediaProjectionStartRunnable mediaProjectionStartRunnable = (MediaProjectionStartRunnable) ((MultiTaskRunnable) this.owner).owner;
                try {
                    HostFragment.mediaProjection = mediaProjectionStartRunnable.activity.mediaProjectionManager.getMediaProjection(mediaProjectionStartRunnable.resultCode, mediaProjectionStartRunnable.resultData);
                    MediaProjection mediaProjection2 = HostFragment.mediaProjection;
                    ProjectionStopCallback retryStopCallback = new ProjectionStopCallback(mediaProjectionStartRunnable.activity, 0);
                    HostFragment retryHost = mediaProjectionStartRunnable.activity;
                    mediaProjection2.registerCallback(retryStopCallback, retryHost.handler);
                } catch (Exception unused2) {
                }
                if (HostFragment.mediaProjection == null) {
                    // The new mode-0 runnable keeps this runnable as owner, which is why mode 0
                    // walks two owner links to reach the same MediaProjectionStartRunnable.
                    new Handler().postDelayed(new MultiTaskRunnable(this, 0), 1000L);
                    return;
                } else {
                    mediaProjectionStartRunnable.activity.onMediaProjectionReady();
                    return;
                }
            case 2:
                // Entry point of the retry chain: the first attempt runs with the
                // MediaProjectionStartRunnable as owner, and each failure waits 1000 ms before the
                // next mode takes over (2, then 1, then 0).
                MediaProjectionStartRunnable mediaProjectionStartRunnable2 = (MediaProjectionStartRunnable) this.owner;
                HostFragment introActivity3 = mediaProjectionStartRunnable2.activity;
                try {
                    HostFragment.mediaProjection = introActivity3.mediaProjectionManager.getMediaProjection(mediaProjectionStartRunnable2.resultCode, mediaProjectionStartRunnable2.resultData);
                    MediaProjection mediaProjection3 = HostFragment.mediaProjection;
                    ProjectionStopCallback stopCallback = new ProjectionStopCallback(introActivity3, 0);
                    mediaProjection3.registerCallback(stopCallback, introActivity3.handler);
                } catch (Exception unused3) {
                }
                if (HostFragment.mediaProjection == null) {
                    new Handler().postDelayed(new MultiTaskRunnable(this, 1), 1000L);
                    return;
                } else {
                    // On success onMediaProjectionReady is called and no further retry is posted.
                    introActivity3.onMediaProjectionReady();
                    return;
                }
            case 3:
                // Runs 5000 ms after ReceiveOptionListener's default branch shows quickDialog. The
                // dialog is dismissed only if it exists, is showing and the activity is alive, but
                // the Wi-Fi display settings open in every case.
                ReceiveOptionListener receiveOptionListener = (ReceiveOptionListener) this.owner;
                Dialog dialog = receiveOptionListener.owner.activity.quickDialog;
                if (dialog != null && dialog.isShowing() && !receiveOptionListener.owner.activity.isFinishing() && !receiveOptionListener.owner.activity.isDestroyed()) {
                    receiveOptionListener.owner.activity.quickDialog.dismiss();
                }
                HostFragment.openWifiDisplaySettings(receiveOptionListener.owner.activity);
                return;
            case 4:
                SaveCompletionListener saveCompletionListener = (SaveCompletionListener) this.owner;
                DatabaseReference databaseReference = saveCompletionListener.activity.databaseReference;
                if (databaseReference != null) {
                    // The child path is key and value joined with no separator, so any
                    // slash has to be part of one of them. Nothing is written when
                    // databaseReference is null.
                    DatabaseReference reference = databaseReference.c(saveCompletionListener.key + saveCompletionListener.value);
                    reference.e(null, PriorityUtilities.b(reference.b, null), null);
                    return;
                }
                return;
            // Posted by mode 6 with that runnable as owner, so the WrapperHolder is two owner
            // links away; it ends the session 20000 ms after mode 6 ran.
            case 5:
                ((WrapperHolder) ((MultiTaskRunnable) this.owner).owner).task.activity.onSessionStop();
                return;
            case 6:
                UiTaskRunnable uiTaskRunnable = ((WrapperHolder) this.owner).task;
                // The activity is cast to MainActivity, so mode 6 works only when the wrapped task
                // belongs to a MainActivity.
                MainActivity mainActivity = (MainActivity) uiTaskRunnable.activity;
                // The built request is stored on the activity before the null check, and the
                // rewarded ad is loaded with adController as the load callback.
                if ((mainActivity.adRequest = mainActivity.adRequestBuilder.build()) != null) {
                    String string = mainActivity.getResources().getString(R.string.AdMobRewarded);
                    RewardedAd.load(HostFragment.context, string, mainActivity.adRequest, mainActivity.adController);
                } else {
                    // When no request could be built, ActivityRunnable mode 5 runs on the UI
                    // thread and, if analytics is set, an ad_error event is logged with device
                    // details.
                    mainActivity.runOnUiThread(new ActivityRunnable(mainActivity, 5));
                    if (mainActivity.analytics != null) {
                        Bundle bundle = new Bundle();
                        com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
                        DeviceInfo.init(HostFragment.context);
                        bundle.putString("android_os", DeviceInfo.getOsVersion());
                        // The message is 39 characters long, so min(39, 99) keeps all of it.
                        bundle.putString("error_type", "Rewarded Video - admobAdRequest is null".substring(0, Math.min(39, 99)));
                        DeviceInfo.init(HostFragment.context);
                        String installer = DeviceInfo.getInstallerPackage();
                        DeviceInfo.init(HostFragment.context);
                        String initiator = DeviceInfo.getInitiatingPackage();
                        // Null or empty package names are replaced by fixed placeholder strings
                        // instead of being logged as blank.
                        bundle.putString("installer_package", !TextUtils.isEmpty(installer) ? com.google.android.gms.cast.a_2.m(installer, 99, 0) : "installer unknown");
                        bundle.putString("initiating_package", !TextUtils.isEmpty(initiator) ? com.google.android.gms.cast.a_2.m(initiator, 99, 0) : "initiator unknown");
                        mainActivity.analytics.logEvent(bundle, "ad_error");
                    }
                }
                // The session is closed whether or not the load started. The mode-5 task posted
                // next, with this runnable as owner, stops the session after 20000 ms.
                uiTaskRunnable.activity.onSessionClose();
                new Handler().postDelayed(new MultiTaskRunnable(this, 5), 20000L);
                return;
            case 7:
                HostFragment.updateCaptureResolution(((UiTaskRunnable) this.owner).activity);
                return;
            case 8:
                // Resume check: it acts only when fullscreenPanel, overlayLayout and popupPanel
                // are each null or not visible (0 is View.VISIBLE), no purchase screen is visible
                // and skipResumeCheck is false.
                HostFragment.AppLifecycleListener lifecycleListener = (HostFragment.AppLifecycleListener) this.owner;
                HostFragment introActivity5 = lifecycleListener.activity;
                View view = introActivity5.fullscreenPanel;
                if (view == null || view.getVisibility() != 0) {
                    View view2 = introActivity5.overlayLayout;
                    if (view2 == null || view2.getVisibility() != 0) {
                        View view3 = introActivity5.popupPanel;
                        if (view3 == null || view3.getVisibility() != 0) {
                            // The cast requires the listener's activity to be a MainActivity.
                            if (!((MainActivity) lifecycleListener.activity).isPurchaseVisible && !lifecycleListener.activity.skipResumeCheck) {
                                SharedPreferences sharedPreferences = lifecycleListener.activity.preferences;
                                // A missing preferences object counts as intro not done, so
                                // showNoConnection runs; only a stored showIntroDone of true leads
                                // to onSessionReset.
                                if (sharedPreferences == null || !sharedPreferences.getBoolean("showIntroDone", false)) {
                                    lifecycleListener.activity.showNoConnection();
                                } else {
                                    lifecycleListener.activity.onSessionReset();
                                }
                            }
                        }
                    }
                }
                // Cleared on every run, including runs that did nothing, so a set skipResumeCheck
                // suppresses exactly one check.
                lifecycleListener.activity.skipResumeCheck = false;
                return;
            case 9:
                HostFragment introActivity6 = ((ProjectionStopCallback) this.owner).activity;
                Toast makeText = Toast.makeText(introActivity6.getApplicationContext(), introActivity6.getResources().getString(R.string.multiscreen_message), Toast.LENGTH_LONG);
                View view4 = makeText.getView();
                // getView() can return null; in that case the toast is shown without the black
                // frame and white text.
                if (view4 != null) {
                    view4.setBackgroundResource(android.R.drawable.toast_frame);
                    view4.getBackground().setColorFilter(introActivity6.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                    ((TextView) view4.findViewById(android.R.id.message)).setTextColor(introActivity6.getResources().getColor(R.color.white));
                }
                makeText.show();
                return;
            case 10:
                TvActivity tvActivity = (TvActivity) this.owner;
                WebView webView = tvActivity.webView;
                // Nothing is loaded while webView is null; otherwise the receiver page is loaded
                // with receiverId appended as the id parameter.
                if (webView != null) {
                    webView.loadUrl("https://castview.example/receiver?h=1&a=true&r=androidtv&id=" + tvActivity.receiverId);
                    return;
                }
                return;
            case 11:
                f.J menuDelegate = (f.J) this.owner;
                Window.Callback callback = menuDelegate.m;
                Menu menu = menuDelegate.e0();
                k.m_2 menuBuilder = menu instanceof k.m_2 ? (k.m_2) menu : null;
                if (menuBuilder != null) {
                    menuBuilder.w();
                }
                // The menu is cleared and rebuilt through the window callback for panel 0. If
                // creation or preparation returns false, it is cleared again, which leaves an
                // empty menu rather than a half-built one.
                try {
                    menu.clear();
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    // v() sits in finally, so it follows the earlier w() even when the callback
                    // throws.
                    if (menuBuilder != null) {
                        menuBuilder.v();
                    }
                }
            case 12:
                DropDownListView stateView = (DropDownListView) this.owner;
                // The pending hover runnable reference is dropped before the drawable state is
                // refreshed.
                stateView.resolveHoverRunnable = null;
                stateView.drawableStateChanged();
                return;
            case 13:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.owner;
                // The soft keyboard is requested only while m is set, and m is reset afterwards,
                // so the request is made once.
                if (searchAutoComplete.m) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.m = false;
                    return;
                }
                return;
            case 14:
                ((Toolbar) this.owner).x();
                return;
            case 15:
                org.java_websocket.client.c_2 webSocketClient = (org.java_websocket.client.c_2) this.owner;
                // The thread loops until interrupted and writes one buffer taken from writeQueue.b
                // on each pass.
                Thread.currentThread().setName("WebsocketWriteThread");
                while (!Thread.interrupted()) {
                    try {
                        R1.f_2 writeQueue = org.java_websocket.client.c_2.access$1(webSocketClient);
                        WritableByteChannel writableByteChannel = org.java_websocket.client.c_2.access$2(webSocketClient);
                        ByteBuffer byteBuffer = (ByteBuffer) writeQueue.b.take();
                        // A channel write may send only part of the buffer, so writing repeats
                        // until nothing remains.
                        while (byteBuffer.hasRemaining()) {
                            writableByteChannel.write(byteBuffer);
                        }
                    } catch (IOException unused4) {
                        // On an I/O error, e() is called on writeQueue and the thread ends; an
                        // interrupt ends it without that call.
                        org.java_websocket.client.c_2.access$1(webSocketClient).e();
                        return;
                    } catch (InterruptedException unused5) {
                        return;
                    }
                }
                return;
            case 16:
                s0.k_2 animationHolder = (s0.k_2) this.owner;
                ValueAnimator valueAnimator = animationHolder.z;
                int animationState = animationHolder.A;
                // State 1 cancels the running animator first, state 2 starts the fade directly,
                // and any other state returns with no change.
                if (animationState == 1) {
                    valueAnimator.cancel();
                } else if (animationState != 2) {
                    return;
                }
                // Setting A to 3 before restarting means a later run of this mode finds state 3
                // and does nothing.
                animationHolder.A = 3;
                // The fade starts from the current animated value, so a current value of 0.6
                // animates down to 0 over 500 ms.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 17:
                RecyclerView recyclerView = (RecyclerView) this.owner;
                // Nothing is animated when recyclerView has no item animator, but p0 is still
                // cleared at the end.
                s0.E_2 itemAnimatorBase = recyclerView.O_3;
                if (itemAnimatorBase != null) {
                    s0.h_2 defaultAnimator = (s0.h_2) itemAnimatorBase;
                    long j = defaultAnimator.d;
                    ArrayList arrayList = defaultAnimator.h;
                    boolean isEmpty = arrayList.isEmpty();
                    ArrayList arrayList2 = defaultAnimator.j;
                    boolean isEmpty2 = arrayList2.isEmpty();
                    ArrayList arrayList3 = defaultAnimator.k;
                    boolean isEmpty3 = arrayList3.isEmpty();
                    ArrayList arrayList4 = defaultAnimator.i;
                    boolean isEmpty4 = arrayList4.isEmpty();
                    // Work starts only if at least one of the four pending lists h, j, k and i has
                    // entries.
                    if (!isEmpty || !isEmpty2 || !isEmpty4 || !isEmpty3) {
                        // Each view in h fades to alpha 0 over duration d and is recorded in q
                        // while its animation runs.
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            s0.W_2 viewHolderInfo = (s0.W_2) it.next();
                            View view5 = viewHolderInfo.a;
                            ViewPropertyAnimator animate = view5.animate();
                            defaultAnimator.q.add(viewHolderInfo);
                            animate.setDuration(j).alpha(0.0f).setListener(new s0.c_2(defaultAnimator, viewHolderInfo, animate, view5)).start();
                        }
                        // h is cleared after all its fades start, so the same views are not faded
                        // twice.
                        arrayList.clear();
                        if (!isEmpty2) {
                            // The pending j items move to a fresh list kept in m and are
                            // dispatched by s0.b_2 with type 0. The same pattern uses n with type
                            // 1 for k, and l with type 2 for i.
                            ArrayList arrayList5 = new ArrayList();
                            arrayList5.addAll(arrayList2);
                            int moveType = 0;
                            defaultAnimator.m.add(arrayList5);
                            arrayList2.clear();
                            s0.b_2 dispatchRunnable = new s0.b_2(defaultAnimator, arrayList5, moveType);
                            // Without pending fades the batch runs at once; otherwise it is posted
                            // on the first item's view after the fade duration d.
                            if (isEmpty) {
                                dispatchRunnable.run();
                            } else {
                                View view6 = ((s0.g) arrayList5.get(0)).a.a;
                                WeakHashMap weakHashMap = O.V_2.a;
                                view6.postOnAnimationDelayed(dispatchRunnable, j);
                            }
                        }
                        if (!isEmpty3) {
                            ArrayList arrayList6 = new ArrayList();
                            arrayList6.addAll(arrayList3);
                            defaultAnimator.n.add(arrayList6);
                            arrayList3.clear();
                            s0.b_2 dispatchRunnable2 = new s0.b_2(defaultAnimator, arrayList6, 1);
                            if (isEmpty) {
                                dispatchRunnable2.run();
                            } else {
                                View view7 = ((s0.f_2) arrayList6.get(0)).a.a;
                                WeakHashMap weakHashMap2 = O.V_2.a;
                                view7.postOnAnimationDelayed(dispatchRunnable2, j);
                            }
                        }
                        if (!isEmpty4) {
                            ArrayList arrayList7 = new ArrayList();
                            arrayList7.addAll(arrayList4);
                            defaultAnimator.l.add(arrayList7);
                            arrayList4.clear();
                            s0.b_2 dispatchRunnable3 = new s0.b_2(defaultAnimator, arrayList7, 2);
                            // The i batch runs at once only when h, j and k were all empty.
                            if (isEmpty && isEmpty2 && isEmpty3) {
                                dispatchRunnable3.run();
                            } else {
                                // Otherwise it waits for the longest earlier phase: the larger of
                                // e (if j had items) and f (if k had items), plus d if h had
                                // items. For example, with items in h and j only, e = 250 and d =
                                // 120 give max(250, 0) + 120 = 370 ms.
                                long max = Math.max(isEmpty2 ? 0L : defaultAnimator.e, isEmpty3 ? 0L : defaultAnimator.f) + (isEmpty ? 0L : j);
                                View view8 = ((s0.W_2) arrayList7.get(0)).a;
                                WeakHashMap weakHashMap3 = O.V_2.a;
                                view8.postOnAnimationDelayed(dispatchRunnable3, max);
                            }
                        }
                    }
                }
                recyclerView.p0 = false;
                return;
            case 18:
                ((StaggeredGridLayoutManager) this.owner).B0();
                return;
            default:
                // Refreshes the invalidation tracker and collects the ids of invalidated tables.
                Lock lock = ((t0.e_2) this.owner).c.h.readLock();
                Set hashSet = null;
                try {
                    lock.lock();
                    // The refresh stops when a() is false, when another pass already reset flag d
                    // from true to false, or when the database is inside a transaction;
                    // compareAndSet lets only one caller consume a pending flag.
                    if (!((t0.e_2) this.owner).a()) {
                        return;
                    }
                    if (!((t0.e_2) this.owner).d.compareAndSet(true, false)) {
                        return;
                    }
                    if (((SQLiteDatabase) ((t0.e_2) this.owner).c.c.K().i).inTransaction()) {
                        return;
                    }
                    t0.i_2 trackerDatabase = ((t0.e_2) this.owner).c;
                    // When f is set, queryInvalidatedIds runs between session.a() and session.g();
                    // q() is called only after the query returns normally, and g() runs in
                    // finally.
                    if (trackerDatabase.f) {
                        y0.b_2 session = trackerDatabase.c.K();
                        session.a();
                        try {
                            hashSet = queryInvalidatedIds();
                            session.q();
                        } finally {
                            session.g();
                        }
                    } else {
                        hashSet = queryInvalidatedIds();
                    }
                } catch (IllegalStateException | SQLiteException e) {
                    // A closed or failing database is only logged and leaves hashSet null, so the
                    // observer step below is skipped.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                } finally {
                    lock.unlock();
                }
                // Observers in h are consulted only when at least one invalidated id was found.
                if (hashSet != null && !hashSet.isEmpty()) {
                    synchronized (((t0.e_2) this.owner).h) {
                        n.b_2 iterator = (n.b_2) ((t0.e_2) this.owner).h.iterator();
                        if (iterator.hasNext()) {
                            ((t0.d_2) ((Map.Entry) iterator.next()).getValue()).getClass();
                            throw null;
                        }
                        return;
                    }
                }
                return;
        }
    }
}
