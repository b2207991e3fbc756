/*
 * Carries what a client needs to show and run the history search of one account: the account and
 * its currency, the custom fields to show in results and to offer as search filters, a starting
 * AccountHistoryQuery, three boolean display flags and a transaction number mask. Every field has
 * a matching public static descriptor that pairs its name and value class with the getter and
 * setter, so generic code can read and write it by descriptor. All accessors store and return
 * references without copying or checking them, and the class adds these fields to what
 * TransferSearchData holds.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * What is needed to search the history of an account
 */
public class AccountHistoryData extends TransferSearchData {

    private static final long serialVersionUID = -1836566556L;

    public static final BasicProperty<AccountVO, AccountHistoryData> ACCOUNT = new BasicProperty<>(AccountHistoryData.class, "account", AccountVO.class, AccountHistoryData::getAccount, AccountHistoryData::setAccount);
    public static final BasicProperty<Boolean, AccountHistoryData> CAN_FILTER_BY_DIRECTION = new BasicProperty<>(AccountHistoryData.class, "canFilterByDirection", Boolean.class, AccountHistoryData::isCanFilterByDirection, AccountHistoryData::setCanFilterByDirection);
    public static final BasicProperty<CurrencyVO, AccountHistoryData> CURRENCY = new BasicProperty<>(AccountHistoryData.class, "currency", CurrencyVO.class, AccountHistoryData::getCurrency, AccountHistoryData::setCurrency);
    /**
     * Fields for the result list are typed CustomFieldVO, while the search-side list below uses
     * CustomFieldDetailedVO; the two lists are set independently and may name different fields.
     */
    public static final ListProperty<CustomFieldVO, AccountHistoryData> CUSTOM_FIELDS_FOR_LIST = new ListProperty<>(AccountHistoryData.class, "customFieldsForList", CustomFieldVO.class, AccountHistoryData::getCustomFieldsForList, AccountHistoryData::setCustomFieldsForList);
    public static final ListProperty<CustomFieldDetailedVO, AccountHistoryData> CUSTOM_FIELDS_FOR_SEARCH = new ListProperty<>(AccountHistoryData.class, "customFieldsForSearch", CustomFieldDetailedVO.class, AccountHistoryData::getCustomFieldsForSearch, AccountHistoryData::setCustomFieldsForSearch);
    /**
     * The query is a separate object from the account and currency held here, and
     * AccountHistoryQuery carries its own account, so nothing in this class keeps the two accounts
     * in step.
     */
    public static final BasicProperty<AccountHistoryQuery, AccountHistoryData> QUERY = new BasicProperty<>(AccountHistoryData.class, "query", AccountHistoryQuery.class, AccountHistoryData::getQuery, AccountHistoryData::setQuery);
    /**
     * Two independent flags, one for the filters and one for the list; setting one leaves the
     * other unchanged.
     */
    public static final BasicProperty<Boolean, AccountHistoryData> SHOW_DESCRIPTION_IN_FILTERS = new BasicProperty<>(AccountHistoryData.class, "showDescriptionInFilters", Boolean.class, AccountHistoryData::isShowDescriptionInFilters, AccountHistoryData::setShowDescriptionInFilters);
    public static final BasicProperty<Boolean, AccountHistoryData> SHOW_DESCRIPTION_IN_LIST = new BasicProperty<>(AccountHistoryData.class, "showDescriptionInList", Boolean.class, AccountHistoryData::isShowDescriptionInList, AccountHistoryData::setShowDescriptionInList);
    /**
     * The mask is held as the String it was given; this class never parses or applies it.
     */
    public static final BasicProperty<String, AccountHistoryData> TRANSACTION_NUMBER_MASK = new BasicProperty<>(AccountHistoryData.class, "transactionNumberMask", String.class, AccountHistoryData::getTransactionNumberMask, AccountHistoryData::setTransactionNumberMask);

    private AccountVO account;
    /**
     * Primitive, so false until set and never null even though its descriptor is typed Boolean;
     * the same holds for the two description flags.
     */
    private boolean canFilterByDirection;
    private CurrencyVO currency;
    /**
     * Both custom field lists are kept by reference and stay null until set, so callers should not
     * assume an empty list.
     */
    private List<CustomFieldVO> customFieldsForList;
    private List<CustomFieldDetailedVO> customFieldsForSearch;
    private AccountHistoryQuery query;
    private boolean showDescriptionInFilters;
    private boolean showDescriptionInList;
    /**
     * Null until set; no format check is made on assignment.
     */
    private String transactionNumberMask;

    public AccountVO getAccount() {
        return account;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public List<CustomFieldVO> getCustomFieldsForList() {
        return customFieldsForList;
    }

    public List<CustomFieldDetailedVO> getCustomFieldsForSearch() {
        return customFieldsForSearch;
    }

    public AccountHistoryQuery getQuery() {
        return query;
    }

    public String getTransactionNumberMask() {
        return transactionNumberMask;
    }

    public boolean isCanFilterByDirection() {
        return canFilterByDirection;
    }

    public boolean isShowDescriptionInFilters() {
        return showDescriptionInFilters;
    }

    public boolean isShowDescriptionInList() {
        return showDescriptionInList;
    }

    public void setAccount(final AccountVO account) {
        this.account = account;
    }

    public void setCanFilterByDirection(final boolean canFilterByDirection) {
        this.canFilterByDirection = canFilterByDirection;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setCustomFieldsForList(final List<CustomFieldVO> customFieldsForList) {
        this.customFieldsForList = customFieldsForList;
    }

    public void setCustomFieldsForSearch(final List<CustomFieldDetailedVO> customFieldsForSearch) {
        this.customFieldsForSearch = customFieldsForSearch;
    }

    public void setQuery(final AccountHistoryQuery query) {
        this.query = query;
    }

    public void setShowDescriptionInFilters(final boolean showDescriptionInFilters) {
        this.showDescriptionInFilters = showDescriptionInFilters;
    }

    public void setShowDescriptionInList(final boolean showDescriptionInList) {
        this.showDescriptionInList = showDescriptionInList;
    }

    public void setTransactionNumberMask(final String transactionNumberMask) {
        this.transactionNumberMask = transactionNumberMask;
    }
}
