/*
 * Querydsl path model of the RemoteAddessBlock entity, giving query paths for remoteAddress and
 * blockedUntil plus the id from the simple-entity superclass path. It has no object-valued
 * properties, so the constructors only resolve the entity class, metadata and inits and pass them
 * to EntityPathBase.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import ext.java.util.QDate;
import org.alnovel.entities.QSimpleEntity;

/**
 * QRemoteAddessBlock is a Querydsl query type for RemoteAddessBlock
 */
public class QRemoteAddessBlock extends EntityPathBase<RemoteAddessBlock> {

    private static final long serialVersionUID = 1305413471L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root aliased as remoteAddessBlock; a query that needs the entity twice must create a
     * second instance.
     */
    public static final QRemoteAddessBlock remoteAddessBlock = new QRemoteAddessBlock("remoteAddessBlock");

    public final org.alnovel.entities.QSimpleEntity _super = new org.alnovel.entities.QSimpleEntity(this);

    public final ext.java.util.QDate blockedUntil = new ext.java.util.QDate(forProperty("blockedUntil"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath remoteAddress = createString("remoteAddress");

    public QRemoteAddessBlock(String variable) {
        this(RemoteAddessBlock.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRemoteAddessBlock(Path<? extends RemoteAddessBlock> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRemoteAddessBlock(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRemoteAddessBlock(PathMetadata metadata, PathInits inits) {
        this(RemoteAddessBlock.class, metadata, inits);
    }

    /**
     * All constructors converge here. With no references to initialize, the inits only reach
     * EntityPathBase.
     */
    public QRemoteAddessBlock(Class<? extends RemoteAddessBlock> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
