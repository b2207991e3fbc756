/*
 * Describes the CustomFieldValueImage entity for Querydsl. It combines image properties from a
 * QImage built over the same metadata with its own order and six back-references to the owning
 * custom field value. The base is not initialized inline: the canonical constructor creates it and
 * then copies its paths into the inherited fields, which is why those fields have no initializers.
 * Back-references are built eagerly when the init rules include them, and lazily through their
 * getters otherwise.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.marketplace.QAdCustomFieldValue;
import org.alnovel.entities.users.QContactCustomFieldValue;
import org.alnovel.entities.users.QContactInfoFieldValue;
import org.alnovel.entities.users.QRecordCustomFieldValue;
import org.alnovel.entities.users.QUserCustomFieldValue;

/**
 * QCustomFieldValueImage is a Querydsl query type for CustomFieldValueImage
 */
public class QCustomFieldValueImage extends EntityPathBase<CustomFieldValueImage> {

    private static final long serialVersionUID = 1098701911L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomFieldValueImage customFieldValueImage = new QCustomFieldValueImage("customFieldValueImage");

    /**
     * Blank final assigned in the constructor rather than inline, because it needs the type and
     * rules passed in. Java requires it and the other blank finals to be set on every constructor
     * path.
     */
    public final QImage _super;

    /**
     * Null unless the rules cover adValue; adValue() fills it when needed.
     */
    protected QAdCustomFieldValue adValue;

    protected QContactInfoFieldValue contactInfoValue;

    protected QContactCustomFieldValue contactValue;

    //inherited
    public final StringPath contentType;

    //inherited
    public final BooleanPath convertedToJpeg;

    //inherited
    public final ext.java.lang.QInteger height;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath key;

    //inherited
    public final ext.java.util.QDate lastModified;

    //inherited
    public final ext.java.lang.QInteger length;

    //inherited
    public final StringPath name;

    /**
     * Initialized inline, so it exists before the constructor body runs and does not depend on
     * _super.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    protected QRecordCustomFieldValue recordValue;

    protected QTransactionCustomFieldValue transactionValue;

    protected QUserCustomFieldValue userValue;

    //inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final ext.java.lang.QInteger width;

    public QCustomFieldValueImage(String variable) {
        this(CustomFieldValueImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomFieldValueImage(Path<? extends CustomFieldValueImage> path) {
        // Rules come from getFor based on the path's depth, so a deeply nested alias may start
        // with no back-references built.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomFieldValueImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomFieldValueImage(PathMetadata metadata, PathInits inits) {
        this(CustomFieldValueImage.class, metadata, inits);
    }

    public QCustomFieldValueImage(Class<? extends CustomFieldValueImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must precede the copies below, which read _super's fields. Moving a copy above this line
        // would not compile, since _super would be read before it is assigned.
        this._super = new QImage(type, metadata, inits);
        // Each back-reference is checked against the rules on its own, so a partial rule set
        // builds only the ones it names.
        this.adValue = inits.isInitialized("adValue") ? new QAdCustomFieldValue(forProperty("adValue"), inits.get("adValue")) : null;
        this.contactInfoValue = inits.isInitialized("contactInfoValue") ? new QContactInfoFieldValue(forProperty("contactInfoValue"), inits.get("contactInfoValue")) : null;
        this.contactValue = inits.isInitialized("contactValue") ? new QContactCustomFieldValue(forProperty("contactValue"), inits.get("contactValue")) : null;
        this.contentType = _super.contentType;
        this.convertedToJpeg = _super.convertedToJpeg;
        this.height = _super.height;
        this.id = _super.id;
        this.key = _super.key;
        this.lastModified = _super.lastModified;
        this.length = _super.length;
        this.name = _super.name;
        this.recordValue = inits.isInitialized("recordValue") ? new QRecordCustomFieldValue(forProperty("recordValue"), inits.get("recordValue")) : null;
        this.transactionValue = inits.isInitialized("transactionValue") ? new QTransactionCustomFieldValue(forProperty("transactionValue"), inits.get("transactionValue")) : null;
        this.userValue = inits.isInitialized("userValue") ? new QUserCustomFieldValue(forProperty("userValue"), inits.get("userValue")) : null;
        // version and width are assigned last; every blank final must be set before the
        // constructor returns.
        this.version = _super.version;
        this.width = _super.width;
    }

    /**
     * Lazy getter: builds the path with default rules when the constructor skipped it, and keeps
     * it for later calls. The other five getters do the same for their properties.
     */
    public QAdCustomFieldValue adValue() {
        if (adValue == null) {
            adValue = new QAdCustomFieldValue(forProperty("adValue"));
        }
        return adValue;
    }

    public QContactInfoFieldValue contactInfoValue() {
        if (contactInfoValue == null) {
            contactInfoValue = new QContactInfoFieldValue(forProperty("contactInfoValue"));
        }
        return contactInfoValue;
    }

    public QContactCustomFieldValue contactValue() {
        if (contactValue == null) {
            contactValue = new QContactCustomFieldValue(forProperty("contactValue"));
        }
        return contactValue;
    }

    public QRecordCustomFieldValue recordValue() {
        if (recordValue == null) {
            recordValue = new QRecordCustomFieldValue(forProperty("recordValue"));
        }
        return recordValue;
    }

    public QTransactionCustomFieldValue transactionValue() {
        if (transactionValue == null) {
            transactionValue = new QTransactionCustomFieldValue(forProperty("transactionValue"));
        }
        return transactionValue;
    }

    public QUserCustomFieldValue userValue() {
        if (userValue == null) {
            userValue = new QUserCustomFieldValue(forProperty("userValue"));
        }
        return userValue;
    }

}
