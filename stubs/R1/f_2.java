// Stand-in for the Java-WebSocket connection (WebSocketImpl): b is its queue of outgoing frames, e()
// ends the connection after a write failure.
package R1;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class f_2 {
  public final BlockingQueue<ByteBuffer> b = new LinkedBlockingQueue<>();
  public volatile boolean closed;

  public void e() {
    closed = true;
    b.clear();
  }
}
