package org.alnovel.server.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import org.apache.commons.io.IOUtils;

/**
 * An input stream which can be serialized: serializing it writes its whole content, which is read
 * back in memory. The content is given as a stream, a file or bytes. It can be spooled to a file
 * with {@link #file()} or {@link #forceCopyToFile()}, after which it is read from that file.
 */
public class SerializableInputStream extends InputStream implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient InputStream in;
    private transient File file;
    private byte[] bytes;

    public SerializableInputStream(final byte[] bytes) {
        this.bytes = bytes;
    }

    public SerializableInputStream(final File file) {
        this.file = file;
    }

    public SerializableInputStream(final InputStream in) {
        this.in = in;
    }

    @Override
    public int available() throws IOException {
        return stream().available();
    }

    @Override
    public void close() throws IOException {
        if (in != null) {
            in.close();
        }
    }

    /**
     * Returns the file with the content: the one given on creation, or else a temporary file to
     * which the content is copied on the first call
     */
    public File file() throws IOException {
        if (file == null) {
            forceCopyToFile();
        }
        return file;
    }

    /**
     * Copies the content to a new temporary file, from which the content is read from now on, and
     * returns it
     */
    public File forceCopyToFile() throws IOException {
        final File temp = File.createTempFile("alnovel", ".tmp");
        temp.deleteOnExit();
        try (InputStream source = file == null ? stream() : new FileInputStream(file); OutputStream out = new FileOutputStream(temp)) {
            IOUtils.copy(source, out);
        }
        close();
        in = null;
        bytes = null;
        file = temp;
        return temp;
    }

    @Override
    public int read() throws IOException {
        return stream().read();
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        return stream().read(b, off, len);
    }

    private InputStream stream() throws IOException {
        if (in == null) {
            in = file != null ? new FileInputStream(file) : new ByteArrayInputStream(bytes == null ? new byte[0] : bytes);
        }
        return in;
    }

    private void writeObject(final ObjectOutputStream stream) throws IOException {
        if (bytes == null) {
            try (InputStream source = file == null ? stream() : new FileInputStream(file)) {
                bytes = IOUtils.toByteArray(source);
            }
            close();
            in = null;
            file = null;
        }
        stream.defaultWriteObject();
    }
}
