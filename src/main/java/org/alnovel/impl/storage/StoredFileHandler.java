package org.alnovel.impl.storage;

import com.querydsl.core.types.dsl.BooleanExpression;

import java.io.InputStream;
import java.util.Collection;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.QTempImage;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.server.utils.SerializableInputStream;

/**
 * Stores the contents of stored files
 */
public interface StoredFileHandler {

    /**
     * Copies the content of the source file to the target file, persisting the target when new
     */
    void copy(StoredFile source, StoredFile target);

    /**
     * Returns the condition for temporary images of the given custom field, or null when there is no custom field
     */
    BooleanExpression customFieldEquals(QTempImage image, CustomField<?, ?, ?> customField);

    /**
     * Returns the content of the given file
     */
    SerializableInputStream getContent(StoredFile file);

    /**
     * Returns the directories where files are stored, when {@link #supportStorageDirectories()}
     */
    Collection<String> getStorageDirectories();

    /**
     * Moves the content of the source file to the target file, removing the source
     */
    void move(StoredFile source, StoredFile target);

    /**
     * Removes the stored file with the given id, with its content
     */
    void remove(Long id);

    /**
     * Saves the given file with the given content, persisting the file when new
     */
    void save(StoredFile file, InputStream content);

    /**
     * Returns whether files may be stored in different directories
     */
    boolean supportStorageDirectories();

}
