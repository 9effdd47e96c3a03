/*
 * Static helpers. Three scroll helpers derive a list's scrollbar extent, range and offset from its
 * first and last boundary views, using the f_2 measures b, e, k and l. Others cover the logcat
 * line count read by LogcatCrashHandler, a lazily created shared Pool, and a bridge that completes
 * a CompleterFuture from an AsyncJob. The rest are small context, failure and view helpers.
 */
package app.ui;

import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.emoji2.text.f_2;

import androidx.concurrent.futures.CompletionForwarder;
import androidx.concurrent.futures.FutureAttacher;

import kotlinx.coroutines.AsyncJob;

import execution.ContextElement;
import execution.ContextKey;
import execution.EmptyContext;
import execution.ExecutionContext;

import androidx.concurrent.futures.CancellationFuture;
import androidx.concurrent.futures.CompleterFuture;
import androidx.concurrent.futures.FutureCompleter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import outcome.FailureResult;

import androidx.recyclerview.widget.ListLayoutManager;
import androidx.recyclerview.widget.ListState;

import kotlin.jvm.internal.Intrinsics;

import viewtree.ViewOwner;

import androidx.core.util.Pool;

import de.zallarex.screen.mirroring.app.R;

public abstract class MiscUtils {

    // scrollbar extent of the visible span
    public static int             countItemsInSpan(final ListState state, final f_2 layoutManager, final View firstSpanBoundsView, final View lastSpanBoundsView, final ListLayoutManager layoutAdapter, boolean fromStart) {
        // No children, no items or a missing boundary view gives 0; the other two scroll helpers
        // share this guard.
        if (layoutAdapter.getChildCount() == 0 || state.getItemCount() == 0 || firstSpanBoundsView == null || lastSpanBoundsView == null) {
            return 0;
        }
        if (!fromStart) {
            // Without fromStart the extent is an item count: boundary views at positions 4 and 9
            // give |4 - 9| + 1 = 6.
            return java.lang.Math.abs(ListLayoutManager.positionOf(firstSpanBoundsView) - ListLayoutManager.positionOf(lastSpanBoundsView)) + 1;
        }
        // With fromStart the extent is b(last) minus e(first), capped by l().
        int result = layoutManager.b(lastSpanBoundsView) - layoutManager.e(firstSpanBoundsView);
        return Math.min(layoutManager.l(), result);
    }

    // scrollbar range, estimated from the average item size when fromStart is set
    public static int             computeScrollRange(final ListState state, final f_2 layoutManager, final View firstSpanBoundsView, final View lastSpanBoundsView, final ListLayoutManager layoutAdapter, boolean fromStart) {
        // With fromStart the b/e difference is scaled from visible items to all items: 300 over 6
        // visible with 60 items gives 300 / 6 * 60 = 3000. Otherwise the range is simply the item
        // count.
        return layoutAdapter.getChildCount() == 0 || state.getItemCount() == 0 || firstSpanBoundsView == null || lastSpanBoundsView == null ? 0 : ( fromStart ? (int)( (float) (layoutManager.b( lastSpanBoundsView ) - layoutManager.e( firstSpanBoundsView )) / ((float) java.lang.Math.abs(ListLayoutManager.positionOf(firstSpanBoundsView) - ListLayoutManager.positionOf(lastSpanBoundsView)) + 1) * state.getItemCount() ) : state.getItemCount() );
    }

    // scrollbar offset; depacked counts the items after the span instead of before it
    public static int             computeScrollPosition(final ListState state, final f_2 layoutManager, final View firstSpanBoundsView, final View lastSpanBoundsView, final ListLayoutManager layoutAdapter, boolean fromStart, boolean depacked) {
        if (layoutAdapter.getChildCount() == 0 || state.getItemCount() == 0 || firstSpanBoundsView == null || lastSpanBoundsView == null) {
            return 0;
        }
        // Min and max make the result independent of which boundary view holds the lower position.
        int minPosition = Math.min(ListLayoutManager.positionOf(firstSpanBoundsView), ListLayoutManager.positionOf(lastSpanBoundsView));
        int maxPosition = Math.max(ListLayoutManager.positionOf(firstSpanBoundsView), ListLayoutManager.positionOf(lastSpanBoundsView));
        // With 60 items and positions 4 and 9, depacked gives 60 - 9 - 1 = 50, otherwise 4; both
        // are clamped at 0.
        int result = depacked ? Math.max(0, state.getItemCount() - maxPosition - 1) : Math.max(0, minPosition);
        if (!fromStart) {
            return result;
        }
        // The item offset is scaled by the average b/e difference per visible item, then shifted
        // by k() minus e(first). For example, 4 items, |300| over 6 and a shift of -20 give
        // round(4 * 50 - 20) = 180.
        return Math.round(result * ((float) java.lang.Math.abs(layoutManager.b( lastSpanBoundsView ) - layoutManager.e( firstSpanBoundsView )) / (java.lang.Math.abs(ListLayoutManager.positionOf(firstSpanBoundsView) - ListLayoutManager.positionOf(lastSpanBoundsView)) + 1)) + (layoutManager.k() - layoutManager.e( firstSpanBoundsView )));
    }

    // number of logcat lines dumped by LogcatCrashHandler
    public static int             logLines;


    /**
     * Wraps a throwable as a plain value that throwIfFailure later rethrows.
     */
    public static final FailureResult toFailure(final Throwable exception) {
        return new FailureResult(exception);
    }

    public static volatile Pool   pool;

    /**
     * Synchronized, so concurrent first calls create the Pool at most once; every call after that
     * returns the same instance.
     */
    public static synchronized Pool getPool( ) {
        if (pool == null) {
            Pool created = new Pool(3);
            new ConcurrentHashMap<>();
            new ConcurrentHashMap<>();
            pool = created;
        }
        return pool;
    }

    // completes the returned future when the job completes
    public static CompleterFuture asListenableFuture(final AsyncJob job) {
        // settings and future point at each other before the listener is registered, since
        // CompletionForwarder receives settings and reaches the future through it.
        FutureCompleter settings = new FutureCompleter();
        settings.cancellationFuture = new CancellationFuture();
        final CompleterFuture future = new CompleterFuture(settings);
        settings.future = future;
        settings.tag = FutureAttacher.class;

        try {
            job.invokeOnCompletion(false, true, new CompletionForwarder(settings, job));

            // The tag stays FutureAttacher.class while registering and changes only if
            // invokeOnCompletion returns normally.
            settings.tag = "Deferred.asListenableFuture";
        } catch (final java.lang.Exception e) {
            // If registration throws, the future fails with that exception rather than staying
            // pending.
            future.delegate.setException(e);
        }
        return future;
    }

    public static List            toSingletonList(final Object element) {
        return Collections.singletonList(element);
    }

    /**
     * Delegates to UiHelpers.plusContext with element as the base.
     */
    public static ExecutionContext plus(final ContextElement element, ExecutionContext context) {
        return UiHelpers.plusContext(element, context);
    }

    public static ExecutionContext getContextElement(final ContextElement element, final ContextKey key) {
        // A matching key yields EmptyContext; any other key returns the element unchanged.
        return Intrinsics.areEqual(element.getKey(), key) ? (ExecutionContext) EmptyContext.INSTANCE : element;
    }

    public static void           walkParents(final EditorInfo outAttrs, final InputConnection ic, final TextView textView) {
        if (ic != null && outAttrs.hintText == null) {
            ViewParent parent = textView.getParent();
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

    public static final void setViewTag(View view, ViewOwner deferred) {
        // Stored under the fixed key 2131362530; code reading it back must use the same id.
        view.setTag(2131362530, deferred);
    }

    public static void highlightSelected(View views[], int selectedIndex) {
        for (int i = 0; i < views.length; i++) {
            // Only the view at selectedIndex gets dot_selected; an index outside the array leaves
            // every view with dot_default.
            views[i].setBackgroundResource(i == selectedIndex ? R.drawable.dot_selected : R.drawable.dot_default);
        }
    }

    /**
     * Any other value, null included, passes through; a FailureResult rethrows its stored
     * exception unchanged, checked ones included.
     */
    public static final void throwIfFailure(final Object value) {
        if (value instanceof FailureResult) {
            throw MiscUtils.<RuntimeException>sneakyThrow(((FailureResult) value).exception);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
