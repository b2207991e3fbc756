/*
 * Decides access to phones from the owning user and delegates the work to the local phone service.
 * The CRUD base gets the entity class and asks the hooks here. Managing needs the session to
 * manage the owner and viewing needs it to relate to the owner, with administrators deciding for
 * phones that have no user. The SMS calls, lookup by number, list data and code verification only
 * confirm a logged session before delegating, and they take the phone by id or number as given.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Phone;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.PhoneServiceLocal;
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
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.PhoneService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the phone service. Whoever relates to the owner views, and whoever manages the owner changes; administrators handle what no user owns.
 */
@Security
public class PhoneServiceSecurity extends CRUDServiceSecurity<PhoneDTO, Phone, PhoneData, PhoneDataParams> implements PhoneService {

    @Autowired
    private PhoneServiceLocal phoneService;

    public PhoneServiceSecurity() {
        super(Phone.class);
    }

    @Override
    protected void checkCreateNew(final PhoneDataParams params) {
        checkLoggedIn();
    }

    @Override
    public void disableForSms(final Long id, final String confirmationPassword) throws FrameworkException {
        checkLoggedIn();
        // The confirmation password and the id are handed on unread.
        phoneService.disableForSms(id, confirmationPassword);
    }

    @Override
    protected boolean doHasManageAccess(final Phone entity) {
        final BasicUser owner = entity.getUser();
        return owner == null ? isAdmin() : getSessionData().manages(owner);
    }

    @Override
    protected boolean doHasViewAccess(final Phone entity) {
        final BasicUser owner = entity.getUser();
        return owner == null ? isAdmin() : getSessionData().relatesTo(owner);
    }

    @Override
    public void enableForSms(final Long id) throws FrameworkException {
        checkLoggedIn();
        phoneService.enableForSms(id);
    }

    @Override
    public PasswordInputDTO getConfirmationPasswordInputForDisableSms(final Long id) throws FrameworkException {
        checkLoggedIn();
        // This call is paired with disableForSms through the same phone id, and it asks only for a
        // logged session.
        return phoneService.getConfirmationPasswordInputForDisableSms(id);
    }

    @Override
    protected PhoneServiceLocal getImplementation() {
        return phoneService;
    }

    @Override
    public PhoneListData getPhoneListData(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        return phoneService.getPhoneListData(locator);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Phone entity) {
        return true;
    }

    @Override
    public PhoneVO loadByNumber(final String number) throws FrameworkException {
        checkLoggedIn();
        // The lookup by number runs after the logged check alone; no relate check is made against
        // the phone's owner here.
        return phoneService.loadByNumber(number);
    }

    @Override
    public String sendVerificationCode(final Long id) throws FrameworkException, SmsSendingException {
        checkLoggedIn();
        // Returns the string the local service gives back; this layer does not look at it.
        return phoneService.sendVerificationCode(id);
    }

    @Override
    public CodeVerificationStatus verify(final Long id, final String verificationCode) throws FrameworkException {
        checkLoggedIn();
        // The code goes to the local service as typed, and the verification status comes back
        // unchanged.
        return phoneService.verify(id, verificationCode);
    }
}
