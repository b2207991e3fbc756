/*
 * Describes how changes to account types are written to the entity log: which DTO properties are
 * recorded, under which label keys, and which are left out. resolveLogDescriptor first adds the
 * properties that every account type shares. It then adds the fields of the concrete subtype,
 * chosen with instanceof, to the same descriptor. getEntityToViewLog looks up the entity only for
 * callers holding the account configuration view permission.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.springframework.stereotype.Component;

@Component
public class AccountTypeEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<AccountType, AccountTypeDTO> {
    @Override
    public Class<AccountType> getEntityClass() {
        return AccountType.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.ACCOUNT_TYPE;
    }

    @Override
    public EntityLogDescriptor<AccountTypeDTO> resolveLogDescriptor(final AccountType accountType) {
        // The descriptor's DTO class comes from resolveDtoType, so it matches the entity's
        // subtype. Nature and maturity freeze are excluded from the log, while name, description,
        // currency, history display flags and custom field selections are logged.
        EntityLogDescriptor<AccountTypeDTO> log = new EntityLogDescriptor<AccountTypeDTO>(resolveDtoType(accountType))
                .property(AccountTypeDTO.NAME, GeneralKeys.Ui.NAME)
                .property(AccountTypeDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME)
                .property(AccountTypeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION)
                .property(AccountTypeDTO.CURRENCY, BankingKeys.AccountTypes.CURRENCY)
                .property(AccountTypeDTO.SHOW_DESCRIPTION_IN_HISTORY_FILTERS, BankingKeys.AccountTypes.SHOW_DESCRIPTION_IN_HISTORY_FILTERS)
                .property(AccountTypeDTO.SHOW_DESCRIPTION_IN_HISTORY_LIST, BankingKeys.AccountTypes.SHOW_DESCRIPTION_IN_HISTORY_LIST)
                .property(AccountTypeDTO.CUSTOM_FIELDS_FOR_SEARCH, BankingKeys.AccountTypes.CUSTOM_FIELDS_FOR_SEARCH)
                .property(AccountTypeDTO.CUSTOM_FIELDS_FOR_LIST, BankingKeys.AccountTypes.CUSTOM_FIELDS_FOR_LIST)
                .ignore(AccountTypeDTO.NATURE)
                .ignore(AccountTypeDTO.MATURITY_FREEZE);

        // Subtype fields are added only for the two known subtypes. A UserAccountType adds the
        // default yellow balance range. A SystemAccountType adds both credit limits and ignores
        // the limit type. Any other subtype keeps just the common properties.
        if (accountType instanceof UserAccountType) {
            log.cast().property(UserAccountTypeDTO.DEFAULT_YELLOW_BALANCE_RANGE, BankingKeys.AccountTypes.DEFAULT_YELLOW_BALANCE_RANGE);
        } else if (accountType instanceof SystemAccountType) {
            log.cast()
                    .property(SystemAccountTypeDTO.CREDIT_LIMIT, BankingKeys.AccountTypes.CREDIT_LIMIT)
                    .property(SystemAccountTypeDTO.UPPER_CREDIT_LIMIT, BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT)
                    .ignore(SystemAccountTypeDTO.LIMIT_TYPE);
        }
        return log;
    }

    @Override
    protected AccountType getEntityToViewLog(long entityId) {
        // Without the permission the method returns null and never calls find, so no lookup by id
        // happens for unauthorized callers.
        return hasPermission(Permission.ACCOUNT_CONFIGURATION_VIEW) ? find(AccountType.class, entityId) : null;
    }

    private Class<? extends AccountTypeDTO> resolveDtoType(final AccountType accountType) {
        // Anything that is not a UserAccountType maps to SystemAccountTypeDTO, including subtypes
        // other than the two known ones.
        return accountType instanceof UserAccountType ? UserAccountTypeDTO.class : SystemAccountTypeDTO.class;
    }
}
