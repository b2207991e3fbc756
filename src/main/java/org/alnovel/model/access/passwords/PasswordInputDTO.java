/*
 * Describes how a password is entered. It holds length limits, a digits-only flag and the input
 * method. For button input it holds button labels, a button count, a per-row figure and a
 * separator. It also holds device and PIN availability, the OTP send mediums and a flag for
 * confirmation once per session. The class extends EntityVO and implements IPasswordInputDTO.
 * Every field has a plain getter and setter with no checks. Only deviceAvailability also has a
 * property constant, so code that addresses fields by BasicProperty reaches that field and no
 * other in this class.
 */
package org.alnovel.model.access.passwords;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.alnovel.model.Availability;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.pins.PinInputDTO;
import org.alnovel.model.utils.SendMedium;

public class PasswordInputDTO extends EntityVO implements IPasswordInputDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Binds the name "deviceAvailability" and its type to the getter and setter through method
     * references. The name is a separate string literal, so renaming the field or its accessors
     * leaves it stale unless it is changed by hand.
     */
    public static final BasicProperty<Availability, PasswordInputDTO> DEVICE_AVAILABILITY = new BasicProperty<>(PasswordInputDTO.class, "deviceAvailability", Availability.class, PasswordInputDTO::getDeviceAvailability, PasswordInputDTO::setDeviceAvailability);

    /**
     * Starts as an empty ArrayList, so an unset list reads as empty, not null. setButtons keeps
     * the caller's list itself, so later changes by the caller show through, and null replaces the
     * empty default.
     */
    private List<String> buttons = new ArrayList<>();
    /**
     * The int fields default to 0 until set. No check here ties buttonsPerRow, numberOfButtons,
     * minLength and maxLength to each other or to the size of buttons, so any such rule must be
     * kept by whatever fills this object.
     */
    private int buttonsPerRow;
    private boolean confirmationPasswordOncePerSession;
    private Availability deviceAvailability;
    private boolean hasActiveDevice;
    private boolean hasActivePassword;
    private PasswordInputMethod inputMethod;
    private int maxLength;
    private int minLength;
    private String name;
    private int numberOfButtons;
    private boolean onlyNumeric;
    /**
     * Starts as an empty HashSet, so each medium appears at most once. As with buttons, the setter
     * keeps the given set itself rather than copying it.
     */
    private Set<SendMedium> otpSendMediums = new HashSet<>();
    private PasswordMode passwordMode;
    private Availability pinAvailability;
    /**
     * Nested PIN input settings; null until set.
     */
    private PinInputDTO pinInput;
    private String separator;

    public List<String> getButtons() {
        return buttons;
    }

    public void setButtons(final List<String> buttons) {
        this.buttons = buttons;
    }

    public int getButtonsPerRow() {
        return buttonsPerRow;
    }

    public void setButtonsPerRow(final int buttonsPerRow) {
        this.buttonsPerRow = buttonsPerRow;
    }

    public boolean isConfirmationPasswordOncePerSession() {
        return confirmationPasswordOncePerSession;
    }

    public void setConfirmationPasswordOncePerSession(final boolean confirmationPasswordOncePerSession) {
        this.confirmationPasswordOncePerSession = confirmationPasswordOncePerSession;
    }

    public Availability getDeviceAvailability() {
        return deviceAvailability;
    }

    public void setDeviceAvailability(final Availability deviceAvailability) {
        this.deviceAvailability = deviceAvailability;
    }

    public boolean isHasActiveDevice() {
        return hasActiveDevice;
    }

    public void setHasActiveDevice(final boolean hasActiveDevice) {
        this.hasActiveDevice = hasActiveDevice;
    }

    public boolean isHasActivePassword() {
        return hasActivePassword;
    }

    public void setHasActivePassword(final boolean hasActivePassword) {
        this.hasActivePassword = hasActivePassword;
    }

    public PasswordInputMethod getInputMethod() {
        return inputMethod;
    }

    public void setInputMethod(final PasswordInputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(final int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(final int minLength) {
        this.minLength = minLength;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getNumberOfButtons() {
        return numberOfButtons;
    }

    public void setNumberOfButtons(final int numberOfButtons) {
        this.numberOfButtons = numberOfButtons;
    }

    public boolean isOnlyNumeric() {
        return onlyNumeric;
    }

    public void setOnlyNumeric(final boolean onlyNumeric) {
        this.onlyNumeric = onlyNumeric;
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

    public Availability getPinAvailability() {
        return pinAvailability;
    }

    public void setPinAvailability(final Availability pinAvailability) {
        this.pinAvailability = pinAvailability;
    }

    public PinInputDTO getPinInput() {
        return pinInput;
    }

    public void setPinInput(final PinInputDTO pinInput) {
        this.pinInput = pinInput;
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(final String separator) {
        this.separator = separator;
    }

}
