/*
 * Gives queries typed paths for the ImportedFile entity: creation and processing dates, per-line
 * and per-image counters, status, file and separator settings, the images and lines lists, and six
 * associations. Only id and version come from the QBaseEntity view in _super, which shares this
 * path's metadata. Each association is created in the constructor when the init set names it and
 * left null otherwise. Its accessor then builds it on first call and keeps it. Subclass paths
 * reuse this type as their parent view and copy its scalar and list fields.
 */
package org.alnovel.entities.system;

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

import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.languages.ListSeparator;

/**
 * QImportedFile is a Querydsl query type for ImportedFile
 */
public class QImportedFile extends EntityPathBase<ImportedFile> {

    private static final long serialVersionUID = 1593795361L;

    /**
     * "*.*" makes a root instance build all six associations, plus their direct associations,
     * during construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root path whose variable name is importedFile.
     */
    public static final QImportedFile importedFile = new QImportedFile("importedFile");

    /**
     * Must precede the id field, whose initializer reads it.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    /**
     * Association fields are protected and non-final so their accessors can fill them after
     * construction.
     */
    protected QUser by;

    protected QChannel channel;

    /**
     * Date columns use the ext.java.util.QDate path type, built over this path's own properties.
     */
    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    protected QImportedStoredFile csvFile;

    public final StringPath errorMessage = createString("errorMessage");

    public final StringPath fileName = createString("fileName");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath ignoredFields = createString("ignoredFields");

    /**
     * Counter columns use the ext.java.lang.QInteger path type, each built directly on its own
     * property of this path.
     */
    public final ext.java.lang.QInteger imageCounter = new ext.java.lang.QInteger(forProperty("imageCounter"));

    /**
     * Ordered collection of images. Each element is queried as a QImportedImage, and element paths
     * get the DIRECT2 init depth.
     */
    public final ListPath<ImportedImage, QImportedImage> images = this.<ImportedImage, QImportedImage>createList("images", ImportedImage.class, QImportedImage.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger importErrors = new ext.java.lang.QInteger(forProperty("importErrors"));

    public final ext.java.lang.QInteger importSuccesses = new ext.java.lang.QInteger(forProperty("importSuccesses"));

    protected QImportedFileInfo info;

    public final ext.java.lang.QInteger lineCounter = new ext.java.lang.QInteger(forProperty("lineCounter"));

    /**
     * Ordered collection of lines, typed the same way as images but with QImportedLine elements.
     */
    public final ListPath<ImportedLine, QImportedLine> lines = this.<ImportedLine, QImportedLine>createList("lines", ImportedLine.class, QImportedLine.class, PathInits.DIRECT2);

    /**
     * Enum column compared against ListSeparator constants.
     */
    public final EnumPath<ListSeparator> listSeparator = createEnum("listSeparator", ListSeparator.class);

    protected QNetwork network;

    public final BooleanPath permanent = createBoolean("permanent");

    public final BooleanPath processAutomatically = createBoolean("processAutomatically");

    public final ext.java.util.QDate processingDate = new ext.java.util.QDate(forProperty("processingDate"));

    public final ext.java.lang.QInteger skipped = new ext.java.lang.QInteger(forProperty("skipped"));

    public final EnumPath<ImportedFileStatus> status = createEnum("status", ImportedFileStatus.class);

    public final ext.java.lang.QInteger totalImages = new ext.java.lang.QInteger(forProperty("totalImages"));

    public final ext.java.lang.QInteger totalLines = new ext.java.lang.QInteger(forProperty("totalLines"));

    public final ext.java.lang.QInteger validationErrors = new ext.java.lang.QInteger(forProperty("validationErrors"));

    public final ext.java.lang.QInteger validationSuccesses = new ext.java.lang.QInteger(forProperty("validationSuccesses"));

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    protected QImportedStoredFile zipFile;

    public QImportedFile(String variable) {
        this(ImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportedFile(Path<? extends ImportedFile> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportedFile(PathMetadata metadata, PathInits inits) {
        this(ImportedFile.class, metadata, inits);
    }

    /**
     * Every other constructor ends here. Each association is created with inits.get of its own
     * name when inits marks it as initialized; with an empty init set, all six stay null until
     * their accessors run.
     */
    public QImportedFile(Class<? extends ImportedFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.by = inits.isInitialized("by") ? new QUser(forProperty("by"), inits.get("by")) : null;
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.csvFile = inits.isInitialized("csvFile") ? new QImportedStoredFile(forProperty("csvFile"), inits.get("csvFile")) : null;
        this.info = inits.isInitialized("info") ? new QImportedFileInfo(forProperty("info"), inits.get("info")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.zipFile = inits.isInitialized("zipFile") ? new QImportedStoredFile(forProperty("zipFile"), inits.get("zipFile")) : null;
    }

    /**
     * Creates the by path with default inits on first call and caches it for later calls.
     */
    public QUser by() {
        if (by == null) {
            by = new QUser(forProperty("by"));
        }
        return by;
    }

    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    /**
     * csvFile and zipFile share the QImportedStoredFile type but point at different properties.
     */
    public QImportedStoredFile csvFile() {
        if (csvFile == null) {
            csvFile = new QImportedStoredFile(forProperty("csvFile"));
        }
        return csvFile;
    }

    public QImportedFileInfo info() {
        if (info == null) {
            info = new QImportedFileInfo(forProperty("info"));
        }
        return info;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Last of the six lazy accessors, so zipFile() never returns null.
     */
    public QImportedStoredFile zipFile() {
        if (zipFile == null) {
            zipFile = new QImportedStoredFile(forProperty("zipFile"));
        }
        return zipFile;
    }

}
