// Stand-in for the Java-WebSocket client (WebSocketClient): access$1 and access$2 are the accessors
// its write thread uses for the connection and the socket's output channel.
package org.java_websocket.client;

import R1.f_2;

import java.nio.channels.WritableByteChannel;

public class c_2 {
  public final f_2 engine;
  public final WritableByteChannel channel;

  public c_2(f_2 engine, WritableByteChannel channel) {
    this.engine = engine;
    this.channel = channel;
  }

  public static f_2 access$1(c_2 client) {
    return client.engine;
  }

  public static WritableByteChannel access$2(c_2 client) {
    return client.channel;
  }
}
