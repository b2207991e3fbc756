/*
 * A plain data holder for password entry options, made of three Boolean flags, two length limits,
 * a button count and per-row count, a nested list of button strings, three enum settings, an
 * optional PinInput and a list of SendMediumEnum values. Each property has a getter, whose
 * @JsonProperty fixes the JSON key, and an unannotated setter that assigns the value directly.
 * equals and toString first defer to the parent InternalNamedEntity and then cover the fifteen
 * fields declared here, while hashCode covers only those fifteen. Nothing in the class validates a
 * value or ties one field to another, so callers may set them in any order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PasswordInput  extends InternalNamedEntity  implements RestModel {

    /**
     * Boolean wrappers rather than primitives, so this and the other flags start as null and can
     * stay null; callers must check for null before unboxing.
     */
    private Boolean hasActivePassword;
    private Boolean hasActiveDevice;
    private Boolean confirmationPasswordOncePerSession;
    /**
     * minLength and maxLength are stored exactly as given; nothing here checks that minLength is
     * at most maxLength or that either is positive.
     */
    private Integer minLength;
    private Integer maxLength;
    private Boolean onlyNumeric;
    /**
     * Kept apart from buttons: no code in this class makes numberOfButtons or buttonsPerRow agree
     * with the sizes of the nested lists.
     */
    private Integer numberOfButtons;
    private Integer buttonsPerRow;
    /**
     * Starts as an empty list rather than null, so a fresh instance can be iterated at once; a
     * setter call with null replaces it with null.
     */
    private List<List<String>> buttons = new ArrayList<List<String>>();
    /**
     * Enum and nested-object fields start as null, meaning unset; equals treats two nulls as equal
     * through Objects.equals.
     */
    private PasswordInputMethodEnum inputMethod = null;
    private PasswordModeEnum mode = null;
    private AvailabilityEnum deviceAvailability = null;
    private AvailabilityEnum pinAvailability = null;
    private PinInput pinInput = null;
    /**
     * Like buttons, this starts empty instead of null.
     */
    private List<SendMediumEnum> otpSendMediums = new ArrayList<SendMediumEnum>();


    public static final String HAS_ACTIVE_PASSWORD = "hasActivePassword";

    public static final String HAS_ACTIVE_DEVICE = "hasActiveDevice";

    public static final String CONFIRMATION_PASSWORD_ONCE_PER_SESSION = "confirmationPasswordOncePerSession";

    public static final String MIN_LENGTH = "minLength";

    public static final String MAX_LENGTH = "maxLength";

    public static final String ONLY_NUMERIC = "onlyNumeric";

    public static final String NUMBER_OF_BUTTONS = "numberOfButtons";

    public static final String BUTTONS_PER_ROW = "buttonsPerRow";

    public static final String BUTTONS = "buttons";

    public static final String INPUT_METHOD = "inputMethod";

    public static final String MODE = "mode";

    public static final String DEVICE_AVAILABILITY = "deviceAvailability";

    public static final String PIN_AVAILABILITY = "pinAvailability";

    public static final String PIN_INPUT = "pinInput";

    public static final String OTP_SEND_MEDIUMS = "otpSendMediums";

    
    /**
     * The key set here is what Jackson writes for this property; the setters below carry no
     * annotation of their own.
     */
    @JsonProperty("hasActivePassword")
    public Boolean getHasActivePassword() {
        return hasActivePassword;
    }

    public void setHasActivePassword(Boolean hasActivePassword) {
        this.hasActivePassword = hasActivePassword;
    }
    
    @JsonProperty("hasActiveDevice")
    public Boolean getHasActiveDevice() {
        return hasActiveDevice;
    }

    public void setHasActiveDevice(Boolean hasActiveDevice) {
        this.hasActiveDevice = hasActiveDevice;
    }
    
    @JsonProperty("confirmationPasswordOncePerSession")
    public Boolean getConfirmationPasswordOncePerSession() {
        return confirmationPasswordOncePerSession;
    }

    public void setConfirmationPasswordOncePerSession(Boolean confirmationPasswordOncePerSession) {
        this.confirmationPasswordOncePerSession = confirmationPasswordOncePerSession;
    }
    
    @JsonProperty("minLength")
    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }
    
    @JsonProperty("maxLength")
    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }
    
    @JsonProperty("onlyNumeric")
    public Boolean getOnlyNumeric() {
        return onlyNumeric;
    }

    public void setOnlyNumeric(Boolean onlyNumeric) {
        this.onlyNumeric = onlyNumeric;
    }
    
    @JsonProperty("numberOfButtons")
    public Integer getNumberOfButtons() {
        return numberOfButtons;
    }

    public void setNumberOfButtons(Integer numberOfButtons) {
        this.numberOfButtons = numberOfButtons;
    }
    
    @JsonProperty("buttonsPerRow")
    public Integer getButtonsPerRow() {
        return buttonsPerRow;
    }

    public void setButtonsPerRow(Integer buttonsPerRow) {
        this.buttonsPerRow = buttonsPerRow;
    }
    
    /**
     * Returns the live list, not a copy, so a caller's changes to it alter this object and its
     * equals and hashCode results.
     */
    @JsonProperty("buttons")
    public List<List<String>> getButtons() {
        return buttons;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through here.
     */
    public void setButtons(List<List<String>> buttons) {
        this.buttons = buttons;
    }
    
    @JsonProperty("inputMethod")
    public PasswordInputMethodEnum getInputMethod() {
        return inputMethod;
    }

    public void setInputMethod(PasswordInputMethodEnum inputMethod) {
        this.inputMethod = inputMethod;
    }
    
    @JsonProperty("mode")
    public PasswordModeEnum getMode() {
        return mode;
    }

    public void setMode(PasswordModeEnum mode) {
        this.mode = mode;
    }
    
    @JsonProperty("deviceAvailability")
    public AvailabilityEnum getDeviceAvailability() {
        return deviceAvailability;
    }

    public void setDeviceAvailability(AvailabilityEnum deviceAvailability) {
        this.deviceAvailability = deviceAvailability;
    }
    
    @JsonProperty("pinAvailability")
    public AvailabilityEnum getPinAvailability() {
        return pinAvailability;
    }

    public void setPinAvailability(AvailabilityEnum pinAvailability) {
        this.pinAvailability = pinAvailability;
    }
    
    @JsonProperty("pinInput")
    public PinInput getPinInput() {
        return pinInput;
    }

    public void setPinInput(PinInput pinInput) {
        this.pinInput = pinInput;
    }
    
    @JsonProperty("otpSendMediums")
    public List<SendMediumEnum> getOtpSendMediums() {
        return otpSendMediums;
    }

    public void setOtpSendMediums(List<SendMediumEnum> otpSendMediums) {
        this.otpSendMediums = otpSendMediums;
    }


    /**
     * Two instances are equal only when the parent's equals agrees and all fifteen fields match by
     * Objects.equals; lists compare element by element in order, so the same send mediums listed
     * in a different order make two objects unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses of PasswordInput, which is why the cast below cannot
        // fail.
        if ((o == null) || !(o instanceof PasswordInput)) {
            return false;
        }
        // A mismatch in the parent's state ends the check before any field of this class is read.
        if (!super.equals(o)) {
            return false;
        }
        PasswordInput passwordInput = (PasswordInput)o;
        return Objects.equals(this.hasActivePassword, passwordInput.hasActivePassword) &&
               Objects.equals(this.hasActiveDevice, passwordInput.hasActiveDevice) &&
               Objects.equals(this.confirmationPasswordOncePerSession, passwordInput.confirmationPasswordOncePerSession) &&
               Objects.equals(this.minLength, passwordInput.minLength) &&
               Objects.equals(this.maxLength, passwordInput.maxLength) &&
               Objects.equals(this.onlyNumeric, passwordInput.onlyNumeric) &&
               Objects.equals(this.numberOfButtons, passwordInput.numberOfButtons) &&
               Objects.equals(this.buttonsPerRow, passwordInput.buttonsPerRow) &&
               Objects.equals(this.buttons, passwordInput.buttons) &&
               Objects.equals(this.inputMethod, passwordInput.inputMethod) &&
               Objects.equals(this.mode, passwordInput.mode) &&
               Objects.equals(this.deviceAvailability, passwordInput.deviceAvailability) &&
               Objects.equals(this.pinAvailability, passwordInput.pinAvailability) &&
               Objects.equals(this.pinInput, passwordInput.pinInput) &&
               Objects.equals(this.otpSendMediums, passwordInput.otpSendMediums);
    }

    @Override
    public int hashCode() {
        // Hashes only this class's fields, which still agrees with equals because two equal
        // objects must hold equal values here; null fields take part in the combined hash without
        // throwing.
        return Objects.hash(hasActivePassword,hasActiveDevice, confirmationPasswordOncePerSession, minLength, maxLength, onlyNumeric, numberOfButtons, buttonsPerRow, buttons, inputMethod, mode, deviceAvailability, pinAvailability, pinInput, otpSendMediums);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordInput {\n");
        
        // The parent's toString output is nested in this block and passed through toIndentedString
        // so its later lines line up under it.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    hasActivePassword: ").append(toIndentedString(hasActivePassword)).append("\n");
        sb.append("    hasActiveDevice: ").append(toIndentedString(hasActiveDevice)).append("\n");
        sb.append("    confirmationPasswordOncePerSession: ").append(toIndentedString(confirmationPasswordOncePerSession)).append("\n");
        sb.append("    minLength: ").append(toIndentedString(minLength)).append("\n");
        sb.append("    maxLength: ").append(toIndentedString(maxLength)).append("\n");
        sb.append("    onlyNumeric: ").append(toIndentedString(onlyNumeric)).append("\n");
        sb.append("    numberOfButtons: ").append(toIndentedString(numberOfButtons)).append("\n");
        sb.append("    buttonsPerRow: ").append(toIndentedString(buttonsPerRow)).append("\n");
        sb.append("    buttons: ").append(toIndentedString(buttons)).append("\n");
        sb.append("    inputMethod: ").append(toIndentedString(inputMethod)).append("\n");
        sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
        sb.append("    deviceAvailability: ").append(toIndentedString(deviceAvailability)).append("\n");
        sb.append("    pinAvailability: ").append(toIndentedString(pinAvailability)).append("\n");
        sb.append("    pinInput: ").append(toIndentedString(pinInput)).append("\n");
        sb.append("    otpSendMediums: ").append(toIndentedString(otpSendMediums)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the word null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Example: a value whose toString is "a\nb" becomes "a\n    b", so the later lines of a
        // nested object sit four spaces deeper than the line that opens it.
        return o.toString().replace("\n", "\n    ");
    }
}
