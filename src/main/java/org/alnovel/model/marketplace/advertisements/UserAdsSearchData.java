package org.alnovel.model.marketplace.advertisements;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.users.UserVO;

/**
 * The data to search the advertisements of a user
 */
public class UserAdsSearchData extends Bean {

    private static final long serialVersionUID = -471850097656536763L;

    public static final BasicProperty<UserVO, UserAdsSearchData> USER = new BasicProperty<>(UserAdsSearchData.class, "user", UserVO.class, UserAdsSearchData::getUser, UserAdsSearchData::setUser);
    public static final BasicProperty<AdType, UserAdsSearchData> TYPE = new BasicProperty<>(UserAdsSearchData.class, "type", AdType.class, UserAdsSearchData::getType, UserAdsSearchData::setType);
    public static final BasicProperty<BasicAdQuery, UserAdsSearchData> QUERY = new BasicProperty<>(UserAdsSearchData.class, "query", BasicAdQuery.class, UserAdsSearchData::getQuery, UserAdsSearchData::setQuery);
    public static final ListProperty<CurrencyVO, UserAdsSearchData> CURRENCIES = new ListProperty<>(UserAdsSearchData.class, "currencies", CurrencyVO.class, UserAdsSearchData::getCurrencies, UserAdsSearchData::setCurrencies);
    public static final ListProperty<CustomFieldDetailedVO, UserAdsSearchData> CUSTOM_FIELDS = new ListProperty<>(UserAdsSearchData.class, "customFields", CustomFieldDetailedVO.class, UserAdsSearchData::getCustomFields, UserAdsSearchData::setCustomFields);
    public static final BasicProperty<Boolean, UserAdsSearchData> CAN_CREATE_NEW = new BasicProperty<>(UserAdsSearchData.class, "canCreateNew", Boolean.class, UserAdsSearchData::isCanCreateNew, UserAdsSearchData::setCanCreateNew);
    public static final BasicProperty<Boolean, UserAdsSearchData> REQUIRES_AUTHORIZATION = new BasicProperty<>(UserAdsSearchData.class, "requiresAuthorization", Boolean.class, UserAdsSearchData::isRequiresAuthorization, UserAdsSearchData::setRequiresAuthorization);

    private UserVO user;
    private AdType type;
    private BasicAdQuery query;
    private List<CurrencyVO> currencies;
    private List<CustomFieldDetailedVO> customFields;
    private boolean canCreateNew;
    private boolean requiresAuthorization;

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public BasicAdQuery getQuery() {
        return query;
    }

    public AdType getType() {
        return type;
    }

    public UserVO getUser() {
        return user;
    }

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public boolean isRequiresAuthorization() {
        return requiresAuthorization;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public void setQuery(final BasicAdQuery query) {
        this.query = query;
    }

    public void setRequiresAuthorization(final boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }

    public void setType(final AdType type) {
        this.type = type;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
