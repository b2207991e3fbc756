/*
 * Provides typed query paths for SmsChannelConfiguration entities, so predicates, projections and
 * joins can name its properties without strings. The type-taking constructor builds a
 * QChannelConfiguration over the same type, metadata and inits and copies each shared property
 * path from it, so a path read here and one read through _super are the same object. Properties
 * declared only by this type are created directly on this path. Association paths start null and
 * are built and cached by their accessor on first call; script alone may instead be built in the
 * constructor, when the inits mark it.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QIdentityProvider;
import org.alnovel.entities.access.QPasswordType;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.Availability;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.system.channelconfigurations.RegistrationWithIdentityProviders;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;

/**
 * QSmsChannelConfiguration is a Querydsl query type for SmsChannelConfiguration
 */
public class QSmsChannelConfiguration extends EntityPathBase<SmsChannelConfiguration> {

    /**
     * Querydsl paths are serializable, and this value fixes the stream identity of this class.
     */
    private static final long serialVersionUID = -1187188871L;

    /**
     * Root initialization setting, used as-is by the variable constructor and as the starting
     * point for PathInits.getFor; it decides whether the constructor builds script ahead of time.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root aliased smsChannelConfiguration; a query that needs this entity twice, such as a
     * self join, must create a second instance with another variable name so the two aliases
     * differ.
     */
    public static final QSmsChannelConfiguration smsChannelConfiguration = new QSmsChannelConfiguration("smsChannelConfiguration");

    /**
     * Parent-type view built on this instance's own metadata; every field marked inherited holds
     * the very path object kept here, so both views render identical expressions.
     */
    public final QChannelConfiguration _super;

    /**
     * Like the other protected association paths, this stays null until its accessor runs, so
     * subclass code reading the field directly can see null.
     */
    protected QPasswordType accessPassword;

    // inherited
    public final BooleanPath allowLogin;

    // inherited
    public final BooleanPath allowScanQrCodeOnPayment;

    // inherited
    public final BooleanPath allowScanQrCodeOnReceivePayment;

    // inherited
    public final BooleanPath autocompleteOnPayment;

    // inherited
    public final BooleanPath autocompleteOnReceivePayment;

    protected QChannel channel;

    protected QConfiguration configuration;

    // inherited
    public final EnumPath<Availability> confirmationDeviceAvailability;

    // inherited
    public final BooleanPath confirmationOncePerSession;

    protected QPasswordType confirmationPassword;

    // inherited
    public final BooleanPath contactsOnPayment;

    // inherited
    public final BooleanPath contactsOnReceivePayment;

    // inherited
    public final EnumPath<IdentificationMethod> defaultPaymentIdMethod;

    protected QPrincipalType defaultPaymentPrincipalType;

    protected QPrincipalType defaultPrincipalType;

    // inherited
    public final EnumPath<IdentificationMethod> defaultReceivePaymentIdMethod;

    protected QPrincipalType defaultReceivePaymentPrincipalType;

    // inherited
    public final BooleanPath defined;

    // inherited
    public final BooleanPath enabled;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final SetPath<IdentityProvider, QIdentityProvider> identityProviders;

    // inherited
    public final BooleanPath locked;

    /**
     * Built directly on this path rather than taken from _super.
     */
    public final StringPath mobileNumberSource = createString("mobileNumberSource");

    /**
     * Each element path this list hands out, for example through any() or get(index), is a
     * QSmsOperationConfiguration created with DIRECT2 inits.
     */
    public final ListPath<SmsOperationConfiguration, QSmsOperationConfiguration> operations = this.<SmsOperationConfiguration, QSmsOperationConfiguration>createList("operations", SmsOperationConfiguration.class, QSmsOperationConfiguration.class, PathInits.DIRECT2);

    public final StringPath password = createString("password");

    // inherited
    public final SetPath<PrincipalType, QPrincipalType> paymentPrincipalTypes;

    protected QPinChannelConfiguration pinConfiguration;

    // inherited
    public final SetPath<PrincipalType, QPrincipalType> principalTypes;

    // inherited
    public final SetPath<PrincipalType, QPrincipalType> principalTypesAllowingQrCode;

    // inherited
    public final SetPath<PrincipalType, QPrincipalType> receivePaymentPrincipalTypes;

    // inherited
    public final EnumPath<RegistrationWithIdentityProviders> registrationWithIdentityProviders;

    // inherited
    public final BooleanPath requireAuthenticationForDeviceConfirmation;

    // inherited
    public final BooleanPath requireTrustedDeviceForLogin;

    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    // inherited
    public final EnumPath<Availability> secondaryDeviceAvailability;

    protected QPasswordType secondaryPassword;

    protected QTimeInterval sessionTimeout;

    // inherited
    public final BooleanPath skipConfirmationForTrustedDevices;

    public final StringPath smsMessageSource = createString("smsMessageSource");

    // inherited
    public final EnumPath<UserChannelAccess> userAccess;

    public final StringPath username = createString("username");

    // inherited
    public final ext.java.lang.QInteger version;

    protected QInternetAddressList whitelist;

    /**
     * Root constructor: the variable name becomes the query alias and INITS applies unchanged.
     */
    public QSmsChannelConfiguration(String variable) {
        this(SmsChannelConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSmsChannelConfiguration(Path<? extends SmsChannelConfiguration> path) {
        // Adopts another path's type and metadata, so the new instance renders exactly as that
        // path; the inits come from PathInits.getFor, with INITS as the root setting.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSmsChannelConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSmsChannelConfiguration(PathMetadata metadata, PathInits inits) {
        // Fixes the type to SmsChannelConfiguration; a subtype class can only be passed through
        // the three-argument constructor.
        this(SmsChannelConfiguration.class, metadata, inits);
    }

    public QSmsChannelConfiguration(Class<? extends SmsChannelConfiguration> type, PathMetadata metadata, PathInits inits) {
        // Every other constructor ends here. The inits go to the superclass as well, and _super is
        // built from the same three values so the copied paths share this instance's metadata.
        super(type, metadata, inits);
        this._super = new QChannelConfiguration(type, metadata, inits);
        // Each inherited field is assigned from _super rather than created again; a parent
        // property with no copy line here is reachable only through _super.
        this.allowLogin = _super.allowLogin;
        this.allowScanQrCodeOnPayment = _super.allowScanQrCodeOnPayment;
        this.allowScanQrCodeOnReceivePayment = _super.allowScanQrCodeOnReceivePayment;
        this.autocompleteOnPayment = _super.autocompleteOnPayment;
        this.autocompleteOnReceivePayment = _super.autocompleteOnReceivePayment;
        this.confirmationDeviceAvailability = _super.confirmationDeviceAvailability;
        this.confirmationOncePerSession = _super.confirmationOncePerSession;
        this.contactsOnPayment = _super.contactsOnPayment;
        this.contactsOnReceivePayment = _super.contactsOnReceivePayment;
        this.defaultPaymentIdMethod = _super.defaultPaymentIdMethod;
        this.defaultReceivePaymentIdMethod = _super.defaultReceivePaymentIdMethod;
        this.defined = _super.defined;
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.identityProviders = _super.identityProviders;
        this.locked = _super.locked;
        this.paymentPrincipalTypes = _super.paymentPrincipalTypes;
        this.principalTypes = _super.principalTypes;
        this.principalTypesAllowingQrCode = _super.principalTypesAllowingQrCode;
        this.receivePaymentPrincipalTypes = _super.receivePaymentPrincipalTypes;
        this.registrationWithIdentityProviders = _super.registrationWithIdentityProviders;
        this.requireAuthenticationForDeviceConfirmation = _super.requireAuthenticationForDeviceConfirmation;
        this.requireTrustedDeviceForLogin = _super.requireTrustedDeviceForLogin;
        // script is the only association that can be built here: when the inits mark it, it is
        // created with the child inits from inits.get("script"); otherwise it stays null and
        // script() builds it later without those inits.
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
        this.secondaryDeviceAvailability = _super.secondaryDeviceAvailability;
        this.skipConfirmationForTrustedDevices = _super.skipConfirmationForTrustedDevices;
        this.userAccess = _super.userAccess;
        this.version = _super.version;
    }

    /**
     * Lazy accessor: the first call creates the path on the accessPassword property and stores it,
     * and later calls return that same object. The accessors below follow the same pattern.
     */
    public QPasswordType accessPassword() {
        if (accessPassword == null) {
            accessPassword = new QPasswordType(forProperty("accessPassword"));
        }
        return accessPassword;
    }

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

    public QPinChannelConfiguration pinConfiguration() {
        if (pinConfiguration == null) {
            pinConfiguration = new QPinChannelConfiguration(forProperty("pinConfiguration"));
        }
        return pinConfiguration;
    }

    /**
     * If the constructor already built script with child inits, that instance is returned; only a
     * field left null gets a plain path here.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

    public QPasswordType secondaryPassword() {
        if (secondaryPassword == null) {
            secondaryPassword = new QPasswordType(forProperty("secondaryPassword"));
        }
        return secondaryPassword;
    }

    public QTimeInterval sessionTimeout() {
        if (sessionTimeout == null) {
            sessionTimeout = new QTimeInterval(forProperty("sessionTimeout"));
        }
        return sessionTimeout;
    }

    /**
     * The whitelist path is cached like the others, so repeated calls and joins refer to one
     * object.
     */
    public QInternetAddressList whitelist() {
        if (whitelist == null) {
            whitelist = new QInternetAddressList(forProperty("whitelist"));
        }
        return whitelist;
    }

}
