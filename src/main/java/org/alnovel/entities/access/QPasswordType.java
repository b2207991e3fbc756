/*
 * Querydsl path model of the PasswordType entity, covering its character policies, input and OTP
 * settings, attempt limits and the name, description and version paths inherited via _super. Five
 * object-valued properties (blockTime, expiresAfter, length, network, script) are held in mutable
 * fields. Each is created in the constructor when the PathInits marks it as initialized, and
 * otherwise on the first call to its accessor. Entity references get nested inits passed down; the
 * other object paths are built from their property metadata alone. Accessors cache what they
 * create, so each property has at most one path per instance.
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
import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.system.QCustomScript;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.utils.QIntegerRange;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.access.passwordtypes.InvalidPasswordAction;
import org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.utils.SendMedium;

/**
 * QPasswordType is a Querydsl query type for PasswordType
 */
public class QPasswordType extends EntityPathBase<PasswordType> {

    private static final long serialVersionUID = 1478425483L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance aliased as passwordType in generated queries; create a separate
     * instance for any second alias of this entity.
     */
    public static final QPasswordType passwordType = new QPasswordType("passwordType");

    /**
     * Superclass path built on this instance; the inherited fields reuse its paths so expressions
     * match those built through the superclass type.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    public final BooleanPath allowReuseOTP = createBoolean("allowReuseOTP");

    public final BooleanPath avoidObvious = createBoolean("avoidObvious");

    public final BooleanPath avoidRepeatedValue = createBoolean("avoidRepeatedValue");

    public final ext.java.lang.QInteger bcryptStrength = new ext.java.lang.QInteger(forProperty("bcryptStrength"));

    /**
     * Like the other protected object paths in this class, this may be null right after
     * construction, so queries must use blockTime() instead of the field.
     */
    protected QTimeInterval blockTime;

    public final ext.java.lang.QInteger charactersPerButton = new ext.java.lang.QInteger(forProperty("charactersPerButton"));

    //inherited
    public final StringPath description = _super.description;

    public final StringPath descriptionOnRegistration = createString("descriptionOnRegistration");

    protected QTimeInterval expiresAfter;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final EnumPath<PasswordInputMethod> inputMethod = createEnum("inputMethod", PasswordInputMethod.class);

    //inherited
    public final StringPath internalName = _super.internalName;

    public final EnumPath<InvalidPasswordAction> invalidAction = createEnum("invalidAction", InvalidPasswordAction.class);

    public final ext.java.lang.QInteger invalidAttempts = new ext.java.lang.QInteger(forProperty("invalidAttempts"));

    protected QIntegerRange length;

    public final EnumPath<PasswordCharacterPolicy> lowerCaseLetters = createEnum("lowerCaseLetters", PasswordCharacterPolicy.class);

    //inherited
    public final StringPath name = _super.name;

    protected QNetwork network;

    public final ext.java.lang.QInteger numberOfButtons = new ext.java.lang.QInteger(forProperty("numberOfButtons"));

    public final ext.java.lang.QInteger numberOfRows = new ext.java.lang.QInteger(forProperty("numberOfRows"));

    public final EnumPath<PasswordCharacterPolicy> numbers = createEnum("numbers", PasswordCharacterPolicy.class);

    /**
     * A set of enum values, so EnumPath is used as the element query type.
     */
    public final SetPath<SendMedium, EnumPath<SendMedium>> otpSendMediums = this.<SendMedium, EnumPath<SendMedium>>createSet("otpSendMediums", SendMedium.class, EnumPath.class, PathInits.DIRECT2);

    public final EnumPath<PasswordMode> passwordMode = createEnum("passwordMode", PasswordMode.class);

    public final StringPath possibleCharacters = createString("possibleCharacters");

    public final BooleanPath requiresAdminAuthorization = createBoolean("requiresAdminAuthorization");

    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    public final EnumPath<PasswordCharacterPolicy> specialCharacters = createEnum("specialCharacters", PasswordCharacterPolicy.class);

    public final EnumPath<PasswordCharacterPolicy> upperCaseLetters = createEnum("upperCaseLetters", PasswordCharacterPolicy.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QPasswordType(String variable) {
        this(PasswordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPasswordType(Path<? extends PasswordType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPasswordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPasswordType(PathMetadata metadata, PathInits inits) {
        this(PasswordType.class, metadata, inits);
    }

    /**
     * Single constructor body that all others reach. blockTime, expiresAfter and length get a path
     * built from metadata only. network and script also receive inits.get for their own
     * properties, so with DIRECT2 their direct children exist as well.
     */
    public QPasswordType(Class<? extends PasswordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.blockTime = inits.isInitialized("blockTime") ? new QTimeInterval(forProperty("blockTime")) : null;
        this.expiresAfter = inits.isInitialized("expiresAfter") ? new QTimeInterval(forProperty("expiresAfter")) : null;
        this.length = inits.isInitialized("length") ? new QIntegerRange(forProperty("length")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    /**
     * Creates the path on first use if the constructor skipped it, then returns the cached
     * instance on later calls.
     */
    public QTimeInterval blockTime() {
        if (blockTime == null) {
            blockTime = new QTimeInterval(forProperty("blockTime"));
        }
        return blockTime;
    }

    public QTimeInterval expiresAfter() {
        if (expiresAfter == null) {
            expiresAfter = new QTimeInterval(forProperty("expiresAfter"));
        }
        return expiresAfter;
    }

    /**
     * Same lazy pattern; the path is always a child of this one because it comes from forProperty.
     */
    public QIntegerRange length() {
        if (length == null) {
            length = new QIntegerRange(forProperty("length"));
        }
        return length;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Lazy fallback for script; unlike the constructor path, it is built without nested inits.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
