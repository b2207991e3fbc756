/*
 * Declares operations on a single credential. These cover adding required-field validations, and
 * telling whether passwords or devices are allowed and whether the credential is defined, usable
 * or expired. They also cover checking a submitted value and requesting a new one-time password
 * through a send medium.
 */
package org.alnovel.impl.access;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.Property;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.utils.SendMedium;

public interface CredentialAccessor {

    void addRequiredValidation(Validator validator, Property<?, ?> property);

    void addRequiredValidation(Validator validator, PropertyAccess associationProperty);

    boolean allowDevice();

    boolean allowPassword();

    boolean canBeUsed();

    void check(String credential, CreateDeviceConfirmationParams params);

    Set<SendMedium> getOtpSendMediums();

    PasswordInputDTO getPasswordInput();

    PasswordType getPasswordType();

    boolean hasExpired();

    boolean hasTrustedDevices();

    boolean isDefined();

    List<String> requestNewOTP(@NotNull final SendMedium medium) throws SmsSendingException;

}
