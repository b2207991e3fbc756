/*
 * Querydsl path type mirroring `NamedEntity`. It creates the name path and copies id and version
 * from the `QBaseEntity` parent, so subclass query types can reach all three through `_super`.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QNamedEntity is a Querydsl query type for NamedEntity
 */
public class QNamedEntity extends EntityPathBase<NamedEntity> {

    private static final long serialVersionUID = 1467389034L;

    public static final QNamedEntity namedEntity = new QNamedEntity("namedEntity");

    /**
     * Chains to `QBaseEntity`, whose id and version below are reused rather than rebuilt.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final NumberPath<Long> id = _super.id;

    /**
     * Ordering by this path in SQL follows the database collation, which may differ from the
     * case-insensitive, null-as-empty comparison of `compareTo`.
     */
    public final StringPath name = createString("name");

    public final NumberPath<Integer> version = _super.version;

    public QNamedEntity(String variable) {
        super(NamedEntity.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Keeps the given path's runtime type, so a subclass query type can pass itself as the parent.
     */
    public QNamedEntity(Path<? extends NamedEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QNamedEntity(PathMetadata metadata) {
        super(NamedEntity.class, metadata);
    }

}
