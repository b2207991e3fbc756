/*
 * Querydsl query type for DocumentCategory, used to build type-safe query paths for that entity.
 * The three-argument constructor, which every other constructor reaches, nests a
 * QConfigurationEntity on this path and reuses its description, id, internalName, name and version
 * paths. Its one association, network, is built in the constructor when the inits request it and
 * otherwise by network() on first call. For the static instance, internalName renders as
 * documentCategory.internalName.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.system.QNetwork;

/**
 * QDocumentCategory is a Querydsl query type for DocumentCategory
 */
public class QDocumentCategory extends EntityPathBase<DocumentCategory> {

    private static final long serialVersionUID = -1262951731L;

    /**
     * DIRECT2 asks for association paths two levels below a root.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDocumentCategory documentCategory = new QDocumentCategory("documentCategory");

    /**
     * Parent query type nested on this path, supplying every non-association path of this type.
     */
    public final QConfigurationEntity _super;

    // inherited
    public final StringPath description;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    protected QNetwork network;

    // inherited
    public final NumberPath<Integer> version;

    public QDocumentCategory(String variable) {
        this(DocumentCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentCategory(Path<? extends DocumentCategory> path) {
        // PathInits.getFor returns INITS when the given path is a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDocumentCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDocumentCategory(PathMetadata metadata, PathInits inits) {
        this(DocumentCategory.class, metadata, inits);
    }

    public QDocumentCategory(Class<? extends DocumentCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QConfigurationEntity(this);
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        // For the static root instance, isInitialized("network") is true under DIRECT2, so
        // QNetwork is built now and receives the child inits.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.version = _super.version;
    }

    /**
     * Creates and caches the network path if the constructor did not.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
