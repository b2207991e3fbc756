/*
 * Holds the configurable settings of a password type. These cover character policies, a length
 * range, blocking after wrong attempts, expiry, text or button input, OTP send mediums and reuse,
 * bcrypt strength, an optional script with parameters, and admin authorization. Every field has a
 * BasicProperty or SetProperty constant built from its name string, its class and method
 * references to its getter and setter. The same 24 fields can therefore be read and written by
 * property as well as by direct call. The accessors do no checks, so any rule linking one setting
 * to another must be kept by callers.
 */
package org.alnovel.model.access.passwordtypes;

import java.util.HashSet;
import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeIntervalDTO;

public class PasswordTypeDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Boolean properties wrap primitive boolean accessors. Reading through the getter reference
     * boxes the value, so it is never null. A null passed to the setter reference fails with a
     * NullPointerException when Java unboxes it.
     */
    public static final BasicProperty<Boolean, PasswordTypeDTO> ALLOW_REUSE_OTP = new BasicProperty<>(PasswordTypeDTO.class, "allowReuseOtp", Boolean.class, PasswordTypeDTO::isAllowReuseOtp, PasswordTypeDTO::setAllowReuseOtp);
    public static final BasicProperty<Boolean, PasswordTypeDTO> AVOID_OBVIOUS = new BasicProperty<>(PasswordTypeDTO.class, "avoidObvious", Boolean.class, PasswordTypeDTO::isAvoidObvious, PasswordTypeDTO::setAvoidObvious);
    public static final BasicProperty<Boolean, PasswordTypeDTO> AVOID_REPEATED_VALUE = new BasicProperty<>(PasswordTypeDTO.class, "avoidRepeatedValue", Boolean.class, PasswordTypeDTO::isAvoidRepeatedValue, PasswordTypeDTO::setAvoidRepeatedValue);
    /**
     * Integer properties, unlike the boolean ones, wrap Integer fields, so a null passes through
     * the setter and is stored as is.
     */
    public static final BasicProperty<Integer, PasswordTypeDTO> BCRYPT_STRENGTH = new BasicProperty<>(PasswordTypeDTO.class, "bcryptStrength", Integer.class, PasswordTypeDTO::getBcryptStrength, PasswordTypeDTO::setBcryptStrength);
    /**
     * TimeIntervalDTO values are stored by reference, so the interval object handed in is the one
     * read back later.
     */
    public static final BasicProperty<TimeIntervalDTO, PasswordTypeDTO> BLOCK_TIME = new BasicProperty<>(PasswordTypeDTO.class, "blockTime", TimeIntervalDTO.class, PasswordTypeDTO::getBlockTime, PasswordTypeDTO::setBlockTime);
    public static final BasicProperty<Integer, PasswordTypeDTO> CHARACTERS_PER_BUTTON = new BasicProperty<>(PasswordTypeDTO.class, "charactersPerButton", Integer.class, PasswordTypeDTO::getCharactersPerButton, PasswordTypeDTO::setCharactersPerButton);
    public static final BasicProperty<String, PasswordTypeDTO> DESCRIPTION_ON_REGISTRATION = new BasicProperty<>(PasswordTypeDTO.class, "descriptionOnRegistration", String.class, PasswordTypeDTO::getDescriptionOnRegistration, PasswordTypeDTO::setDescriptionOnRegistration);
    public static final BasicProperty<TimeIntervalDTO, PasswordTypeDTO> EXPIRES_AFTER = new BasicProperty<>(PasswordTypeDTO.class, "expiresAfter", TimeIntervalDTO.class, PasswordTypeDTO::getExpiresAfter, PasswordTypeDTO::setExpiresAfter);
    public static final BasicProperty<PasswordInputMethod, PasswordTypeDTO> INPUT_METHOD = new BasicProperty<>(PasswordTypeDTO.class, "inputMethod", PasswordInputMethod.class, PasswordTypeDTO::getInputMethod, PasswordTypeDTO::setInputMethod);
    /**
     * INVALID_ACTION and INVALID_ATTEMPTS are independent properties. Setting one neither fills
     * nor clears the other, nor BLOCK_TIME.
     */
    public static final BasicProperty<InvalidPasswordAction, PasswordTypeDTO> INVALID_ACTION = new BasicProperty<>(PasswordTypeDTO.class, "invalidAction", InvalidPasswordAction.class, PasswordTypeDTO::getInvalidAction, PasswordTypeDTO::setInvalidAction);
    public static final BasicProperty<Integer, PasswordTypeDTO> INVALID_ATTEMPTS = new BasicProperty<>(PasswordTypeDTO.class, "invalidAttempts", Integer.class, PasswordTypeDTO::getInvalidAttempts, PasswordTypeDTO::setInvalidAttempts);
    /**
     * LENGTH holds the whole range as one IntegerRangeDTO object, whereas PasswordInputDTO holds
     * minLength and maxLength as two separate ints.
     */
    public static final BasicProperty<IntegerRangeDTO, PasswordTypeDTO> LENGTH = new BasicProperty<>(PasswordTypeDTO.class, "length", IntegerRangeDTO.class, PasswordTypeDTO::getLength, PasswordTypeDTO::setLength);
    /**
     * The four character policy properties share the PasswordCharacterPolicy type. Any of them may
     * be read or written by property in the same way as the plain fields.
     */
    public static final BasicProperty<PasswordCharacterPolicy, PasswordTypeDTO> LOWER_CASE_LETTERS = new BasicProperty<>(PasswordTypeDTO.class, "lowerCaseLetters", PasswordCharacterPolicy.class, PasswordTypeDTO::getLowerCaseLetters, PasswordTypeDTO::setLowerCaseLetters);
    public static final BasicProperty<Integer, PasswordTypeDTO> NUMBER_OF_BUTTONS = new BasicProperty<>(PasswordTypeDTO.class, "numberOfButtons", Integer.class, PasswordTypeDTO::getNumberOfButtons, PasswordTypeDTO::setNumberOfButtons);
    public static final BasicProperty<Integer, PasswordTypeDTO> NUMBER_OF_ROWS = new BasicProperty<>(PasswordTypeDTO.class, "numberOfRows", Integer.class, PasswordTypeDTO::getNumberOfRows, PasswordTypeDTO::setNumberOfRows);
    public static final BasicProperty<PasswordCharacterPolicy, PasswordTypeDTO> NUMBERS = new BasicProperty<>(PasswordTypeDTO.class, "numbers", PasswordCharacterPolicy.class, PasswordTypeDTO::getNumbers, PasswordTypeDTO::setNumbers);
    /**
     * The only SetProperty in this class; every other constant is a BasicProperty. The set
     * collection type is what distinguishes it.
     */
    public static final SetProperty<SendMedium, PasswordTypeDTO> OTP_SEND_MEDIUMS = new SetProperty<>(PasswordTypeDTO.class, "otpSendMediums", SendMedium.class, PasswordTypeDTO::getOtpSendMediums, PasswordTypeDTO::setOtpSendMediums);
    public static final BasicProperty<PasswordMode, PasswordTypeDTO> PASSWORD_MODE = new BasicProperty<>(PasswordTypeDTO.class, "passwordMode", PasswordMode.class, PasswordTypeDTO::getPasswordMode, PasswordTypeDTO::setPasswordMode);
    public static final BasicProperty<String, PasswordTypeDTO> POSSIBLE_CHARACTERS = new BasicProperty<>(PasswordTypeDTO.class, "possibleCharacters", String.class, PasswordTypeDTO::getPossibleCharacters, PasswordTypeDTO::setPossibleCharacters);
    public static final BasicProperty<Boolean, PasswordTypeDTO> REQUIRES_ADMIN_AUTHORIZATION = new BasicProperty<>(PasswordTypeDTO.class, "requiresAdminAuthorization", Boolean.class, PasswordTypeDTO::isRequiresAdminAuthorization, PasswordTypeDTO::setRequiresAdminAuthorization);
    /**
     * SCRIPT refers to a CustomScriptVO, while SCRIPT_PARAMETERS is a single String set
     * separately. Nothing here parses the parameters or ties them to the chosen script.
     */
    public static final BasicProperty<CustomScriptVO, PasswordTypeDTO> SCRIPT = new BasicProperty<>(PasswordTypeDTO.class, "script", CustomScriptVO.class, PasswordTypeDTO::getScript, PasswordTypeDTO::setScript);
    public static final BasicProperty<String, PasswordTypeDTO> SCRIPT_PARAMETERS = new BasicProperty<>(PasswordTypeDTO.class, "scriptParameters", String.class, PasswordTypeDTO::getScriptParameters, PasswordTypeDTO::setScriptParameters);
    public static final BasicProperty<PasswordCharacterPolicy, PasswordTypeDTO> SPECIAL_CHARACTERS = new BasicProperty<>(PasswordTypeDTO.class, "specialCharacters", PasswordCharacterPolicy.class, PasswordTypeDTO::getSpecialCharacters, PasswordTypeDTO::setSpecialCharacters);
    public static final BasicProperty<PasswordCharacterPolicy, PasswordTypeDTO> UPPER_CASE_LETTERS = new BasicProperty<>(PasswordTypeDTO.class, "upperCaseLetters", PasswordCharacterPolicy.class, PasswordTypeDTO::getUpperCaseLetters, PasswordTypeDTO::setUpperCaseLetters);

    /**
     * allowReuseOtp, avoidObvious, avoidRepeatedValue and requiresAdminAuthorization are
     * primitives, so a new instance has all four false.
     */
    private boolean allowReuseOtp;
    private boolean avoidObvious;
    private boolean avoidRepeatedValue;
    /**
     * An Integer, so it may be null. PasswordTypeData carries min and max bcrypt strength figures,
     * but nothing in this class checks this value against them.
     */
    private Integer bcryptStrength;
    /**
     * blockTime, invalidAction and invalidAttempts are separate fields with no check between them.
     * For example, invalidAction may be TEMPORARILY_BLOCK while blockTime is still null.
     */
    private TimeIntervalDTO blockTime;
    /**
     * charactersPerButton, numberOfButtons and numberOfRows are Integers and stay null until set.
     * Nothing here multiplies or compares them.
     */
    private Integer charactersPerButton;
    private String descriptionOnRegistration;
    private TimeIntervalDTO expiresAfter;
    private PasswordInputMethod inputMethod;
    private InvalidPasswordAction invalidAction;
    private Integer invalidAttempts;
    /**
     * Null until set, since no default range is created.
     */
    private IntegerRangeDTO length;
    /**
     * The four policy fields stay null until set. A null is none of ALLOWED, NOT_ALLOWED or
     * REQUIRED, and a Java switch on a null enum throws a NullPointerException, so code that
     * switches on these must handle null first.
     */
    private PasswordCharacterPolicy lowerCaseLetters;
    private Integer numberOfButtons;
    private Integer numberOfRows;
    private PasswordCharacterPolicy numbers;
    /**
     * Starts as an empty HashSet, so each medium appears once. The setter keeps the given set
     * itself, and null replaces the default.
     */
    private Set<SendMedium> otpSendMediums = new HashSet<>();
    private PasswordMode passwordMode;
    /**
     * Held as given. Nothing here removes duplicate characters or checks the string against the
     * character policies.
     */
    private String possibleCharacters;
    /**
     * PasswordStatus.allowForgotPassword takes a boolean of the same name. If this value is passed
     * as true, NEVER_CREATED and PENDING give false, DISABLED, INDEFINITELY_BLOCKED and OLD give
     * false either way, and the rest give true.
     */
    private boolean requiresAdminAuthorization;
    /**
     * Null until set. scriptParameters is stored alongside as raw text.
     */
    private CustomScriptVO script;
    private String scriptParameters;
    private PasswordCharacterPolicy specialCharacters;
    private PasswordCharacterPolicy upperCaseLetters;

    public boolean isAllowReuseOtp() {
        return allowReuseOtp;
    }

    public void setAllowReuseOtp(final boolean allowReuseOtp) {
        this.allowReuseOtp = allowReuseOtp;
    }

    public boolean isAvoidObvious() {
        return avoidObvious;
    }

    public void setAvoidObvious(final boolean avoidObvious) {
        this.avoidObvious = avoidObvious;
    }

    public boolean isAvoidRepeatedValue() {
        return avoidRepeatedValue;
    }

    public void setAvoidRepeatedValue(final boolean avoidRepeatedValue) {
        this.avoidRepeatedValue = avoidRepeatedValue;
    }

    public Integer getBcryptStrength() {
        return bcryptStrength;
    }

    public void setBcryptStrength(final Integer bcryptStrength) {
        this.bcryptStrength = bcryptStrength;
    }

    public TimeIntervalDTO getBlockTime() {
        return blockTime;
    }

    public void setBlockTime(final TimeIntervalDTO blockTime) {
        this.blockTime = blockTime;
    }

    public Integer getCharactersPerButton() {
        return charactersPerButton;
    }

    public void setCharactersPerButton(final Integer charactersPerButton) {
        this.charactersPerButton = charactersPerButton;
    }

    public String getDescriptionOnRegistration() {
        return descriptionOnRegistration;
    }

    public void setDescriptionOnRegistration(final String descriptionOnRegistration) {
        this.descriptionOnRegistration = descriptionOnRegistration;
    }

    public TimeIntervalDTO getExpiresAfter() {
        return expiresAfter;
    }

    public void setExpiresAfter(final TimeIntervalDTO expiresAfter) {
        this.expiresAfter = expiresAfter;
    }

    public PasswordInputMethod getInputMethod() {
        return inputMethod;
    }

    public void setInputMethod(final PasswordInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    public InvalidPasswordAction getInvalidAction() {
        return invalidAction;
    }

    public void setInvalidAction(final InvalidPasswordAction invalidAction) {
        this.invalidAction = invalidAction;
    }

    public Integer getInvalidAttempts() {
        return invalidAttempts;
    }

    public void setInvalidAttempts(final Integer invalidAttempts) {
        this.invalidAttempts = invalidAttempts;
    }

    public IntegerRangeDTO getLength() {
        return length;
    }

    public void setLength(final IntegerRangeDTO length) {
        this.length = length;
    }

    public PasswordCharacterPolicy getLowerCaseLetters() {
        return lowerCaseLetters;
    }

    public void setLowerCaseLetters(final PasswordCharacterPolicy lowerCaseLetters) {
        this.lowerCaseLetters = lowerCaseLetters;
    }

    public Integer getNumberOfButtons() {
        return numberOfButtons;
    }

    public void setNumberOfButtons(final Integer numberOfButtons) {
        this.numberOfButtons = numberOfButtons;
    }

    public Integer getNumberOfRows() {
        return numberOfRows;
    }

    public void setNumberOfRows(final Integer numberOfRows) {
        this.numberOfRows = numberOfRows;
    }

    public PasswordCharacterPolicy getNumbers() {
        return numbers;
    }

    public void setNumbers(final PasswordCharacterPolicy numbers) {
        this.numbers = numbers;
    }

    public Set<SendMedium> getOtpSendMediums() {
        return otpSendMediums;
    }

    public void setOtpSendMediums(final Set<SendMedium> otpSendMediums) {
        this.otpSendMediums = otpSendMediums;
    }

    public PasswordMode getPasswordMode() {
        return passwordMode;
    }

    public void setPasswordMode(final PasswordMode passwordMode) {
        this.passwordMode = passwordMode;
    }

    public String getPossibleCharacters() {
        return possibleCharacters;
    }

    public void setPossibleCharacters(final String possibleCharacters) {
        this.possibleCharacters = possibleCharacters;
    }

    public boolean isRequiresAdminAuthorization() {
        return requiresAdminAuthorization;
    }

    public void setRequiresAdminAuthorization(final boolean requiresAdminAuthorization) {
        this.requiresAdminAuthorization = requiresAdminAuthorization;
    }

    public CustomScriptVO getScript() {
        return script;
    }

    public void setScript(final CustomScriptVO script) {
        this.script = script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    public PasswordCharacterPolicy getSpecialCharacters() {
        return specialCharacters;
    }

    public void setSpecialCharacters(final PasswordCharacterPolicy specialCharacters) {
        this.specialCharacters = specialCharacters;
    }

    public PasswordCharacterPolicy getUpperCaseLetters() {
        return upperCaseLetters;
    }

    public void setUpperCaseLetters(final PasswordCharacterPolicy upperCaseLetters) {
        this.upperCaseLetters = upperCaseLetters;
    }

}
