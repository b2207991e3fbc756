/*
 * Provides typed query paths for UserImportedFile entities: two boolean properties of its own on
 * top of the properties of an imported file. The type-taking constructor builds a QImportedFile
 * over the same type, metadata and inits and copies its property paths into the fields marked
 * inherited, so both views share path objects. Associations such as by, channel, csvFile, zipFile,
 * info and network are created only when their accessor is first called. group may instead be
 * built in the constructor, when the inits mark it.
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

import ext.java.util.QDate;

import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroup;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.languages.ListSeparator;

/**
 * QUserImportedFile is a Querydsl query type for UserImportedFile
 */
public class QUserImportedFile extends EntityPathBase<UserImportedFile> {

    private static final long serialVersionUID = 346969822L;

    /**
     * Root initialization setting; together with PathInits.getFor it decides whether the
     * constructor builds group ahead of time.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root aliased userImportedFile; using the entity twice in one query needs another
     * instance with a different name.
     */
    public static final QUserImportedFile userImportedFile = new QUserImportedFile("userImportedFile");

    /**
     * Parent view over the same metadata and inits; the inherited fields below are its paths, not
     * new ones.
     */
    public final QImportedFile _super;

    /**
     * The protected association fields stay null until their accessor runs, except group when the
     * constructor builds it.
     */
    protected QUser by;

    protected QChannel channel;

    // inherited
    public final QDate creationDate;

    protected QImportedStoredFile csvFile;

    // inherited
    public final StringPath errorMessage;

    // inherited
    public final StringPath fileName;

    protected QUserGroup group;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath ignoredFields;

    // inherited
    public final ext.java.lang.QInteger imageCounter;

    // inherited
    public final ListPath<ImportedImage, QImportedImage> images;

    // inherited
    public final ext.java.lang.QInteger importErrors;

    // inherited
    public final ext.java.lang.QInteger importSuccesses;

    protected QImportedFileInfo info;

    // inherited
    public final ext.java.lang.QInteger lineCounter;

    // inherited
    public final ListPath<ImportedLine, QImportedLine> lines;

    // inherited
    public final EnumPath<ListSeparator> listSeparator;

    protected QNetwork network;

    // inherited
    public final BooleanPath permanent;

    // inherited
    public final BooleanPath processAutomatically;

    // inherited
    public final QDate processingDate;

    /**
     * Created on this path rather than copied from _super, like useGroupsFromFile below.
     */
    public final BooleanPath sendActivationEmail = createBoolean("sendActivationEmail");

    // inherited
    public final ext.java.lang.QInteger skipped;

    // inherited
    public final EnumPath<ImportedFileStatus> status;

    // inherited
    public final ext.java.lang.QInteger totalImages;

    // inherited
    public final ext.java.lang.QInteger totalLines;

    public final BooleanPath useGroupsFromFile = createBoolean("useGroupsFromFile");

    // inherited
    public final ext.java.lang.QInteger validationErrors;

    // inherited
    public final ext.java.lang.QInteger validationSuccesses;

    // inherited
    public final ext.java.lang.QInteger version;

    protected QImportedStoredFile zipFile;

    public QUserImportedFile(String variable) {
        this(UserImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserImportedFile(Path<? extends UserImportedFile> path) {
        // Takes the given path's type and metadata, with inits from PathInits.getFor based on
        // INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserImportedFile(PathMetadata metadata, PathInits inits) {
        this(UserImportedFile.class, metadata, inits);
    }

    public QUserImportedFile(Class<? extends UserImportedFile> type, PathMetadata metadata, PathInits inits) {
        // Every other constructor ends here; _super must be built before the copies below, because
        // each of them reads a field of it.
        super(type, metadata, inits);
        this._super = new QImportedFile(type, metadata, inits);
        this.creationDate = _super.creationDate;
        this.errorMessage = _super.errorMessage;
        this.fileName = _super.fileName;
        // group is built with child inits from inits.get("group") only when the inits mark it;
        // otherwise it stays null and group() creates a plain path on first use.
        this.group = inits.isInitialized("group") ? new QUserGroup(forProperty("group"), inits.get("group")) : null;
        this.id = _super.id;
        this.ignoredFields = _super.ignoredFields;
        this.imageCounter = _super.imageCounter;
        this.images = _super.images;
        this.importErrors = _super.importErrors;
        this.importSuccesses = _super.importSuccesses;
        this.lineCounter = _super.lineCounter;
        this.lines = _super.lines;
        this.listSeparator = _super.listSeparator;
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
    }

    /**
     * Lazy accessor: the first call creates the path on the by property and caches it, so repeated
     * calls and joins share one object. The accessors below work the same way.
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

    public QImportedStoredFile csvFile() {
        if (csvFile == null) {
            csvFile = new QImportedStoredFile(forProperty("csvFile"));
        }
        return csvFile;
    }

    /**
     * Returns the group path built by the constructor when there is one, so its nested
     * initialization is kept; only a null field gets a new path without inits.
     */
    public QUserGroup group() {
        if (group == null) {
            group = new QUserGroup(forProperty("group"));
        }
        return group;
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
     * zipFile and csvFile are separate QImportedStoredFile paths on different properties, so each
     * keeps its own cached instance.
     */
    public QImportedStoredFile zipFile() {
        if (zipFile == null) {
            zipFile = new QImportedStoredFile(forProperty("zipFile"));
        }
        return zipFile;
    }

}
