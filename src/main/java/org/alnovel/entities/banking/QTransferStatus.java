/*
 * Describes the TransferStatus entity to Querydsl as typed paths. Inherited configuration
 * properties are read from a QConfigurationEntity over this same path. possibleNext is a set whose
 * elements are themselves transfer statuses, and the flow join path is created lazily by flow().
 * The constructor chain ends in EntityPathBase.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationEntity;

/**
 * QTransferStatus is a Querydsl query type for TransferStatus
 */
public class QTransferStatus extends EntityPathBase<TransferStatus> {

    private static final long serialVersionUID = 410255670L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransferStatus transferStatus = new QTransferStatus("transferStatus");

    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    public final StringPath description = _super.description;

    protected QTransferStatusFlow flow;

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    /**
     * Elements use QTransferStatus again, so a query can follow a status to the statuses in its
     * possibleNext set, for example by joining possibleNext and comparing its name.
     */
    public final SetPath<TransferStatus, QTransferStatus> possibleNext = this.<TransferStatus, QTransferStatus>createSet("possibleNext", TransferStatus.class, QTransferStatus.class, PathInits.DIRECT2);

    public final NumberPath<Integer> version = _super.version;

    public QTransferStatus(String variable) {
        this(TransferStatus.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferStatus(Path<? extends TransferStatus> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferStatus(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferStatus(PathMetadata metadata, PathInits inits) {
        this(TransferStatus.class, metadata, inits);
    }

    public QTransferStatus(Class<? extends TransferStatus> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Builds the flow path from the flow property on the first call and reuses it afterwards. The
     * protected field stays null until then.
     */
    public QTransferStatusFlow flow() {
        if (flow == null) {
            flow = new QTransferStatusFlow(forProperty("flow"));
        }
        return flow;
    }

}
