/*
 * Builds typed query paths for UserCustomFieldPossibleValueCategory entities, so queries can
 * filter or join on the category and on the custom field it belongs to. Every constructor ends in
 * the three-argument one. That constructor builds a parallel QCustomFieldPossibleValueCategory
 * over the same path metadata. It creates the field path eagerly only when the PathInits name it;
 * otherwise field() creates it on first use and keeps it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.system.QCustomFieldPossibleValueCategory;

/**
 * QUserCustomFieldPossibleValueCategory is a Querydsl query type for UserCustomFieldPossibleValueCategory
 */
public class QUserCustomFieldPossibleValueCategory extends EntityPathBase<UserCustomFieldPossibleValueCategory> {

    private static final long serialVersionUID = -630234212L;

    /**
     * With DIRECT2, the shared root instance builds associations two property levels deep at
     * construction; anything deeper waits for its accessor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserCustomFieldPossibleValueCategory userCustomFieldPossibleValueCategory = new QUserCustomFieldPossibleValueCategory("userCustomFieldPossibleValueCategory");

    /**
     * Built over the same metadata as this path, so its properties address the same entity in a
     * query.
     */
    public final QCustomFieldPossibleValueCategory _super;

    protected QUserCustomField field;

    public QUserCustomFieldPossibleValueCategory(String variable) {
        this(UserCustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserCustomFieldPossibleValueCategory(Path<? extends UserCustomFieldPossibleValueCategory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(UserCustomFieldPossibleValueCategory.class, metadata, inits);
    }

    public QUserCustomFieldPossibleValueCategory(Class<? extends UserCustomFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValueCategory(type, metadata, inits);
        // inits.get throws for a property the spec does not name, which is why isInitialized is
        // checked first; the child receives a spec one level shallower, and that bounds how far
        // eager construction recurses.
        this.field = inits.isInitialized("field") ? new QUserCustomField(forProperty("field"), inits.get("field")) : null;
    }

    /**
     * Returns the eagerly built path if there is one; otherwise it builds one through the
     * single-argument constructor, stores it, and returns that same instance on every later call.
     */
    public QUserCustomField field() {
        if (field == null) {
            field = new QUserCustomField(forProperty("field"));
        }
        return field;
    }

}
