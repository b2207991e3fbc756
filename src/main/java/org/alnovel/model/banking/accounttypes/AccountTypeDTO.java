/*
 * Abstract base for the editable data of an account type, adding a currency, two sets of custom
 * fields, a nature and three boolean flags to ConfigurationEntityDTO. Being abstract, it cannot be
 * created directly; a concrete subclass supplies the instance. The property constants, typed on
 * AccountTypeDTO, read and write these fields on any such subclass. Fields start null or false,
 * and the setters store values without checks.
 */
package org.alnovel.model.banking.accounttypes;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * The data of an account type
 */
public abstract class AccountTypeDTO extends ConfigurationEntityDTO {

    /**
     * Serialization version id of this class; instances serialized under one value do not
     * deserialize under another.
     */
    private static final long serialVersionUID = 1246403756L;

    public static final BasicProperty<CurrencyVO, AccountTypeDTO> CURRENCY = new BasicProperty<>(AccountTypeDTO.class, "currency", CurrencyVO.class, AccountTypeDTO::getCurrency, AccountTypeDTO::setCurrency);
    /**
     * Uses SetProperty to match the Set fields, so each custom field collection holds no two equal
     * elements, and no order is promised unless the Set passed in keeps one.
     */
    public static final SetProperty<CustomFieldVO, AccountTypeDTO> CUSTOM_FIELDS_FOR_LIST = new SetProperty<>(AccountTypeDTO.class, "customFieldsForList", CustomFieldVO.class, AccountTypeDTO::getCustomFieldsForList, AccountTypeDTO::setCustomFieldsForList);
    /**
     * Search fields hold CustomFieldDetailedVO while list fields hold CustomFieldVO; the two sets
     * are independent, so a field can appear in one, both or neither.
     */
    public static final SetProperty<CustomFieldDetailedVO, AccountTypeDTO> CUSTOM_FIELDS_FOR_SEARCH = new SetProperty<>(AccountTypeDTO.class, "customFieldsForSearch", CustomFieldDetailedVO.class, AccountTypeDTO::getCustomFieldsForSearch, AccountTypeDTO::setCustomFieldsForSearch);
    /**
     * Each boolean constant wraps a primitive field: it reads false until set, and a null written
     * through the constant cannot be unboxed into the setter.
     */
    public static final BasicProperty<Boolean, AccountTypeDTO> MATURITY_FREEZE = new BasicProperty<>(AccountTypeDTO.class, "maturityFreeze", Boolean.class, AccountTypeDTO::isMaturityFreeze, AccountTypeDTO::setMaturityFreeze);
    public static final BasicProperty<AccountTypeNature, AccountTypeDTO> NATURE = new BasicProperty<>(AccountTypeDTO.class, "nature", AccountTypeNature.class, AccountTypeDTO::getNature, AccountTypeDTO::setNature);
    public static final BasicProperty<Boolean, AccountTypeDTO> SHOW_DESCRIPTION_IN_HISTORY_FILTERS = new BasicProperty<>(AccountTypeDTO.class, "showDescriptionInHistoryFilters", Boolean.class, AccountTypeDTO::isShowDescriptionInHistoryFilters, AccountTypeDTO::setShowDescriptionInHistoryFilters);
    public static final BasicProperty<Boolean, AccountTypeDTO> SHOW_DESCRIPTION_IN_HISTORY_LIST = new BasicProperty<>(AccountTypeDTO.class, "showDescriptionInHistoryList", Boolean.class, AccountTypeDTO::isShowDescriptionInHistoryList, AccountTypeDTO::setShowDescriptionInHistoryList);

    private CurrencyVO currency;
    private Set<CustomFieldVO> customFieldsForList;
    private Set<CustomFieldDetailedVO> customFieldsForSearch;
    private boolean maturityFreeze;
    private AccountTypeNature nature;
    private boolean showDescriptionInHistoryFilters;
    private boolean showDescriptionInHistoryList;

    public CurrencyVO getCurrency() {
        return currency;
    }

    /**
     * Returns the stored set itself, so a caller's additions change this DTO.
     */
    public Set<CustomFieldVO> getCustomFieldsForList() {
        return customFieldsForList;
    }

    public Set<CustomFieldDetailedVO> getCustomFieldsForSearch() {
        return customFieldsForSearch;
    }

    public AccountTypeNature getNature() {
        return nature;
    }

    public boolean isMaturityFreeze() {
        return maturityFreeze;
    }

    public boolean isShowDescriptionInHistoryFilters() {
        return showDescriptionInHistoryFilters;
    }

    public boolean isShowDescriptionInHistoryList() {
        return showDescriptionInHistoryList;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setCustomFieldsForList(final Set<CustomFieldVO> customFieldsForList) {
        this.customFieldsForList = customFieldsForList;
    }

    public void setCustomFieldsForSearch(final Set<CustomFieldDetailedVO> customFieldsForSearch) {
        this.customFieldsForSearch = customFieldsForSearch;
    }

    public void setMaturityFreeze(final boolean maturityFreeze) {
        this.maturityFreeze = maturityFreeze;
    }

    /**
     * Stores the given nature unchecked; passing null clears it.
     */
    public void setNature(final AccountTypeNature nature) {
        this.nature = nature;
    }

    public void setShowDescriptionInHistoryFilters(final boolean showDescriptionInHistoryFilters) {
        this.showDescriptionInHistoryFilters = showDescriptionInHistoryFilters;
    }

    public void setShowDescriptionInHistoryList(final boolean showDescriptionInHistoryList) {
        this.showDescriptionInHistoryList = showDescriptionInHistoryList;
    }
}
