/*
 * Copies every character from a Reader into an Appendable or a Writer through a buffer until the
 * reader returns -1, and returns the count as a long so large totals fit. Neither the reader nor
 * the target is closed. The WithBuffer variants let the caller supply the buffer; the others
 * allocate 4096 characters.
 */
package app.io;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.CharBuffer;

final class StreamCopier {
    static long copyToAppendable(Reader reader, Appendable appendable) throws IOException {
        CharBuffer buffer = CharBuffer.allocate(4096);
        return copyToAppendableWithBuffer(reader, appendable, buffer);
    }

    static long copyToAppendableWithBuffer(Reader reader, Appendable appendable, CharBuffer charBuffer) throws IOException {
        long total = 0;
        for (int read = reader.read(charBuffer); read != -1; read = reader.read(charBuffer)) {
            // flip sets position to 0 and limit to the characters just read, so the 0..read range
            // passed to append covers exactly those characters.
            charBuffer.flip();
            appendable.append(charBuffer, 0, read);
            total += read;
        }
        return total;
    }

    static long copyToWriter(Reader reader, Writer writer) throws IOException {
        char[] buffer = new char[4096];
        return copyToWriterWithBuffer(reader, writer, buffer);
    }

    static long copyToWriterWithBuffer(Reader reader, Writer writer, char[] buffer) throws IOException {
        long total = 0;
        // A read of 0 characters writes nothing and loops again; only -1 ends the copy.
        for (int read = reader.read(buffer); read != -1; read = reader.read(buffer)) {
            writer.write(buffer, 0, read);
            total += read;
        }
        return total;
    }
}
