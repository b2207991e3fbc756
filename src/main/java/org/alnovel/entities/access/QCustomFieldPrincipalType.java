/*
 * Describes the properties of CustomFieldPrincipalType as QueryDSL paths for building type-safe
 * queries. The shared properties are not created here. They are taken from a QPrincipalType built
 * over the same type, metadata and inits, so both objects refer to the same root variable.
 * customField may be built in the constructor when the inits ask for it. network is only ever made
 * by its accessor, and each such association is built on first use and then reused.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.QChannelConfiguration;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QUserCustomField;

public class QCustomFieldPrincipalType extends EntityPathBase<CustomFieldPrincipalType> {

    private static final long serialVersionUID = 1379113789;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Ready-made root path whose variable is customFieldPrincipalType. A query that refers to this
     * entity twice needs a second instance made with the String constructor, so that the two
     * aliases differ.
     */
    public static final QCustomFieldPrincipalType customFieldPrincipalType = new QCustomFieldPrincipalType("customFieldPrincipalType");

    public final QPrincipalType _super;

    public final SetPath<ChannelConfiguration, QChannelConfiguration> channelConfigurations;

    /**
     * Stays null unless the inits request it, so callers should read it through customField()
     * rather than directly.
     */
    protected QUserCustomField customField;

    public final StringPath description;

    public final NumberPath<Long> id;

    public final StringPath internalName;

    public final StringPath name;

    public final EnumPath<org.alnovel.model.access.principaltypes.PrincipalTypeNature> nature;

    protected QNetwork network;

    public final ext.java.lang.QInteger order;

    public final SetPath<Pin, QPin> pin;

    public final ext.java.lang.QInteger version;

    public QCustomFieldPrincipalType(String variable) {
        this(CustomFieldPrincipalType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomFieldPrincipalType(Path<? extends CustomFieldPrincipalType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomFieldPrincipalType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomFieldPrincipalType(PathMetadata metadata, PathInits inits) {
        this(CustomFieldPrincipalType.class, metadata, inits);
    }

    /**
     * Every other constructor ends here. _super must be created before the inherited fields are
     * copied from it, because reading it earlier would throw a NullPointerException while the
     * final fields are assigned.
     */
    public QCustomFieldPrincipalType(Class<? extends CustomFieldPrincipalType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QPrincipalType(type, metadata, inits);
        this.channelConfigurations = _super.channelConfigurations;
        // When the inits name customField, the child path is built now with the nested inits from
        // inits.get, so its own associations are prepared too; otherwise the field stays null for
        // the accessor to fill.
        this.customField = inits.isInitialized("customField") ? new QUserCustomField(forProperty("customField"), inits.get("customField")) : null;
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.nature = _super.nature;
        this.order = _super.order;
        this.pin = _super.pin;
        this.version = _super.version;
    }

    /**
     * Builds the path on first use from this path's metadata plus the property name, so it renders
     * as the parent variable followed by .customField. Later calls return that same object.
     */
    public QUserCustomField customField() {
        if (customField == null) {
            customField = new QUserCustomField(forProperty("customField"));
        }
        return customField;
    }

    /**
     * network is never set in the constructor, so this first call creates it without passing any
     * inits.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
