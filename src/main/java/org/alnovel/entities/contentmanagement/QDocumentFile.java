/*
 * Builds Querydsl paths for DocumentFile queries, such as documentFile.name.eq(...). Every
 * constructor ends in the three-argument one. That constructor builds a QStoredFile view over this
 * same path and reuses its property paths for the inherited columns. The document association is
 * built eagerly only when the given PathInits asks for it; otherwise document() builds it on first
 * call.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.utils.QStoredFile;

/**
 * QDocumentFile is a Querydsl query type for DocumentFile
 */
public class QDocumentFile extends EntityPathBase<DocumentFile> {

    private static final long serialVersionUID = 2099644640L;

    /**
     * Default initialization setting. Constructors that are given no PathInits pass this on, and
     * it decides whether document is built eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDocumentFile documentFile = new QDocumentFile("documentFile");

    public final QStoredFile _super;

    // inherited
    public final StringPath contentType;

    protected QDocument document;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath key;

    // inherited
    public final ext.java.util.QDate lastModified;

    // inherited
    public final ext.java.lang.QInteger length;

    // inherited
    public final StringPath name;

    // inherited
    public final NumberPath<Integer> version;

    public QDocumentFile(String variable) {
        this(DocumentFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentFile(Path<? extends DocumentFile> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDocumentFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDocumentFile(PathMetadata metadata, PathInits inits) {
        this(DocumentFile.class, metadata, inits);
    }

    public QDocumentFile(Class<? extends DocumentFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built from this object, so the supertype paths sit under this path. It must be assigned
        // before the inherited fields below, because they read from _super.
        this._super = new QStoredFile(this);
        this.contentType = _super.contentType;
        // Eager only when inits includes "document". Otherwise it stays null until document()
        // fills it, which is why the field is not final.
        this.document = inits.isInitialized("document") ? new QDocument(forProperty("document"), inits.get("document")) : null;
        this.id = _super.id;
        this.key = _super.key;
        this.lastModified = _super.lastModified;
        this.length = _super.length;
        this.name = _super.name;
        this.version = _super.version;
    }

    /**
     * Creates the document path without nested inits on first call, then returns that same object.
     */
    public QDocument document() {
        if (document == null) {
            document = new QDocument(forProperty("document"));
        }
        return document;
    }

}
