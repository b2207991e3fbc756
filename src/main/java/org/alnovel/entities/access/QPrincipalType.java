/*
 * Exposes PrincipalType as query paths. The configuration-orderable superclass supplies
 * description, id, internalName, name, order and version, and this type adds the nature enum, a
 * network link and two collections. The network path follows the usual pattern: the full
 * constructor builds it when the inits name it; otherwise network() creates it on first call and
 * caches it.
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

import org.alnovel.entities.QConfigurationOrderableEntity;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.QChannelConfiguration;
import org.alnovel.entities.system.QNetwork;

/**
 * QPrincipalType is a Querydsl query type for PrincipalType
 */
public class QPrincipalType extends EntityPathBase<PrincipalType> {

    private static final long serialVersionUID = -1114825974L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPrincipalType principalType = new QPrincipalType("principalType");

    /**
     * It must come before the inherited fields, because they read from it while fields are being
     * set up.
     */
    public final QConfigurationOrderableEntity _super = new QConfigurationOrderableEntity(this);

    public final SetPath<ChannelConfiguration, QChannelConfiguration> channelConfigurations = this.<ChannelConfiguration, QChannelConfiguration>createSet("channelConfigurations", ChannelConfiguration.class, QChannelConfiguration.class, PathInits.DIRECT2);

    //inherited
    public final StringPath description = _super.description;

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    /**
     * Enum path, so comparisons take PrincipalTypeNature constants rather than strings or
     * ordinals.
     */
    public final EnumPath<org.alnovel.model.access.principaltypes.PrincipalTypeNature> nature = createEnum("nature", org.alnovel.model.access.principaltypes.PrincipalTypeNature.class);

    protected QNetwork network;

    //inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    /**
     * Set of Pin paths, named in the singular; its element QPin holds a principalType link back to
     * this type, and DIRECT2 bounds how far that loop is built eagerly.
     */
    public final SetPath<Pin, QPin> pin = this.<Pin, QPin>createSet("pin", Pin.class, QPin.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QPrincipalType(String variable) {
        this(PrincipalType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPrincipalType(Path<? extends PrincipalType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPrincipalType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPrincipalType(PathMetadata metadata, PathInits inits) {
        this(PrincipalType.class, metadata, inits);
    }

    public QPrincipalType(Class<? extends PrincipalType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Under the root INITS the network path is built at once; under shallower nested inits
        // handed down from a parent path it may stay null.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public QNetwork network() {
        // Built on first call and cached; code that reads the protected field directly instead of
        // calling this method can see null.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
