/*
 * Maps the transfers_transfer_status_flows table for QueryDSL SQL queries. Each row links a
 * transfer id and a flow id to a status id, and the row has its own id and a version column.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * Query type for the transfers_transfer_status_flows table, with the current status of each transfer in each flow.
 */
@SuppressWarnings("serial")
public class STransfersTransferStatusFlows extends RelationalPathBase<STransfersTransferStatusFlows> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias transfersTransferStatusFlows.
     */
    public static final STransfersTransferStatusFlows transfersTransferStatusFlows = new STransfersTransferStatusFlows("transfersTransferStatusFlows");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Integer version column for the row.
     */
    public final NumberPath<Integer> version = createNumber("version", Integer.class);

    public final NumberPath<Long> transferId = createNumber("transfer_id", Long.class);

    /**
     * A transfer can have one row per flow, so looking up its status needs both the transfer id
     * and the flow id.
     */
    public final NumberPath<Long> flowId = createNumber("flow_id", Long.class);

    /**
     * The status the transfer holds in that flow.
     */
    public final NumberPath<Long> statusId = createNumber("status_id", Long.class);

    public STransfersTransferStatusFlows(final Path<? extends STransfersTransferStatusFlows> path) {
        this(path.getMetadata());
    }

    public STransfersTransferStatusFlows(final PathMetadata metadata) {
        super(STransfersTransferStatusFlows.class, metadata, "", "transfers_transfer_status_flows");
    }

    public STransfersTransferStatusFlows(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
