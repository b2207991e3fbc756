/*
 * Querydsl query type for Document, used to build type-safe query paths for that entity. The
 * three-argument constructor, which every other constructor reaches, takes id, name and version
 * from a QNamedEntity nested on this path and creates description, discriminator and enable
 * directly. Two associations, category and network, are built in the constructor only when the
 * inits ask for them; their accessors otherwise create them on first use. For the static instance,
 * category().name renders as document.category.name.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.contentmanagement.documents.DocumentNature;

/**
 * QDocument is a Querydsl query type for Document
 */
public class QDocument extends EntityPathBase<Document> {

    private static final long serialVersionUID = 442632083L;

    /**
     * DIRECT2 is the default for root instances, asking for association paths two levels deep.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDocument document = new QDocument("document");

    /**
     * Parent query type nested on this path; description is created here rather than taken from
     * it.
     */
    public final QNamedEntity _super;

    protected QDocumentCategory category;

    public final StringPath description;

    public final EnumPath<DocumentNature> discriminator;

    public final BooleanPath enable;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath name;

    protected QNetwork network;

    // inherited
    public final NumberPath<Integer> version;

    public QDocument(String variable) {
        this(Document.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocument(Path<? extends Document> path) {
        // PathInits.getFor returns INITS when the given path is a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDocument(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDocument(PathMetadata metadata, PathInits inits) {
        this(Document.class, metadata, inits);
    }

    public QDocument(Class<? extends Document> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QNamedEntity(this);
        // With DIRECT2 at a root, isInitialized("category") is true, so the nested
        // QDocumentCategory is built now with the child inits.
        this.category = inits.isInitialized("category") ? new QDocumentCategory(forProperty("category"), inits.get("category")) : null;
        this.description = createString("description");
        this.discriminator = createEnum("discriminator", DocumentNature.class);
        this.enable = createBoolean("enable");
        this.id = _super.id;
        this.name = _super.name;
        // Same rule as category: built now only when the inits include network, otherwise null
        // until network() runs.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.version = _super.version;
    }

    /**
     * Creates and caches the category path when the constructor left it null.
     */
    public QDocumentCategory category() {
        if (category == null) {
            category = new QDocumentCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Creates and caches the network path when the constructor left it null.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
