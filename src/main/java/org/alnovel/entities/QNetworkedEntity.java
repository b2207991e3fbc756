/*
 * Querydsl path type mirroring `NetworkedEntity`. The network there comes from an abstract getter,
 * not a mapped field, so the only path here is the id copied from `QSimpleEntity`.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * QNetworkedEntity is a Querydsl query type for NetworkedEntity
 */
public class QNetworkedEntity extends EntityPathBase<NetworkedEntity> {

    private static final long serialVersionUID = 1931722447L;

    /**
     * Default root instance, bound to the variable name networkedEntity.
     */
    public static final QNetworkedEntity networkedEntity = new QNetworkedEntity("networkedEntity");

    public final QSimpleEntity _super = new QSimpleEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    public QNetworkedEntity(String variable) {
        super(NetworkedEntity.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Called by `QBaseEntity` to build its parent over itself, which keeps the id under the
     * subclass variable.
     */
    public QNetworkedEntity(Path<? extends NetworkedEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QNetworkedEntity(PathMetadata metadata) {
        super(NetworkedEntity.class, metadata);
    }

}
