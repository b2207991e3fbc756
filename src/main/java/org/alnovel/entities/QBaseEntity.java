/*
 * Querydsl path type mirroring `BaseEntity`, so queries can refer to its id and version by typed
 * paths. It chains to `QNetworkedEntity` through `_super`, which supplies the inherited id.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * QBaseEntity is a Querydsl query type for BaseEntity
 */
public class QBaseEntity extends EntityPathBase<BaseEntity> {

    private static final long serialVersionUID = 892011543L;

    /**
     * Default root instance, bound to the variable name baseEntity, for queries that need a single
     * alias.
     */
    public static final QBaseEntity baseEntity = new QBaseEntity("baseEntity");

    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    /**
     * Reused from the parent instead of created again, so this id is the same path object as the
     * one in `QNetworkedEntity`.
     */
    public final NumberPath<Long> id = _super.id;

    public final NumberPath<Integer> version = createNumber("version", Integer.class);

    public QBaseEntity(String variable) {
        super(BaseEntity.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Builds on an existing path and keeps its runtime type and metadata, which lets the parent
     * path built inside a subclass query type share that subclass's variable.
     */
    public QBaseEntity(Path<? extends BaseEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBaseEntity(PathMetadata metadata) {
        super(BaseEntity.class, metadata);
    }

}
