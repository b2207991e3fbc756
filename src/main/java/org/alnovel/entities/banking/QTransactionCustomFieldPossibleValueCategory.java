/*
 * Describes TransactionCustomFieldPossibleValueCategory as Querydsl paths built over the
 * QCustomFieldPossibleValueCategory paths. The main constructor builds that delegate with the same
 * type, metadata and inits and copies its id, internalName, name and version paths, so each pair
 * of names refers to one object. The only association, field, points back to
 * QTransactionCustomField and is built on the first call to its accessor.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QCustomFieldPossibleValueCategory;

/**
 * QTransactionCustomFieldPossibleValueCategory is a Querydsl query type for TransactionCustomFieldPossibleValueCategory
 */
public class QTransactionCustomFieldPossibleValueCategory extends EntityPathBase<TransactionCustomFieldPossibleValueCategory> {

    private static final long serialVersionUID = -40536160L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root named after the entity; use the String constructor to get a second alias in the
     * same query.
     */
    public static final QTransactionCustomFieldPossibleValueCategory transactionCustomFieldPossibleValueCategory = new QTransactionCustomFieldPossibleValueCategory("transactionCustomFieldPossibleValueCategory");

    public final QCustomFieldPossibleValueCategory _super;

    protected QTransactionCustomField field;

    public final NumberPath<Long> id;

    public final StringPath internalName;

    public final StringPath name;

    public final ext.java.lang.QInteger version;

    public QTransactionCustomFieldPossibleValueCategory(String variable) {
        this(TransactionCustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransactionCustomFieldPossibleValueCategory(Path<? extends TransactionCustomFieldPossibleValueCategory> path) {
        // Takes the type and metadata of an existing path; a root variable gets INITS, while a
        // nested path gets whatever PathInits chooses for its position.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(TransactionCustomFieldPossibleValueCategory.class, metadata, inits);
    }

    public QTransactionCustomFieldPossibleValueCategory(Class<? extends TransactionCustomFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValueCategory(type, metadata, inits);
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.version = _super.version;
    }

    public QTransactionCustomField field() {
        // Building this lazily avoids constructing a field path, with its network and collection
        // paths, for every category path that never navigates to it.
        if (field == null) {
            field = new QTransactionCustomField(forProperty("field"));
        }
        return field;
    }

}
