/*
 * Builds the password type configuration form by binding each field to a PasswordTypeDTO property
 * and adding it in order. Options come either from the loaded data (modes, scripts, maximum bcrypt
 * strength) or from all values of an enum. A change to the mode or input method reruns
 * updateVisibility. It also runs once at the end of the constructor, so the loaded values shape
 * the form from the start.
 */
package org.alnovel.client.app.access.passwordtypes;

import java.util.Arrays;
import java.util.EnumSet;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.IntegerRangeField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.model.Property;
import org.alnovel.model.access.AccessKeys.PasswordTypes;
import org.alnovel.model.access.passwordtypes.InvalidPasswordAction;
import org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.utils.MessageKey;

/**
 * Password type form. The fields shown depend on the password mode: characters and input method
 * for typed and generated passwords, send mediums for one time passwords and the script for
 * scripted ones. The virtual keyboard layout is shown only for that input method.
 */
public class PasswordTypeForm extends ConfigurationEntityDTOForm<PasswordTypeDTO, PasswordTypeData> {

    /**
     * Mode and input method are kept as fields because updateVisibility reads their current values
     * on every change.
     */
    private SingleSelectionField<PasswordMode> passwordMode;
    private SingleSelectionField<PasswordInputMethod> inputMethod;
    private TextAreaField descriptionOnRegistration;
    private IntegerRangeField length;
    /**
     * The four character policy fields are built by addPolicy, each offering every
     * PasswordCharacterPolicy value.
     */
    private SingleSelectionField<PasswordCharacterPolicy> numbers, lowerCaseLetters, upperCaseLetters, specialCharacters;
    private TextField possibleCharacters;
    private BooleanField avoidObvious, avoidRepeatedValue, requiresAdminAuthorization, allowReuseOtp;
    private IntegerField numberOfButtons, charactersPerButton, numberOfRows, bcryptStrength, invalidAttempts;
    private TimeIntervalField expiresAfter, blockTime;
    private SingleSelectionField<InvalidPasswordAction> invalidAction;
    private CheckBoxGroupField<SendMedium> otpSendMediums;
    private SingleSelectionField<CustomScriptVO> script;
    private TextAreaField scriptParameters;

    public PasswordTypeForm(final PasswordTypeData data) {
        super(data);

        passwordMode = bind(PasswordTypeDTO.PASSWORD_MODE, new SingleSelectionField<>(message(PasswordTypes.PASSWORD_MODE), false));
        // Mode options come from data.getModes() rather than the enum, so only the modes the data
        // lists can be picked.
        passwordMode.setOptions(data.getModes());
        passwordMode.setRequired(true);
        // Changing the mode shows and hides the dependent fields right away.
        passwordMode.addChangeHandler(event -> updateVisibility());
        add(passwordMode);

        descriptionOnRegistration = add(PasswordTypeDTO.DESCRIPTION_ON_REGISTRATION, new TextAreaField(message(PasswordTypes.DESCRIPTION_ON_REGISTRATION)));

        inputMethod = bind(PasswordTypeDTO.INPUT_METHOD, new SingleSelectionField<>(message(PasswordTypes.INPUT_METHOD), false));
        // Unlike the modes, every input method is offered.
        inputMethod.setOptions(Arrays.asList(PasswordInputMethod.values()));
        inputMethod.addChangeHandler(event -> updateVisibility());
        add(inputMethod);

        length = add(PasswordTypeDTO.LENGTH, new IntegerRangeField(message(PasswordTypes.LENGTH)));
        numbers = addPolicy(PasswordTypeDTO.NUMBERS, PasswordTypes.NUMBERS);
        lowerCaseLetters = addPolicy(PasswordTypeDTO.LOWER_CASE_LETTERS, PasswordTypes.LOWER_CASE_LETTERS);
        upperCaseLetters = addPolicy(PasswordTypeDTO.UPPER_CASE_LETTERS, PasswordTypes.UPPER_CASE_LETTERS);
        specialCharacters = addPolicy(PasswordTypeDTO.SPECIAL_CHARACTERS, PasswordTypes.SPECIAL_CHARACTERS);
        possibleCharacters = add(PasswordTypeDTO.POSSIBLE_CHARACTERS, new TextField(message(PasswordTypes.POSSIBLE_CHARACTERS)));

        numberOfButtons = add(PasswordTypeDTO.NUMBER_OF_BUTTONS, new IntegerField(message(PasswordTypes.NUMBER_OF_BUTTONS)));
        charactersPerButton = add(PasswordTypeDTO.CHARACTERS_PER_BUTTON, new IntegerField(message(PasswordTypes.CHARACTERS_PER_BUTTON)));
        numberOfRows = add(PasswordTypeDTO.NUMBER_OF_ROWS, new IntegerField(message(PasswordTypes.NUMBER_OF_ROWS)));

        avoidObvious = add(PasswordTypeDTO.AVOID_OBVIOUS, new BooleanField(message(PasswordTypes.AVOID_OBVIOUS)));
        avoidRepeatedValue = add(PasswordTypeDTO.AVOID_REPEATED_VALUE, new BooleanField(message(PasswordTypes.NOT_ALLOW_REPEATED_PASSWORDS)));
        requiresAdminAuthorization = add(PasswordTypeDTO.REQUIRES_ADMIN_AUTHORIZATION, new BooleanField(message(PasswordTypes.REQUIRES_ADMIN_AUTHORIZATION)));

        // Bound directly instead of through the add helper because its options are set before it
        // is added; every SendMedium value is offered.
        otpSendMediums = bind(PasswordTypeDTO.OTP_SEND_MEDIUMS, new CheckBoxGroupField<>(message(PasswordTypes.OTP_SEND_MEDIUMS)));
        otpSendMediums.setOptions(EnumSet.allOf(SendMedium.class));
        add(otpSendMediums);
        allowReuseOtp = add(PasswordTypeDTO.ALLOW_REUSE_OTP, new BooleanField(message(PasswordTypes.ALLOW_REUSE_OTP)));

        script = bind(PasswordTypeDTO.SCRIPT, new SingleSelectionField<>(message(PasswordTypes.SCRIPT)));
        script.setOptions(data.getScripts());
        add(script);
        scriptParameters = add(PasswordTypeDTO.SCRIPT_PARAMETERS, new TextAreaField(message(PasswordTypes.SCRIPT_PARAMETERS)));

        bcryptStrength = add(PasswordTypeDTO.BCRYPT_STRENGTH, new IntegerField(message(PasswordTypes.BCRYPT_STRENGTH)));
        // The upper bound comes from the loaded data rather than a constant in this form.
        bcryptStrength.setMaxValue(data.getMaxBCryptStrength());

        expiresAfter = add(PasswordTypeDTO.EXPIRES_AFTER, new TimeIntervalField(message(PasswordTypes.EXPIRES_AFTER)));
        invalidAttempts = add(PasswordTypeDTO.INVALID_ATTEMPTS, new IntegerField(message(PasswordTypes.INVALID_ATTEMPTS)));
        invalidAction = bind(PasswordTypeDTO.INVALID_ACTION, new SingleSelectionField<>(message(PasswordTypes.INVALID_ACTION)));
        invalidAction.setOptions(Arrays.asList(InvalidPasswordAction.values()));
        add(invalidAction);
        blockTime = add(PasswordTypeDTO.BLOCK_TIME, new TimeIntervalField(message(PasswordTypes.BLOCK_TIME)));

        // Must run after every field exists, since it reads the mode and input method and changes
        // the visibility of most fields. Without it, the loaded mode would not shape the form
        // until the user changed a selection.
        updateVisibility();
    }

    /**
     * Binds the field to the DTO property, adds it to the form and returns it typed as F, so a
     * single line can both register a field and store it.
     */
    private <F extends Field<?>> F add(final Property<?, ? super PasswordTypeDTO> property, final F field) {
        bind(property, field);
        add(field);
        return field;
    }

    /**
     * Builds a selection over all character policies, labelled by the given key, and registers it
     * through add.
     */
    private SingleSelectionField<PasswordCharacterPolicy> addPolicy(final Property<PasswordCharacterPolicy, ? super PasswordTypeDTO> property, final MessageKey key) {
        final SingleSelectionField<PasswordCharacterPolicy> field = new SingleSelectionField<>(message(key));
        field.setOptions(Arrays.asList(PasswordCharacterPolicy.values()));
        return add(property, field);
    }

    /**
     * Shows only the fields that apply to the selected mode and input method
     */
    private void updateVisibility() {
        // With no mode selected, all four flags are false. The form then shows only the input
        // method, length, bcrypt strength and either the character policies or the keyboard
        // fields.
        final PasswordMode mode = passwordMode.getValue();
        final boolean otp = mode == PasswordMode.OTP;
        final boolean scripted = mode == PasswordMode.SCRIPT;
        final boolean generated = mode == PasswordMode.GENERATED;
        final boolean manual = mode == PasswordMode.MANUAL;
        // Keyboard applies only where the input method field is shown, i.e. outside OTP and script
        // modes, so a leftover VIRTUAL_KEYBOARD value reveals no keyboard fields there.
        final boolean keyboard = !otp && !scripted && inputMethod.getValue() == PasswordInputMethod.VIRTUAL_KEYBOARD;
        // Virtual keyboards generate their own characters, so the character classes only apply to text boxes
        final boolean characters = !otp && !scripted && !keyboard;

        // Example: MANUAL with VIRTUAL_KEYBOARD shows the description, input method, length,
        // possible characters, buttons, characters per button, rows, both avoid flags, bcrypt
        // strength and expiry. It hides the character policies, admin authorization, OTP and
        // script fields.
        setVisible(descriptionOnRegistration, manual || generated);
        setVisible(inputMethod, !otp && !scripted);
        // Length is shown for OTP as well as for typed and generated modes; only scripted types
        // hide it.
        setVisible(length, !scripted);
        setVisible(numbers, characters);
        setVisible(lowerCaseLetters, characters);
        setVisible(upperCaseLetters, characters);
        setVisible(specialCharacters, characters);
        setVisible(possibleCharacters, keyboard);
        setVisible(numberOfButtons, keyboard);
        setVisible(charactersPerButton, keyboard);
        setVisible(numberOfRows, keyboard);
        setVisible(avoidObvious, manual);
        setVisible(avoidRepeatedValue, manual);
        setVisible(requiresAdminAuthorization, generated);
        setVisible(otpSendMediums, otp);
        setVisible(allowReuseOtp, otp);
        setVisible(script, scripted);
        setVisible(scriptParameters, scripted);
        // Bcrypt strength follows the same rule as the input method: it is hidden only for OTP and
        // scripted types.
        setVisible(bcryptStrength, !otp && !scripted);
        // Expiry shows only for manual and generated types. The invalid attempts, invalid action
        // and block time fields are not touched here, so they keep the visibility they were added
        // with in every mode.
        setVisible(expiresAfter, manual || generated);
    }
}
