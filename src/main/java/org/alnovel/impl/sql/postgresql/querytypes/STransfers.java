/*
 * Maps the transfers table for QueryDSL SQL queries, with paths for the id, the transfer type, the
 * two ends of the transfer and its date.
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
 * Query type for the transfers table.
 */
@SuppressWarnings("serial")
public class STransfers extends RelationalPathBase<STransfers> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias transfers.
     */
    public static final STransfers transfers = new STransfers("transfers");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> typeId = createNumber("type_id", Long.class);

    /**
     * fromId and toId hold the ids of the two ends of a transfer, so a condition on either side
     * needs its own comparison.
     */
    public final NumberPath<Long> fromId = createNumber("from_id", Long.class);

    public final NumberPath<Long> toId = createNumber("to_id", Long.class);

    /**
     * Date path, usable in range conditions and orderings.
     */
    public final DateTimePath<Date> date = createDateTime("date", Date.class);

    public STransfers(final Path<? extends STransfers> path) {
        this(path.getMetadata());
    }

    public STransfers(final PathMetadata metadata) {
        super(STransfers.class, metadata, "", "transfers");
    }

    public STransfers(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
