/*
 * Describes TransactionCustomFieldPossibleValue as Querydsl paths on top of the
 * QCustomFieldPossibleValue paths. The main constructor copies the delegate's scalar paths, so
 * each name here is the same object as on _super. Its two associations, category and field, are
 * built only when their accessors are first called. field() returns a QTransactionCustomField,
 * whose possible-value paths lead back to this type, so the link is cyclic and is followed only on
 * demand.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QCustomFieldPossibleValue;

/**
 * QTransactionCustomFieldPossibleValue is a Querydsl query type for TransactionCustomFieldPossibleValue
 */
public class QTransactionCustomFieldPossibleValue extends EntityPathBase<TransactionCustomFieldPossibleValue> {

    private static final long serialVersionUID = 203976107L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransactionCustomFieldPossibleValue transactionCustomFieldPossibleValue = new QTransactionCustomFieldPossibleValue("transactionCustomFieldPossibleValue");

    /**
     * Built in the constructor from this path's own type, metadata and inits, so its paths and the
     * copies below refer to one variable.
     */
    public final QCustomFieldPossibleValue _super;

    protected QTransactionCustomFieldPossibleValueCategory category;

    protected QTransactionCustomField field;

    public final BooleanPath defaultValue;

    public final NumberPath<Long> id;

    public final StringPath internalName;

    public final ext.java.lang.QInteger order;

    public final StringPath value;

    public final ext.java.lang.QInteger version;

    public QTransactionCustomFieldPossibleValue(String variable) {
        this(TransactionCustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransactionCustomFieldPossibleValue(Path<? extends TransactionCustomFieldPossibleValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(TransactionCustomFieldPossibleValue.class, metadata, inits);
    }

    public QTransactionCustomFieldPossibleValue(Class<? extends TransactionCustomFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        // Every other constructor delegates here, and this is where the six final copied fields
        // get their single assignment.
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValue(type, metadata, inits);
        this.defaultValue = _super.defaultValue;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.order = _super.order;
        this.value = _super.value;
        this.version = _super.version;
    }

    public QTransactionCustomFieldPossibleValueCategory category() {
        if (category == null) {
            category = new QTransactionCustomFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    public QTransactionCustomField field() {
        // Cached after first use, so repeated calls return the same QTransactionCustomField path
        // for the field property.
        if (field == null) {
            field = new QTransactionCustomField(forProperty("field"));
        }
        return field;
    }

}
