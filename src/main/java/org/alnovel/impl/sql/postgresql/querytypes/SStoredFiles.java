/*
 * Maps the stored_files table for QueryDSL SQL queries. It covers the metadata of each file, such
 * as its nature, name, content type, length, modification date, key and image dimensions, along
 * with the number of the large object holding its content.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

import org.alnovel.model.utils.StoredFileNature;

/**
 * Query type for the stored_files table, whose contents are PostgreSQL large objects.
 */
@SuppressWarnings("serial")
public class SStoredFiles extends RelationalPathBase<SStoredFiles> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias storedFiles.
     */
    public static final SStoredFiles storedFiles = new SStoredFiles("storedFiles");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final EnumPath<StoredFileNature> nature = createEnum("nature", StoredFileNature.class);

    public final StringPath name = createString("name");

    public final StringPath contentType = createString("content_type");

    /**
     * The Java name differs from the column file_length, and SQL uses the column name given here.
     */
    public final NumberPath<Integer> length = createNumber("file_length", Integer.class);

    public final DateTimePath<Date> lastModified = createDateTime("last_modified", Date.class);

    /**
     * Maps the file_key column, whose name differs from the field name.
     */
    public final StringPath urlKey = createString("file_key");

    public final NumberPath<Integer> width = createNumber("width", Integer.class);

    public final NumberPath<Integer> height = createNumber("height", Integer.class);

    /**
     * Boolean path for whether the image content was converted to JPEG.
     */
    public final BooleanPath convertedToJpeg = createBoolean("converted_to_jpeg");

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    /**
     * The oid refers to the large object with the content, so reading or removing the content goes
     * through this number, not through a column of the row.
     */
    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public SStoredFiles(final Path<? extends SStoredFiles> path) {
        this(path.getMetadata());
    }

    public SStoredFiles(final PathMetadata metadata) {
        super(SStoredFiles.class, metadata, "", "stored_files");
    }

    public SStoredFiles(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
