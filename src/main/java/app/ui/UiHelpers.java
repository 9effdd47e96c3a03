/*
 * Static state and compatibility helpers. The dismissed flag is read by the license error callback
 * and cleared by the dialog listeners in this package. Other helpers add suppressed exceptions,
 * find cursor columns, set tooltips and check for the main thread. It also combines execution
 * contexts, caches intercepted continuations and declares abstract future and waiter operations
 * for subclasses.
 */
package app.ui;

import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.mirror.HostFragment;

import com.github.javiersantos.piracychecker.PiracyChecker;

import compat.ApiVersion;

import kotlinx.coroutines.Dispatcher;

import kotlinx.coroutines.internal.DispatchedResumable;

import execution.EmptyContext;
import execution.ExecutionContext;
import execution.Interceptor;
import execution.InterceptorKey;
import execution.Resumable;

import androidx.concurrent.futures.BaseFuture;
import androidx.concurrent.futures.FutureListener;
import androidx.concurrent.futures.FutureWaiter;

import java.lang.reflect.Method;

import reflection.ThrowableMethods;

import suspension.SuspendedFrame;

import androidx.appcompat.widget.TooltipApi26;
import androidx.appcompat.widget.TooltipHandler;

public abstract class        UiHelpers {

        /**
         * LicenseErrorCallback skips its dialog while this is true; the dialog listeners in this
         * package set it back to false.
         */
        public static boolean                dismissed;
        public static String                 errorMessage;
        public static PiracyChecker          piracyChecker;


        // adds a suppressed exception, through reflection on API levels below 19
        public static void                   addSuppressedCompat( Throwable target, Throwable exception ) {
                                                 try {
                                                     // A throwable is never added to itself, since
                                                     // Throwable.addSuppressed throws
                                                     // IllegalArgumentException on self-suppression.
                                                     if (target != exception) {
                                                         Integer sdkInt = ApiVersion.sdkInt;
                                                         // A null sdkInt takes the direct call. Below 19 the
                                                         // reflective method is used, and the call is skipped
                                                         // when that method is null.
                                                         if (sdkInt != null && sdkInt.intValue() < 19) {
                                                             Method addSuppressed = ThrowableMethods.addSuppressed;
                                                             if (addSuppressed != null) {
                                                                 addSuppressed.invoke(target, exception);
                                                             }
                                                         } else {
                                                             target.addSuppressed(exception);
                                                         }
                                                     }
                                                 } catch (Throwable t) {
                                                     // Reflection failures and the direct call's
                                                     // exceptions are rethrown as they are, without a
                                                     // declared checked type.
                                                     throw UiHelpers.<RuntimeException>sneakyThrow(t);
                                                 }
                                             }

        public static void                   assertMainThread( HostFragment host, String target ) {
                                                 Looper mainLooper = Looper.getMainLooper();

                                                 // A thread without a looper gets null here and fails
                                                 // the check. The message is always logged with a
                                                 // stack trace, for example "render must run on the
                                                 // main thread, but was called on pool-1".
                                                 if (Looper.myLooper() != mainLooper) {
                                                     String message = target + " must run on the main thread, but was called on " + Thread.currentThread().getName();
                                                     Log.e("UiThread", message, new Throwable("wrong-thread call"));
                                                     // only throw in debuggable builds
                                                     if ((host.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                                                         throw new IllegalStateException(message);
                                                     }
                                                 }
                                             }

        public static int                    getColumnIndexCompat( Cursor cursor, String columnName ) {

                                                 // The plain name is tried first. If it is missing,
                                                 // the backtick-quoted name such as `id` is tried,
                                                 // and getColumnIndexOrThrow throws
                                                 // IllegalArgumentException if that is absent too.
                                                 int index = cursor.getColumnIndex( columnName );
                                                 if ( index >= 0 ) {
                                                     return index;
                                                 }
                                                 return cursor.getColumnIndexOrThrow( "`" + columnName + "`" );
                                             }

        public static void                   setTooltipText( View view, CharSequence tooltipText ) {
                                                 // API 26 and up delegate to TooltipApi26; below that
                                                 // TooltipHandler's static pending and active entries
                                                 // are managed here.
                                                 if (Build.VERSION.SDK_INT >= 26) {
                                                     TooltipApi26.setTooltipText( view, tooltipText );
                                                     return;
                                                 }
                                                 // A pending tooltip anchored to this view is cleared
                                                 // first, so it cannot appear with the old text.
                                                 if (TooltipHandler.pending != null && TooltipHandler.pending.anchor == view) {
                                                     TooltipHandler.setPending( null );
                                                 }
                                                 // Null or empty text also hides an active tooltip on
                                                 // this view and removes its long-click and hover
                                                 // listeners.
                                                 if (TextUtils.isEmpty( tooltipText )) {
                                                     if ( TooltipHandler.active != null && TooltipHandler.active.anchor == view) {
                                                         TooltipHandler.active.hide();
                                                     }
                                                     view.setOnLongClickListener( null );
                                                     view.setLongClickable( false );
                                                     view.setOnHoverListener( null );
                                                     return;
                                                 }
                                                 // Non-empty text creates a TooltipHandler for the
                                                 // view; the instance is not stored here.
                                                 new TooltipHandler( view, tooltipText );
                                             }

public static ExecutionContext       plusContext(final ExecutionContext base, ExecutionContext context) {

                                                                // Adding the empty context returns base unchanged;
                                                                // otherwise each element of context is folded onto
                                                                // base with an okhttp3.a_2 built with 3.
                                                                if (context == EmptyContext.INSTANCE) {
                                                                    return base;
                                                                }


                                                                return (ExecutionContext) context.fold(base, new okhttp3.a_2( 3));
                                                            }

// returns the cached intercepted continuation, creating it on first use
public static Resumable              interceptContinuation(Resumable continuation) {

                                                   SuspendedFrame frame;
                                                   // Only SuspendedFrame continuations are intercepted;
                                                   // any other continuation is returned as passed.
                                                   if (continuation instanceof SuspendedFrame) {
                                                           frame = (SuspendedFrame) continuation;
                                                   } else {
                                                           frame = null;
                                                   }

                                                   if (frame != null) {
                                                           // A cached intercepted continuation is reused, so a
                                                           // frame is wrapped at most once.
                                                           continuation = frame.intercepted;
                                                           if (continuation == null) {
                                                                   ExecutionContext context = frame.context;
                                                                   Interceptor interceptor = (Interceptor) context.get(InterceptorKey.INSTANCE);
                                                                   Resumable result;
                                                                   if (interceptor != null) {
                                                                           // The interceptor found in the frame's context must
                                                                           // be a Dispatcher, or this cast throws
                                                                           // ClassCastException.
                                                                           Dispatcher dispatcher = (Dispatcher) interceptor;
                                                                           result = new DispatchedResumable(dispatcher, frame);
                                                                   } else {
                                                                           // With no interceptor, the frame itself is cached
                                                                           // and returned.
                                                                           result = frame;
                                                                   }
                                                                   frame.intercepted = result;
                                                                   return result;
                                                           }
                                                   }
                                                   return continuation;
                                               }

                      public abstract boolean      casListeners( BaseFuture future, FutureListener expect, FutureListener update );
                      public abstract boolean      casValue( BaseFuture future, Object expect, Object update );
                      public abstract boolean      casWaiters( BaseFuture future, FutureWaiter expect, FutureWaiter update );
                      public abstract void         putNext( FutureWaiter waiter, FutureWaiter next );
                      public abstract void         putThread( FutureWaiter waiter, Thread thread );

                      // rethrows any throwable without declaring it
                      @SuppressWarnings("unchecked")
                      private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
                          // The cast to T is unchecked and erased, so the original throwable
                          // propagates; the RuntimeException return type only lets callers write
                          // throw.
                          throw (T) thrown;
                      }

}
