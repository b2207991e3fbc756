/*
 * Maps the Record entity onto typed query paths. Creation and modification dates become QDate
 * paths, customValues becomes a set of QRecordCustomFieldValue elements, and id and version come
 * through the QBaseEntity view. createdBy, modifiedBy and type become nested query objects. All
 * constructors end in the one taking class, metadata and inits, which pre-builds the three
 * associations when the inits mark them and leaves them null otherwise for the accessors to fill
 * on first use.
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

import org.alnovel.entities.QBaseEntity;

/**
 * QRecord is a Querydsl query type for Record
 */
public class QRecord extends EntityPathBase<Record> {

    private static final long serialVersionUID = -1248590215L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecord record = new QRecord("record");

    /**
     * This must stay above id and version, because their initializers read it and field
     * initializers run in declaration order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QBasicUser createdBy;

    public final QDate creationDate = new QDate(forProperty("creationDate"));

    /**
     * Elements reached through this set are typed as QRecordCustomFieldValue and are built with
     * DIRECT2 inits. That element type has an owner() path leading back to this class.
     */
    public final SetPath<RecordCustomFieldValue, QRecordCustomFieldValue> customValues = this.<RecordCustomFieldValue, QRecordCustomFieldValue>createSet("customValues", RecordCustomFieldValue.class, QRecordCustomFieldValue.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final QDate lastModifiedDate = new QDate(forProperty("lastModifiedDate"));

    protected QBasicUser modifiedBy;

    /**
     * This holds the association path named type. In the full constructor, the parameter of the
     * same name is the entity class, so this field can only be reached there as this.type.
     */
    protected QRecordType type;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QRecord(String variable) {
        this(Record.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecord(Path<? extends Record> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecord(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecord(PathMetadata metadata, PathInits inits) {
        this(Record.class, metadata, inits);
    }

    public QRecord(Class<? extends Record> type, PathMetadata metadata, PathInits inits) {
        // Here, type is the constructor's Class parameter, not the association field, so the base
        // class receives the entity class.
        super(type, metadata, inits);
        this.createdBy = inits.isInitialized("createdBy") ? new QBasicUser(forProperty("createdBy"), inits.get("createdBy")) : null;
        this.modifiedBy = inits.isInitialized("modifiedBy") ? new QBasicUser(forProperty("modifiedBy"), inits.get("modifiedBy")) : null;
        this.type = inits.isInitialized("type") ? new QRecordType(forProperty("type"), inits.get("type")) : null;
    }

    /**
     * Each of the three accessors builds its path from the property metadata on the first call and
     * returns the cached one afterwards. createdBy and modifiedBy are separate QBasicUser
     * instances, so a condition on one leaves the other untouched.
     */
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
        if (type == null) {
            type = new QRecordType(forProperty("type"));
        }
        return type;
    }

}
