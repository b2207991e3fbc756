/*
 * Builds Querydsl paths for querying StaticDocument entities. Scalar properties come from an
 * internal QDocument path built on the same metadata. Of the three associations, only file may be
 * built in the constructor, when the initialisation set marks it; category, network, and a file
 * left unbuilt are created on the first accessor call and cached.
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

import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.contentmanagement.documents.DocumentNature;

/**
 * QStaticDocument is a Querydsl query type for StaticDocument
 */
public class QStaticDocument extends EntityPathBase<StaticDocument> {

    private static final long serialVersionUID = -2035051352L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the variable name "staticDocument".
     */
    public static final QStaticDocument staticDocument = new QStaticDocument("staticDocument");

    /**
     * Supertype path over the same type, metadata and inits; description, discriminator, enable,
     * id, name and version are copied from it.
     */
    public final QDocument _super;

    // inherited
    protected QDocumentCategory category;

    // inherited
    public final StringPath description;

    // inherited
    public final EnumPath<DocumentNature> discriminator;

    // inherited
    public final BooleanPath enable;

    /**
     * Null after construction unless inits marks file.
     */
    protected QDocumentFile file;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath name;

    // inherited
    protected QNetwork network;

    // inherited
    public final NumberPath<Integer> version;

    public QStaticDocument(String variable) {
        this(StaticDocument.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QStaticDocument(Path<? extends StaticDocument> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QStaticDocument(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QStaticDocument(PathMetadata metadata, PathInits inits) {
        this(StaticDocument.class, metadata, inits);
    }

    public QStaticDocument(Class<? extends StaticDocument> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the copies that read from it.
        this._super = new QDocument(type, metadata, inits);
        this.description = _super.description;
        this.discriminator = _super.discriminator;
        this.enable = _super.enable;
        // When marked, the nested path gets inits.get("file"), so its own associations follow the
        // same rule one level down.
        this.file = inits.isInitialized("file") ? new QDocumentFile(forProperty("file"), inits.get("file")) : null;
        this.id = _super.id;
        this.name = _super.name;
        this.version = _super.version;
    }

    /**
     * category is not copied from _super, so this builds a separate path at the property
     * "category" under this one and caches it.
     */
    public QDocumentCategory category() {
        if (category == null) {
            category = new QDocumentCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Keeps an eagerly built file path; otherwise builds one without a nested set on first call.
     */
    public QDocumentFile file() {
        if (file == null) {
            file = new QDocumentFile(forProperty("file"));
        }
        return file;
    }

    /**
     * Likewise for network, e.g. staticDocument.network on the static instance.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
