package org.alnovel.model.marketplace.advertisements;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * The data to search advertisements
 */
public class AdSearchData extends Bean {

    private static final long serialVersionUID = 145619774948310122L;

    public static final BasicProperty<AdType, AdSearchData> TYPE = new BasicProperty<>(AdSearchData.class, "type", AdType.class, AdSearchData::getType, AdSearchData::setType);
    public static final ListProperty<AdCategoryDetailedVO, AdSearchData> CATEGORIES = new ListProperty<>(AdSearchData.class, "categories", AdCategoryDetailedVO.class, AdSearchData::getCategories, AdSearchData::setCategories);
    public static final ListProperty<CurrencyVO, AdSearchData> CURRENCIES = new ListProperty<>(AdSearchData.class, "currencies", CurrencyVO.class, AdSearchData::getCurrencies, AdSearchData::setCurrencies);
    public static final ListProperty<CustomFieldDetailedVO, AdSearchData> CUSTOM_FIELDS = new ListProperty<>(AdSearchData.class, "customFields", CustomFieldDetailedVO.class, AdSearchData::getCustomFields, AdSearchData::setCustomFields);
    public static final ListProperty<CustomFieldDetailedVO, AdSearchData> FIELDS_IN_LIST = new ListProperty<>(AdSearchData.class, "fieldsInList", CustomFieldDetailedVO.class, AdSearchData::getFieldsInList, AdSearchData::setFieldsInList);
    public static final BasicProperty<BasicAdQuery, AdSearchData> QUERY = new BasicProperty<>(AdSearchData.class, "query", BasicAdQuery.class, AdSearchData::getQuery, AdSearchData::setQuery);
    public static final BasicProperty<AdCategoryResultType, AdSearchData> CATEGORIES_RESULT_TYPE = new BasicProperty<>(AdSearchData.class, "categoriesResultType", AdCategoryResultType.class, AdSearchData::getCategoriesResultType, AdSearchData::setCategoriesResultType);
    public static final BasicProperty<ResultType, AdSearchData> RESULT_TYPE = new BasicProperty<>(AdSearchData.class, "resultType", ResultType.class, AdSearchData::getResultType, AdSearchData::setResultType);
    public static final BasicProperty<Boolean, AdSearchData> CAN_CREATE_NEW = new BasicProperty<>(AdSearchData.class, "canCreateNew", Boolean.class, AdSearchData::isCanCreateNew, AdSearchData::setCanCreateNew);

    private AdType type;
    private List<AdCategoryDetailedVO> categories;
    private List<CurrencyVO> currencies;
    private List<CustomFieldDetailedVO> customFields;
    private List<CustomFieldDetailedVO> fieldsInList;
    private BasicAdQuery query;
    private AdCategoryResultType categoriesResultType;
    private ResultType resultType;
    private boolean canCreateNew;

    public List<AdCategoryDetailedVO> getCategories() {
        return categories;
    }

    public AdCategoryResultType getCategoriesResultType() {
        return categoriesResultType;
    }

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public List<CustomFieldDetailedVO> getFieldsInList() {
        return fieldsInList;
    }

    public BasicAdQuery getQuery() {
        return query;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public AdType getType() {
        return type;
    }

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public void setCategories(final List<AdCategoryDetailedVO> categories) {
        this.categories = categories;
    }

    public void setCategoriesResultType(final AdCategoryResultType categoriesResultType) {
        this.categoriesResultType = categoriesResultType;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public void setFieldsInList(final List<CustomFieldDetailedVO> fieldsInList) {
        this.fieldsInList = fieldsInList;
    }

    public void setQuery(final BasicAdQuery query) {
        this.query = query;
    }

    public void setResultType(final ResultType resultType) {
        this.resultType = resultType;
    }

    public void setType(final AdType type) {
        this.type = type;
    }
}
