/*
 * Turns a variable name into formatted text for one user: a visible profile field, a fixed name
 * such as display, group or phones, or a two-part name for an address subfield or an account
 * value. The container must call initialize after injection and before apply, because the
 * formatter and the alias map are set only there. apply asks doApply for a raw value and formats
 * it. Names that match nothing yield whatever the formatter gives for null.
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.PostConstruct;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUserGroup;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.system.LocalizationServiceLocal;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Provides values for variables related to basic profile fields, address and account information
 */
public class ProfileVariablesFunction implements Function<String, String> {

    // Misc fields
    private static final String DISPLAY = "display";
    private static final String SHORT_DISPLAY = "shortDisplay";
    private static final String GROUP_SET = "groupSet";
    private static final String GROUP = "group";
    private static final String GROUP_DISPLAY = "groupDisplay";

    // Phone fields
    private static final String PHONES = "phones";
    private static final String MOBILE_PHONE = "mobilePhone";
    private static final String MOBILE_PHONES = "mobilePhones";
    private static final String LAND_LINE_PHONE = "landLinePhone";
    private static final String LAND_LINE_PHONES = "landLinePhones";

    // Account fields
    private static final String ACCOUNT_NUMBER_SUFFIX = "number";
    private static final String ACCOUNT_BALANCE_SUFFIX = "balance";
    private static final String ACCOUNT_AVAILABLE_BALANCE_SUFFIX = "availableBalance";
    private static final String ACCOUNT_CREDIT_LIMIT_SUFFIX = "creditLimit";
    private static final String ACCOUNT_UPPER_CREDIT_LIMIT_SUFFIX = "upperCreditLimit";

    /**
     * Only membership is checked: a dotted name whose second part is one of these suffixes is
     * treated as an account value.
     */
    private static final List<String> ALL_ACCOUNT_SUFFIXES = Arrays.asList(ACCOUNT_NUMBER_SUFFIX,
            ACCOUNT_BALANCE_SUFFIX, ACCOUNT_AVAILABLE_BALANCE_SUFFIX, ACCOUNT_CREDIT_LIMIT_SUFFIX, ACCOUNT_UPPER_CREDIT_LIMIT_SUFFIX);

    // Dependencies
    private final BasicUser user;
    @Autowired
    private ConfigurationHandler configurationHandler;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private UserAddressServiceLocal addressService;
    @Autowired
    private GroupsHandler groupsHandler;
    @Autowired
    private AccountServiceLocal accountService;
    /**
     * Keys are account type internal names; getAccount fills the map.
     */
    private Map<String, UserAccount> accounts;
    @Autowired
    private LocalizationServiceLocal localizationService;
    @Autowired
    private DataTranslationHandler dataTranslationHandler;

    private FormatterImpl formatter;
    /**
     * Keys are basic field aliases and custom field internal names, for visible fields only; a
     * hidden field's name falls through to the later checks.
     */
    private Map<String, ProfileField> profileFields;

    /**
     * The constructor only stores the user; the injected fields and initialize are still needed
     * before apply works.
     */
    public ProfileVariablesFunction(final BasicUser user) {
        this.user = user;
    }

    @Override
    public String apply(final String name) {
        // doApply returns raw objects such as addresses, phones, groups or CurrencyAmount; the
        // formatter turns each into text using the user's configuration.
        return formatter.format(doApply(name));
    }

    @PostConstruct
    public void initialize() {
        // The formatter follows the target user's configuration, not that of the caller.
        formatter = InvocationContext.getFormatter(configurationHandler.getAccessor(user));

        // Compute the available profile fields and their aliases
        profileFields = new HashMap<String, ProfileField>();
        for (final ProfileField field : profileFieldHandler.getVisibleProfileFields(user)) {
            if (field instanceof BasicProfileField) {
                final BasicProfileField basic = (BasicProfileField) field;
                // Every alias of a basic field maps to the same field; a duplicate key keeps the
                // last field put.
                for (final String alias : basic.getAliases()) {
                    profileFields.put(alias, field);
                }
            } else if (field instanceof UserCustomField) {
                final UserCustomField custom = (UserCustomField) field;
                profileFields.put(custom.getInternalName(), field);
            }
        }
    }

    private Object doApply(final String name) {
        // A profile field
        final ProfileField profileField = profileFields.get(name);
        if (profileField != null) {
            if (profileField == BasicProfileField.IMAGE) {
                // Skip the image field entirely
                return null;
            } else if (profileField == BasicProfileField.ADDRESS && user instanceof User) {
                // Return the address entity
                return addressService.getDefaultUserAddress((User) user);
            } else if (profileField == BasicProfileField.PHONE) {
                // We'll return the preferred phone
                return user.getPreferredPhone();
            } else {
                // Other field types
                return profileFieldHandler.getFieldValue(user, profileField);
            }
        }

        // Not a profile field, maybe a special field
        switch (name) {
            // Reached only when the name is not a visible profile field key, since the alias
            // lookup runs first.
            case DISPLAY:
                // Return the user's display name
                return formatter.format(user);
            case SHORT_DISPLAY:
                // Return the user's short display name
                return formatter.formatShort(user);
            case GROUP_SET:
                // Return the group set when visible
                return getGroupVisibility().isGroupSetVisible() ? user.getUser().getGroupSet() : null;
            case GROUP:
                // Return the group when visible
                return getGroupVisibility().isGroupSetVisible() ? user.getUser().getGroup() : null;
            case GROUP_DISPLAY:
                // Return the translated group name
                final Group group = getGroupVisibility().isGroupSetVisible() ? user.getUser().getGroup() : null;
                // The translated description is used when present, otherwise the group itself,
                // which the formatter renders later.
                return group == null ? null : ObjectHelper.defaultValue(dataTranslationHandler.getValue(group, QUserGroup.userGroup.initialGroupDescription), group);
            case PHONES:
                // Return all phones
                return user.getPhones();
            case MOBILE_PHONE:
                // Return the preferred mobile phone
                return user.getPreferredMobilePhone();
            case MOBILE_PHONES:
                // Return the mobile phones list
                return user.getMobilePhones();
            case LAND_LINE_PHONE:
                // Return the preferred land line phone
                return user.getPreferredLandLinePhone();
            case LAND_LINE_PHONES:
                // Return the land line phones
                return user.getLandLinePhones();
        }

        // Maybe a nested field in the form field.subField
        final List<String> parts = StringHelper.splitTrimming(name, ".");
        if (parts.size() == 2 && user instanceof User) {
            User fullUser = (User) user;
            final String firstPart = parts.get(0);
            final String secondPart = parts.get(1);

            if (BasicProfileField.ADDRESS.getAlias().equals(firstPart)) {
                // This is an address field. Get the default address
                final UserAddress address = addressService.getDefaultUserAddress(fullUser);
                if (address == null) {
                    return null;
                }
                // Check the address fields
                if (UserAddressDTO.NAME.getName().equals(secondPart)) {
                    return address.getName();
                } else {
                    final AddressFields addressField = AddressFields.findByInternalName(secondPart);
                    String value = null;
                    if (addressField != null) {
                        value = AddressHelper.getValue(addressField, address);
                        // A stored country value is replaced by its localized name; blank values
                        // are returned unchanged.
                        if (addressField == AddressFields.COUNTRY && StringHelper.isNotBlank(value)) {
                            value = localizationService.getCountryName(value);
                        }
                    }
                    return value;
                }
            } else if (ALL_ACCOUNT_SUFFIXES.contains(secondPart)) {
                // Check maybe a fragment of the account number or balance field
                final UserAccount account = getAccount(firstPart);
                if (account != null) {
                    // It's an account number or balance field
                    if (ACCOUNT_NUMBER_SUFFIX.equals(secondPart)) {
                        return account.getNumber();
                    }
                    // Query the balance
                    final AccountStatusVO status = accountService.getAccountStatus(account, null, null);

                    BigDecimal amount = null;
                    switch (secondPart) {
                        case ACCOUNT_BALANCE_SUFFIX:
                            amount = status.getBalance();
                            break;
                        case ACCOUNT_AVAILABLE_BALANCE_SUFFIX:
                            amount = status.getAvailableBalance();
                            break;
                        case ACCOUNT_CREDIT_LIMIT_SUFFIX:
                            amount = status.getCreditLimit();
                            if (amount != null) {
                                // The credit limit is sign-flipped before display, so a status
                                // value of -500 is shown as 500.
                                amount = amount.negate();
                            }
                            break;
                        case ACCOUNT_UPPER_CREDIT_LIMIT_SUFFIX:
                            amount = status.getUpperCreditLimit();
                            break;
                    }
                    // The account currency is attached so the formatter can show the amount with
                    // its currency; a missing amount yields null.
                    return amount == null ? null : new CurrencyAmount(account.getCurrency(), amount);
                }
            }
        }

        // Not found anything
        return null;
    }

    private UserAccount getAccount(final String name) {
        // Resetting the field here means the map is rebuilt from accountService.list on every call
        // rather than reused.
        accounts = null;
        // Load the accounts by their type internal name
        if (accounts == null) {
            accounts = new HashMap<String, UserAccount>();
            for (final Account account : accountService.list(user)) {
                final String internalName = account.getType().getInternalName();
                // Accounts with a blank type internal name get no key and cannot be reached by
                // name; with a duplicate name, the account listed later wins.
                if (StringHelper.isNotBlank(internalName)) {
                    accounts.put(internalName, (UserAccount) account);
                }
            }
        }
        return accounts.get(name);
    }

    private GroupVisibility getGroupVisibility() {
        // Visibility depends on whether the logged session is the broker of this user.
        return groupsHandler.getGroupVisibility(InvocationContext.getSessionData().isBrokerOf(user));
    }
}
