/*
 * Describes the TransferTransferStatusFlow entity to Querydsl as typed paths. Only id and version
 * are inherited, taken from a QBaseEntity over this path. The remaining paths are three joins, to
 * a transfer, a status and a status flow, each created lazily by its accessor. A query can
 * therefore reach the transfer, status and flow referenced by one row, for instance by filtering
 * on transfer().id and reading status().name.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;

/**
 * QTransferTransferStatusFlow is a Querydsl query type for TransferTransferStatusFlow
 */
public class QTransferTransferStatusFlow extends EntityPathBase<TransferTransferStatusFlow> {

    private static final long serialVersionUID = -1599871649L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransferTransferStatusFlow transferTransferStatusFlow = new QTransferTransferStatusFlow("transferTransferStatusFlow");

    /**
     * QBaseEntity wraps this path, so its id and version paths resolve under the same alias as
     * this object.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QTransferStatusFlow flow;

    public final NumberPath<Long> id = _super.id;

    protected QTransferStatus status;

    protected QTransfer transfer;

    public final NumberPath<Integer> version = _super.version;

    public QTransferTransferStatusFlow(String variable) {
        this(TransferTransferStatusFlow.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferTransferStatusFlow(Path<? extends TransferTransferStatusFlow> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferTransferStatusFlow(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferTransferStatusFlow(PathMetadata metadata, PathInits inits) {
        this(TransferTransferStatusFlow.class, metadata, inits);
    }

    public QTransferTransferStatusFlow(Class<? extends TransferTransferStatusFlow> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * The flow path comes from the flow property and is kept after the first call. The protected
     * field is null before that call.
     */
    public QTransferStatusFlow flow() {
        if (flow == null) {
            flow = new QTransferStatusFlow(forProperty("flow"));
        }
        return flow;
    }

    public QTransferStatus status() {
        if (status == null) {
            status = new QTransferStatus(forProperty("status"));
        }
        return status;
    }

    public QTransfer transfer() {
        if (transfer == null) {
            transfer = new QTransfer(forProperty("transfer"));
        }
        return transfer;
    }

}
