/*
 * Lets Querydsl queries refer to the CustomFieldPossibleValueCategory entity's internal name and
 * display name, plus id and version from a QBaseEntity wrapper around this path. There are no
 * association paths, so the rules resolved by the constructors do nothing here beyond being handed
 * to the base class. The static instance serves as the default root alias.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QCustomFieldPossibleValueCategory is a Querydsl query type for CustomFieldPossibleValueCategory
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class QCustomFieldPossibleValueCategory extends EntityPathBase<CustomFieldPossibleValueCategory<?, ?, ?>> {

    private static final long serialVersionUID = 562751303L;

    private static final PathInits INITS = PathInits.DIRECT2;

    // Root alias named customFieldPossibleValueCategory. A query joining two categories needs a
    // second instance built with a different variable name.
    public static final QCustomFieldPossibleValueCategory customFieldPossibleValueCategory = new QCustomFieldPossibleValueCategory("customFieldPossibleValueCategory");

    // Created before id and version, which copy or wrap its paths during field initialization.
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = createString("internalName");

    public final StringPath name = createString("name");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCustomFieldPossibleValueCategory(String variable) {
        this((Class) CustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomFieldPossibleValueCategory(Path<? extends CustomFieldPossibleValueCategory<?, ?, ?>> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomFieldPossibleValueCategory(PathMetadata metadata) {
        // getFor returns the root rules for a variable and narrower ones for a nested property.
        // This type has no associations to apply them to.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this((Class) CustomFieldPossibleValueCategory.class, metadata, inits);
    }

    public QCustomFieldPossibleValueCategory(Class<? extends CustomFieldPossibleValueCategory<?, ?, ?>> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
