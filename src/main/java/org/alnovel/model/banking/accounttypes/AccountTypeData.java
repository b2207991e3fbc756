/*
 * Abstract holder of what an account type edit form needs beyond the AccountTypeDTO it wraps
 * through EntityData: a currency, a list of custom fields and a flag. Subclasses supply the
 * instance, and the fields here start null or false.
 */
package org.alnovel.model.banking.accounttypes;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * What is needed to edit an account type
 */
public abstract class AccountTypeData extends EntityData<AccountTypeDTO> {

    private static final long serialVersionUID = -1458580641L;

    public static final BasicProperty<CurrencyVO, AccountTypeData> CURRENCY = new BasicProperty<>(AccountTypeData.class, "currency", CurrencyVO.class, AccountTypeData::getCurrency, AccountTypeData::setCurrency);
    public static final ListProperty<CustomFieldVO, AccountTypeData> CUSTOM_FIELDS = new ListProperty<>(AccountTypeData.class, "customFields", CustomFieldVO.class, AccountTypeData::getCustomFields, AccountTypeData::setCustomFields);
    /**
     * Primitive flag behind a Boolean property: it reads false until set, and a null written
     * through this constant cannot be unboxed.
     */
    public static final BasicProperty<Boolean, AccountTypeData> SHOW_MATURITY_FREEZ = new BasicProperty<>(AccountTypeData.class, "showMaturityFreez", Boolean.class, AccountTypeData::isShowMaturityFreez, AccountTypeData::setShowMaturityFreez);

    private CurrencyVO currency;
    /**
     * Held as a List, whereas AccountTypeDTO keeps its custom fields in Sets, so here duplicates
     * and order are kept as given.
     */
    private List<CustomFieldVO> customFields;
    private boolean showMaturityFreez;

    public CurrencyVO getCurrency() {
        return currency;
    }

    public List<CustomFieldVO> getCustomFields() {
        return customFields;
    }

    public boolean isShowMaturityFreez() {
        return showMaturityFreez;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setCustomFields(final List<CustomFieldVO> customFields) {
        this.customFields = customFields;
    }

    public void setShowMaturityFreez(final boolean showMaturityFreez) {
        this.showMaturityFreez = showMaturityFreez;
    }
}
