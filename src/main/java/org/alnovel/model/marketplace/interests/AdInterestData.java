/*
 * Adds three values to the generic edit data typed on AdInterestDTO: a list of detailed
 * categories, a list of currencies, and a flag named selectAdType.
 */
package org.alnovel.model.marketplace.interests;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;

/**
 * The data to edit an advertisement interest
 */
public class AdInterestData extends EntityData<AdInterestDTO> {

    private static final long serialVersionUID = 479766661850219122L;

    /**
     * Uses the detailed category view, so each entry can carry its own children, and the list may
     * hold a whole tree from its roots.
     */
    public static final ListProperty<AdCategoryDetailedVO, AdInterestData> CATEGORIES = new ListProperty<>(AdInterestData.class, "categories", AdCategoryDetailedVO.class, AdInterestData::getCategories, AdInterestData::setCategories);
    public static final ListProperty<CurrencyVO, AdInterestData> CURRENCIES = new ListProperty<>(AdInterestData.class, "currencies", CurrencyVO.class, AdInterestData::getCurrencies, AdInterestData::setCurrencies);
    public static final BasicProperty<Boolean, AdInterestData> SELECT_AD_TYPE = new BasicProperty<>(AdInterestData.class, "selectAdType", Boolean.class, AdInterestData::isSelectAdType, AdInterestData::setSelectAdType);

    /**
     * Both lists start null, and the setters keep the caller's list reference, so the lists are
     * never copied here.
     */
    private List<AdCategoryDetailedVO> categories;
    private List<CurrencyVO> currencies;
    /**
     * Starts false; its Boolean property constant boxes it, and a null sent through that
     * constant's setter fails on unboxing.
     */
    private boolean selectAdType;

    public List<AdCategoryDetailedVO> getCategories() {
        return categories;
    }

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public boolean isSelectAdType() {
        return selectAdType;
    }

    public void setCategories(final List<AdCategoryDetailedVO> categories) {
        this.categories = categories;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public void setSelectAdType(final boolean selectAdType) {
        this.selectAdType = selectAdType;
    }
}
