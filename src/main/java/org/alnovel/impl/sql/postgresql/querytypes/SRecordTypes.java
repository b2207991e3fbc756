/*
 * Maps the record_types table for QueryDSL SQL queries, exposing the id and the network id so
 * record types can be filtered by network.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * Query type for the record_types table.
 */
@SuppressWarnings("serial")
public class SRecordTypes extends RelationalPathBase<SRecordTypes> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias recordTypes.
     */
    public static final SRecordTypes recordTypes = new SRecordTypes("recordTypes");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Filtering on this column limits record types to one network.
     */
    public final NumberPath<Long> networkId = createNumber("network_id", Long.class);

    public SRecordTypes(final Path<? extends SRecordTypes> path) {
        this(path.getMetadata());
    }

    public SRecordTypes(final PathMetadata metadata) {
        super(SRecordTypes.class, metadata, "", "record_types");
    }

    public SRecordTypes(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
