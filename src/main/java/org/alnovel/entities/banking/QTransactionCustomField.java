package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.entities.system.QCustomField;

/**
 * QTransactionCustomField is a Querydsl query type for TransactionCustomField
 */
public class QTransactionCustomField extends EntityPathBase<TransactionCustomField> {

    private static final long serialVersionUID = -994506649L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransactionCustomField transactionCustomField = new QTransactionCustomField("transactionCustomField");

    public final QCustomField _super;

    public final BooleanPath hideInForm = createBoolean("hideInForm");

    public final SetPath<TransactionCustomFieldPossibleValueCategory, QTransactionCustomFieldPossibleValueCategory> possibleValueCategories = this.<TransactionCustomFieldPossibleValueCategory, QTransactionCustomFieldPossibleValueCategory>createSet("possibleValueCategories", TransactionCustomFieldPossibleValueCategory.class, QTransactionCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);

    public final ListPath<TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue> possibleValues = this.<TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue>createList("possibleValues", TransactionCustomFieldPossibleValue.class, QTransactionCustomFieldPossibleValue.class, PathInits.DIRECT2);

    public QTransactionCustomField(String variable) {
        this(TransactionCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransactionCustomField(Path<? extends TransactionCustomField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionCustomField(PathMetadata metadata, PathInits inits) {
        this(TransactionCustomField.class, metadata, inits);
    }

    public QTransactionCustomField(Class<? extends TransactionCustomField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomField(type, metadata, inits);
    }

}
