/*
 * Gives Querydsl paths for the CustomFieldPossibleValue entity: a default flag, an internal name,
 * an order and a value of its own, with id and version taken from a QBaseEntity wrapper. There are
 * no association paths, so the rules passed through the constructors only reach the base class and
 * nothing is built lazily. All constructors end in the one that takes a class, metadata and rules.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QCustomFieldPossibleValue is a Querydsl query type for CustomFieldPossibleValue
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class QCustomFieldPossibleValue extends EntityPathBase<CustomFieldPossibleValue<?, ?, ?>> {

    private static final long serialVersionUID = 1978078593L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomFieldPossibleValue customFieldPossibleValue = new QCustomFieldPossibleValue("customFieldPossibleValue");

    // Wraps this path, so base-entity properties resolve under this path's variable. It must stay
    // above id and version, which read from it while the fields are initialized.
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final BooleanPath defaultValue = createBoolean("defaultValue");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = createString("internalName");

    // Declared here with forProperty rather than inherited, so it names this entity's own order
    // property.
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    public final StringPath value = createString("value");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCustomFieldPossibleValue(String variable) {
        // Raw cast, because the class literal cannot carry the entity's three wildcard type
        // arguments.
        this((Class) CustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomFieldPossibleValue(Path<? extends CustomFieldPossibleValue<?, ?, ?>> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this((Class) CustomFieldPossibleValue.class, metadata, inits);
    }

    public QCustomFieldPossibleValue(Class<? extends CustomFieldPossibleValue<?, ?, ?>> type, PathMetadata metadata, PathInits inits) {
        // Only passes the rules to the base class; this type has no association fields that would
        // read them.
        super(type, metadata, inits);
    }

}
