/*
 * Describes ImportedStoredFile for queries. The file properties content type, key, name, length,
 * last modified, id and version come from the stored-file base type through _super. The class adds
 * its own network association. Field initializers copy the inherited paths as the object is built.
 * The constructor then creates the network path when the PathInits select it; otherwise network()
 * creates it on first use.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.utils.QStoredFile;

/**
 * QImportedStoredFile is a Querydsl query type for ImportedStoredFile
 */
public class QImportedStoredFile extends EntityPathBase<ImportedStoredFile> {

    private static final long serialVersionUID = 1127915976L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with alias "importedStoredFile".
     */
    public static final QImportedStoredFile importedStoredFile = new QImportedStoredFile("importedStoredFile");

    /**
     * Every inherited field below reads from this object in its initializer, so it must remain
     * above all of them.
     */
    public final QStoredFile _super = new QStoredFile(this);

    //inherited
    public final StringPath contentType = _super.contentType;

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath key = _super.key;

    //inherited
    public final ext.java.util.QDate lastModified = _super.lastModified;

    //inherited
    public final ext.java.lang.QInteger length = _super.length;

    //inherited
    public final StringPath name = _super.name;

    /**
     * Stays null unless the constructor's inits selected it; go through network() instead of
     * reading it directly.
     */
    protected QNetwork network;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QImportedStoredFile(String variable) {
        this(ImportedStoredFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportedStoredFile(Path<? extends ImportedStoredFile> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportedStoredFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportedStoredFile(PathMetadata metadata, PathInits inits) {
        this(ImportedStoredFile.class, metadata, inits);
    }

    public QImportedStoredFile(Class<? extends ImportedStoredFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested QNetwork receives the inits stored for "network", so the caller's PathInits
        // decide how many of the network's own associations are also built here.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Once created, the same instance is returned on every later call.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
