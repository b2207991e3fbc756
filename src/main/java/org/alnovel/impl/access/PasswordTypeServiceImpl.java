/*
 * Manages password type entities on top of the generic CRUD base. It provides lookups by name,
 * name-ordered listings, a preset new entity, the data sent to the edit form, and a DTO validator.
 * The validator's checks depend on the password mode and the input method. Before a save, the
 * onBeforeSave hook clears the entity fields that those same choices make irrelevant. After a new
 * type is saved, product password actions are updated, and after a removal the products accessor
 * cache is scheduled to be cleared. getData and resolveValidator share the same bcrypt strength
 * bounds: 4 up to the configured maximum, capped at 31.
 */
package org.alnovel.impl.access;

import java.util.Arrays;
import java.util.List;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.QPasswordType;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.ChannelConfigurationServiceLocal;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.passwordtypes.InvalidPasswordAction;
import org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The last type argument is Void because newEntity takes no parameters.
 */
@Service
public class PasswordTypeServiceImpl extends CRUDServiceImpl<PasswordType, QPasswordType, PasswordTypeDTO, PasswordTypeData, Void>
        implements PasswordTypeServiceLocal {

    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private ChannelConfigurationServiceLocal channelConfigurationService;
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private AlnovelProperties alnovelProperties;

    /**
     * Hands the entity class, the query root and the DTO class to the CRUD base, which the query
     * and conversion helpers below rely on.
     */
    public PasswordTypeServiceImpl() {
        super(PasswordType.class, QPasswordType.passwordType, PasswordTypeDTO.class);
    }

    @Override
    public PasswordType getByName(final String displayName) throws FrameworkException {
        // Filters on the name property by exact equality; the declared FrameworkException comes
        // from requiredUniqueResult.
        return from($).where($.name.eq(displayName)).requiredUniqueResult($);
    }

    @Override
    public List<PasswordTypeVO> list() {
        // Projects each row into a PasswordTypeVO, sorted by name ascending; listAll below uses
        // the same order but returns the entities themselves.
        return from().orderBy($.name.asc()).list(PasswordTypeVO.class, $);
    }

    @Override
    public List<PasswordType> listAll() {
        return from().orderBy($.name.asc()).list($);
    }

    @Override
    public PasswordType newEntity(final Void params) {
        // Defaults for a fresh type: manual mode in a text box with bcrypt strength 10, all four
        // character classes allowed, and a length of exactly 4 (min 4, max 4). Three invalid
        // attempts block the password temporarily for 15 minutes, and the password expires after
        // one year.
        final PasswordType passwordType = new PasswordType();
        passwordType.setPasswordMode(PasswordMode.MANUAL);
        passwordType.setInputMethod(PasswordInputMethod.TEXT_BOX);
        passwordType.setBcryptStrength(10);
        passwordType.setLowerCaseLetters(PasswordCharacterPolicy.ALLOWED);
        passwordType.setUpperCaseLetters(PasswordCharacterPolicy.ALLOWED);
        passwordType.setNumbers(PasswordCharacterPolicy.ALLOWED);
        passwordType.setSpecialCharacters(PasswordCharacterPolicy.ALLOWED);
        passwordType.setLength(new IntegerRange(4, 4));
        passwordType.setInvalidAttempts(3);
        passwordType.setInvalidAction(InvalidPasswordAction.TEMPORARILY_BLOCK);
        passwordType.setBlockTime(new TimeInterval(15, TimeField.MINUTES));
        passwordType.setExpiresAfter(new TimeInterval(1, TimeField.YEARS));
        return passwordType;
    }

    @Override
    protected PasswordTypeData getData(final PasswordType passwordType) {
        final PasswordTypeData data = new PasswordTypeData();
        // The DTO is wrapped together with the form options set below.
        data.setDto(toDTO(passwordType));

        // When SCRIPT is left out of the modes, the script list is left unset as well.
        if (getSessionData().getNetwork() == null) {
            // Without a network, the script mode is not offered
            data.setModes(Arrays.asList(PasswordMode.MANUAL, PasswordMode.GENERATED, PasswordMode.OTP));
        } else {
            data.setModes(Arrays.asList(PasswordMode.values()));
            if (passwordType.isTransient() || passwordType.getPasswordMode() == PasswordMode.SCRIPT) {
                // Scripts are only loaded for new password types or those in script mode
                data.setScripts(conversionHandler.convertList(CustomScriptVO.class,
                        customScriptService.listByType(ScriptType.PASSWORD_HANDLING)));
            }
        }
        // These are the same bounds resolveValidator applies to BCRYPT_STRENGTH, so the form and
        // the validation agree.
        data.setMinBCryptStrength(minBCryptStrength());
        data.setMaxBCryptStrength(maxBCryptStrength());
        return data;
    }

    @Override
    protected void onAfterRemove(final PasswordType entity) {
        // Removing the password type can change the products' accessors
        cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
    }

    @Override
    protected void onAfterSave(final PasswordType entity, final PasswordType currentCopy, final Object dataFromOnBeforeSave) {
        // Updates to an existing type do not touch product password actions.
        if (currentCopy == null) {
            // It is a new password type: update the product password actions
            productService.updateProductPasswordActions(entity);
        }
    }

    @Override
    protected Object onBeforeSave(final PasswordType passwordType, final PasswordType currentCopy) {
        final PasswordMode passwordMode = passwordType.getPasswordMode();
        // Script mode keeps none of the length, character, expiration or blocking rules. Because
        // the input method is forced to TEXT_BOX, the check at 150 keeps the bcrypt strength and
        // the check at 153 drops the virtual keyboard layout.
        if (passwordMode == PasswordMode.SCRIPT) {
            passwordType.setInputMethod(PasswordInputMethod.TEXT_BOX);
            passwordType.setLength(null);
            passwordType.setAvoidObvious(false);
            passwordType.setAvoidRepeatedValue(false);
            passwordType.setLowerCaseLetters(null);
            passwordType.setUpperCaseLetters(null);
            passwordType.setNumbers(null);
            passwordType.setSpecialCharacters(null);
            passwordType.setExpiresAfter(null);
            passwordType.setInvalidAction(null);
            passwordType.setBlockTime(null);
        }
        // Generated modes never store upper case letters or special characters, whatever the DTO
        // asked for; the character class count in resolveValidator mirrors this.
        if (passwordMode.isGeneratedPassword()) {
            passwordType.setUpperCaseLetters(PasswordCharacterPolicy.NOT_ALLOWED);
            passwordType.setSpecialCharacters(PasswordCharacterPolicy.NOT_ALLOWED);
        }
        // Only text box input keeps a bcrypt strength; every other input method saves it as null.
        if (passwordType.getInputMethod() != PasswordInputMethod.TEXT_BOX) {
            passwordType.setBcryptStrength(null);
        }
        // The keyboard layout fields are kept only for virtual keyboard input and nulled for every
        // other method.
        if (passwordType.getInputMethod() != PasswordInputMethod.VIRTUAL_KEYBOARD) {
            passwordType.setNumberOfRows(null);
            passwordType.setNumberOfButtons(null);
            passwordType.setCharactersPerButton(null);
            passwordType.setPossibleCharacters(null);
        }
        // Nothing is passed on, so onAfterSave receives null as dataFromOnBeforeSave and does not
        // use it.
        return null;
    }

    @Override
    protected void preProcessCurrentCopy(final PasswordTypeDTO dto, final PasswordType currentCopy) {
        // The size is read only so that the OTP send mediums collection gets loaded into the
        // current copy; the value itself is discarded.
        currentCopy.getOtpSendMediums().size();
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the network property as the path linking password types to a network.
        networkPathRegistry.register($.network(), true);
    }

    @Override
    protected Validator resolveValidator(final PasswordTypeDTO dto) {
        final Validator validator = new Validator();
        // The stored entity is loaded only for existing DTOs, and it is used only by the possible
        // characters check further down.
        final PasswordType current = dto.isTransient() ? null : find(dto.getId());
        // In script mode only the script is validated, since onBeforeSave clears every other rule
        // field for this mode.
        if (dto.getPasswordMode() == PasswordMode.SCRIPT) {
            validator.property(PasswordTypeDTO.SCRIPT, AccessKeys.PasswordTypes.SCRIPT).required()
                    .entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
                        @Override
                        protected boolean isValid(final Object object, final Object property, final CustomScript script) {
                            // Accepts only PASSWORD_HANDLING scripts, the same type getData offers
                            // in its script list.
                            if (script.getType() == ScriptType.PASSWORD_HANDLING) {
                                return true;
                            }
                            return false;
                        }
                    });
        } else {
            // Bcrypt strength and the four character policies are required for every input method
            // except the virtual keyboard.
            if (dto.getInputMethod() != PasswordInputMethod.VIRTUAL_KEYBOARD) {
                validator.property(PasswordTypeDTO.BCRYPT_STRENGTH, AccessKeys.PasswordTypes.BCRYPT_STRENGTH).required()
                        .between(minBCryptStrength(), maxBCryptStrength());

                validator.property(PasswordTypeDTO.LOWER_CASE_LETTERS, AccessKeys.PasswordTypes.LOWER_CASE_LETTERS).required();
                validator.property(PasswordTypeDTO.UPPER_CASE_LETTERS, AccessKeys.PasswordTypes.UPPER_CASE_LETTERS).required();
                validator.property(PasswordTypeDTO.NUMBERS, AccessKeys.PasswordTypes.NUMBERS).required();
                validator.property(PasswordTypeDTO.SPECIAL_CHARACTERS, AccessKeys.PasswordTypes.SPECIAL_CHARACTERS).required();
            }
            // Zero to 99 invalid attempts are accepted.
            validator.property(PasswordTypeDTO.INVALID_ATTEMPTS, AccessKeys.PasswordTypes.INVALID_ATTEMPTS).required()
                    .between(0, 99);
            validator.property(PasswordTypeDTO.INVALID_ACTION, AccessKeys.PasswordTypes.INVALID_ACTION).required();
            // A block time is required only for temporary blocking, and must lie between 0 seconds
            // and 999 days.
            if (dto.getInvalidAction() == InvalidPasswordAction.TEMPORARILY_BLOCK) {
                validator.property(PasswordTypeDTO.BLOCK_TIME, AccessKeys.PasswordTypes.BLOCK_TIME).required()
                        .minInterval(0, TimeField.SECONDS).maxInterval(999, TimeField.DAYS);
            }
            validator.property(PasswordTypeDTO.INPUT_METHOD, AccessKeys.PasswordTypes.INPUT_METHOD).required();
            // The length range is required, and each bound is checked on its own to lie within
            // 3..50. The default 4..4 passes.
            final Property length = validator.property(PasswordTypeDTO.LENGTH, AccessKeys.PasswordTypes.LENGTH);
            length.required();

            final int minLength = 3;
            final int maxLength = 50;
            length.nested(IntegerRangeDTO.MIN, GeneralKeys.Ui.RANGE_MIN).between(minLength, maxLength);
            length.nested(IntegerRangeDTO.MAX, GeneralKeys.Ui.RANGE_MAX).between(minLength, maxLength);
            // Expiration is required for every non-script mode; its interval bounds are added at
            // 259.
            validator.property(PasswordTypeDTO.EXPIRES_AFTER, AccessKeys.PasswordTypes.EXPIRES_AFTER).required();
            if (dto.getInputMethod() == PasswordInputMethod.VIRTUAL_KEYBOARD) {
                // One to 8 characters per button and 1 to 30 buttons.
                validator.property(PasswordTypeDTO.CHARACTERS_PER_BUTTON, AccessKeys.PasswordTypes.CHARACTERS_PER_BUTTON).required().between(1, 8);
                validator.property(PasswordTypeDTO.NUMBER_OF_BUTTONS, AccessKeys.PasswordTypes.NUMBER_OF_BUTTONS).required().between(1, 30);
                final Property numberOfRows = validator.property(PasswordTypeDTO.NUMBER_OF_ROWS, AccessKeys.PasswordTypes.NUMBER_OF_ROWS);
                numberOfRows.required().between(1, 30);

                // The minimum number of rows is needed to fit the entire keyboard
                final Integer buttons = dto.getNumberOfButtons();
                if (buttons != null) {
                    // Assumes ten buttons per row, rounded up: 25 buttons give ceil(2.5) = 3 rows,
                    // 10 give 1, and 30 give 3. When the button count is null, its own required
                    // check reports the error and no row minimum is added.
                    final int minRows = (int) Math.ceil(buttons / 10.0);
                    numberOfRows.greaterEquals(minRows);
                }

                final Property possibleChars = validator.property(PasswordTypeDTO.POSSIBLE_CHARACTERS,
                        AccessKeys.PasswordTypes.POSSIBLE_CHARACTERS);
                // The characters must be present, contain no repeats, and number at least 4.
                possibleChars.required().add(noRepeatedChars()).minLength(4);
                // If a channel configuration already uses this type for access and it has stored
                // possible characters, any change to them is rejected. The error carries the
                // current characters.
                if (current != null && channelConfigurationService.isUsedForAccess(current) && current.getPossibleCharacters() != null
                        && !current.getPossibleCharacters().equals(dto.getPossibleCharacters())) {
                    possibleChars.invalid(new ValidationError(AccessKeys.PasswordTypes.ERROR_POSSIBLE_CHARACTERS_IN_USE_FOR_ACCESS,
                            current.getPossibleCharacters()));
                }
            } else if (dto.getInputMethod() == PasswordInputMethod.TEXT_BOX) {
                // Counts the character classes not set to NOT_ALLOWED that save keeps: generated
                // passwords never keep upper case letters or special characters. A null policy
                // counts as allowed here, but the required checks above already reject it.
                final boolean generated = dto.getPasswordMode() != null && dto.getPasswordMode().isGeneratedPassword();
                int allowed = 0;
                if (dto.getLowerCaseLetters() != PasswordCharacterPolicy.NOT_ALLOWED) {
                    allowed++;
                }
                if (!generated && dto.getUpperCaseLetters() != PasswordCharacterPolicy.NOT_ALLOWED) {
                    allowed++;
                }
                if (dto.getNumbers() != PasswordCharacterPolicy.NOT_ALLOWED) {
                    allowed++;
                }
                if (!generated && dto.getSpecialCharacters() != PasswordCharacterPolicy.NOT_ALLOWED) {
                    allowed++;
                }
                // Example: in a generated mode with lower case letters and numbers both
                // NOT_ALLOWED, the count is 0 and the general error is raised, even when upper
                // case letters are allowed. Input methods other than text box and virtual keyboard
                // skip this check.
                if (allowed == 0) {
                    validator.general(GeneralValidations.invalid(new ValidationError(AccessKeys.PasswordTypes.ERROR_NO_CHARSET_SELECTED)));
                }
            }
            // OTP mode needs at least the send mediums to be given.
            if (dto.getPasswordMode() == PasswordMode.OTP) {
                validator.property(PasswordTypeDTO.OTP_SEND_MEDIUMS, AccessKeys.PasswordTypes.OTP_SEND_MEDIUMS).required();
            }
            // Adds interval bounds to the expiration: at least one minute and at most 999 years.
            validator.property(PasswordTypeDTO.EXPIRES_AFTER, AccessKeys.PasswordTypes.EXPIRES_AFTER).minInterval(1, TimeField.MINUTES)
                    .maxInterval(999, TimeField.YEARS);
        }
        return validator;
    }

    /**
     * Example: a configured maximum of 40 yields 31, while 12 yields 12.
     */
    private int maxBCryptStrength() {
        // BCrypt doesn't support strengths above 31
        return Math.min(alnovelProperties.getMaxBCryptStrength(), 31);
    }

    private int minBCryptStrength() {
        // BCrypt doesn't support strengths below 4
        return 4;
    }

    /**
     * For each character, indexOf returns its first position; if that differs from the current
     * index, the character already occurred earlier. For example, in "abca" the last 'a' gives 0
     * instead of 3, so REPEATED_CHARACTERS is returned. The comparison is case-sensitive, so "aA"
     * passes, and a null value passes here because the required check handles it.
     */
    private PropertyValidation noRepeatedChars() {
        return new PropertyValidation() {

            @Override
            public ValidationError validate(final Object object, final Object property, final Object value) {
                if (value != null) {
                    final String val = value.toString();
                    final char[] chars = val.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        final char c = chars[i];
                        final int charPosition = val.indexOf(Character.toString(c));
                        if (charPosition >= 0 && charPosition != i) {
                            return new ValidationError(GeneralKeys.Errors.REPEATED_CHARACTERS);
                        }
                    }
                }
                return null;
            }
        };
    }

}
