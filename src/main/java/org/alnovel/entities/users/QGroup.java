/*
 * Querydsl path model for Group, layered on its parent query type QBasicGroup. The constructor
 * builds a QBasicGroup over the same metadata as _super and copies ten of its paths, including id,
 * name, nature and products, as shared objects. Group adds initialUserStatus and the users set.
 * The configuration and network associations are rebuilt against this object rather than copied.
 * Each is created during construction only when the inits select it, or else on the first call to
 * its accessor, and is then cached.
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
import org.alnovel.model.users.users.UserStatus;

/**
 * QGroup is a Querydsl query type for Group
 */
public class QGroup extends EntityPathBase<Group> {

    private static final long serialVersionUID = -1674320339L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGroup group = new QGroup("group");

    public final QBasicGroup _super;

    // inherited
    public final EnumPath<AdminGroupType> adminType;

    // inherited
    protected QConfiguration configuration;

    // inherited
    public final StringPath description;

    // inherited
    public final BooleanPath enabled;

    // inherited
    public final NumberPath<Long> id;

    /**
     * Typed by the UserStatus enum, so comparisons such as eq take enum constants rather than
     * strings or ordinals.
     */
    public final EnumPath<UserStatus> initialUserStatus = createEnum("initialUserStatus", UserStatus.class);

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

    /**
     * users is declared on Group itself, not taken from _super. any() yields a QUser for
     * conditions on members, e.g. group.users.any().id.eq(5L).
     */
    public final SetPath<User, QUser> users = this.<User, QUser>createSet("users", User.class, QUser.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger version;

    public QGroup(String variable) {
        this(Group.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGroup(Path<? extends Group> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGroup(PathMetadata metadata, PathInits inits) {
        this(Group.class, metadata, inits);
    }

    public QGroup(Class<? extends Group> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The ten copies below read _super, so this assignment must come first. Every copied field
        // ends up as the same object as in _super.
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
        // Rebuilt here with the narrower inits for each property. Both fields stay null when the
        // inits do not name them.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Returns the cached configuration path, creating it with default inits on the first call if
     * construction skipped it.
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
