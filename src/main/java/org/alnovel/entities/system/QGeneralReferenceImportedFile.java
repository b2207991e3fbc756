/*
 * Gives queries typed paths for GeneralReferenceImportedFile, which has every ImportedFile column
 * and association. The scalar and list paths are not rebuilt here. The constructor creates a
 * QImportedFile over the same type, metadata and inits, then copies its creation date, counters,
 * status, file name, error, separator, flags, images, lines and version paths. The six
 * associations (by, channel, csvFile, info, network and zipFile) are instead built again on this
 * object, eagerly when the inits name them and otherwise on the first call of their accessors.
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
 * QGeneralReferenceImportedFile is a Querydsl query type for GeneralReferenceImportedFile
 */
public class QGeneralReferenceImportedFile extends EntityPathBase<GeneralReferenceImportedFile> {

    private static final long serialVersionUID = 556325936L;

    /**
     * "*.*" makes a root instance build all six associations, plus their own direct associations,
     * during construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path whose variable name is generalReferenceImportedFile.
     */
    public static final QGeneralReferenceImportedFile generalReferenceImportedFile = new QGeneralReferenceImportedFile("generalReferenceImportedFile");

    /**
     * A QImportedFile view over this path's metadata. Every field marked inherited is a reference
     * to one of its paths, not a copy.
     */
    public final QImportedFile _super;

    /**
     * Association fields are protected and non-final because they may stay null until the matching
     * accessor runs.
     */
    protected QUser by;

    protected QChannel channel;

    //inherited
    public final ext.java.util.QDate creationDate;

    /**
     * csvFile and zipFile share the QImportedStoredFile type but sit under different property
     * names, so they are different paths.
     */
    protected QImportedStoredFile csvFile;

    //inherited
    public final StringPath errorMessage;

    //inherited
    public final StringPath fileName;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath ignoredFields;

    //inherited
    public final ext.java.lang.QInteger imageCounter;

    //inherited
    public final ListPath<ImportedImage, QImportedImage> images;

    //inherited
    public final ext.java.lang.QInteger importErrors;

    //inherited
    public final ext.java.lang.QInteger importSuccesses;

    /**
     * Built in the constructor or by info(); null otherwise.
     */
    protected QImportedFileInfo info;

    //inherited
    public final ext.java.lang.QInteger lineCounter;

    //inherited
    public final ListPath<ImportedLine, QImportedLine> lines;

    //inherited
    public final EnumPath<ListSeparator> listSeparator;

    protected QNetwork network;

    //inherited
    public final BooleanPath permanent;

    //inherited
    public final BooleanPath processAutomatically;

    //inherited
    public final ext.java.util.QDate processingDate;

    //inherited
    public final ext.java.lang.QInteger skipped;

    //inherited
    public final EnumPath<ImportedFileStatus> status;

    //inherited
    public final ext.java.lang.QInteger totalImages;

    //inherited
    public final ext.java.lang.QInteger totalLines;

    //inherited
    public final ext.java.lang.QInteger validationErrors;

    //inherited
    public final ext.java.lang.QInteger validationSuccesses;

    //inherited
    public final ext.java.lang.QInteger version;

    /**
     * Last association field; like the other five, it is set in the constructor only when the
     * inits name it.
     */
    protected QImportedStoredFile zipFile;

    public QGeneralReferenceImportedFile(String variable) {
        this(GeneralReferenceImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGeneralReferenceImportedFile(Path<? extends GeneralReferenceImportedFile> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGeneralReferenceImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGeneralReferenceImportedFile(PathMetadata metadata, PathInits inits) {
        this(GeneralReferenceImportedFile.class, metadata, inits);
    }

    /**
     * Every other constructor ends here. _super must be assigned before the inherited copies that
     * read it. Associations are handled separately, each created with inits.get of its own name so
     * nesting gets shallower.
     */
    public QGeneralReferenceImportedFile(Class<? extends GeneralReferenceImportedFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QImportedFile(type, metadata, inits);
        this.by = inits.isInitialized("by") ? new QUser(forProperty("by"), inits.get("by")) : null;
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.creationDate = _super.creationDate;
        this.csvFile = inits.isInitialized("csvFile") ? new QImportedStoredFile(forProperty("csvFile"), inits.get("csvFile")) : null;
        this.errorMessage = _super.errorMessage;
        this.fileName = _super.fileName;
        this.id = _super.id;
        this.ignoredFields = _super.ignoredFields;
        this.imageCounter = _super.imageCounter;
        // images and lines are list paths whose elements are QImportedImage and QImportedLine.
        // They are shared with _super, so filters written through either object name the same
        // collections.
        this.images = _super.images;
        this.importErrors = _super.importErrors;
        this.importSuccesses = _super.importSuccesses;
        this.info = inits.isInitialized("info") ? new QImportedFileInfo(forProperty("info"), inits.get("info")) : null;
        this.lineCounter = _super.lineCounter;
        this.lines = _super.lines;
        this.listSeparator = _super.listSeparator;
        // Distinct object from _super.network, although both point at the network property of the
        // same variable; network() returns this one.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.permanent = _super.permanent;
        this.processAutomatically = _super.processAutomatically;
        this.processingDate = _super.processingDate;
        this.skipped = _super.skipped;
        this.status = _super.status;
        this.totalImages = _super.totalImages;
        this.totalLines = _super.totalLines;
        this.validationErrors = _super.validationErrors;
        this.validationSuccesses = _super.validationSuccesses;
        this.version = _super.version;
        this.zipFile = inits.isInitialized("zipFile") ? new QImportedStoredFile(forProperty("zipFile"), inits.get("zipFile")) : null;
    }

    /**
     * Lazily creates the by path with default inits when the constructor left it null, then caches
     * it.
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
     * Returns the cached csvFile path, creating it under the csvFile property on first call.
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
     * Same create-once pattern as the other five accessors, so the result is never null.
     */
    public QImportedStoredFile zipFile() {
        if (zipFile == null) {
            zipFile = new QImportedStoredFile(forProperty("zipFile"));
        }
        return zipFile;
    }

}
