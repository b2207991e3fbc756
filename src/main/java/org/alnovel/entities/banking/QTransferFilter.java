/*
 * Describes the TransferFilter entity to Querydsl as typed paths for building queries. The id,
 * name, internalName, description and version paths come from a QConfigurationEntity laid over
 * this same path. transferTypes is a set path with its own element query type, and the accountType
 * join path is built only when accountType() is first called. Every constructor ends in the
 * three-argument one, which hands type, metadata and inits to EntityPathBase.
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
 * QTransferFilter is a Querydsl query type for TransferFilter
 */
public class QTransferFilter extends EntityPathBase<TransferFilter> {

    private static final long serialVersionUID = 481311543L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance with the alias transferFilter. A query that needs this entity twice
     * should build a second instance with another variable name.
     */
    public static final QTransferFilter transferFilter = new QTransferFilter("transferFilter");

    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    protected QAccountType accountType;

    public final StringPath description = _super.description;

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    public final SetPath<TransferType, QTransferType> transferTypes = this.<TransferType, QTransferType>createSet("transferTypes", TransferType.class, QTransferType.class, PathInits.DIRECT2);

    public final NumberPath<Integer> version = _super.version;

    public QTransferFilter(String variable) {
        this(TransferFilter.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferFilter(Path<? extends TransferFilter> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferFilter(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferFilter(PathMetadata metadata, PathInits inits) {
        this(TransferFilter.class, metadata, inits);
    }

    public QTransferFilter(Class<? extends TransferFilter> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Creates the accountType path on first use and keeps it in the field, so repeated calls
     * return one object. Read the field directly and it may still be null.
     */
    public QAccountType accountType() {
        if (accountType == null) {
            accountType = new QAccountType(forProperty("accountType"));
        }
        return accountType;
    }

}
