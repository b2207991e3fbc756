/*
 * Maps the transfer_status_logs table for QueryDSL SQL queries, with one row per status a transfer
 * entered, holding the transfer id, the status id and the date.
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
 * Query type for the transfer_status_logs table.
 */
@SuppressWarnings("serial")
public class STransferStatusLogs extends RelationalPathBase<STransferStatusLogs> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias transferStatusLogs.
     */
    public static final STransferStatusLogs transferStatusLogs = new STransferStatusLogs("transferStatusLogs");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Ordering by this date gives the sequence in which a transfer passed through its statuses.
     */
    public final DateTimePath<Date> date = createDateTime("date", Date.class);

    public final NumberPath<Long> transferId = createNumber("transfer_id", Long.class);

    /**
     * Status id logged for the transfer at that date.
     */
    public final NumberPath<Long> statusId = createNumber("status_id", Long.class);

    public STransferStatusLogs(final Path<? extends STransferStatusLogs> path) {
        this(path.getMetadata());
    }

    public STransferStatusLogs(final PathMetadata metadata) {
        super(STransferStatusLogs.class, metadata, "", "transfer_status_logs");
    }

    public STransferStatusLogs(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
