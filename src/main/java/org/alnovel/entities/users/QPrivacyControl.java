/*
 * Exposes the PrivacyControl entity as typed Querydsl paths: its own boolean flags, a set of admin
 * groups and a link to a network. Name, internal name, description, order, id and version are
 * taken from a QConfigurationOrderableEntity delegate built on this same path. Construction always
 * runs through the five-argument constructor. That constructor sets up the network path eagerly or
 * leaves it to network() according to the PathInits it receives.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationOrderableEntity;
import org.alnovel.entities.system.QNetwork;

/**
 * QPrivacyControl is a Querydsl query type for PrivacyControl
 */
public class QPrivacyControl extends EntityPathBase<PrivacyControl> {

    private static final long serialVersionUID = 1772118651L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with variable "privacyControl"; a second instance with another variable is
     * needed to refer to two privacy controls in one query.
     */
    public static final QPrivacyControl privacyControl = new QPrivacyControl("privacyControl");

    /**
     * Must be initialized before the inherited fields below, since Java runs field initializers in
     * declaration order and description, id, internalName, name, order and version read from it.
     */
    public final QConfigurationOrderableEntity _super = new QConfigurationOrderableEntity(this);

    /**
     * Collection path over the adminGroups association; its element paths use DIRECT2 nesting, so
     * joins through any() reach two levels of properties without extra setup.
     */
    public final SetPath<AdminGroup, QAdminGroup> adminGroups = this.<AdminGroup, QAdminGroup>createSet("adminGroups", AdminGroup.class, QAdminGroup.class, PathInits.DIRECT2);

    public final BooleanPath brokers = createBoolean("brokers");

    //inherited
    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    public final BooleanPath enabledByDefault = createBoolean("enabledByDefault");

    public final BooleanPath fieldsAlwaysVisible = createBoolean("fieldsAlwaysVisible");

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    protected QNetwork network;

    //inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QPrivacyControl(String variable) {
        this(PrivacyControl.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPrivacyControl(Path<? extends PrivacyControl> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPrivacyControl(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPrivacyControl(PathMetadata metadata, PathInits inits) {
        this(PrivacyControl.class, metadata, inits);
    }

    public QPrivacyControl(Class<? extends PrivacyControl> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The network path exists only when the inits mark "network" initialized; otherwise it
        // stays null and network() creates it on demand.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Builds the network path on first use when the constructor skipped it and keeps it, so
     * repeated calls return the same instance.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
