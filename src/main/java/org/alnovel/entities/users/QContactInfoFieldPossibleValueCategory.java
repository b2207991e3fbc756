/*
 * Query path for a category of possible values of a contact info field. Its only own reference is
 * the field it belongs to, and it offers a QCustomFieldPossibleValueCategory view over the same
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
 * QContactInfoFieldPossibleValueCategory is a Querydsl query type for ContactInfoFieldPossibleValueCategory
 */
public class QContactInfoFieldPossibleValueCategory extends EntityPathBase<ContactInfoFieldPossibleValueCategory> {

    private static final long serialVersionUID = -1080643829L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias, built once at class load with the full INITS depth.
     */
    public static final QContactInfoFieldPossibleValueCategory contactInfoFieldPossibleValueCategory = new QContactInfoFieldPossibleValueCategory("contactInfoFieldPossibleValueCategory");

    /**
     * Built from the same arguments as this path, so it names the same query variable under the
     * shared category type.
     */
    public final QCustomFieldPossibleValueCategory _super;

    protected QContactInfoField field;

    public QContactInfoFieldPossibleValueCategory(String variable) {
        this(ContactInfoFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactInfoFieldPossibleValueCategory(Path<? extends ContactInfoFieldPossibleValueCategory> path) {
        // getFor yields INITS for a root path and shallower settings for nested ones.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactInfoFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactInfoFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(ContactInfoFieldPossibleValueCategory.class, metadata, inits);
    }

    public QContactInfoFieldPossibleValueCategory(Class<? extends ContactInfoFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValueCategory(type, metadata, inits);
        // Left null when "field" is not covered by the init settings. Read it through field()
        // rather than the protected field.
        this.field = inits.isInitialized("field") ? new QContactInfoField(forProperty("field"), inits.get("field")) : null;
    }

    /**
     * Creates and keeps the field path on first use, so all later calls share the same instance.
     */
    public QContactInfoField field() {
        if (field == null) {
            field = new QContactInfoField(forProperty("field"));
        }
        return field;
    }

}
