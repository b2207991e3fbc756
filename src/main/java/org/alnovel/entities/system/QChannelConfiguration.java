/*
 * Exposes the properties of ChannelConfiguration as Querydsl paths for building queries. Flags,
 * enums, collections, id and version are final fields created when the object is built.
 * Single-valued associations and embedded values sit in protected fields: the main constructor
 * fills a field only when the PathInits name that property, and otherwise its accessor creates the
 * path on first call and caches it. Every constructor ends in the one taking type, metadata and
 * inits.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPasswordType;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.Availability;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.system.channelconfigurations.RegistrationWithIdentityProviders;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;

/**
 * QChannelConfiguration is a Querydsl query type for ChannelConfiguration
 */
public class QChannelConfiguration extends EntityPathBase<ChannelConfiguration> {

    private static final long serialVersionUID = -727580666L;

    /**
     * Default inits for the variable-name constructor, and the root spec the path- and
     * metadata-based constructors pass to PathInits.getFor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Ready-made root path under the alias channelConfiguration. A query that needs this entity
     * twice must build a second instance with another variable name.
     */
    public static final QChannelConfiguration channelConfiguration = new QChannelConfiguration("channelConfiguration");

    /**
     * Field initializers run in textual order, so _super must stay declared above id and version.
     * Both read from it while the object is being built, and moving either of them above it would
     * make it read a null field.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    /**
     * This field, like the other protected association and embedded fields, stays null unless the
     * constructor's inits name it. Read it through accessPassword(), which builds it when missing.
     */
    protected QPasswordType accessPassword;

    public final BooleanPath allowLogin = createBoolean("allowLogin");

    public final BooleanPath allowScanQrCodeOnPayment = createBoolean("allowScanQrCodeOnPayment");

    public final BooleanPath allowScanQrCodeOnReceivePayment = createBoolean("allowScanQrCodeOnReceivePayment");

    public final BooleanPath autocompleteOnPayment = createBoolean("autocompleteOnPayment");

    public final BooleanPath autocompleteOnReceivePayment = createBoolean("autocompleteOnReceivePayment");

    protected QChannel channel;

    protected QConfiguration configuration;

    public final EnumPath<Availability> confirmationDeviceAvailability = createEnum("confirmationDeviceAvailability", Availability.class);

    public final BooleanPath confirmationOncePerSession = createBoolean("confirmationOncePerSession");

    protected QPasswordType confirmationPassword;

    public final BooleanPath contactsOnPayment = createBoolean("contactsOnPayment");

    public final BooleanPath contactsOnReceivePayment = createBoolean("contactsOnReceivePayment");

    public final EnumPath<IdentificationMethod> defaultPaymentIdMethod = createEnum("defaultPaymentIdMethod", IdentificationMethod.class);

    protected QPrincipalType defaultPaymentPrincipalType;

    protected QPrincipalType defaultPrincipalType;

    public final EnumPath<IdentificationMethod> defaultReceivePaymentIdMethod = createEnum("defaultReceivePaymentIdMethod", IdentificationMethod.class);

    protected QPrincipalType defaultReceivePaymentPrincipalType;

    public final BooleanPath defined = createBoolean("defined");

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Collection path over the linked identity providers, whose elements are QIdentityProvider
     * paths for joins and any or contains tests.
     */
    public final SetPath<IdentityProvider, org.alnovel.entities.access.QIdentityProvider> identityProviders = this.<IdentityProvider, org.alnovel.entities.access.QIdentityProvider>createSet("identityProviders", IdentityProvider.class, org.alnovel.entities.access.QIdentityProvider.class, PathInits.DIRECT2);

    public final BooleanPath locked = createBoolean("locked");

    /**
     * The four PrincipalType set paths share an element type but each is bound to its own property
     * name, so a condition on one never touches another.
     */
    public final SetPath<PrincipalType, QPrincipalType> paymentPrincipalTypes = this.<PrincipalType, QPrincipalType>createSet("paymentPrincipalTypes", PrincipalType.class, QPrincipalType.class, PathInits.DIRECT2);

    protected QPinChannelConfiguration pinConfiguration;

    public final SetPath<PrincipalType, QPrincipalType> principalTypes = this.<PrincipalType, QPrincipalType>createSet("principalTypes", PrincipalType.class, QPrincipalType.class, PathInits.DIRECT2);

    public final SetPath<PrincipalType, QPrincipalType> principalTypesAllowingQrCode = this.<PrincipalType, QPrincipalType>createSet("principalTypesAllowingQrCode", PrincipalType.class, QPrincipalType.class, PathInits.DIRECT2);

    public final SetPath<PrincipalType, QPrincipalType> receivePaymentPrincipalTypes = this.<PrincipalType, QPrincipalType>createSet("receivePaymentPrincipalTypes", PrincipalType.class, QPrincipalType.class, PathInits.DIRECT2);

    public final EnumPath<RegistrationWithIdentityProviders> registrationWithIdentityProviders = createEnum("registrationWithIdentityProviders", RegistrationWithIdentityProviders.class);

    public final BooleanPath requireAuthenticationForDeviceConfirmation = createBoolean("requireAuthenticationForDeviceConfirmation");

    public final BooleanPath requireTrustedDeviceForLogin = createBoolean("requireTrustedDeviceForLogin");

    public final EnumPath<Availability> secondaryDeviceAvailability = createEnum("secondaryDeviceAvailability", Availability.class);

    protected QPasswordType secondaryPassword;

    protected QTimeInterval sessionTimeout;

    public final BooleanPath skipConfirmationForTrustedDevices = createBoolean("skipConfirmationForTrustedDevices");

    public final EnumPath<UserChannelAccess> userAccess = createEnum("userAccess", UserChannelAccess.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    protected QInternetAddressList whitelist;

    public QChannelConfiguration(String variable) {
        this(ChannelConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Copies the given path's type and metadata, so the new object names the same query node, and
     * derives its inits from that metadata with INITS as the root spec.
     */
    public QChannelConfiguration(Path<? extends ChannelConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QChannelConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QChannelConfiguration(PathMetadata metadata, PathInits inits) {
        this(ChannelConfiguration.class, metadata, inits);
    }

    /**
     * For each association, inits.isInitialized(name) decides whether it is built here, and
     * inits.get(name) supplies the spec for that child's own sub-paths. For example, when the
     * inits mark channel, the channel path exists as soon as this constructor returns and is built
     * with the channel part of the spec. When they don't, the field stays null until channel() is
     * called.
     */
    public QChannelConfiguration(Class<? extends ChannelConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.accessPassword = inits.isInitialized("accessPassword") ? new QPasswordType(forProperty("accessPassword"), inits.get("accessPassword")) : null;
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.confirmationPassword = inits.isInitialized("confirmationPassword") ? new QPasswordType(forProperty("confirmationPassword"), inits.get("confirmationPassword")) : null;
        this.defaultPaymentPrincipalType = inits.isInitialized("defaultPaymentPrincipalType") ? new QPrincipalType(forProperty("defaultPaymentPrincipalType"), inits.get("defaultPaymentPrincipalType")) : null;
        this.defaultPrincipalType = inits.isInitialized("defaultPrincipalType") ? new QPrincipalType(forProperty("defaultPrincipalType"), inits.get("defaultPrincipalType")) : null;
        this.defaultReceivePaymentPrincipalType = inits.isInitialized("defaultReceivePaymentPrincipalType") ? new QPrincipalType(forProperty("defaultReceivePaymentPrincipalType"), inits.get("defaultReceivePaymentPrincipalType")) : null;
        this.pinConfiguration = inits.isInitialized("pinConfiguration") ? new QPinChannelConfiguration(forProperty("pinConfiguration"), inits.get("pinConfiguration")) : null;
        this.secondaryPassword = inits.isInitialized("secondaryPassword") ? new QPasswordType(forProperty("secondaryPassword"), inits.get("secondaryPassword")) : null;
        // sessionTimeout and whitelist are built from the property path alone, with no nested
        // inits, because their constructors used here take only the path.
        this.sessionTimeout = inits.isInitialized("sessionTimeout") ? new QTimeInterval(forProperty("sessionTimeout")) : null;
        this.whitelist = inits.isInitialized("whitelist") ? new QInternetAddressList(forProperty("whitelist")) : null;
    }

    /**
     * Returns the instance made by the constructor if there is one. Otherwise it builds one with
     * QPasswordType's own default inits and caches it, so repeated calls give the same path object
     * and conditions built from it refer to one node.
     */
    public QPasswordType accessPassword() {
        if (accessPassword == null) {
            accessPassword = new QPasswordType(forProperty("accessPassword"));
        }
        return accessPassword;
    }

    /**
     * Works like accessPassword(). When the constructor did not build the channel path, the path
     * built here uses QChannel's default inits rather than a spec from this object's inits.
     */
    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QPasswordType confirmationPassword() {
        if (confirmationPassword == null) {
            confirmationPassword = new QPasswordType(forProperty("confirmationPassword"));
        }
        return confirmationPassword;
    }

    public QPrincipalType defaultPaymentPrincipalType() {
        if (defaultPaymentPrincipalType == null) {
            defaultPaymentPrincipalType = new QPrincipalType(forProperty("defaultPaymentPrincipalType"));
        }
        return defaultPaymentPrincipalType;
    }

    public QPrincipalType defaultPrincipalType() {
        if (defaultPrincipalType == null) {
            defaultPrincipalType = new QPrincipalType(forProperty("defaultPrincipalType"));
        }
        return defaultPrincipalType;
    }

    public QPrincipalType defaultReceivePaymentPrincipalType() {
        if (defaultReceivePaymentPrincipalType == null) {
            defaultReceivePaymentPrincipalType = new QPrincipalType(forProperty("defaultReceivePaymentPrincipalType"));
        }
        return defaultReceivePaymentPrincipalType;
    }

    /**
     * Path for the embedded PIN settings, whose properties map to the pin_length, max_pin_Tries
     * and pin_expires_after_time_ columns of this entity's table. It is built and cached on first
     * use, as the other accessors do.
     */
    public QPinChannelConfiguration pinConfiguration() {
        if (pinConfiguration == null) {
            pinConfiguration = new QPinChannelConfiguration(forProperty("pinConfiguration"));
        }
        return pinConfiguration;
    }

    public QPasswordType secondaryPassword() {
        if (secondaryPassword == null) {
            secondaryPassword = new QPasswordType(forProperty("secondaryPassword"));
        }
        return secondaryPassword;
    }

    /**
     * The session timeout is an embedded interval. Its path is created on first call, with no
     * nested inits, and reused afterwards.
     */
    public QTimeInterval sessionTimeout() {
        if (sessionTimeout == null) {
            sessionTimeout = new QTimeInterval(forProperty("sessionTimeout"));
        }
        return sessionTimeout;
    }

    /**
     * Same lazy pattern for the whitelist path: built from the property path on first call, then
     * cached.
     */
    public QInternetAddressList whitelist() {
        if (whitelist == null) {
            whitelist = new QInternetAddressList(forProperty("whitelist"));
        }
        return whitelist;
    }

}
