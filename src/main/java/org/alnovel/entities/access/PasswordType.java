/*
 * Maps a password type. It records how passwords are entered and which characters they need, how
 * one-time passwords are sent and how passwords are hashed. It also sets what happens after too
 * many wrong attempts and when passwords expire. Length, block time and expiry are embedded value
 * objects, each mapped to its own pair of columns. canBeUsedForAccess and isOnlyNumeric derive
 * their answers from the stored mode and character policies.
 */
package org.alnovel.entities.access;

import java.util.HashSet;
import java.util.Set;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.ProductPasswordAction;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.access.passwordtypes.InvalidPasswordAction;
import org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.utils.SendMedium;

/**
 * A type of password, with how its passwords are created, checked and blocked.
 */
@Entity
@Table(name = "password_types")
@SuppressWarnings("serial")
@Getter
@Setter
public class PasswordType extends ConfigurationEntity implements DefinesNetwork {

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Basic
    @Column(name = "description_on_registration", columnDefinition = "text")
    private String descriptionOnRegistration;

    /**
     * canBeUsedForAccess reads this; OTP is the only mode it excludes from logging in.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "password_mode")
    private PasswordMode passwordMode;

    @Enumerated(EnumType.STRING)
    @Column(name = "input_method")
    private PasswordInputMethod inputMethod;

    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "min", column = @Column(name = "length_min")), @AttributeOverride(name = "max", column = @Column(name = "length_max"))})
    private IntegerRange length;

    /**
     * All four character policies are read by isOnlyNumeric, so changing any one can change
     * whether the type counts as numbers only.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "lower_case_letters")
    private PasswordCharacterPolicy lowerCaseLetters;

    @Enumerated(EnumType.STRING)
    @Column(name = "upper_case_letters")
    private PasswordCharacterPolicy upperCaseLetters;

    @Enumerated(EnumType.STRING)
    @Column(name = "numbers")
    private PasswordCharacterPolicy numbers;

    @Enumerated(EnumType.STRING)
    @Column(name = "special_characters")
    private PasswordCharacterPolicy specialCharacters;

    @Basic
    @Column(name = "possible_characters")
    private String possibleCharacters;

    /**
     * The button count, rows and characters per button are Integers, so null is possible and
     * readers must allow for it.
     */
    @Basic
    @Column(name = "number_of_buttons")
    private Integer numberOfButtons;

    @Basic
    @Column(name = "number_of_rows")
    private Integer numberOfRows;

    @Basic
    @Column(name = "characters_per_button")
    private Integer charactersPerButton;

    @Basic
    @Column(name = "avoid_obvious")
    private boolean avoidObvious;

    @Basic
    @Column(name = "avoid_repeated_value")
    private boolean avoidRepeatedValue;

    @Basic
    @Column(name = "allow_reuse_otp")
    private boolean allowReuseOTP;

    /**
     * Stored by enum name in its own collection table, one row per medium; being a Set, each
     * medium appears at most once.
     */
    @ElementCollection
    @CollectionTable(name = "password_types_otp_send_mediums", joinColumns = @JoinColumn(name = "password_type_id"))
    @Enumerated(EnumType.STRING)
    @Column(name = "send_medium")
    private Set<SendMedium> otpSendMediums = new HashSet<>();

    /**
     * An Integer, so it may be null; bcrypt's cost is a power of two, so each step up doubles the
     * hashing work.
     */
    @Basic
    @Column(name = "bcrypt_strength")
    private Integer bcryptStrength;

    /**
     * The products' actions over passwords of this type, which go with it
     */
    @OneToMany(mappedBy = "passwordType", cascade = CascadeType.REMOVE)
    private Set<ProductPasswordAction> productPasswordActions = new HashSet<>();

    /**
     * An Integer, so null is possible and must be handled wherever the attempt limit is compared.
     */
    @Basic
    @Column(name = "invalid_attempts")
    private Integer invalidAttempts;

    @Enumerated(EnumType.STRING)
    @Column(name = "invalid_action")
    private InvalidPasswordAction invalidAction;

    /**
     * The amount and field land in block_time_amount and block_time_field; expiresAfter below is
     * mapped the same way to its own pair.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "amount", column = @Column(name = "block_time_amount")), @AttributeOverride(name = "field", column = @Column(name = "block_time_field"))})
    private TimeInterval blockTime;

    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "amount", column = @Column(name = "expires_after_amount")), @AttributeOverride(name = "field", column = @Column(name = "expires_after_field"))})
    private TimeInterval expiresAfter;

    @Basic
    @Column(name = "requires_admin_authorization")
    private boolean requiresAdminAuthorization;

    /**
     * A plain many-to-one link, so it may be empty; scriptParameters holds its settings as free
     * text.
     */
    @ManyToOne
    @JoinColumn(name = "script_id")
    private CustomScript script;

    @Basic
    @Column(name = "script_parameters", columnDefinition = "text")
    private String scriptParameters;

    /**
     * One-time passwords are only used to confirm operations, not to log in
     */
    public boolean canBeUsedForAccess() {
        // Example: mode OTP gives false; any other mode, and a null mode too, gives true, since
        // null is not equal to OTP.
        return passwordMode != PasswordMode.OTP;
    }

    /**
     * Whether passwords are made of numbers alone
     */
    public boolean isOnlyNumeric() {
        // All four checks must pass: numbers REQUIRED and the other three NOT_ALLOWED. Numbers set
        // to anything else, or any policy left null, gives false.
        return numbers == PasswordCharacterPolicy.REQUIRED && lowerCaseLetters == PasswordCharacterPolicy.NOT_ALLOWED
                && upperCaseLetters == PasswordCharacterPolicy.NOT_ALLOWED && specialCharacters == PasswordCharacterPolicy.NOT_ALLOWED;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.PASSWORD_TYPE;
    }

}
