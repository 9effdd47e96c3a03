package app.server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;

/**
 * The server's listener: binds the server socket to the port (bound is set once bound,
 * bindException holds the bind failure), then accepts connections until the socket is closed.
 */
public final class ServerRunnable implements Runnable {
  public final HttpServer server;
  public volatile boolean bound;
  public volatile IOException bindException;

  public ServerRunnable(HttpServer server) {
    this.server = server;
  }

  @Override
  public void run() {
    try {
      server.serverSocket.bind(new InetSocketAddress(server.port));
      bound = true;
    } catch (IOException e) {
      bindException = e;
      return;
    }
    do {
      try {
        Socket socket = server.serverSocket.accept();
        // An idle kept-alive connection is closed after 5 s.
        socket.setSoTimeout(5000);
        server.connections.exec(new Connection(server, socket.getInputStream(), socket));
      } catch (IOException e) {
        if (!server.serverSocket.isClosed()) {
          HttpServer.logger.log(Level.FINE, "Communication with the client broken", e);
        }
      }
    } while (!server.serverSocket.isClosed());
  }
}
