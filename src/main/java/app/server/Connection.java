package app.server;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Level;

/** Serves the requests of one accepted socket, one after another while the connection is kept alive. */
public final class Connection implements Runnable {
  public final HttpServer server;
  public final InputStream inputStream;
  public final Socket socket;

  public Connection(HttpServer server, InputStream inputStream, Socket socket) {
    this.server = server;
    this.inputStream = inputStream;
    this.socket = socket;
  }

  @Override
  public void run() {
    OutputStream outputStream = null;
    try {
      outputStream = socket.getOutputStream();
      Session session = new Session(server, inputStream, outputStream, socket.getInetAddress());
      while (!socket.isClosed() && session.execute()) {
      }
    } catch (Exception e) {
      // A client that goes away mid-response is expected; anything else is logged.
      if (!socket.isClosed()) {
        HttpServer.logger.log(Level.FINE, "Communication with the client broken", e);
      }
    } finally {
      HttpServer.safeClose(outputStream);
      HttpServer.safeClose(inputStream);
      HttpServer.safeClose(socket);
      server.connections.closed(this);
    }
  }
}
