/*
 * Tracks open connections in a synchronized list and starts each one on a new daemon thread. A
 * Connection removes itself through closed when its run ends.
 */
package app.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The open connections of a server, each served on its own daemon thread. */
public final class ConnectionSet {
  public final List<Connection> entries = Collections.synchronizedList(new ArrayList<>());
  private long requestCount;

  public ConnectionSet(int kind) {
  }

  public void exec(Connection connection) {
    // Counts connections only to number the thread names, starting at 1.
    requestCount++;
    entries.add(connection);
    Thread thread = new Thread(connection);
    thread.setDaemon(true);
    thread.setName("NanoHttpd Request Processor (#" + requestCount + ")");
    thread.start();
  }

  public void closed(Connection connection) {
    entries.remove(connection);
  }
}
