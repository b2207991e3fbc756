/*
 * Declares phone operations on top of the CRUD contract typed with PhoneDTO, PhoneData and
 * PhoneDataParams, and adds SMS enablement and code verification. Of the added methods, the four
 * that change state run read-write and the three lookups run read-only.
 */
package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for phone
 */
public interface PhoneService extends CRUDService<PhoneDTO, PhoneData, PhoneDataParams> {

    /**
     * Disabling needs a confirmation password, while enableForSms takes only the id.
     * getConfirmationPasswordInputForDisableSms is the read-only call that yields a
     * PasswordInputDTO for this method.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void disableForSms(Long id, String confirmationPassword) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void enableForSms(Long id) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    PasswordInputDTO getConfirmationPasswordInputForDisableSms(Long id) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    PhoneListData getPhoneListData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Looks a phone up by its number as a String rather than by id.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PhoneVO loadByNumber(String number) throws FrameworkException;

    /**
     * This is the only method in the interface that declares SmsSendingException besides
     * FrameworkException, so callers have to handle a failed send as a separate case. It returns a
     * String.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    String sendVerificationCode(Long id) throws FrameworkException, SmsSendingException;

    /**
     * Reports its outcome as a CodeVerificationStatus and runs in a read-write transaction.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    CodeVerificationStatus verify(Long id, String verificationCode) throws FrameworkException;
}
