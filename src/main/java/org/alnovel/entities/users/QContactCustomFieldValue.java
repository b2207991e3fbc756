/*
 * Query path for one stored value of a contact custom field. There is a separate typed property
 * for each kind of value: boolean, date, decimal, integer, string and text, a set of enumerated
 * possible values, and lists of files and images. Each value points back to its field definition
 * and to its owning contact. QContact in turn exposes customValues, so the two types refer to each
 * other, and it is the init depth, not the constructors, that stops eager building from going
 * round that loop.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.entities.system.QCustomFieldValue;
import org.alnovel.entities.system.QCustomFieldValueFile;
import org.alnovel.entities.system.QCustomFieldValueImage;

/**
 * QContactCustomFieldValue is a Querydsl query type for ContactCustomFieldValue
 */
public class QContactCustomFieldValue extends EntityPathBase<ContactCustomFieldValue> {

    /**
     * Fixed serialization id for this path type, which is Serializable through EntityPathBase.
     */
    private static final long serialVersionUID = -1606346234L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactCustomFieldValue contactCustomFieldValue = new QContactCustomFieldValue("contactCustomFieldValue");

    /**
     * View of this same path as the shared custom field value type, built from the same arguments
     * in the constructor.
     */
    public final QCustomFieldValue _super;

    public final BooleanPath booleanValue = createBoolean("booleanValue");

    /**
     * dateValue and decimalValue use the QDate and QBigDecimal path types over the named
     * properties rather than the create helpers.
     */
    public final QDate dateValue = new QDate(forProperty("dateValue"));

    public final QBigDecimal decimalValue = new QBigDecimal(forProperty("decimalValue"));

    /**
     * Enumerated values are a set of ContactCustomFieldPossibleValue, the same type listed in
     * QContactCustomField.possibleValues. A condition can therefore relate a stored value to the
     * field's allowed values.
     */
    public final SetPath<ContactCustomFieldPossibleValue, QContactCustomFieldPossibleValue> enumeratedValues = this.<ContactCustomFieldPossibleValue, QContactCustomFieldPossibleValue>createSet("enumeratedValues", ContactCustomFieldPossibleValue.class, QContactCustomFieldPossibleValue.class, PathInits.DIRECT2);

    protected QContactCustomField field;

    /**
     * File and image values are ordered lists of shared system types rather than contact-specific
     * ones.
     */
    public final ListPath<CustomFieldValueFile, QCustomFieldValueFile> fileValues = this.<CustomFieldValueFile, QCustomFieldValueFile>createList("fileValues", CustomFieldValueFile.class, QCustomFieldValueFile.class, PathInits.DIRECT2);

    public final BooleanPath hidden = createBoolean("hidden");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final ListPath<CustomFieldValueImage, QCustomFieldValueImage> imageValues = this.<CustomFieldValueImage, QCustomFieldValueImage>createList("imageValues", CustomFieldValueImage.class, QCustomFieldValueImage.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger integerValue = new ext.java.lang.QInteger(forProperty("integerValue"));

    /**
     * Typed as QContact, so a query can go on from a value to its contact and that contact's
     * users, for example owner().owner().
     */
    protected QContact owner;

    public final StringPath stringValue = createString("stringValue");

    public final StringPath textValue = createString("textValue");

    public QContactCustomFieldValue(String variable) {
        this(ContactCustomFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactCustomFieldValue(Path<? extends ContactCustomFieldValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactCustomFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactCustomFieldValue(PathMetadata metadata, PathInits inits) {
        this(ContactCustomFieldValue.class, metadata, inits);
    }

    public QContactCustomFieldValue(Class<? extends ContactCustomFieldValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldValue(type, metadata, inits);
        // From a DIRECT2 root, this field path gets one level of depth, enough to build its
        // network path eagerly.
        this.field = inits.isInitialized("field") ? new QContactCustomField(forProperty("field"), inits.get("field")) : null;
        // The owning contact is built with one level of depth, so its contact and owner user paths
        // exist now. Its customValues set does not build element paths, so nothing loops back
        // here.
        this.owner = inits.isInitialized("owner") ? new QContact(forProperty("owner"), inits.get("owner")) : null;
    }

    /**
     * Lazily builds and caches the field path when the constructor did not. The new path is not a
     * root, so its own network waits for network().
     */
    public QContactCustomField field() {
        if (field == null) {
            field = new QContactCustomField(forProperty("field"));
        }
        return field;
    }

    /**
     * Lazily builds and caches the owning contact path under this path's "owner" property.
     */
    public QContact owner() {
        if (owner == null) {
            owner = new QContact(forProperty("owner"));
        }
        return owner;
    }

}
