/*
 * Uncaught-exception handler that wraps another handler. It first runs logcat for the last
 * MiscUtils.logLines lines in threadtime format and writes them to a file in
 * HostFragment.context's files directory. It then sleeps 500 ms and passes the thread and
 * exception to the wrapped handler.
 */
package app.ui;

import app.mirror.HostFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class LogcatCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Receives every exception after the dump; the final call throws if this is null.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;
    
    public LogcatCrashHandler(final Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable exception) {
        InputStream         logIn = null;
        OutputStreamWriter  logOut = null;
        
        // dump the recent logcat output into the app's files dir; any failure is ignored
        try {            
            final Process process = Runtime.getRuntime().exec("logcat -t " + app.ui.MiscUtils.logLines + " -v threadtime");
            logIn = process.getInputStream();
            // The reader wraps the same process stream as logIn, so closing logIn in finally also
            // releases what the reader holds.
            final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            final StringBuilder  logBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                logBuilder.append(line + "\n");
            }
            
            // FileOutputStream without append mode overwrites the file, so only the latest crash's
            // log is kept.
            logOut = new OutputStreamWriter(new FileOutputStream(new File(HostFragment.context.getFilesDir(), "com.example.castviewer.log")));
            logOut.write(logBuilder.toString());
            logOut.close();
        } catch (final Throwable e) {
        } finally {
            // The streams are closed here as well, so they are released even when exec, reading or
            // writing throws; closing the writer again after a normal run has no effect.
            if (logIn != null) {
                try {
                    logIn.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
            
            if (logOut != null) {
                try {
                    logOut.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
            
        exception.toString();
        
        // short pause before passing the exception on
        long pause = 500;
        try {
            Thread.sleep(pause);
        } catch (Throwable t) {
        
        }
                    
        // Reached whether or not the dump succeeded, since every Throwable from the dump is
        // swallowed above.
        defaultHandler.uncaughtException(thread, exception);
    }
}
