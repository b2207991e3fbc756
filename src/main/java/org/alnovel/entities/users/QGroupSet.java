/*
 * Querydsl path model for GroupSet, the second type here built on QBasicGroup alongside QGroup.
 * Its own property is groups, a set whose element paths are QUserGroup. The rest comes from a
 * QBasicGroup built over the same metadata as _super, whose ten paths are copied in as shared
 * objects. configuration and network are rebuilt against this object. Each is built eagerly when
 * the inits select it and otherwise on the first accessor call, after which the field caches the
 * instance.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;

/**
 * QGroupSet is a Querydsl query type for GroupSet
 */
public class QGroupSet extends EntityPathBase<GroupSet> {

    private static final long serialVersionUID = -650607633L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGroupSet groupSet = new QGroupSet("groupSet");

    public final QBasicGroup _super;

    // inherited
    public final EnumPath<AdminGroupType> adminType;

    // inherited
    protected QConfiguration configuration;

    // inherited
    public final StringPath description;

    // inherited
    public final BooleanPath enabled;

    /**
     * groups holds UserGroup elements, not Group. Conditions on members go through groups.any(),
     * which returns a QUserGroup.
     */
    public final SetPath<UserGroup, QUserGroup> groups = this.<UserGroup, QUserGroup>createSet("groups", UserGroup.class, QUserGroup.class, PathInits.DIRECT2);

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    // inherited
    public final StringPath nameHierarchy;

    // inherited
    public final EnumPath<BasicGroupNature> nature;

    // inherited
    protected QNetwork network;

    // inherited
    public final SetPath<Product, QProduct> products;

    // inherited
    public final ext.java.lang.QInteger version;

    public QGroupSet(String variable) {
        this(GroupSet.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGroupSet(Path<? extends GroupSet> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGroupSet(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGroupSet(PathMetadata metadata, PathInits inits) {
        this(GroupSet.class, metadata, inits);
    }

    public QGroupSet(Class<? extends GroupSet> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Same layering as QGroup, so both types expose the base-group paths under the same names.
        // _super must be set before the copies read it.
        this._super = new QBasicGroup(type, metadata, inits);
        this.adminType = _super.adminType;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.nameHierarchy = _super.nameHierarchy;
        this.nature = _super.nature;
        this.products = _super.products;
        this.version = _super.version;
        // Null unless the inits name the property; otherwise built with the narrower inits for
        // that property.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Returns the cached configuration path, building it with default inits on the first call if
     * needed.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Same lazy-then-cached pattern for network.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
