/*
 * Querydsl path model for AdminGroup. It combines properties copied from a QGroup built over the
 * same path with five of its own: the adminProduct association, the canRegisterNetworks flag, the
 * managedNetworks and possibleParentConfigurations sets, and the maxManagedNetworks count. The
 * copied simple paths are assigned in the constructor, and the adminProduct, configuration and
 * network associations are built either eagerly from the init spec or lazily by their accessor
 * methods.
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

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.users.UserStatus;

/**
 * QAdminGroup is a Querydsl query type for AdminGroup
 */
public class QAdminGroup extends EntityPathBase<AdminGroup> {

    private static final long serialVersionUID = 794640788L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdminGroup adminGroup = new QAdminGroup("adminGroup");

    public final QGroup _super;

    /**
     * Not taken from QGroup; set in the constructor only when the init spec names adminProduct,
     * otherwise built by adminProduct() on first use.
     */
    protected QAdminProduct adminProduct;

    // inherited
    public final EnumPath<AdminGroupType> adminType;

    /**
     * Created by a field initializer, which runs before the constructor body, so unlike the copied
     * fields it exists before _super is assigned.
     */
    public final BooleanPath canRegisterNetworks = createBoolean("canRegisterNetworks");

    // inherited
    protected QConfiguration configuration;

    // inherited
    public final StringPath description;

    // inherited
    public final BooleanPath enabled;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final EnumPath<UserStatus> initialUserStatus;

    // inherited
    public final StringPath internalName;

    /**
     * Set of networks whose element paths are built with PathInits.DIRECT2 for their own
     * associations.
     */
    public final SetPath<Network, QNetwork> managedNetworks = this.<Network, QNetwork>createSet("managedNetworks", Network.class, QNetwork.class, PathInits.DIRECT2);

    /**
     * Uses ext.java.lang.QInteger over the property path instead of a NumberPath, the same type
     * used for version in these models.
     */
    public final ext.java.lang.QInteger maxManagedNetworks = new ext.java.lang.QInteger(forProperty("maxManagedNetworks"));

    // inherited
    public final StringPath name;

    // inherited
    public final StringPath nameHierarchy;

    // inherited
    public final EnumPath<BasicGroupNature> nature;

    // inherited
    protected QNetwork network;

    public final SetPath<Configuration, QConfiguration> possibleParentConfigurations = this.<Configuration, QConfiguration>createSet("possibleParentConfigurations", Configuration.class, QConfiguration.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<Product, QProduct> products;

    // inherited
    public final SetPath<User, QUser> users;

    // inherited
    public final ext.java.lang.QInteger version;

    public QAdminGroup(String variable) {
        this(AdminGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminGroup(Path<? extends AdminGroup> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminGroup(PathMetadata metadata, PathInits inits) {
        this(AdminGroup.class, metadata, inits);
    }

    public QAdminGroup(Class<? extends AdminGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Every copied field below reads from this QGroup, so it has to be assigned first.
        this._super = new QGroup(type, metadata, inits);
        this.adminType = _super.adminType;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.initialUserStatus = _super.initialUserStatus;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.nameHierarchy = _super.nameHierarchy;
        this.nature = _super.nature;
        this.products = _super.products;
        this.users = _super.users;
        this.version = _super.version;
        // The three association paths follow one pattern: built now with the nested init spec when
        // inits.isInitialized names them, else null until the accessor is called.
        this.adminProduct = inits.isInitialized("adminProduct") ? new QAdminProduct(forProperty("adminProduct"), inits.get("adminProduct")) : null;
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Returns the instance made in the constructor if there is one; otherwise creates it once and
     * stores it, so later calls get the same object.
     */
    public QAdminProduct adminProduct() {
        if (adminProduct == null) {
            adminProduct = new QAdminProduct(forProperty("adminProduct"));
        }
        return adminProduct;
    }

    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
