/*
 * Exposes the CustomFieldValueFile entity to Querydsl. It combines stored-file properties from a
 * QStoredFile wrapper, its own order, and six back-references to a custom field value, one each
 * for the ad, contact info, contact, record, transaction and user kinds. Each back-reference is
 * built in the canonical constructor when the init rules cover it, and otherwise on the first call
 * to its getter. A query follows whichever back-reference matches the value kind it is filtering
 * on.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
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
import org.alnovel.entities.utils.QStoredFile;

/**
 * QCustomFieldValueFile is a Querydsl query type for CustomFieldValueFile
 */
public class QCustomFieldValueFile extends EntityPathBase<CustomFieldValueFile> {

    private static final long serialVersionUID = 168375202L;

    /**
     * For a root alias, all six back-references are built at construction, each with rules one
     * level narrower.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomFieldValueFile customFieldValueFile = new QCustomFieldValueFile("customFieldValueFile");

    /**
     * Wraps this path. It has to be declared ahead of the inherited fields that copy from it,
     * since field initializers run in order.
     */
    public final QStoredFile _super = new QStoredFile(this);

    /**
     * Null unless the rules name adValue; call adValue() to get a path in either case.
     */
    protected QAdCustomFieldValue adValue;

    protected QContactInfoFieldValue contactInfoValue;

    protected QContactCustomFieldValue contactValue;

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
     * Declared here with forProperty rather than taken from QStoredFile, so it names this entity's
     * own order property.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    protected QRecordCustomFieldValue recordValue;

    protected QTransactionCustomFieldValue transactionValue;

    protected QUserCustomFieldValue userValue;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCustomFieldValueFile(String variable) {
        this(CustomFieldValueFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomFieldValueFile(Path<? extends CustomFieldValueFile> path) {
        // With a nested path, getFor supplies narrower rules, so some back-references may stay
        // null until their getters are called.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomFieldValueFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomFieldValueFile(PathMetadata metadata, PathInits inits) {
        this(CustomFieldValueFile.class, metadata, inits);
    }

    public QCustomFieldValueFile(Class<? extends CustomFieldValueFile> type, PathMetadata metadata, PathInits inits) {
        // Each ternary checks its own property name, so a partial rule set builds only some
        // back-references. For example, rules covering only recordValue build recordValue and
        // leave the other five null.
        super(type, metadata, inits);
        this.adValue = inits.isInitialized("adValue") ? new QAdCustomFieldValue(forProperty("adValue"), inits.get("adValue")) : null;
        this.contactInfoValue = inits.isInitialized("contactInfoValue") ? new QContactInfoFieldValue(forProperty("contactInfoValue"), inits.get("contactInfoValue")) : null;
        this.contactValue = inits.isInitialized("contactValue") ? new QContactCustomFieldValue(forProperty("contactValue"), inits.get("contactValue")) : null;
        this.recordValue = inits.isInitialized("recordValue") ? new QRecordCustomFieldValue(forProperty("recordValue"), inits.get("recordValue")) : null;
        this.transactionValue = inits.isInitialized("transactionValue") ? new QTransactionCustomFieldValue(forProperty("transactionValue"), inits.get("transactionValue")) : null;
        this.userValue = inits.isInitialized("userValue") ? new QUserCustomFieldValue(forProperty("userValue"), inits.get("userValue")) : null;
    }

    /**
     * Builds the path with default rules on first use and caches it. The five getters below follow
     * the same pattern for their own properties.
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
