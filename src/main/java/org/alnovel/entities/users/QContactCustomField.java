/*
 * Describes the ContactCustomField entity for queries. It covers scalar properties such as name,
 * order, type and the list and search flags, the ordered possibleValues list, the
 * possibleValueCategories set, and a reference to a network. Every constructor funnels into the
 * last one, which also builds a QCustomField view over the same type, metadata and inits. That
 * view lets this path be used where the shared custom field query type is expected. The network
 * path is created eagerly or on the first network() call, depending on the init settings.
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
 * QContactCustomField is a Querydsl query type for ContactCustomField
 */
public class QContactCustomField extends EntityPathBase<ContactCustomField> {

    private static final long serialVersionUID = 234102250L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactCustomField contactCustomField = new QContactCustomField("contactCustomField");

    /**
     * A parallel view of this same path as the shared custom field type. Its property paths are
     * separate objects from the ones declared here, even where the names match.
     */
    public final QCustomField _super;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath internalName = createString("internalName");

    public final StringPath name = createString("name");

    protected QNetwork network;

    /**
     * Uses the QInteger path type over the property named "order" rather than a plain NumberPath.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    /**
     * Set and list paths describe the collection without building a path per element. Elements are
     * reached through any() or a join in a query.
     */
    public final SetPath<ContactCustomFieldPossibleValueCategory, QContactCustomFieldPossibleValueCategory> possibleValueCategories = this.<ContactCustomFieldPossibleValueCategory, QContactCustomFieldPossibleValueCategory>createSet("possibleValueCategories", ContactCustomFieldPossibleValueCategory.class, QContactCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);

    public final ListPath<ContactCustomFieldPossibleValue, QContactCustomFieldPossibleValue> possibleValues = this.<ContactCustomFieldPossibleValue, QContactCustomFieldPossibleValue>createList("possibleValues", ContactCustomFieldPossibleValue.class, QContactCustomFieldPossibleValue.class, PathInits.DIRECT2);

    public final BooleanPath showInList = createBoolean("showInList");

    public final BooleanPath showInSearch = createBoolean("showInSearch");

    public final EnumPath<CustomFieldType> type = createEnum("type", CustomFieldType.class);

    /**
     * Root alias constructor, used by the static instance. Because the variable is a root, INITS
     * applies in full.
     */
    public QContactCustomField(String variable) {
        this(ContactCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactCustomField(Path<? extends ContactCustomField> path) {
        // The type of the given path is kept, so a path of a subtype still builds a subtype-typed
        // query path.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactCustomField(PathMetadata metadata, PathInits inits) {
        this(ContactCustomField.class, metadata, inits);
    }

    public QContactCustomField(Class<? extends ContactCustomField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Assigned right after super(...) and from the same arguments, so both views describe one
        // path under one type.
        this._super = new QCustomField(type, metadata, inits);
        // Built now only when the init settings cover "network"; otherwise it is left null for
        // network() to fill in.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Falls back to building the network path from this path's "network" property and keeps it for
     * later calls. Code outside should use this accessor, because the protected field may still be
     * null.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
