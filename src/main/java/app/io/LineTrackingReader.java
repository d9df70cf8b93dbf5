/*
 * A BufferedReader that keeps running line and character counts for text read through read() and
 * read(char[],int,int). A line ends at \r, at a \n not preceded by \r (so \r\n counts once), or at
 * end of stream after an unterminated last line. lastChar carries the previous character across
 * calls so that a \r\n split between two reads is still counted once. The peek methods use mark
 * and reset on the parent, so they consume nothing and leave both counts unchanged.
 */
package app.io;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.stream.Stream;

/** BufferedReader that counts the lines and characters read through it. */
final class LineTrackingReader extends BufferedReader {
    /**
     * Lines completed so far, including an unterminated final line once end of stream has been
     * seen.
     */
    private long lineNumber;
    // -2 until the first character has been read, -1 after end of stream or close
    private int lastChar = -2;
    /**
     * Characters returned by the overridden reads; a -1 result adds nothing.
     */
    private long charCount;
    private boolean closed;


    LineTrackingReader(Reader reader) {
        super(reader);
    }

    /**
     * Reads through the parent and then rewinds, so the next character (or -1) is returned without
     * being consumed or counted.
     */
    int peekChar() throws IOException {
        super.mark(1);
        int next = super.read();
        super.reset();
        return next;
    }

    char[] peekChars(int n) throws IOException {
        var buffer = new char[n];
        return peekInto(buffer);
    }

    /**
     * Fills the buffer with up to buffer.length upcoming characters and rewinds. If the read
     * returns fewer, the rest of the buffer keeps its earlier content, which is zeros for a new
     * array from peekChars.
     */
    char[] peekInto(char[] buffer) throws IOException {
        int n = buffer.length;
        super.mark(n);
        super.read(buffer, 0, n);
        super.reset();
        return buffer;
    }

    @Override public void close() throws IOException {
        this.closed = true;
        this.lastChar = -1;
        super.close();
    }

    @Override public Stream<String> lines() {
        return super.lines();
    }

    @Override public int read() throws IOException {
        int cur = super.read();
        // Counts each \r, and counts \n only after a non-\r character, so "a\r\nb" adds one line
        // at the \r and none at the \n.
        if ((cur == '\r' || (cur == '\n' && this.lastChar != '\r'))) {
            this.lineNumber++;
        } else if (cur == -1) {
            int lastChar = this.lastChar;
            // At end of stream, a last character that is neither a terminator nor a sentinel marks
            // an unterminated line: "ab" gives 1, "ab\n" gives 1, empty input gives 0. Setting
            // lastChar to -1 keeps repeated end-of-stream reads from counting again.
            if (lastChar != '\r' && lastChar != '\n' && lastChar != -1 && lastChar != -2) {
                this.lineNumber++;
            }
        }

        this.lastChar = cur;
        if (cur != -1) {
            this.charCount++;
        }
        return cur;
    }

    @Override public String readLine() throws IOException {
        // Returns null only when the stream is already at its end. Every character it consumes
        // goes through this.read() and is therefore counted.
        if (peekChar() == -1) {
            return null;
        } else {
            var sb = new StringBuilder();

            while (true) {
                int cur;
                if ((cur = read()) != -1 && cur != '\n') {
                    if (cur == '\r') {
                        // A \n straight after \r is consumed so that \r\n ends one line; because
                        // it follows \r, read() does not count it again.
                        int nextChar = peekChar();
                        if (nextChar == '\n') {
                            read();
                        }

                        return sb.toString();
                    }

                    sb.append((char) cur);

                    continue;
                }

                // Reached on \n or end of stream; the result never contains a terminator.
                return sb.toString();
            }
        }
    }


    @Override public int read(char[] cbuf, int off, int len) throws IOException {
        // A zero-length request returns before touching the stream, leaving the counts and
        // lastChar as they were.
        if (len == 0) {
            return 0;
        } else {
            int read = super.read(cbuf, off, len);
            if (read > 0) {
                for(int i = off; i < off + read; ++i) {
                    boolean newline;
                    if (cbuf[i] == '\n') {
                        // The previous character comes from the chunk itself, or from lastChar at
                        // the first position, so a \r at the end of one chunk and a \n at the
                        // start of the next count once.
                        newline = '\r' != (i > off ? cbuf[i - 1] : this.lastChar);
                    } else {
                        newline = cbuf[i] == '\r';
                    }

                    if (newline) {
                        ++this.lineNumber;
                    }
                }

                // Stores the chunk's last character for the next call's \r\n check.
                this.lastChar = cbuf[off + read - 1];
            } else if (read == -1) {
                // Same final-line rule as read(): an unterminated last line is counted once, and
                // lastChar becomes -1.
                if (this.lastChar != '\r' && this.lastChar != '\n' && this.lastChar != -1
                        && this.lastChar != -2) {
                    ++this.lineNumber;
                }
                this.lastChar = -1;
            }

            if (read > 0) {
                this.charCount += read;
            }
            return read;
        }
    }

}
