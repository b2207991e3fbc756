/*
 * Querydsl path model for UserCustomField. A QCustomField is built over the same metadata and kept
 * as _super, but every scalar path here, including id, name and internalName, is created on this
 * path directly rather than copied from it. Possible values and their categories are exposed as a
 * list and a set with DIRECT2 element inits. The network reference is built eagerly or on first
 * call of network(). userCustomField is the default root variable.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QCustomField;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.system.fields.CustomFieldType;

/**
 * QUserCustomField is a Querydsl query type for UserCustomField
 */
public class QUserCustomField extends EntityPathBase<UserCustomField> {

    private static final long serialVersionUID = -783596512L;

    /**
     * "*.*": network is created in the constructor with DIRECT inits for its own references.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserCustomField userCustomField = new QUserCustomField("userCustomField");

    /**
     * Parent-type path built from this path's type, metadata and inits. The fields below are
     * separate objects created on this path.
     */
    public final QCustomField _super;

    public final BooleanPath hiddenByDefault = createBoolean("hiddenByDefault");

    /**
     * Created with createNumber on this path instead of being taken from _super, so it is a
     * different object from _super.id.
     */
    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final BooleanPath includeInExport = createBoolean("includeInExport");

    public final StringPath internalName = createString("internalName");

    public final StringPath name = createString("name");

    protected QNetwork network;

    public final StringPath oidcClaim = createString("oidcClaim");

    /**
     * Integer path in the project's QInteger type, built from the "order" property metadata.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    /**
     * Set of possible-value categories. Elements reached through it are built with DIRECT2 inits.
     */
    public final SetPath<UserCustomFieldPossibleValueCategory, QUserCustomFieldPossibleValueCategory> possibleValueCategories = this.<UserCustomFieldPossibleValueCategory, QUserCustomFieldPossibleValueCategory>createSet("possibleValueCategories", UserCustomFieldPossibleValueCategory.class, QUserCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);

    /**
     * A ListPath, unlike the sets elsewhere, so it also offers index-based access such as get(i)
     * when building expressions.
     */
    public final ListPath<UserCustomFieldPossibleValue, QUserCustomFieldPossibleValue> possibleValues = this.<UserCustomFieldPossibleValue, QUserCustomFieldPossibleValue>createList("possibleValues", UserCustomFieldPossibleValue.class, QUserCustomFieldPossibleValue.class, PathInits.DIRECT2);

    public final BooleanPath purgeValues = createBoolean("purgeValues");

    public final EnumPath<CustomFieldType> type = createEnum("type", CustomFieldType.class);

    public QUserCustomField(String variable) {
        this(UserCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserCustomField(Path<? extends UserCustomField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserCustomField(PathMetadata metadata, PathInits inits) {
        this(UserCustomField.class, metadata, inits);
    }

    /**
     * super runs first so forProperty can use this path's metadata, then _super is built. Only
     * network is assigned here, because the other paths are field initializers that have already
     * run.
     */
    public QUserCustomField(Class<? extends UserCustomField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomField(type, metadata, inits);
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Creates and caches the network path the first time it is needed if the constructor left it
     * null.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
