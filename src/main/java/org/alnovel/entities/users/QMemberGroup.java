/*
 * Typed Querydsl paths for MemberGroup entities that expose every UserGroup property path directly
 * on the member group. The main constructor builds a QUserGroup over the same type, metadata and
 * inits and copies its simple and collection paths into final fields. It then creates the five
 * to-one paths (configuration, groupSet, moveUsersAfterPeriod, moveUsersToGroup, network) itself,
 * according to the PathInits. Any of these the inits do not cover stays null until its accessor
 * creates it and caches it in the field. Every other constructor delegates down to the
 * three-argument one.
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
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.users.UserStatus;

/**
 * QMemberGroup is a Querydsl query type for MemberGroup
 */
public class QMemberGroup extends EntityPathBase<MemberGroup> {

    private static final long serialVersionUID = -1128474191L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root named memberGroup, so memberGroup.name.eq(x) refers to the name property of that
     * alias.
     */
    public static final QMemberGroup memberGroup = new QMemberGroup("memberGroup");

    /**
     * Uses this path's own type and metadata, so a path taken from it, for example _super.name, is
     * the same object as this.name and renders as memberGroup.name.
     */
    public final QUserGroup _super;

    // inherited
    public final EnumPath<AdminGroupType> adminType;

    // inherited
    protected QConfiguration configuration;

    // inherited
    public final StringPath description;

    // inherited
    public final BooleanPath enabled;

    // inherited
    protected QGroupSet groupSet;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath inheritsConfiguration;

    // inherited
    public final StringPath initialGroupDescription;

    // inherited
    public final StringPath initialGroupDisplayName;

    // inherited
    public final EnumPath<UserStatus> initialUserStatus;

    // inherited
    public final StringPath internalName;

    // inherited
    protected QTimeInterval moveUsersAfterPeriod;

    // inherited
    public final BooleanPath moveUsersAutomatically;

    // inherited
    protected QUserGroup moveUsersToGroup;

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
    public final BooleanPath redeemVouchers;

    // inherited
    public final SetPath<User, QUser> users;

    // inherited
    public final ext.java.lang.QInteger version;

    public QMemberGroup(String variable) {
        this(MemberGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMemberGroup(Path<? extends MemberGroup> path) {
        // Reuses the type and metadata of an existing path and asks PathInits.getFor which init
        // settings fit that metadata, given INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMemberGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMemberGroup(PathMetadata metadata, PathInits inits) {
        this(MemberGroup.class, metadata, inits);
    }

    public QMemberGroup(Class<? extends MemberGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the assignments below, because each of those fields is only a reference
        // to the matching path inside _super.
        this._super = new QUserGroup(type, metadata, inits);
        this.adminType = _super.adminType;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.inheritsConfiguration = _super.inheritsConfiguration;
        this.initialGroupDescription = _super.initialGroupDescription;
        this.initialGroupDisplayName = _super.initialGroupDisplayName;
        this.initialUserStatus = _super.initialUserStatus;
        this.internalName = _super.internalName;
        this.moveUsersAutomatically = _super.moveUsersAutomatically;
        this.name = _super.name;
        this.nameHierarchy = _super.nameHierarchy;
        this.nature = _super.nature;
        this.products = _super.products;
        this.redeemVouchers = _super.redeemVouchers;
        this.users = _super.users;
        this.version = _super.version;
        // The inherited to-one associations are rebuilt here on this path rather than taken from
        // _super, so each is created only as far as the inits given to this object allow.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.groupSet = inits.isInitialized("groupSet") ? new QGroupSet(forProperty("groupSet"), inits.get("groupSet")) : null;
        // QTimeInterval receives only the property path; no nested init settings are passed to it,
        // unlike the other associations.
        this.moveUsersAfterPeriod = inits.isInitialized("moveUsersAfterPeriod") ? new QTimeInterval(forProperty("moveUsersAfterPeriod")) : null;
        // Builds a QUserGroup rather than a QMemberGroup, so only UserGroup properties can be
        // reached through the target group.
        this.moveUsersToGroup = inits.isInitialized("moveUsersToGroup") ? new QUserGroup(forProperty("moveUsersToGroup"), inits.get("moveUsersToGroup")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Fallback when the constructor left configuration null. The path is created without explicit
     * inits and stored, so repeated calls return one instance.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Same lazy pattern for groupSet: build on first call and cache in the field, or return the
     * path the constructor already built.
     */
    public QGroupSet groupSet() {
        if (groupSet == null) {
            groupSet = new QGroupSet(forProperty("groupSet"));
        }
        return groupSet;
    }

    public QTimeInterval moveUsersAfterPeriod() {
        if (moveUsersAfterPeriod == null) {
            moveUsersAfterPeriod = new QTimeInterval(forProperty("moveUsersAfterPeriod"));
        }
        return moveUsersAfterPeriod;
    }

    /**
     * Paths through the target group stay at the UserGroup level. For example,
     * moveUsersToGroup().name compares the name of the group users are moved to.
     */
    public QUserGroup moveUsersToGroup() {
        if (moveUsersToGroup == null) {
            moveUsersToGroup = new QUserGroup(forProperty("moveUsersToGroup"));
        }
        return moveUsersToGroup;
    }

    /**
     * Creates the network path on first use when the inits skipped it, and caches it for later
     * calls.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
