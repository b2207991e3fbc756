/*
 * CRUD service for account fees attached to user account types. newEntity builds a fee with
 * defaults. resolveValidator checks a DTO against its charge mode, run mode, payment direction and
 * recurrence, and onBeforeSave then clears fields that do not apply before the fee is stored.
 * getData gathers the editing context: the currency, the generated transfer types in each
 * direction between the fee's account type and system accounts, and the fee calculation scripts.
 * Other methods list the fees visible to the current user, search by account type and enabled
 * state, and choose the decimal scale for amounts.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.OrderSpecifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.QAccountFee;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeBalanceHandling;
import org.alnovel.model.banking.accountfees.AccountFeeChargeMode;
import org.alnovel.model.banking.accountfees.AccountFeeDTO;
import org.alnovel.model.banking.accountfees.AccountFeeData;
import org.alnovel.model.banking.accountfees.AccountFeePaymentDirection;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accountfees.AccountFeeRunMode;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Page;
import org.alnovel.utils.Percentage;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountFeeServiceImpl extends CRUDServiceImpl<AccountFee, QAccountFee, AccountFeeDTO, AccountFeeData, AccountTypeVO> implements AccountFeeServiceLocal {

    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private CustomScriptServiceLocal customScriptService;

    public AccountFeeServiceImpl() {
        super(AccountFee.class, QAccountFee.accountFee, AccountFeeDTO.class);
    }

    @Override
    public List<AccountFee> listScheduledFeesReservingAmount(final UserAccount account) {
        final MemberProductAccessor products = productsHandler.getAccessor(account.getUser()).member(account.getType());
        final List<AccountFee> result = new ArrayList<AccountFee>();
        final Date now = new Date();
        for (final AccountFee accountFee : products.getAccountFees()) {
            if (accountFee.isEnabled() && accountFee.getEnabledSince().before(now) && accountFee.getBalanceHandling() == AccountFeeBalanceHandling.RESERVE) {
                result.add(accountFee);
            }
        }
        return result;
    }

    @Override
    public List<AccountFee> listVisible() throws FrameworkException {
        // With no managed account types an empty list is returned and no query is run.
        final List<UserAccountType> managedAccounts = getProducts().userManagement().getUserAccountsAccess();
        if (managedAccounts.isEmpty()) {
            return Collections.emptyList();
        }
        // Ordered by account type name, then by fee name.
        return from().where($.accountType().in(managedAccounts)).orderBy(new OrderSpecifier[] { $.accountType().name.asc(), $.name.asc() }).list($);
    }

    /**
     * New fees default to a fixed charge, run on a monthly schedule and are paid to the system;
     * the account type is converted from the given VO.
     */
    @Override
    public AccountFee newEntity(final AccountTypeVO accountTypeVO) {
        final UserAccountType accountType = conversionHandler.convert(UserAccountType.class, accountTypeVO);
        final AccountFee accountFee = new AccountFee();
        accountFee.setAccountType(accountType);
        accountFee.setChargeMode(AccountFeeChargeMode.FIXED);
        accountFee.setRunMode(AccountFeeRunMode.SCHEDULED);
        accountFee.setRecurrence(TimeInterval.ONE_MONTH);
        accountFee.setPaymentDirection(AccountFeePaymentDirection.TO_SYSTEM);
        return accountFee;
    }

    @Override
    public Integer resolveBigDecimalScale(final AccountType accountType, final AccountFeeChargeMode chargeMode) throws FrameworkException {
        // Fixed fees are money amounts, so they use the account currency's precision; every other
        // charge mode uses MAX_SCALE.
        if (chargeMode.isFixed()) {
            return accountType.getCurrency().getPrecision();
        } else {
            return BigDecimalHelper.MAX_SCALE;
        }
    }

    @Override
    public Page<AccountFeeVO> search(final AccountFeeQuery params) {
        return search(AccountFeeVO.class, params);
    }

    @Override
    public <T> Page<T> search(final Class<T> returnType, final AccountFeeQuery params) throws FrameworkException {
        // When the account type converts to null, fees of all account types are included. Disabled
        // fees are filtered out unless returnDisabled is set. Enabled fees sort first, then by
        // name.
        final DBQuery<?> query = from();
        final UserAccountType accountType = conversionHandler.convert(UserAccountType.class, params.getAccountType());
        if (accountType != null) {
            query.where($.accountType().eq(accountType));
        }
        if (!params.isReturnDisabled()) {
            query.where($.enabled.eq(true));
        }
        query.orderBy(new OrderSpecifier[] { $.enabled.desc(), $.name.asc() });
        return query.page(returnType, params, $);
    }

    @Override
    protected AccountFeeData getData(final AccountFee accountFee) {
        final AccountFeeData data = new AccountFeeData();
        // The DTO, currency, transfer type lists and scripts gathered here are what the editor
        // needs for a fee.
        data.setDto(toDTO(accountFee));
        final CurrencyVO currency = conversionHandler.convert(CurrencyVO.class, accountFee.getCurrency());
        data.setCurrency(currency);

        // These are the transfer types for fees paid to users: generated, in the fee's currency,
        // from system accounts to the fee's account type. setUnlimited makes the search return
        // every match instead of one page.
        final TransferTypeQuery ttu = new TransferTypeQuery();
        ttu.setUnlimited();
        ttu.setNatures(EnumSet.of(TransferTypeNature.GENERATED));
        ttu.setCurrency(currency);
        ttu.setFromNature(AccountTypeNature.SYSTEM);
        ttu.setToAccountTypes(CollectionHelper.asSet(new AccountTypeVO(accountFee.getAccountType().getId())));
        data.setToUserTransferTypes(transferTypeService.search(ttu).getPageItems());

        // This is the mirror query for fees paid to the system: generated transfers from the fee's
        // account type to system accounts. Together the two lists match the direction rules that
        // resolveValidator applies to TRANSFER_TYPE.
        final TransferTypeQuery tts = new TransferTypeQuery();
        tts.setUnlimited();
        tts.setNatures(EnumSet.of(TransferTypeNature.GENERATED));
        tts.setCurrency(currency);
        tts.setFromAccountTypes(CollectionHelper.asSet(new AccountTypeVO(accountFee.getAccountType().getId())));
        tts.setToNature(AccountTypeNature.SYSTEM);
        data.setToSystemTransferTypes(transferTypeService.search(tts).getPageItems());

        // Only scripts of the fee calculation type are offered, the same type that
        // resolveValidator requires for CUSTOM_SCRIPT.
        data.setCustomScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.ACCOUNT_FEE_CALCULATION)));

        return data;
    }

    @Override
    protected Object onBeforeSave(final AccountFee accountFee, final AccountFee currentCopy) {
        // Fees paid to users always fail when there's no limit
        if (accountFee.getPaymentDirection() == AccountFeePaymentDirection.TO_USER) {
            accountFee.setBalanceHandling(AccountFeeBalanceHandling.FAIL_WHEN_NO_LIMIT);
        }

        if (accountFee.isManual()) {
            // Manual fees have no recurrence
            accountFee.setRecurrence(null);
            accountFee.setDayMonth(null);
            accountFee.setDayWeek(null);
            accountFee.setHour(null);
        } else {
            // Scheduled fee

            // Only the day of week is needed for the week interval
            final TimeField recurrenceField = accountFee.getRecurrence().getField();
            // A two-week recurrence, for example, keeps dayWeek and clears dayMonth, while a daily
            // one clears both and keeps only the hour.
            if (recurrenceField != TimeField.WEEKS) {
                accountFee.setDayWeek(null);
            }

            // Only the day of month is needed for the month interval
            if (recurrenceField != TimeField.MONTHS) {
                accountFee.setDayMonth(null);
            }
        }

        // If enabled since was not defined, set as now
        if (accountFee.isEnabled() && accountFee.getEnabledSince() == null) {
            accountFee.setEnabledSince(DateHelper.now());
        }

        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Fees are tied to a network through their account type's currency.
        networkPathRegistry.register($.accountType().currency().network(), true);
    }

    @Override
    protected Validator resolveValidator(final AccountFeeDTO dto) {
        final boolean isScheduled = dto.getRunMode() == AccountFeeRunMode.SCHEDULED;
        final boolean isManual = dto.getRunMode() == AccountFeeRunMode.MANUAL;
        final boolean isVolume = dto.getChargeMode() != null && dto.getChargeMode().isVolume();
        final boolean isCustom = dto.getChargeMode() != null && dto.getChargeMode().isCustom();
        final boolean isFixed = dto.getChargeMode() == AccountFeeChargeMode.FIXED;
        final boolean isReserve = dto.getBalanceHandling() == AccountFeeBalanceHandling.RESERVE;

        final Validator validator = new Validator();
        final UserAccountType accountType;
        // A new fee takes its account type from the DTO, which must then be given. An existing fee
        // reads it from the stored entity, so an account type changed in the DTO is not used for
        // validation.
        if (dto.isTransient()) {
            // For new entities, we must define the account type anyway
            validator.property(AccountFeeDTO.ACCOUNT_TYPE, BankingKeys.AccountFees.ACCOUNT_TYPE).required();
            accountType = conversionHandler.convert(UserAccountType.class, dto.getAccountType());
        } else {
            accountType = find(dto.getId()).getAccountType();
        }

        validator.property(AccountFeeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);

        validator.property(AccountFeeDTO.CHARGE_MODE, BankingKeys.AccountFees.CHARGE_MODE).required();
        validator.property(AccountFeeDTO.PAYMENT_DIRECTION, BankingKeys.AccountFees.PAYMENT_DIRECTION).required();
        // The transfer type must be a GeneratedTransferType that matches the direction. TO_SYSTEM
        // needs a transfer from the account type to the system, and any other direction needs one
        // from the system to the account type. The match is skipped when the account type or the
        // direction is null.
        validator.property(AccountFeeDTO.TRANSFER_TYPE, BankingKeys.AccountFees.TRANSFER_TYPE).required().entity(GeneratedTransferType.class, new BaseEntityValidation<GeneratedTransferType>() {
            @Override
            protected boolean isValid(final Object object, final Object property, final GeneratedTransferType tt) {
                final AccountFeeDTO dto = (AccountFeeDTO) object;
                if (accountType == null) {
                    // Without an account type, the transfer type can't be checked
                    return true;
                }
                final AccountFeePaymentDirection direction = dto.getPaymentDirection();
                if (direction == null) {
                    return true;
                }
                if (direction == AccountFeePaymentDirection.TO_SYSTEM) {
                    if (tt.getFrom().equals(accountType) && tt.isToSystem()) {
                        return true;
                    }
                    return false;
                } else {
                    if (tt.getTo().equals(accountType) && tt.isFromSystem()) {
                        return true;
                    }
                    return false;
                }
            }
        });

        // Custom fees are computed by a script, so no amount is validated for them. The script
        // must be of the fee calculation type.
        if (isCustom) {
            validator.property(AccountFeeDTO.CUSTOM_SCRIPT, BankingKeys.AccountFees.CUSTOM_SCRIPT).required().entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
                @Override
                protected boolean isValid(final Object object, final Object property, final CustomScript entity) {
                    if (entity.getType() == ScriptType.ACCOUNT_FEE_CALCULATION) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            // A fixed amount must be positive and non-zero, checked against the account type. Any
            // other amount must be non-zero at MAX_SCALE and lie between the Percentage values
            // built from 0 and 1.
            final MessageKey amountKey = isFixed ? BankingKeys.AccountFees.AMOUNT : BankingKeys.AccountFees.PERCENTAGE;
            final Property amount = validator.property(AccountFeeDTO.AMOUNT, amountKey);
            amount.required();
            if (isFixed) {
                amount.positiveNonZero(accountType);
            } else {
                amount.positiveNonZero(BigDecimalHelper.MAX_SCALE)
                        .between(new Percentage(BigDecimal.ZERO), new Percentage(BigDecimal.ONE));
            }
        }

        validator.property(AccountFeeDTO.RUN_MODE, BankingKeys.AccountFees.RUN_MODE).required();
        // Scheduled fees need a positive recurrence count and an hour from 0 to 23. Weeks also
        // need a day of week, and months need a day of month from 1 to 28, days that exist in
        // every month, so a monthly fee with day 31 fails. Days need nothing extra, and any other
        // unit marks the recurrence invalid.
        if (isScheduled) {
            final Property recurrenceProp = validator.property(AccountFeeDTO.RECURRENCE, BankingKeys.AccountFees.RECURRENCE);
            recurrenceProp.required().positiveIntegerNonZero();
            // Validate the specific fields for each time interval
            final TimeIntervalDTO recurrence = dto.getRecurrence();
            if (recurrence != null && recurrence.getField() != null) {
                switch (recurrence.getField()) {
                    case DAYS:
                        break;
                    case WEEKS:
                        validator.property(AccountFeeDTO.DAY_WEEK, BankingKeys.AccountFees.DAY).required();
                        break;
                    case MONTHS:
                        validator.property(AccountFeeDTO.DAY_MONTH, BankingKeys.AccountFees.DAY).required().between(1, 28);
                        break;
                    default:
                        recurrenceProp.invalid();
                }
            }
            validator.property(AccountFeeDTO.HOUR, BankingKeys.AccountFees.HOUR).required().between(0, 23);
        } else if (isManual && isVolume) {
            validator.general(GeneralValidations.invalid(BankingKeys.AccountFees.ERROR_VOLUME_FEES_MUST_BE_SCHEDULED));
        }

        // Only volume fees may reserve balance, so a fixed fee with RESERVE handling fails with a
        // general error. Those reserving fees are the ones that listScheduledFeesReservingAmount
        // returns.
        if (!isVolume && isReserve) {
            validator.general(GeneralValidations.invalid(BankingKeys.AccountFees.ERROR_ONLY_VOLUME_FEES_CAN_RESERVE_AMOUNT));
        }

        return validator;
    }

}
