/*
 * Exposes the AdCustomFieldPossibleValueCategory entity as Querydsl paths. Its own field
 * association sits alongside id, internalName, name and version, which are taken from a
 * QCustomFieldPossibleValueCategory built over the same metadata. Construction follows the same
 * constructor chain as the other query types here. field is built eagerly only when the init spec
 * names it, and otherwise on the first call to field().
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QCustomFieldPossibleValueCategory;

/**
 * QAdCustomFieldPossibleValueCategory is a Querydsl query type for AdCustomFieldPossibleValueCategory
 */
public class QAdCustomFieldPossibleValueCategory extends EntityPathBase<AdCustomFieldPossibleValueCategory> {

    private static final long serialVersionUID = 517810075L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdCustomFieldPossibleValueCategory adCustomFieldPossibleValueCategory = new QAdCustomFieldPossibleValueCategory("adCustomFieldPossibleValueCategory");

    public final QCustomFieldPossibleValueCategory _super;

    protected QAdCustomField field;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    // inherited
    public final ext.java.lang.QInteger version;

    public QAdCustomFieldPossibleValueCategory(String variable) {
        this(AdCustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdCustomFieldPossibleValueCategory(Path<? extends AdCustomFieldPossibleValueCategory> path) {
        // Reuses the given path's type and metadata, so a subtype class passed in keeps its own
        // type; the init spec depends on how deep that metadata sits.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(AdCustomFieldPossibleValueCategory.class, metadata, inits);
    }

    public QAdCustomFieldPossibleValueCategory(Class<? extends AdCustomFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValueCategory(type, metadata, inits);
        // inits.get("field") hands over the spec one level down, so under DIRECT2 the field path
        // is built with its own direct associations and no deeper ones.
        this.field = inits.isInitialized("field") ? new QAdCustomField(forProperty("field"), inits.get("field")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.version = _super.version;
    }

    public QAdCustomField field() {
        // Reached when the spec left field null; the new path calls getFor on its nested metadata,
        // so it gets the shallower spec for a non-root path.
        if (field == null) {
            field = new QAdCustomField(forProperty("field"));
        }
        return field;
    }

}
