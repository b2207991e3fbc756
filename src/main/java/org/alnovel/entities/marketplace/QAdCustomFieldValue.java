/*
 * Maps the AdCustomFieldValue entity to Querydsl paths for building typed queries over its values.
 * Scalar value paths such as booleanValue, dateValue and stringValue come from a QCustomFieldValue
 * built over the same metadata. The entity adds its own enumeratedValues set, fileValues and
 * imageValues lists, and the field and owner associations. The associations follow the init spec
 * given to the full constructor, and otherwise appear on the first call of their accessors.
 */
package org.alnovel.entities.marketplace;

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

import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.entities.system.QCustomFieldValue;
import org.alnovel.entities.system.QCustomFieldValueFile;
import org.alnovel.entities.system.QCustomFieldValueImage;

/**
 * QAdCustomFieldValue is a Querydsl query type for AdCustomFieldValue
 */
public class QAdCustomFieldValue extends EntityPathBase<AdCustomFieldValue> {

    private static final long serialVersionUID = 1974251803L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdCustomFieldValue adCustomFieldValue = new QAdCustomFieldValue("adCustomFieldValue");

    public final QCustomFieldValue _super;

    // inherited
    public final BooleanPath booleanValue;

    // inherited
    public final ext.java.util.QDate dateValue;

    // inherited
    public final ext.java.math.QBigDecimal decimalValue;

    /**
     * Set path over the chosen possible values; its element paths are created with the DIRECT2
     * spec, so navigating into an element reaches its category and field associations.
     */
    public final SetPath<AdCustomFieldPossibleValue, QAdCustomFieldPossibleValue> enumeratedValues;

    protected QAdCustomField field;

    /**
     * Lists, unlike the set above, keep element order and offer indexed access through get(index)
     * in queries.
     */
    public final ListPath<CustomFieldValueFile, QCustomFieldValueFile> fileValues;

    // inherited
    public final NumberPath<Long> id;

    public final ListPath<CustomFieldValueImage, QCustomFieldValueImage> imageValues;

    // inherited
    public final ext.java.lang.QInteger integerValue;

    // inherited
    public final NumberPath<Long> linkedEntityId;

    protected QBasicAd owner;

    // inherited
    public final StringPath richTextValue;

    // inherited
    public final StringPath stringValue;

    // inherited
    public final StringPath textValue;

    // inherited
    public final ext.java.lang.QInteger version;

    public QAdCustomFieldValue(String variable) {
        this(AdCustomFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdCustomFieldValue(Path<? extends AdCustomFieldValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdCustomFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdCustomFieldValue(PathMetadata metadata, PathInits inits) {
        this(AdCustomFieldValue.class, metadata, inits);
    }

    public QAdCustomFieldValue(Class<? extends AdCustomFieldValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built from the same type, metadata and inits so that copied paths such as id and
        // stringValue refer to properties of this very variable, not of a separate alias.
        this._super = new QCustomFieldValue(type, metadata, inits);
        this.booleanValue = _super.booleanValue;
        this.dateValue = _super.dateValue;
        this.decimalValue = _super.decimalValue;
        // Collection paths do not depend on inits: all three are created on every construction,
        // whereas field and owner below may stay null.
        this.enumeratedValues = this.<AdCustomFieldPossibleValue, QAdCustomFieldPossibleValue>createSet("enumeratedValues", AdCustomFieldPossibleValue.class, QAdCustomFieldPossibleValue.class, PathInits.DIRECT2);
        this.field = inits.isInitialized("field") ? new QAdCustomField(forProperty("field"), inits.get("field")) : null;
        this.fileValues = this.<CustomFieldValueFile, QCustomFieldValueFile>createList("fileValues", CustomFieldValueFile.class, QCustomFieldValueFile.class, PathInits.DIRECT2);
        this.id = _super.id;
        this.imageValues = this.<CustomFieldValueImage, QCustomFieldValueImage>createList("imageValues", CustomFieldValueImage.class, QCustomFieldValueImage.class, PathInits.DIRECT2);
        this.integerValue = _super.integerValue;
        this.linkedEntityId = _super.linkedEntityId;
        // owner uses QBasicAd; when isInitialized reports false the field is left null and owner()
        // builds it later.
        this.owner = inits.isInitialized("owner") ? new QBasicAd(forProperty("owner"), inits.get("owner")) : null;
        this.richTextValue = _super.richTextValue;
        this.stringValue = _super.stringValue;
        this.textValue = _super.textValue;
        this.version = _super.version;
    }

    public QAdCustomField field() {
        if (field == null) {
            field = new QAdCustomField(forProperty("field"));
        }
        return field;
    }

    public QBasicAd owner() {
        // Builds and caches the owner path on the first call; later calls return the same
        // instance.
        if (owner == null) {
            owner = new QBasicAd(forProperty("owner"));
        }
        return owner;
    }

}
