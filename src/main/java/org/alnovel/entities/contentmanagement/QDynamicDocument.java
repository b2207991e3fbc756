/*
 * Provides Querydsl paths for DynamicDocument queries. The full constructor builds a QDocument
 * over the same type, metadata and inits and copies its paths for the inherited scalar properties.
 * It then adds its own documentPage string and formFields list. The category and network
 * associations are never set in the constructor; they stay null until category() or network()
 * builds them on first use.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.contentmanagement.documents.DocumentNature;

/**
 * QDynamicDocument is a Querydsl query type for DynamicDocument
 */
public class QDynamicDocument extends EntityPathBase<DynamicDocument> {

    private static final long serialVersionUID = 1867434052L;

    /**
     * Default initialization setting passed on by the constructors that are given none.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDynamicDocument dynamicDocument = new QDynamicDocument("dynamicDocument");

    public final QDocument _super;

    // inherited
    protected QDocumentCategory category;

    // inherited
    public final StringPath description;

    // inherited
    public final EnumPath<DocumentNature> discriminator;

    public final StringPath documentPage;

    // inherited
    public final BooleanPath enable;

    public final ListPath<DocumentCustomField, QDocumentCustomField> formFields;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath name;

    // inherited
    protected QNetwork network;

    // inherited
    public final NumberPath<Integer> version;

    public QDynamicDocument(String variable) {
        this(DynamicDocument.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Wraps an existing path. It keeps that path's type and metadata and lets PathInits.getFor
     * pick the inits for the path's position, with INITS as the root setting.
     */
    public QDynamicDocument(Path<? extends DynamicDocument> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDynamicDocument(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDynamicDocument(PathMetadata metadata, PathInits inits) {
        this(DynamicDocument.class, metadata, inits);
    }

    public QDynamicDocument(Class<? extends DynamicDocument> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Shares metadata with this path, so _super.id and this.id refer to the same property of
        // the same entity.
        this._super = new QDocument(type, metadata, inits);
        this.description = _super.description;
        this.discriminator = _super.discriminator;
        this.documentPage = createString("documentPage");
        this.enable = _super.enable;
        // Element paths for formFields use DIRECT2 whatever inits were passed to this constructor.
        this.formFields = this.<DocumentCustomField, QDocumentCustomField>createList("formFields", DocumentCustomField.class, QDocumentCustomField.class, PathInits.DIRECT2);
        this.id = _super.id;
        this.name = _super.name;
        this.version = _super.version;
    }

    /**
     * Returns the cached category path, creating it with no nested inits on the first call. The
     * field is protected and non-final so it can be filled here.
     */
    public QDocumentCategory category() {
        if (category == null) {
            category = new QDocumentCategory(forProperty("category"));
        }
        return category;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
