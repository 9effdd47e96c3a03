/*
 * Wraps a stream and frames each non-empty write as one HTTP/1.1 chunk: length in hex, CRLF, the
 * data, CRLF. finish() writes the zero-length terminating chunk and must be called last. Writing
 * 26 bytes emits "1a\r\n", the bytes, then "\r\n".
 */
package app.server;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ChunkedOutputStream extends FilterOutputStream {

    public ChunkedOutputStream(OutputStream out) {
        super(out);
    }

    public final void finish() throws IOException {
        out.write("0\r\n\r\n".getBytes());
    }

    @Override
    public final void write(int i) throws IOException {
        write(new byte[]{(byte) i}, 0, 1);
    }

    @Override
    public final void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        // An empty chunk would read as the end of the body, so zero-length writes emit nothing.
        if (len == 0) {
            return;
        }
        out.write(String.format("%x\r\n", len).getBytes());
        out.write(b, off, len);
        out.write("\r\n".getBytes());
    }

}
