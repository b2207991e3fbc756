/*
 * Describes the TransferStatusLog entity to Querydsl as typed paths. Its parent is
 * QNetworkedEntity, which supplies only the id path shown here. comments and date are its own
 * properties, and the by, status and transfer joins are each built lazily by a same-named accessor
 * that caches its result.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QBasicUser;

/**
 * QTransferStatusLog is a Querydsl query type for TransferStatusLog
 */
public class QTransferStatusLog extends EntityPathBase<TransferStatusLog> {

    private static final long serialVersionUID = 1508324347L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransferStatusLog transferStatusLog = new QTransferStatusLog("transferStatusLog");

    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QBasicUser by;

    public final StringPath comments = createString("comments");

    /**
     * Built with forProperty rather than a create method, so its operations are those of the QDate
     * type rather than those of a plain string or number path.
     */
    public final QDate date = new QDate(forProperty("date"));

    public final NumberPath<Long> id = _super.id;

    protected QTransferStatus status;

    protected QTransfer transfer;

    public QTransferStatusLog(String variable) {
        this(TransferStatusLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferStatusLog(Path<? extends TransferStatusLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferStatusLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferStatusLog(PathMetadata metadata, PathInits inits) {
        this(TransferStatusLog.class, metadata, inits);
    }

    public QTransferStatusLog(Class<? extends TransferStatusLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Returns the user path for the by property and creates it only once. status() and transfer()
     * repeat this for their own properties, so each join path is the same object across calls.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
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
