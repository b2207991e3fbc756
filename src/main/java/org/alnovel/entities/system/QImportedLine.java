/*
 * Maps ImportedLine's error message, imported entity id, line number, status enum and version to
 * query paths, together with the owning importedFile association. Properties from the base entity
 * type are reached through _super and re-exposed as fields here, so queries can name them
 * directly. The importedFile path is created in the constructor or on first access, depending on
 * the PathInits passed in.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.system.imports.ImportedLineStatus;

/**
 * QImportedLine is a Querydsl query type for ImportedLine
 */
public class QImportedLine extends EntityPathBase<ImportedLine> {

    private static final long serialVersionUID = 126956979L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with alias "importedLine"; create another instance with its own variable
     * name to use two lines in one query.
     */
    public static final QImportedLine importedLine = new QImportedLine("importedLine");

    /**
     * The id and version initializers below read from this object, so it must keep its place above
     * them.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final StringPath errorMessage = createString("errorMessage");

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * A scalar Long path, not an association path. It supports numeric comparisons but offers no
     * navigation to another entity.
     */
    public final NumberPath<Long> importedEntityId = createNumber("importedEntityId", Long.class);

    protected QImportedFile importedFile;

    /**
     * Uses the ext.java.lang.QInteger type built on this path's "lineNumber" property instead of a
     * plain NumberPath.
     */
    public final ext.java.lang.QInteger lineNumber = new ext.java.lang.QInteger(forProperty("lineNumber"));

    /**
     * Enum path over ImportedLineStatus; predicates compare it with enum constants, for example
     * status.eq(...).
     */
    public final EnumPath<ImportedLineStatus> status = createEnum("status", ImportedLineStatus.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QImportedLine(String variable) {
        this(ImportedLine.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportedLine(Path<? extends ImportedLine> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportedLine(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportedLine(PathMetadata metadata, PathInits inits) {
        this(ImportedLine.class, metadata, inits);
    }

    public QImportedLine(Class<? extends ImportedLine> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With the root's DIRECT2 inits this branch builds the file path eagerly. With empty inits
        // the field stays null until importedFile() is called.
        this.importedFile = inits.isInitialized("importedFile") ? new QImportedFile(forProperty("importedFile"), inits.get("importedFile")) : null;
    }

    /**
     * Returns the eager path when one was built. Otherwise it creates a QImportedFile through its
     * PathMetadata constructor, which picks its inits from how far the property sits below a root,
     * and caches it in the field.
     */
    public QImportedFile importedFile() {
        if (importedFile == null) {
            importedFile = new QImportedFile(forProperty("importedFile"));
        }
        return importedFile;
    }

}
