package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.services.users.PhoneService;

public interface PhoneServiceLocal extends PhoneService, CRUDServiceLocal<Phone, PhoneDTO, PhoneData, PhoneDataParams> {

    /**
     * Upper bound on the length of a land-line extension.
     */
    int MAX_EXTENSION_LENGTH = 6;

    /**
     * Returns the default phone of the user
     */
    Phone getDefaultPhone(BasicUser user);

    /**
     * Returns the default phone given its nature
     */
    Phone getDefaultPhone(PhoneNature nature, User user);

    /**
     * Example phone number given the nature
     */
    String getExampleNumber(PhoneNature nature);

    PhoneListData getPhoneListData(BasicUser user);

    /**
     * Builds the validator for the given phone DTO in the context of its owning user.
     */
    Validator getValidator(PhoneDTO phone, BasicUser user);

    /**
     * Return true if the verification code was sent less than the expiration time ago
     */
    boolean isVerificationCodeSentAndNotExpired(MobilePhone phone);

    /**
     * Lists the user's phones, restricted to the given nature.
     */
    List<Phone> listByUser(BasicUser user, PhoneNature nature);

    /**
     * List all mobile phones for a given user, sorting by the name
     * @param user user that will be get phones
     * @param ignoreHidden if true, will exclude hidden phones in the result
     */
    List<MobilePhone> listEnabledPhonesForSmsNotification(BasicUser user, boolean ignoreHidden);

    /**
     * Loads a phone given its raw number. Returns null if none exists
     */
    Phone loadByRawNumber(User user, String rawNumber);

    void markVerified(MobilePhone phone);

    /**
     * Converts a phone number by expanding prefixes and removing separators. The result is used for display, storage and comparison
     */
    String normalizeNumber(ConfigurationAccessor configuration, String number);

    /**
     * Removes all phones for the user
     */
    void removeAll(BasicUser user);

    void verifyAndEnableForSms(MobilePhone phone);
}
