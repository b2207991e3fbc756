/*
 * Query path for a category of possible values of a contact custom field. Its only own reference
 * is the field it belongs to, and it offers a QCustomFieldPossibleValueCategory view over the same
 * path. The field path is built in the constructor when the init settings ask for it, or else on
 * the first field() call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.system.QCustomFieldPossibleValueCategory;

/**
 * QContactCustomFieldPossibleValueCategory is a Querydsl query type for ContactCustomFieldPossibleValueCategory
 */
public class QContactCustomFieldPossibleValueCategory extends EntityPathBase<ContactCustomFieldPossibleValueCategory> {

    private static final long serialVersionUID = 981331313L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias, built once at class load with the full INITS depth.
     */
    public static final QContactCustomFieldPossibleValueCategory contactCustomFieldPossibleValueCategory = new QContactCustomFieldPossibleValueCategory("contactCustomFieldPossibleValueCategory");

    /**
     * Shares this path's type, metadata and inits, so conditions written against the shared
     * category type address the same query variable.
     */
    public final QCustomFieldPossibleValueCategory _super;

    protected QContactCustomField field;

    public QContactCustomFieldPossibleValueCategory(String variable) {
        this(ContactCustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactCustomFieldPossibleValueCategory(Path<? extends ContactCustomFieldPossibleValueCategory> path) {
        // getFor yields INITS for a root path and shallower settings for nested ones.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(ContactCustomFieldPossibleValueCategory.class, metadata, inits);
    }

    public QContactCustomFieldPossibleValueCategory(Class<? extends ContactCustomFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValueCategory(type, metadata, inits);
        // Left null when "field" is not covered by the init settings. Read it through field(), not
        // the protected field.
        this.field = inits.isInitialized("field") ? new QContactCustomField(forProperty("field"), inits.get("field")) : null;
    }

    /**
     * Creates and keeps the field path on first use, so later calls, and conditions built from
     * them, share one instance.
     */
    public QContactCustomField field() {
        if (field == null) {
            field = new QContactCustomField(forProperty("field"));
        }
        return field;
    }

}
