/*
 * Runs a small HTTP server that serves a JPEG frame and relays a web app. start() launches a
 * listener thread and blocks until it has bound, stop() closes the server socket and every tracked
 * connection, and handleRequest() turns each parsed Session into a ServerResponse. Paths
 * containing /mirror.jpg get the current frame, and every other path is fetched from webAppUrl and
 * relayed. The first request also stores the receiver's user agent and client-IP header on the
 * host fragment and logs one analytics event. handleRequest assumes the concrete server is a
 * RouteHelper, whose activity holds this shared state.
 */
package app.server;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.connectsdk.device.ConnectableDevice;
import com.google.android.gms.cast.a_2;
import com.google.android.gms.common.util.IOUtils;

import device.DeviceInfo;
import app.mirror.HostFragment;
import app.mirror.RouteHelper;
import app.util.HttpMethods;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpServer {

    public static final Pattern contentDispositionPattern = Pattern.compile("([ |\t]*Content-Disposition[ |\t]*:)(.*)", Pattern.CASE_INSENSITIVE);
    public static final Pattern contentTypePattern = Pattern.compile("([ |\t]*content-type[ |\t]*:)(.*)", Pattern.CASE_INSENSITIVE);
    /**
     * Captures an attribute name and its quoted value, so name="x" yields the groups name and x.
     */
    public static final Pattern attributePattern = Pattern.compile("[ |\t]*([a-zA-Z]*)[ |\t]*=[ |\t]*['|\"]([^\"^']*)['|\"]");
    public static final Logger logger = Logger.getLogger(HttpServer.class.getName());
    /** Base address of the web app that every path other than /mirror.jpg is proxied to. */
    public static String webAppUrl = "https://webapp.example";
    /**
     * Kept for the listener thread, which takes this server in its constructor.
     */
    public final int port;
    public final ConnectionSet connections;
    /**
     * Volatile because start() assigns it while the listener thread and stop() read it from other
     * threads.
     */
    public volatile ServerSocket serverSocket;
    public Thread listenerThread;

    /**
     * Only stores settings; no socket is opened until start().
     */
    public HttpServer(int port) {
        this.port = port;
        this.connections = new ConnectionSet(0);
    }

    public static void closeQuietly(Object object) {
        safeClose(object);
    }

    /**
     * Decoding also turns '+' into a space. Returns null only if the "UTF8" charset name were
     * rejected, so callers may receive null.
     */
    public static String decodeUrl(String uri) {
        try {
            return URLDecoder.decode(uri, "UTF8");
        } catch (UnsupportedEncodingException e) {
            logger.log(Level.WARNING, "Encoding not supported, ignored", e);
        }
        return null;
    }

    /**
     * A null body gives an empty response with the mime type unchanged. Otherwise the text is
     * encoded with the charset that ContentType reports, and the byte count becomes the length.
     */
    public static ServerResponse newResponse(Status status, String mimeType, String body) {
        ContentType contentType = new ContentType(mimeType);
        if (body == null) {
            return new ServerResponse(status, mimeType, new ByteArrayInputStream(new byte[0]), 0L);
        }
        byte[] bytes;
        try {
            // Fall back to UTF-8 when the requested charset cannot hold the body and none was given
            if (!Charset.forName(contentType.getCharset()).newEncoder().canEncode(body) && contentType.charset == null) {
                contentType = new ContentType(mimeType.concat("; charset=UTF-8"));
            }
            bytes = body.getBytes(contentType.getCharset());
        } catch (UnsupportedEncodingException uee) {
            logger.log(Level.SEVERE, "encoding problem, responding nothing", uee);
            bytes = new byte[0];
        }
        InputStream inputStream = new ByteArrayInputStream(bytes);
        return new ServerResponse(status, contentType.contentTypeHeader, inputStream, bytes.length);
    }

    /**
     * Null is ignored and close failures are only logged. A non-null object of any other type
     * throws IllegalArgumentException, which is not caught here.
     */
    public static final void safeClose(Object closeable) {
        try {
            if (closeable != null) {
                if (closeable instanceof Closeable) {
                    ((Closeable) closeable).close();
                } else if (closeable instanceof Socket) {
                    ((Socket) closeable).close();
                } else if (closeable instanceof ServerSocket) {
                    ((ServerSocket) closeable).close();
                } else {
                    throw new IllegalArgumentException("Unknown object to close");
                }
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not close", e);
        }
    }

    /**
     * Matches on substrings, ignoring case: "text/html" and "application/json" are textual, while
     * "image/jpeg" and a null type are not.
     */
    public static boolean isTextual(ServerResponse response) {
        String mimeType = response.mimeType;
        return mimeType != null && (mimeType.toLowerCase().contains("text/") || mimeType.toLowerCase().contains("/json"));
    }

    public final ServerResponse handleRequest(Session session) {
        ServerResponse r;
        Map<String, String> files = new HashMap();
        int method = session.method;
        // Only for these two method codes is the body read into files. A parse failure returns its
        // own error response before any routing.
        if (HttpMethods.isMethod(2, method) || HttpMethods.isMethod(3, method)) {
            try {
                session.parseBody(files);
            } catch (IOException ioe) {
                return newResponse(Status.INTERNAL_ERROR, "text/plain", "SERVER INTERNAL ERROR: IOException: " + ioe.getMessage());
            } catch (NanoHTTPD.ResponseException re) {
                return newResponse(re.status, "text/plain", re.getMessage());
            }
        }
        Map<String, String> parms = new HashMap();
        for (String name : session.parms.keySet()) {
            // Only the first value of a repeated query parameter is kept.
            parms.put(name, session.parms.get(name).get(0));
        }
        parms.put("NanoHttpd.QUERY_STRING", session.queryString);

        String source = session.uri;
        Map<String, String> headers = session.headers;
        // This cast fails unless the running server is a RouteHelper.
        HostFragment activity = ((RouteHelper) this).activity;

        // Only runs while the stored agent is empty, so the analytics event below is logged once,
        // for the first request that fills it. A request without the header leaves it empty.
        if (headers != null && activity.receiverUserAgent.equals("")) {
            activity.receiverUserAgent = headers.get("user-agent") != null ? headers.get("user-agent") : "";
            if (!TextUtils.isEmpty(activity.receiverUserAgent)) {
                activity.receiverUserAgent = activity.receiverUserAgent.toLowerCase();
                String receiver;
                // Tests run in order and the first match wins, so an agent containing tokens for
                // two labels gets the earlier one. The generic browser tokens are checked last for
                // that reason.
                if (activity.receiverUserAgent.contains("webos") || activity.receiverUserAgent.contains("web0s")) {
                    receiver = "LGwebOS";
                } else if (activity.receiverUserAgent.contains("netcast")) {
                    receiver = "LGNetcast";
                } else if (activity.receiverUserAgent.contains("vidaa")) {
                    receiver = "Vidaa";
                } else if (activity.receiverUserAgent.contains("bravia") || activity.receiverUserAgent.contains("sony")) {
                    receiver = "Sony";
                } else if (activity.receiverUserAgent.contains("samsung") || activity.receiverUserAgent.contains("maple")) {
                    receiver = "Samsung";
                } else if (activity.receiverUserAgent.contains("omi/") || activity.receiverUserAgent.contains("vewd") || activity.receiverUserAgent.contains("smarttva/")) {
                    receiver = "VEWD";
                } else if (activity.receiverUserAgent.contains("opera")) {
                    receiver = "Opera";
                } else if (activity.receiverUserAgent.contains("firefox")) {
                    receiver = "Firefox";
                } else if (activity.receiverUserAgent.contains("chrome")) {
                    receiver = "Chrome";
                } else {
                    receiver = "?";
                }
                // Agents of 100 characters or more are replaced by DeviceInfo.truncate's result,
                // which is then stored and logged. DeviceInfo.init runs before each DeviceInfo use
                // in this method.
                if (activity.receiverUserAgent.length() >= 100) {
                    DeviceInfo.init(HostFragment.context);
                    activity.receiverUserAgent = DeviceInfo.truncate(activity.receiverUserAgent);
                }
                String allDevices = "";
                // Builds a "model (ip), " entry for each discovered device whose value is not
                // null, leaving a trailing separator. Two devices give "M1 (ip1), M2 (ip2), ".
                if (activity.discoveryManager != null && activity.discoveryManager.getAllDevices() != null && !activity.discoveryManager.getAllDevices().isEmpty()) {
                    Iterator it = activity.discoveryManager.getAllDevices().entrySet().iterator();
                    while (it.hasNext()) {
                        Entry<String, ConnectableDevice> entry = (Entry) it.next();
                        if (!(entry == null || entry.getValue() == null)) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(allDevices);
                            stringBuilder.append(entry.getValue().getModelName());
                            stringBuilder.append(" (");
                            stringBuilder.append(entry.getValue().getIpAddress());
                            stringBuilder.append("), ");
                            allDevices = stringBuilder.toString();
                        }
                    }
                }
                // Without analytics the agent is still stored, so the event is not sent later
                // either.
                if (activity.analytics != null) {
                    Bundle bundle = new Bundle();
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(Build.MANUFACTURER);
                    stringBuilder2.append(" / ");
                    a_2.t(stringBuilder2, Build.MODEL, bundle, "device");
                    DeviceInfo.init(HostFragment.context);
                    DeviceInfo deviceInfo = DeviceInfo.instance;
                    bundle.putString("android_os", DeviceInfo.getAndroidOs());
                    bundle.putString("receiver", receiver);
                    // Every empty value is replaced by a fixed placeholder such as "ua unknown",
                    // so each key is always present in the event.
                    bundle.putString("receiver_ua", !TextUtils.isEmpty(activity.receiverUserAgent) ? a_2.m(activity.receiverUserAgent, 99, 0) : "ua unknown");
                    DeviceInfo.init(HostFragment.context);
                    String ip = deviceInfo.getIpAddress();
                    bundle.putString("mirror_ip", !TextUtils.isEmpty(ip) ? a_2.m(ip, 99, 0) : "ip empty");
                    bundle.putString("mirror_id", !TextUtils.isEmpty(activity.sessionKey) ? activity.sessionKey : "id not set");
                    bundle.putString("mirror_devices", !TextUtils.isEmpty(allDevices) ? a_2.m(allDevices, 99, 0) : "no devices found");
                    bundle.putBoolean("supermode", activity.supermodeEnabled);
                    // The keyReady flag is reported under the name "fallbackActive".
                    bundle.putBoolean("fallbackActive", activity.keyReady);
                    DeviceInfo.init(HostFragment.context);
                    String installerPackage = DeviceInfo.getInstallerPackage();
                    DeviceInfo.init(HostFragment.context);
                    String initiatingPackage = DeviceInfo.getInitiatingPackage();
                    bundle.putString("installer_package", !TextUtils.isEmpty(installerPackage) ? a_2.m(installerPackage, 99, 0) : "installer unknown");
                    bundle.putString("initiating_package", !TextUtils.isEmpty(initiatingPackage) ? a_2.m(initiatingPackage, 99, 0) : "initiator unknown");
                    activity.analytics.logEvent(bundle, "mirroring_used_by");
                }
            }
        }

        // Like the agent, this is filled only while empty, from the "http-client-ip" request
        // header. A non-empty value starts fetchLocalIp() on the host.
        if (headers != null && activity.upgradeKey.equals("")) {
            activity.upgradeKey = headers.get("http-client-ip");
            if (!activity.upgradeKey.equals("")) {
                activity.fetchLocalIp();
            }
        }
        // This is a substring test, so any path containing /mirror.jpg, at any depth, is served
        // the frame.
        if (!TextUtils.isEmpty(source) && source.contains("/mirror.jpg")) {
            try {
                byte[] b;
                InputStream targetStream;
                // The raw resource is a one-shot: the flag is cleared before reading, so later
                // requests get live frames. The resource is read fully into memory and its stream
                // closed before the response is built.
                if (activity.pendingRawResource) {
                    activity.pendingRawResource = false;
                    targetStream = HostFragment.context.getResources().openRawResource(activity.resourceId);
                    b = IOUtils.toByteArray(targetStream);
                    targetStream.close();
                    targetStream = new ByteArrayInputStream(b);
                    r = new ServerResponse(Status.OK, "image/jpeg", targetStream, -1);
                } else if (HostFragment.mediaProjection == null) {
                    targetStream = new ByteArrayInputStream(new byte[0]);
                    r = new ServerResponse(Status.OK, "image/jpeg", targetStream, -1);
                } else {
                    targetStream = new ByteArrayInputStream(activity.imageBytes);
                    r = new ServerResponse(Status.OK, "image/jpeg", targetStream, -1);
                }

                // These headers stop the receiver from caching, so each poll fetches the newest
                // frame instead of a stored one.
                r.addHeader("Cache-Control", "no-cache, no-store, must-revalidate");
                r.addHeader("Pragma", "no-cache");
                r.addHeader("Expires", "0");
                // Agents containing "firefox" get Connection: close, and all others are asked to
                // keep the connection alive.
                if (headers != null && headers.get("user-agent") != null && headers.get("user-agent").toLowerCase().contains("firefox")) {
                    r.addHeader("Connection", "close");
                } else {
                    r.addHeader("Connection", "keep-alive");
                }
                return r;
            } catch (Exception ex) {
                // Failures still answer with status 200 and an HTML message rather than an error
                // status.
                return newResponse(Status.OK, "text/html", "Error (image): " + ex.getMessage());
            } finally {
                // Runs on success and on failure alike, so imageServed is set after any frame
                // request.
                activity.imageServed = true;
            }
        } else {
            // Every other path is proxied to the web app
            Response proxyResponse;
            ServerResponse r2;
            Uri uri = Uri.parse(source);
            if (uri != null) {
                // Only the path is appended to webAppUrl, so the query string is not forwarded.
                Request request = new Request.Builder().url(webAppUrl + uri.getPath()).build();
                try {
                    proxyResponse = activity.httpClient.newCall(request).execute();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // A network failure becomes a 200 HTML page carrying the exception message.
                    return newResponse(Status.OK, "text/html", "Error (proxy): " + ex.getMessage());
                }
                if (proxyResponse == null) {
                    return newResponse(Status.OK, "text/html", "Error (proxy): received response is null");
                }
                // The upstream status is not copied: the reply is 200 with the upstream body
                // stream, content type and length.
                r2 = new ServerResponse(Status.OK, proxyResponse.body().contentType().toString(), proxyResponse.body().byteStream(), proxyResponse.body().contentLength());
                r2.addHeader("Cache-Control", "no-cache, no-store, must-revalidate");
                r2.addHeader("Pragma", "no-cache");
                r2.addHeader("Expires", "0");
                r2.addHeader("Content-Type", proxyResponse.body().contentType().toString());
                r2.addHeader("Content-Length", "" + proxyResponse.body().contentLength());
                return r2;
            }
            return newResponse(Status.OK, "text/html", "Error getting proxy response: url is null ");
        }
    }

    public final void start() {
        try {
            // Created unbound so address reuse can be enabled first, since that option must be set
            // before binding.
            this.serverSocket = new ServerSocket();
            this.serverSocket.setReuseAddress(true);
            ServerRunnable listener = new ServerRunnable(this);
            this.listenerThread = new Thread(listener);
            // As a daemon thread, the listener does not keep the process alive by itself.
            this.listenerThread.setDaemon(true);
            this.listenerThread.setName("NanoHttpd Main Listener");
            this.listenerThread.start();
            // Wait until the listener has bound or failed
            while (true) {
                // Polls every 10 ms until the listener reports either a successful bind or the
                // exception it hit. Without this wait, start() could return before the port is
                // actually open.
                if (listener.bound || listener.bindException != null) {
                    break;
                }
                try {
                    Thread.sleep(10);
                } catch (Throwable e) {
                }
            }
            IOException ioe = listener.bindException;
            if (ioe != null) {
                throw ioe;
            }
        } catch (Throwable e) {
            // Any failure, including the checked bind IOException, is rethrown unchanged and
            // unwrapped through rethrow.
            throw rethrow(e);
        }
    }

    public final void stop() {
        try {
            safeClose(this.serverSocket);
            ConnectionSet connectionSet = this.connections;
            connectionSet.getClass();
            // The loop walks a copy of the entries, so changes to the set while sockets close do
            // not disturb it.
            Iterator it = new ArrayList(connectionSet.entries).iterator();
            while (it.hasNext()) {
                Connection c = (Connection) it.next();
                safeClose(c.socket);
                safeClose(c.inputStream);
            }
            if (this.listenerThread != null) {
                // Blocks until the listener thread ends. Any exception here, including
                // interruption, is logged instead of thrown.
                this.listenerThread.join();
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Could not stop all connections", e);
        }
    }

    /**
     * Throws the given Throwable as is, checked or not, by an unchecked cast to the type
     * parameter. The RuntimeException return type only lets callers write throw rethrow(e); the
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
