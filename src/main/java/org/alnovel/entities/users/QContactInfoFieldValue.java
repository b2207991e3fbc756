/*
 * Query path for one stored value of a contact info field. Unlike the contact custom field value,
 * it carries no scalar value properties here. It has only enumerated possible values and lists of
 * files and images, plus references to its field and its owner. The owner is typed as
 * QBaseContactInfo, the base view that QContactInfo builds on and whose customValues set holds
 * this type.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.entities.system.QCustomFieldValue;
import org.alnovel.entities.system.QCustomFieldValueFile;
import org.alnovel.entities.system.QCustomFieldValueImage;

/**
 * QContactInfoFieldValue is a Querydsl query type for ContactInfoFieldValue
 */
public class QContactInfoFieldValue extends EntityPathBase<ContactInfoFieldValue> {

    private static final long serialVersionUID = -197765403L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias, built when the class loads with the full INITS depth.
     */
    public static final QContactInfoFieldValue contactInfoFieldValue = new QContactInfoFieldValue("contactInfoFieldValue");

    /**
     * View of this same path as the shared custom field value type, built in the constructor from
     * the same arguments.
     */
    public final QCustomFieldValue _super;

    /**
     * Enumerated values are elements of the same possible value type that QContactInfoField lists
     * as possibleValues.
     */
    public final SetPath<ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue> enumeratedValues = this.<ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue>createSet("enumeratedValues", ContactInfoFieldPossibleValue.class, QContactInfoFieldPossibleValue.class, PathInits.DIRECT2);

    protected QContactInfoField field;

    public final ListPath<CustomFieldValueFile, QCustomFieldValueFile> fileValues = this.<CustomFieldValueFile, QCustomFieldValueFile>createList("fileValues", CustomFieldValueFile.class, QCustomFieldValueFile.class, PathInits.DIRECT2);

    public final ListPath<CustomFieldValueImage, QCustomFieldValueImage> imageValues = this.<CustomFieldValueImage, QCustomFieldValueImage>createList("imageValues", CustomFieldValueImage.class, QCustomFieldValueImage.class, PathInits.DIRECT2);

    /**
     * Typed as QBaseContactInfo, not QContactInfo, so only the base type's paths are reachable
     * through owner().
     */
    protected QBaseContactInfo owner;

    public QContactInfoFieldValue(String variable) {
        this(ContactInfoFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactInfoFieldValue(Path<? extends ContactInfoFieldValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactInfoFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactInfoFieldValue(PathMetadata metadata, PathInits inits) {
        this(ContactInfoFieldValue.class, metadata, inits);
    }

    public QContactInfoFieldValue(Class<? extends ContactInfoFieldValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldValue(type, metadata, inits);
        this.field = inits.isInitialized("field") ? new QContactInfoField(forProperty("field"), inits.get("field")) : null;
        // With one level of depth passed on, the owner's own references are built only as far as
        // that base type's init handling allows.
        this.owner = inits.isInitialized("owner") ? new QBaseContactInfo(forProperty("owner"), inits.get("owner")) : null;
    }

    /**
     * Lazily builds and caches the field path when the constructor left it null.
     */
    public QContactInfoField field() {
        if (field == null) {
            field = new QContactInfoField(forProperty("field"));
        }
        return field;
    }

    /**
     * Lazily builds and caches the owner path under this path's "owner" property. Later calls
     * return that same instance.
     */
    public QBaseContactInfo owner() {
        if (owner == null) {
            owner = new QBaseContactInfo(forProperty("owner"));
        }
        return owner;
    }

}
