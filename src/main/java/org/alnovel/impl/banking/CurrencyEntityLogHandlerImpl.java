/*
 * Describes how currency changes are recorded and read back in the entity log. The handler ties
 * the Currency entity to the CURRENCY log type and builds a descriptor naming the CurrencyDTO
 * properties to log, each with the UI key used as its label. The descriptor also nests the
 * transaction number and the two rate parameter DTOs, and marks fields to leave out. Reading a
 * currency's log depends on the caller's account configuration view permission.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Currency;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.rates.ARateParametersDTO;
import org.alnovel.model.banking.rates.DRateParametersDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.utils.NumberGenerationDTO;
import org.springframework.stereotype.Component;

@Component
public class CurrencyEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<Currency, CurrencyDTO> {

    @Override
    public Class<Currency> getEntityClass() {
        return Currency.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.CURRENCY;
    }

    @Override
    public EntityLogDescriptor<CurrencyDTO> resolveLogDescriptor(Currency entity) {
        // The descriptor is the same for every currency, since the entity argument is never read.
        // Each nested(...) opens a block whose property and ignore calls name fields of that
        // nested DTO, not of CurrencyDTO. The matching addNested() closes the block, so the next
        // call applies to the currency level again. Moving a call across an addNested() would
        // attach it to the wrong level. Fields passed to ignore, such as the rate dates or
        // TRANSACTION_NUMBER_ENABLED, are listed explicitly rather than given a label.
        return new EntityLogDescriptor<CurrencyDTO>(CurrencyDTO.class)
                .property(CurrencyDTO.NAME, GeneralKeys.Ui.NAME)
                .property(CurrencyDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME)
                .property(CurrencyDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION)
                .property(CurrencyDTO.SYMBOL, BankingKeys.Currencies.SYMBOL)
                .property(CurrencyDTO.PREFIX, BankingKeys.Currencies.CURRENCY_PREFIX)
                .property(CurrencyDTO.SUFFIX, BankingKeys.Currencies.CURRENCY_SUFFIX)
                .property(CurrencyDTO.PRECISION, BankingKeys.Currencies.PRECISION)
                .property(CurrencyDTO.DISPLAY_TEMPLATE, BankingKeys.Currencies.DISPLAY_TEMPLATE)
                .nested(CurrencyDTO.TRANSACTION_NUMBER)
                .property(NumberGenerationDTO.PREFIX, BankingKeys.Currencies.TRANSACTION_NUMBER_PREFIX)
                .property(NumberGenerationDTO.PAD_LENGTH, BankingKeys.Currencies.TRANSACTION_NUMBER_PAD_LENGTH)
                .property(NumberGenerationDTO.SUFFIX, BankingKeys.Currencies.TRANSACTION_NUMBER_SUFFIX)
                .addNested()
                .nested(CurrencyDTO.A_RATE_PARAMETERS)
                .property(ARateParametersDTO.INIT_VALUE, BankingKeys.Rates.D_INIT_VALUE)
                .property(ARateParametersDTO.SHOW_TO_USER, BankingKeys.Rates.A_SHOW_TO_USER)
                .ignore(ARateParametersDTO.ENABLED_ON_FORM)
                .ignore(ARateParametersDTO.CREATION_VALUE)
                .ignore(ARateParametersDTO.CURRENCY)
                .ignore(ARateParametersDTO.END_DATE)
                .ignore(ARateParametersDTO.START_DATE)
                .addNested()
                .nested(CurrencyDTO.D_RATE_PARAMETERS)
                .property(DRateParametersDTO.CREATION_VALUE, BankingKeys.Rates.D_CREATION_VALUE)
                .property(DRateParametersDTO.INIT_VALUE, BankingKeys.Rates.D_INIT_VALUE)
                .property(DRateParametersDTO.SHOW_TO_USER, BankingKeys.Rates.D_SHOW_TO_USER)
                .ignore(DRateParametersDTO.ENABLED_ON_FORM)
                .ignore(DRateParametersDTO.CURRENCY)
                .ignore(DRateParametersDTO.END_DATE)
                .ignore(DRateParametersDTO.START_DATE)
                .ignore(DRateParametersDTO.INTEREST_RATE)
                .addNested()
                .ignore(CurrencyDTO.TRANSACTION_NUMBER_ENABLED);
    }

    @Override
    protected Currency getEntityToViewLog(long entityId) {
        // A caller without ACCOUNT_CONFIGURATION_VIEW gets null and the currency is never loaded.
        // Otherwise the currency is looked up by id.
        return hasPermission(Permission.ACCOUNT_CONFIGURATION_VIEW) ? find(Currency.class, entityId) : null;
    }

}
