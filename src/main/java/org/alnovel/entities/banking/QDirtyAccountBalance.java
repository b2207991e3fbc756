/*
 * Typed Querydsl path for DirtyAccountBalance, which ties an account to a transfer. Only the id
 * path is built with the object, copied from a QSimpleEntity wrapped around this path. The account
 * and transfer paths are each created on the first call to their accessor and cached in a
 * protected field.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QSimpleEntity;

/**
 * QDirtyAccountBalance is a Querydsl query type for DirtyAccountBalance
 */
public class QDirtyAccountBalance extends EntityPathBase<DirtyAccountBalance> {

    private static final long serialVersionUID = -1950311812L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDirtyAccountBalance dirtyAccountBalance = new QDirtyAccountBalance("dirtyAccountBalance");

    /**
     * Must stay above id, whose initializer reads _super.id.
     */
    public final QSimpleEntity _super = new QSimpleEntity(this);

    protected QAccount account;

    public final NumberPath<Long> id = _super.id;

    protected QTransfer transfer;

    public QDirtyAccountBalance(String variable) {
        this(DirtyAccountBalance.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDirtyAccountBalance(Path<? extends DirtyAccountBalance> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDirtyAccountBalance(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDirtyAccountBalance(PathMetadata metadata, PathInits inits) {
        this(DirtyAccountBalance.class, metadata, inits);
    }

    public QDirtyAccountBalance(Class<? extends DirtyAccountBalance> type, PathMetadata metadata, PathInits inits) {
        // Every other constructor ends here; it only hands its arguments to EntityPathBase.
        super(type, metadata, inits);
    }

    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    /**
     * Builds the transfer child path once and returns the cached object on later calls, like
     * account().
     */
    public QTransfer transfer() {
        if (transfer == null) {
            transfer = new QTransfer(forProperty("transfer"));
        }
        return transfer;
    }

}
