/*
 * Keeps file content in the database as large objects, linked to stored file rows by object id
 * through native queries, while the rows themselves are persisted and removed through the raw
 * entity manager. Each write first persists a new row and flushes, then reads the row's current
 * object id, then points the row at a new or existing large object. Copying duplicates the object,
 * moving hands the same object to the target, saving replaces the object and deletes the old one,
 * and removing deletes both object and row. Storage directories are not supported.
 */
package org.alnovel.impl.storage;

import com.querydsl.core.types.dsl.BooleanExpression;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.Collections;

import org.apache.commons.io.IOUtils;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.QTempImage;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.StoredFileException;
import org.alnovel.server.utils.SerializableInputStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Stores the file contents in the database, as large objects referenced by the stored file rows
 */
@Component
public class StoredFileHandlerImpl implements StoredFileHandler {

    /**
     * Injected lazily, so the handler is resolved on first use rather than when this component is
     * created.
     */
    @Autowired
    @Lazy
    private NativeQueryHandler nativeQueryHandler;
    @Autowired
    @Lazy
    private RawEntityManagerHandler rawEntityManagerHandler;

    @Override
    public void copy(final StoredFile source, final StoredFile target) {
        persistIfNew(target);
        final Long oid = nativeQueryHandler.getObjectId(source.getId());
        // A source without content leaves the target persisted but with no content.
        if (oid == null) {
            return;
        }
        try {
            // The target gets the object id returned by the copy, not the source's.
            nativeQueryHandler.setObjectId(target.getId(), nativeQueryHandler.copyLargeObject(oid));
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public BooleanExpression customFieldEquals(final QTempImage image, final CustomField<?, ?, ?> customField) {
        // Returns null instead of an expression.
        if (customField == null) {
            return null;
        }
        // Both the field's class name and its id must match.
        return image.customFieldClass.eq(customField.getClass().getName()).and(image.customFieldId.eq(customField.getId()));
    }

    @Override
    public SerializableInputStream getContent(final StoredFile file) {
        // A null file, an unsaved file with no id, or a row without content all end in
        // StoredFileException.
        final Long oid = file == null || file.getId() == null ? null : nativeQueryHandler.getObjectId(file.getId());
        if (oid == null) {
            throw new StoredFileException();
        }
        // The whole content is loaded into memory as a byte array, and the large object stream is
        // closed before returning.
        try (InputStream in = nativeQueryHandler.openLargeObject(oid)) {
            return new SerializableInputStream(IOUtils.toByteArray(in));
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Collection<String> getStorageDirectories() {
        return Collections.emptyList();
    }

    @Override
    public void move(final StoredFile source, final StoredFile target) {
        persistIfNew(target);
        final Long oid = nativeQueryHandler.getObjectId(source.getId());
        if (oid != null) {
            nativeQueryHandler.setObjectId(target.getId(), oid);
        }
        // The source row is removed, but not its content, which now belongs to the target
        rawEntityManagerHandler.remove(source, true);
    }

    @Override
    public void remove(final Long id) {
        final Long oid = nativeQueryHandler.getObjectId(id);
        if (oid != null) {
            // The large object is deleted before the row that references it.
            nativeQueryHandler.deleteLargeObject(oid);
        }
        rawEntityManagerHandler.remove(rawEntityManagerHandler.find(StoredFile.class, id), true);
    }

    @Override
    public void save(final StoredFile file, final InputStream content) {
        persistIfNew(file);
        // The old object id is read before it is overwritten, so it can be deleted once the new
        // content is linked; if writing fails, the row keeps its old content.
        final Long previous = nativeQueryHandler.getObjectId(file.getId());
        try {
            nativeQueryHandler.setObjectId(file.getId(), nativeQueryHandler.writeLargeObject(content));
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        if (previous != null) {
            nativeQueryHandler.deleteLargeObject(previous);
        }
    }

    @Override
    public boolean supportStorageDirectories() {
        return false;
    }

    private void persistIfNew(final StoredFile file) {
        // Only a row without an id is persisted; the flush runs in every case.
        if (file.getId() == null) {
            rawEntityManagerHandler.persist(file);
        }
        // The row must exist before its content is referenced by native statements
        rawEntityManagerHandler.flush();
    }

}
