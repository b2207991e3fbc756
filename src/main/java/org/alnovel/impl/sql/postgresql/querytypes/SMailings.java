/*
 * Maps the mailings table for QueryDSL SQL queries, with one row for each pairing of a mailing
 * list id and a user id, plus the sent and failed counters.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * Query type for the mailings table, with the users each mailing list is sent to.
 */
@SuppressWarnings("serial")
public class SMailings extends RelationalPathBase<SMailings> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias mailings, reused by queries that need the table only once.
     */
    public static final SMailings mailings = new SMailings("mailings");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> mailingListId = createNumber("mailing_list_id", Long.class);

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    /**
     * Both counters are Integer paths, so aggregates over them are built as integer expressions.
     */
    public final NumberPath<Integer> totalFailed = createNumber("total_failed", Integer.class);

    public final NumberPath<Integer> totalSent = createNumber("total_sent", Integer.class);

    public SMailings(final Path<? extends SMailings> path) {
        this(path.getMetadata());
    }

    public SMailings(final PathMetadata metadata) {
        super(SMailings.class, metadata, "", "mailings");
    }

    public SMailings(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
