/*
 * Query model for TokenPrincipalType entities, used to build typed Querydsl predicates and
 * projections over their properties. Every other constructor ends in the three-argument one. That
 * constructor builds a QActivatablePrincipalType over the same type, metadata and inits, and
 * reuses its paths for the shared properties, so both views name the same property paths.
 * Token-specific paths are created directly on this object. The activation and expiration
 * associations are built in the constructor when inits asks for them, and network is created on
 * the first call to its accessor.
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
import org.alnovel.entities.users.ProductTokenType;
import org.alnovel.entities.users.QProductTokenType;
import org.alnovel.entities.utils.QTimeInterval;

/**
 * QTokenPrincipalType is a Querydsl query type for TokenPrincipalType
 */
public class QTokenPrincipalType extends EntityPathBase<TokenPrincipalType> {

    private static final long serialVersionUID = -884919859L;

    /**
     * Eager-initialization spec for root instances; DIRECT2 marks properties up to two levels
     * below the root to be built in the constructor rather than on first access.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path whose variable name is tokenPrincipalType; a query that needs a second
     * alias of the same entity must construct a new instance with another variable.
     */
    public static final QTokenPrincipalType tokenPrincipalType = new QTokenPrincipalType("tokenPrincipalType");

    /**
     * Parent-type view built in the constructor over the same metadata; id, name, order and the
     * other inherited paths are taken from it, so it must be assigned before those fields.
     */
    public final QActivatablePrincipalType _super;

    protected QTimeInterval activation;

    public final BooleanPath allowManualInputOfValue = createBoolean("allowManualInputOfValue");

    public final SetPath<ChannelConfiguration, QChannelConfiguration> channelConfigurations;

    public final StringPath description;

    protected QTimeInterval expiration;

    public final BooleanPath generateOnUserCreation = createBoolean("generateOnUserCreation");

    public final NumberPath<Long> id;

    public final StringPath internalName;

    public final ext.java.lang.QInteger maximumPerUser;

    public final SetPath<ProductTokenType, QProductTokenType> myProducts = this.<ProductTokenType, QProductTokenType>createSet("myProducts", ProductTokenType.class, QProductTokenType.class, PathInits.DIRECT2);

    public final StringPath name;

    public final EnumPath<org.alnovel.model.access.principaltypes.PrincipalTypeNature> nature;

    /**
     * The constructor does not set this field, so it stays null until network() builds it.
     */
    protected QNetwork network;

    public final ext.java.lang.QInteger order;

    public final SetPath<Pin, QPin> pin;

    public final StringPath pluralName;

    public final StringPath tokenMask = createString("tokenMask");

    public final EnumPath<org.alnovel.model.access.principaltypes.TokenType> tokenType = createEnum("tokenType", org.alnovel.model.access.principaltypes.TokenType.class);

    public final ext.java.lang.QInteger version;

    public QTokenPrincipalType(String variable) {
        this(TokenPrincipalType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTokenPrincipalType(Path<? extends TokenPrincipalType> path) {
        // Copies type and metadata from an existing path; PathInits.getFor returns INITS when that
        // metadata is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTokenPrincipalType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTokenPrincipalType(PathMetadata metadata, PathInits inits) {
        this(TokenPrincipalType.class, metadata, inits);
    }

    public QTokenPrincipalType(Class<? extends TokenPrincipalType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QActivatablePrincipalType(type, metadata, inits);
        // Only the names activation and expiration are looked up in inits; when a name is not
        // marked, the field stays null and the matching accessor method creates it later.
        this.activation = inits.isInitialized("activation") ? new QTimeInterval(forProperty("activation")) : null;
        this.channelConfigurations = _super.channelConfigurations;
        this.description = _super.description;
        this.expiration = inits.isInitialized("expiration") ? new QTimeInterval(forProperty("expiration")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.maximumPerUser = _super.maximumPerUser;
        this.name = _super.name;
        this.nature = _super.nature;
        this.order = _super.order;
        this.pin = _super.pin;
        this.pluralName = _super.pluralName;
        this.version = _super.version;
    }

    /**
     * Returns the activation path, creating it on the first call when the constructor left it
     * null; later calls return the same cached object.
     */
    public QTimeInterval activation() {
        if (activation == null) {
            activation = new QTimeInterval(forProperty("activation"));
        }
        return activation;
    }

    public QTimeInterval expiration() {
        if (expiration == null) {
            expiration = new QTimeInterval(forProperty("expiration"));
        }
        return expiration;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
