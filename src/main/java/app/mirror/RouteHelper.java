/*
 * HttpServer built on the host fragment's localPort, keeping a reference to that fragment.
 */
package app.mirror;

import app.server.HttpServer;

public final class RouteHelper extends HttpServer {
    public final HostFragment activity;

    public RouteHelper(HostFragment hostFragment) {
        super(hostFragment.localPort);
        this.activity = hostFragment;
    }
}
