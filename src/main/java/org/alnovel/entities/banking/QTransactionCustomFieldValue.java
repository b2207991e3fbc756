/*
 * Describes TransactionCustomFieldValue as Querydsl paths layered on QCustomFieldValue. The scalar
 * value paths, one for each kind (boolean, date, decimal, integer, string, text and rich text),
 * plus linkedEntityId, come from the delegate built in the main constructor and are shared with
 * it. The collections specific to this type, enumerated possible values, files and images, are
 * built by field initializers. The field and owner associations are built on demand and cached;
 * owner is typed as QTransaction and field as QTransactionCustomField.
 */
package org.alnovel.entities.banking;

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
 * QTransactionCustomFieldValue is a Querydsl query type for TransactionCustomFieldValue
 */
public class QTransactionCustomFieldValue extends EntityPathBase<TransactionCustomFieldValue> {

    private static final long serialVersionUID = -326452452L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransactionCustomFieldValue transactionCustomFieldValue = new QTransactionCustomFieldValue("transactionCustomFieldValue");

    public final QCustomFieldValue _super;

    /**
     * Set of possible-value paths, typed like the elements of the field's possibleValues list.
     */
    public final SetPath<TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue> enumeratedValues = this.<TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue>createSet("enumeratedValues", TransactionCustomFieldPossibleValue.class, QTransactionCustomFieldPossibleValue.class, PathInits.DIRECT2);

    protected QTransactionCustomField field;

    /**
     * Files and images are ordered lists of the shared system types rather than of
     * transaction-specific ones.
     */
    public final ListPath<CustomFieldValueFile, QCustomFieldValueFile> fileValues = this.<CustomFieldValueFile, QCustomFieldValueFile>createList("fileValues", CustomFieldValueFile.class, QCustomFieldValueFile.class, PathInits.DIRECT2);

    public final ListPath<CustomFieldValueImage, QCustomFieldValueImage> imageValues = this.<CustomFieldValueImage, QCustomFieldValueImage>createList("imageValues", CustomFieldValueImage.class, QCustomFieldValueImage.class, PathInits.DIRECT2);

    /**
     * Only declared here and assigned by owner() on its first call, so it stays null until then
     * and must be read through the accessor.
     */
    protected QTransaction owner;

    public final BooleanPath booleanValue;

    public final ext.java.util.QDate dateValue;

    public final ext.java.math.QBigDecimal decimalValue;

    public final NumberPath<Long> id;

    public final ext.java.lang.QInteger integerValue;

    public final NumberPath<Long> linkedEntityId;

    public final StringPath richTextValue;

    public final StringPath stringValue;

    public final StringPath textValue;

    public final ext.java.lang.QInteger version;

    public QTransactionCustomFieldValue(String variable) {
        this(TransactionCustomFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransactionCustomFieldValue(Path<? extends TransactionCustomFieldValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionCustomFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionCustomFieldValue(PathMetadata metadata, PathInits inits) {
        this(TransactionCustomFieldValue.class, metadata, inits);
    }

    public QTransactionCustomFieldValue(Class<? extends TransactionCustomFieldValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Uses the same metadata as this path, so decimalValue here and in the delegate both
        // address this variable's decimalValue property.
        this._super = new QCustomFieldValue(type, metadata, inits);
        this.booleanValue = _super.booleanValue;
        this.dateValue = _super.dateValue;
        this.decimalValue = _super.decimalValue;
        this.id = _super.id;
        this.integerValue = _super.integerValue;
        this.linkedEntityId = _super.linkedEntityId;
        this.richTextValue = _super.richTextValue;
        this.stringValue = _super.stringValue;
        this.textValue = _super.textValue;
        this.version = _super.version;
    }

    public QTransactionCustomField field() {
        if (field == null) {
            field = new QTransactionCustomField(forProperty("field"));
        }
        return field;
    }

    public QTransaction owner() {
        // Creates the transaction path one level below this one via forProperty("owner") and keeps
        // it for later calls.
        if (owner == null) {
            owner = new QTransaction(forProperty("owner"));
        }
        return owner;
    }

}
