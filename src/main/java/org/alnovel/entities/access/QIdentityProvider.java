/*
 * Describes the properties of IdentityProvider as QueryDSL paths. description, id, internalName,
 * name, order and version come from a QConfigurationOrderableEntity built over this path. The
 * colour, enabled and type columns, and the channelConfigurations, images and users collections,
 * are made directly. network is built in the constructor when the inits request it, and otherwise
 * on the first call to network(). Collection elements use DIRECT2 inits, so paths reached through
 * them come with their own associations prepared.
 */
package org.alnovel.entities.access;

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

import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.QChannelConfiguration;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.IdentityProviderImage;
import org.alnovel.entities.users.QIdentityProviderImage;

public class QIdentityProvider extends EntityPathBase<IdentityProvider> {

    private static final long serialVersionUID = -1423497459;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QIdentityProvider identityProvider = new QIdentityProvider("identityProvider");

    /**
     * Declared before the fields that read from it. Field initializers run in textual order, so a
     * later declaration would give those fields a null reference.
     */
    public final org.alnovel.entities.QConfigurationOrderableEntity _super = new org.alnovel.entities.QConfigurationOrderableEntity(this);

    public final StringPath backgroundColor = createString("backgroundColor");

    public final StringPath borderColor = createString("borderColor");

    /**
     * Set path whose element paths are QChannelConfiguration objects. Queries typically reach the
     * elements through any() or a join.
     */
    public final SetPath<ChannelConfiguration, QChannelConfiguration> channelConfigurations = this.<ChannelConfiguration, QChannelConfiguration>createSet("channelConfigurations", ChannelConfiguration.class, QChannelConfiguration.class, PathInits.DIRECT2);

    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    public final NumberPath<Long> id = _super.id;

    /**
     * Same kind of set path for images; each element is typed as QIdentityProviderImage.
     */
    public final SetPath<IdentityProviderImage, QIdentityProviderImage> images = this.<IdentityProviderImage, QIdentityProviderImage>createSet("images", IdentityProviderImage.class, QIdentityProviderImage.class, PathInits.DIRECT2);

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    protected QNetwork network;

    /**
     * Wraps the inherited order path in the project's integer path type.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    public final StringPath textColor = createString("textColor");

    public final EnumPath<org.alnovel.model.access.identityproviders.IdentityProviderType> type = createEnum("type", org.alnovel.model.access.identityproviders.IdentityProviderType.class);

    /**
     * Set path over the link entities to users, with QUserIdentityProvider as the element path
     * type.
     */
    public final SetPath<UserIdentityProvider, QUserIdentityProvider> users = this.<UserIdentityProvider, QUserIdentityProvider>createSet("users", UserIdentityProvider.class, QUserIdentityProvider.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QIdentityProvider(String variable) {
        this(IdentityProvider.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QIdentityProvider(Path<? extends IdentityProvider> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QIdentityProvider(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QIdentityProvider(PathMetadata metadata, PathInits inits) {
        this(IdentityProvider.class, metadata, inits);
    }

    /**
     * Unlike the other associations, network can be prepared in the constructor, using the nested
     * inits from inits.get when the inits name it.
     */
    public QIdentityProvider(Class<? extends IdentityProvider> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Builds a network path without inits when the constructor left the field null, then keeps it
     * for later calls.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
