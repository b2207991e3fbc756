/*
 * Gives ImportedImage a query path whose only modelled property is the importedFile association.
 * The last constructor builds the nested QImportedFile at once when the PathInits select that
 * property. Otherwise the field stays null and importedFile() creates it on first call, so callers
 * should always use the accessor.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QImportedImage is a Querydsl query type for ImportedImage
 */
public class QImportedImage extends EntityPathBase<ImportedImage> {

    private static final long serialVersionUID = 90451328L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QImportedImage importedImage = new QImportedImage("importedImage");

    /**
     * Null when the constructor's inits did not select this property; read it through
     * importedFile(), which fills it in.
     */
    protected QImportedFile importedFile;

    public QImportedImage(String variable) {
        this(ImportedImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportedImage(Path<? extends ImportedImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportedImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportedImage(PathMetadata metadata, PathInits inits) {
        this(ImportedImage.class, metadata, inits);
    }

    public QImportedImage(Class<? extends ImportedImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested path gets inits.get("importedFile"), the caller's inits for that property.
        // The depth of eager building therefore comes from the caller and stays finite.
        this.importedFile = inits.isInitialized("importedFile") ? new QImportedFile(forProperty("importedFile"), inits.get("importedFile")) : null;
    }

    public QImportedFile importedFile() {
        if (importedFile == null) {
            importedFile = new QImportedFile(forProperty("importedFile"));
        }
        return importedFile;
    }

}
