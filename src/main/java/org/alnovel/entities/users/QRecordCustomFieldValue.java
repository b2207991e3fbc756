/*
 * Presents RecordCustomFieldValue as query paths. There is one path per stored value kind
 * (boolean, date, decimal, integer, string and text), plus collections for enumerated, file and
 * image values, a hidden flag, and associations to the defining field and the owning record. The
 * full constructor builds _super as a QCustomFieldValue on the same metadata, then pre-builds
 * field and owner as the inits allow. When those are left null, field() and owner() build and
 * cache them. QRecord.customValues hands out elements of this type, and owner() leads back to a
 * QRecord, so a query can move either way between the two.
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
 * QRecordCustomFieldValue is a Querydsl query type for RecordCustomFieldValue
 */
public class QRecordCustomFieldValue extends EntityPathBase<RecordCustomFieldValue> {

    private static final long serialVersionUID = -1958237413L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecordCustomFieldValue recordCustomFieldValue = new QRecordCustomFieldValue("recordCustomFieldValue");

    public final QCustomFieldValue _super;

    /**
     * Each value kind has its own path. This class does not tie any of them to the field, so
     * choosing which one to filter on is left to the query.
     */
    public final BooleanPath booleanValue = createBoolean("booleanValue");

    public final QDate dateValue = new QDate(forProperty("dateValue"));

    public final QBigDecimal decimalValue = new QBigDecimal(forProperty("decimalValue"));

    /**
     * This is a set of possible values whose element paths are QRecordCustomFieldPossibleValue
     * built with DIRECT2. fileValues and imageValues below are lists, so they also allow indexed
     * access.
     */
    public final SetPath<RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue> enumeratedValues = this.<RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue>createSet("enumeratedValues", RecordCustomFieldPossibleValue.class, QRecordCustomFieldPossibleValue.class, PathInits.DIRECT2);

    protected QRecordCustomField field;

    public final ListPath<CustomFieldValueFile, QCustomFieldValueFile> fileValues = this.<CustomFieldValueFile, QCustomFieldValueFile>createList("fileValues", CustomFieldValueFile.class, QCustomFieldValueFile.class, PathInits.DIRECT2);

    public final BooleanPath hidden = createBoolean("hidden");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final ListPath<CustomFieldValueImage, QCustomFieldValueImage> imageValues = this.<CustomFieldValueImage, QCustomFieldValueImage>createList("imageValues", CustomFieldValueImage.class, QCustomFieldValueImage.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger integerValue = new ext.java.lang.QInteger(forProperty("integerValue"));

    /**
     * This points back to QRecord, whose customValues set holds elements of this type. Eager
     * building stops at the depth the inits give, so the two types do not build each other
     * endlessly.
     */
    protected QRecord owner;

    public final StringPath stringValue = createString("stringValue");

    public final StringPath textValue = createString("textValue");

    public QRecordCustomFieldValue(String variable) {
        this(RecordCustomFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordCustomFieldValue(Path<? extends RecordCustomFieldValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordCustomFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordCustomFieldValue(PathMetadata metadata, PathInits inits) {
        this(RecordCustomFieldValue.class, metadata, inits);
    }

    public QRecordCustomFieldValue(Class<? extends RecordCustomFieldValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldValue(type, metadata, inits);
        // Each association gets inits.get for its own property, so the depth left for the field
        // and record paths comes from this instance's setting.
        this.field = inits.isInitialized("field") ? new QRecordCustomField(forProperty("field"), inits.get("field")) : null;
        this.owner = inits.isInitialized("owner") ? new QRecord(forProperty("owner"), inits.get("owner")) : null;
    }

    public QRecordCustomField field() {
        if (field == null) {
            field = new QRecordCustomField(forProperty("field"));
        }
        return field;
    }

    /**
     * Builds the owning record path on the first call and caches it. field() does the same for the
     * custom field.
     */
    public QRecord owner() {
        if (owner == null) {
            owner = new QRecord(forProperty("owner"));
        }
        return owner;
    }

}
