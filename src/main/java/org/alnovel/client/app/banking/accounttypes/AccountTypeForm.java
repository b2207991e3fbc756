/*
 * A base form for account types, binding the shared fields onto the account type DTO. The
 * constructor adds currency first, then the nature-specific fields from addTypeFields, then the
 * custom field selections, the two description switches, and maturity freeze when the data allows
 * it. Subclasses supply only addTypeFields; the protected fields let them and the page reach the
 * widgets.
 */
package org.alnovel.client.app.banking.accounttypes;

import java.util.Collections;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.NewAccountTypeData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Edits the properties shared by every account type: the name, currency, and the custom fields and
 * description shown in the account history
 */
public abstract class AccountTypeForm extends ConfigurationEntityDTOForm<AccountTypeDTO, AccountTypeData> {

    /**
     * Every field except maturityFreeze is always assigned in the constructor; maturityFreeze
     * stays null unless isShowMaturityFreez() is true.
     */
    protected SingleSelectionField<CurrencyVO> currency;
    protected MultiSelectionField<CustomFieldVO> customFieldsForList;
    protected MultiSelectionField<CustomFieldVO> customFieldsForSearch;
    protected BooleanField showDescriptionInHistoryFilters;
    protected BooleanField showDescriptionInHistoryList;
    protected BooleanField maturityFreeze;

    public AccountTypeForm(final AccountTypeData data) {
        super(data);
        currency = bind(AccountTypeDTO.CURRENCY, new SingleSelectionField<>(message(BankingKeys.AccountTypes.CURRENCY)));
        currency.setRequired(true);
        // A new type chooses among the network's currencies, an existing one shows its own
        currency.setOptions(data instanceof NewAccountTypeData ? ((NewAccountTypeData) data).getCurrencies()
                : data.getCurrency() == null ? Collections.emptyList() : Collections.singletonList(data.getCurrency()));
        add(currency);
        // Only a new account type chooses its currency
        setReadOnly(currency, !getModel().isTransient());
        // This runs inside the superclass constructor, so an override cannot rely on its own
        // class's field initializers, which have not run yet.
        addTypeFields();
        // Both custom field lists are always bound and given options, but they are added to the
        // form only when there are custom fields.
        customFieldsForList = bind(AccountTypeDTO.CUSTOM_FIELDS_FOR_LIST, new MultiSelectionField<>(message(BankingKeys.AccountTypes.CUSTOM_FIELDS_FOR_LIST)));
        customFieldsForList.setOptions(data.getCustomFields());
        customFieldsForSearch = bind(AccountTypeDTO.CUSTOM_FIELDS_FOR_SEARCH, new MultiSelectionField<>(message(BankingKeys.AccountTypes.CUSTOM_FIELDS_FOR_SEARCH)));
        customFieldsForSearch.setOptions(data.getCustomFields());
        if (data.getCustomFields() != null && !data.getCustomFields().isEmpty()) {
            add(customFieldsForList);
            add(customFieldsForSearch);
        }
        showDescriptionInHistoryFilters = bind(AccountTypeDTO.SHOW_DESCRIPTION_IN_HISTORY_FILTERS,
                new BooleanField(message(BankingKeys.AccountTypes.SHOW_DESCRIPTION_IN_HISTORY_FILTERS)));
        add(showDescriptionInHistoryFilters);
        showDescriptionInHistoryList = bind(AccountTypeDTO.SHOW_DESCRIPTION_IN_HISTORY_LIST,
                new BooleanField(message(BankingKeys.AccountTypes.SHOW_DESCRIPTION_IN_HISTORY_LIST)));
        add(showDescriptionInHistoryList);
        // When this is false the field is never bound or added, and maturityFreeze stays null.
        if (data.isShowMaturityFreez()) {
            maturityFreeze = bind(AccountTypeDTO.MATURITY_FREEZE, new BooleanField(message(BankingKeys.AccountTypes.MATURITY_FREEZE)));
            add(maturityFreeze);
        }
    }

    /**
     * Adds the fields of the account type's nature
     */
    protected abstract void addTypeFields();
}
