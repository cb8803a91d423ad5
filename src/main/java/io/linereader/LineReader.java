/*
 * Reads ASCII text lines from a wrapped InputStream through one reusable byte buffer, returning
 * each line without its '\n' or a '\r' just before it. readLine refills the buffer via fill
 * whenever it is used up. For a line that runs past the buffer's end, readLine gathers the pieces
 * in a growing byte stream. Both readLine and close lock on the input stream, and close nulls the
 * buffer so later reads fail.
 */
package io.linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Fast text line reader.
 */
public class LineReader implements Closeable {
    /**
     * Stream's underlying character encoding.
     */
    public final Charset charset;

    /*
     * The number of new bytes or -1 if the end of the stream has been reached.
     */
    public int end;
    /*
     * The position of the next line in the buffer.
     */
    public int pos;
    /*
     * Buffered data is stored here.
     */
    public byte[] buffer;

    /**
     * The input stream that's being wrapped.
     */
    public final InputStream inputStream;

    /*
     * Returns true if this reader reached the end of the stream.
     */
    public boolean isEndOfStream() {
        // end becomes -1 only when readLine starts a refill for a line that crossed the buffer's
        // end, so this reports true after such a refill found no more data.
        return this.end == -1;
    }

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }

        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }

        // Only US-ASCII is accepted, which lets the scans below treat the single bytes 10 and 13
        // as line ends.
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.inputStream = inputStream;
        this.charset = charset;

        this.buffer = new byte[capacity];
    }

    /*
     * Fills the buffer from its start with data from inputStream.
     *
     * @throws IOException
     */
    public final void fill() throws IOException {
        byte[] buffer = this.buffer;
        int count = this.inputStream.read(buffer, 0, buffer.length);

        // At end of stream pos and end keep their old values and an EOFException is thrown, so
        // readLine signals the end of input by throwing rather than by returning null.
        if (count == -1) {
            throw new EOFException();
        }

        this.pos = 0;
        this.end = count;
    }

    /**
     * Closes the reader's resources.
     */
    public void close() throws IOException {
        synchronized (this.inputStream) {
            // A null buffer marks the reader closed, so a second close does nothing and a later
            // readLine throws.
            if (this.buffer != null) {
                this.buffer = null;
                this.inputStream.close();
            }
        }
    }

    /**
     * Reads the next line.
     */
    public String readLine() throws IOException {
        synchronized (this.inputStream) {
            byte[] buffer = this.buffer;

            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // pos at or past end means every buffered byte has been consumed; both start at 0, so
            // the first call always fills.
            if (this.pos >= this.end) {
                fill();
            }

            for (int i = this.pos; i != this.end; ++i) {
                if (buffer[i] == /* '\n' */10) {
                    // Example: buffer "ab\r\ncd" with pos 0 finds '\n' at 3 and '\r' at 2, so len
                    // is 2; it returns "ab" and moves pos to 4.
                    int len = (i != this.pos && buffer[(i - 1)] == /* '\r' */13)?(i - 1):i;
                    String res = new String(buffer, this.pos, len - this.pos, this.charset.name());
                    this.pos = (i + 1);
                    return res;
                }
            }

            ByteArrayOutputStream out =
                    new ByteArrayOutputStream((this.end - this.pos) + 80) {
                        @Override
                        public String toString() {
                            // The '\r' of a CRLF split across two fills ends up as the last
                            // collected byte, so it is dropped here when the line is built.
                            int length = (this.count > 0 && this.buf[(this.count - 1)] == /* '\r' */13)?(this.count - 1):this.count;

                            try {
                                return new String(this.buf, 0, length, LineReader.getCharset(LineReader.this).name());
                            }
                            catch (UnsupportedEncodingException e) {
                                throw new AssertionError(e);
                            }
                        }
                    };

            search:

            while (true) {
                out.write(this.buffer, this.pos, this.end - this.pos);
                // Setting end to -1 before refilling leaves isEndOfStream true if fill throws
                // EOFException here.
                this.end = -1;
                fill();

                // After a refill pos is 0, so on each later pass the write at the loop's top
                // copies the whole previous buffer before the next one is scanned.
                for (int i = this.pos; i != this.end; ++i) {
                    if (this.buffer[i] == /* '\n' */10) {
                        if (i != this.pos) {
                            out.write(this.buffer, this.pos, i - this.pos);
                        }

                        // Skipping past the '\n' leaves the rest of this fill for the next
                        // readLine call.
                        this.pos = (i + 1);

                        break search;
                    }
                }
            }

            return out.toString();
        }
    }

    private static Charset getCharset(LineReader reader) {
        return reader.charset;
    }
}
