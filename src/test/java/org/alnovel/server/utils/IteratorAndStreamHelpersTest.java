/*
 * Covers two sets of helpers. The first is closeable iterators, chained from several sources
 * including an empty one, then filtered and transformed, with order kept and the result closed
 * after draining. The second is SerializableInputStream: it spools its content to a file, carries
 * that content through Java object serialization, and copies to a new file even when it was built
 * from a file.
 */
package org.alnovel.server.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.mysema.commons.lang.CloseableIterator;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;

/**
 * Closeable iterators, as users to notify are iterated, and serializable streams, as files travel
 * between services
 */
public class IteratorAndStreamHelpersTest {

    @Test
    public void chainsAndFiltersIterators() {
        // The chain yields 1, then nothing from the empty source, then 2, 3 and 4, in that order.
        final CloseableIterator<Integer> chained = CloseableIteratorHelper.chained(CloseableIteratorHelper.singleton(1),
                CloseableIteratorHelper.<Integer> empty(), new CloseableIteratorAdapter<>(Arrays.asList(2, 3, 4).iterator()));
        // Filtering keeps only the even values 2 and 4, and the transform then turns each into
        // text prefixed with #.
        final CloseableIterator<String> result = new TransformedCloseableIterator<>(CloseableIteratorHelper.filtered(chained, i -> i % 2 == 0), i -> "#" + i);
        final List<String> list = new ArrayList<>();
        result.forEachRemaining(list::add);
        // Closing is done on the outermost iterator after the elements are drained.
        result.close();
        assertEquals(Arrays.asList("#2", "#4"), list);
    }

    @Test
    public void serializesContent() throws IOException, ClassNotFoundException {
        final byte[] content = "image bytes".getBytes(StandardCharsets.UTF_8);
        final SerializableInputStream in = new SerializableInputStream(new ByteArrayInputStream(content));
        // file() returns a file that already holds the bytes read from the source stream.
        final File file = in.file();
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Written through Java serialization and read back, the stream still yields its
            // content, so the bytes travel with the object itself.
            out.writeObject(in);
        }
        try (ObjectInputStream objects = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            final SerializableInputStream read = (SerializableInputStream) objects.readObject();
            assertArrayEquals(content, IOUtils.toByteArray(read));
        }
        // Even when the source is a file, forceCopyToFile returns a different file holding the
        // same bytes.
        final File copy = new SerializableInputStream(file).forceCopyToFile();
        assertTrue(!copy.equals(file) && Arrays.equals(content, Files.readAllBytes(copy.toPath())));
    }
}
