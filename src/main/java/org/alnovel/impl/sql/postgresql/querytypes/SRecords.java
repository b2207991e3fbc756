/*
 * Maps the records table for QueryDSL SQL queries, with paths for the record type, the user a
 * record belongs to, the user who created it and when.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

/**
 * Query type for the records table.
 */
@SuppressWarnings("serial")
public class SRecords extends RelationalPathBase<SRecords> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias records.
     */
    public static final SRecords records = new SRecords("records");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Joins with record_types.id.
     */
    public final NumberPath<Long> typeId = createNumber("type_id", Long.class);

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    /**
     * Holds a user id distinct from userId, so a query can tell the owner of a record from its
     * creator.
     */
    public final NumberPath<Long> createdById = createNumber("created_by_id", Long.class);

    public final DateTimePath<Date> creationDate = createDateTime("creation_date", Date.class);

    public SRecords(final Path<? extends SRecords> path) {
        this(path.getMetadata());
    }

    public SRecords(final PathMetadata metadata) {
        super(SRecords.class, metadata, "", "records");
    }

    public SRecords(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
