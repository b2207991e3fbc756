/*
 * Exposes the properties of ActivatablePrincipalType as Querydsl paths. It does not inherit them
 * from QPrincipalType; it builds a QPrincipalType over the same type, metadata and inits and
 * reuses that object's paths, so an inherited property resolves to the same expression either way.
 * Only maximumPerUser and pluralName are declared here. The network relation is built in the
 * constructor when the inits cover it, and otherwise on the first network() call.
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
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * QActivatablePrincipalType is a Querydsl query type for ActivatablePrincipalType
 */
public class QActivatablePrincipalType extends EntityPathBase<ActivatablePrincipalType> {

    private static final long serialVersionUID = 773632611L;

    /**
     * DIRECT2 makes a root variable build nested entity paths up to two levels deep at
     * construction; anything deeper is reached through the lazy getters.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root variable, whose name is the alias a query uses for this entity.
     */
    public static final QActivatablePrincipalType activatablePrincipalType = new QActivatablePrincipalType("activatablePrincipalType");

    public final QPrincipalType _super;

    public final SetPath<ChannelConfiguration, QChannelConfiguration> channelConfigurations;

    public final StringPath description;

    public final NumberPath<Long> id;

    public final StringPath internalName;

    public final ext.java.lang.QInteger maximumPerUser = new ext.java.lang.QInteger(forProperty("maximumPerUser"));

    public final StringPath name;

    public final EnumPath<PrincipalTypeNature> nature;

    protected QNetwork network;

    public final ext.java.lang.QInteger order;

    public final SetPath<Pin, QPin> pin;

    public final StringPath pluralName = createString("pluralName");

    public final ext.java.lang.QInteger version;

    public QActivatablePrincipalType(String variable) {
        this(ActivatablePrincipalType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QActivatablePrincipalType(Path<? extends ActivatablePrincipalType> path) {
        // PathInits.getFor returns INITS only when the metadata is a root variable, so a path
        // nested under another entity gets a shallower depth and eager construction stops.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QActivatablePrincipalType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QActivatablePrincipalType(PathMetadata metadata, PathInits inits) {
        this(ActivatablePrincipalType.class, metadata, inits);
    }

    public QActivatablePrincipalType(Class<? extends ActivatablePrincipalType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // This must come before the assignments below, which read its fields; each one shares the
        // superclass path object instead of making a new one.
        this._super = new QPrincipalType(type, metadata, inits);
        this.channelConfigurations = _super.channelConfigurations;
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.nature = _super.nature;
        // network is built here rather than copied, because the superclass holds it as a protected
        // field that may be null; it stays null until network() fills it.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.order = _super.order;
        this.pin = _super.pin;
        this.version = _super.version;
    }

    /**
     * Creates the path on first use, with the default nested inits, and caches it so later calls
     * return the same object.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
