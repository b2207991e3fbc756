/*
 * Describes a UserRecord for Querydsl: every column of the Record parent plus a user association.
 * The constructor builds a QRecord on the same type, metadata and inits, then copies its date,
 * custom-value, id and version paths, so queries on this root can filter those columns directly.
 * The createdBy, modifiedBy, type and user associations are built here instead of being copied.
 * Each is built up front when the inits name it, and otherwise on the first call of the matching
 * accessor, which then keeps the result.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import ext.java.util.QDate;

/**
 * QUserRecord is a Querydsl query type for UserRecord
 */
public class QUserRecord extends EntityPathBase<UserRecord> {

    private static final long serialVersionUID = 167925197L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserRecord userRecord = new QUserRecord("userRecord");

    /**
     * Assigned in the constructor since it needs that constructor's arguments; every copied field
     * there reads it.
     */
    public final QRecord _super;

    // inherited
    protected QBasicUser createdBy;

    // inherited
    public final QDate creationDate;

    // inherited
    public final SetPath<RecordCustomFieldValue, QRecordCustomFieldValue> customValues;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final QDate lastModifiedDate;

    // inherited
    protected QBasicUser modifiedBy;

    // inherited
    protected QRecordType type;

    /**
     * The only association declared for this subtype itself; the others come from Record.
     */
    protected QUser user;

    // inherited
    public final ext.java.lang.QInteger version;

    public QUserRecord(String variable) {
        this(UserRecord.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserRecord(Path<? extends UserRecord> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserRecord(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserRecord(PathMetadata metadata, PathInits inits) {
        this(UserRecord.class, metadata, inits);
    }

    public QUserRecord(Class<? extends UserRecord> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing this root's own type and metadata makes the parent paths name the same alias, so
        // the copies below filter this root's columns.
        this._super = new QRecord(type, metadata, inits);
        this.creationDate = _super.creationDate;
        this.customValues = _super.customValues;
        this.id = _super.id;
        this.lastModifiedDate = _super.lastModifiedDate;
        this.version = _super.version;
        this.createdBy = inits.isInitialized("createdBy") ? new QBasicUser(forProperty("createdBy"), inits.get("createdBy")) : null;
        this.modifiedBy = inits.isInitialized("modifiedBy") ? new QBasicUser(forProperty("modifiedBy"), inits.get("modifiedBy")) : null;
        this.type = inits.isInitialized("type") ? new QRecordType(forProperty("type"), inits.get("type")) : null;
        // Association paths left null here are filled in later by their accessors.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QBasicUser createdBy() {
        if (createdBy == null) {
            createdBy = new QBasicUser(forProperty("createdBy"));
        }
        return createdBy;
    }

    public QBasicUser modifiedBy() {
        if (modifiedBy == null) {
            modifiedBy = new QBasicUser(forProperty("modifiedBy"));
        }
        return modifiedBy;
    }

    public QRecordType type() {
        // This type names the record type association, not the Java class passed to the
        // constructor.
        if (type == null) {
            type = new QRecordType(forProperty("type"));
        }
        return type;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
