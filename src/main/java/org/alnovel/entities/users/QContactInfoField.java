/*
 * Describes the ContactInfoField entity for queries: name, internalName, order, type, a showInMap
 * flag, its possible values and value categories, and a network reference. Every constructor ends
 * in the last one. That constructor builds a QCustomField view over the same path and creates the
 * network path eagerly when the init settings name "network". Otherwise network() creates it
 * later.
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
 * QContactInfoField is a Querydsl query type for ContactInfoField
 */
public class QContactInfoField extends EntityPathBase<ContactInfoField> {

    private static final long serialVersionUID = -676043326L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias, built when the class loads with the full INITS depth.
     */
    public static final QContactInfoField contactInfoField = new QContactInfoField("contactInfoField");

    /**
     * View of this same path as the shared custom field type. Its properties are separate objects
     * from the same-named ones declared here.
     */
    public final QCustomField _super;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath internalName = createString("internalName");

    public final StringPath name = createString("name");

    protected QNetwork network;

    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    /**
     * Categories are held as a set and possible values as a list; element paths are reached in
     * queries through any() or a join.
     */
    public final SetPath<ContactInfoFieldPossibleValueCategory, QContactInfoFieldPossibleValueCategory> possibleValueCategories = this.<ContactInfoFieldPossibleValueCategory, QContactInfoFieldPossibleValueCategory>createSet("possibleValueCategories", ContactInfoFieldPossibleValueCategory.class, QContactInfoFieldPossibleValueCategory.class, PathInits.DIRECT2);

    public final ListPath<ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue> possibleValues = this.<ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue>createList("possibleValues", ContactInfoFieldPossibleValue.class, QContactInfoFieldPossibleValue.class, PathInits.DIRECT2);

    /**
     * This type has a showInMap flag where the contact custom field type has list and search
     * flags.
     */
    public final BooleanPath showInMap = createBoolean("showInMap");

    public final EnumPath<CustomFieldType> type = createEnum("type", CustomFieldType.class);

    public QContactInfoField(String variable) {
        this(ContactInfoField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactInfoField(Path<? extends ContactInfoField> path) {
        // getFor keeps INITS only for a root path, so wrapping an existing nested path gives a
        // shallower eager build.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactInfoField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactInfoField(PathMetadata metadata, PathInits inits) {
        this(ContactInfoField.class, metadata, inits);
    }

    public QContactInfoField(Class<? extends ContactInfoField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Assigned right after super(...) so both views share the type, metadata and inits
        // received here.
        this._super = new QCustomField(type, metadata, inits);
        // Built now only when "network" is covered; with the remaining depth passed on, the
        // network's own references are built only while depth is left.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Creates the network path on first call when the constructor did not, then returns the same
     * instance every time.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
