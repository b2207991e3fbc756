package org.alnovel.model.banking.accounts;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * What is needed to search the history of an account
 */
public class AccountHistoryData extends Bean {

    private static final long serialVersionUID = -1836566556L;

    public static final ListProperty<AccessClientDetailedVO, AccountHistoryData> ACCESS_CLIENTS = new ListProperty<>(AccountHistoryData.class, "accessClients", AccessClientDetailedVO.class, AccountHistoryData::getAccessClients, AccountHistoryData::setAccessClients);
    public static final BasicProperty<AccountVO, AccountHistoryData> ACCOUNT = new BasicProperty<>(AccountHistoryData.class, "account", AccountVO.class, AccountHistoryData::getAccount, AccountHistoryData::setAccount);
    public static final BasicProperty<Boolean, AccountHistoryData> CAN_FILTER_BY_DIRECTION = new BasicProperty<>(AccountHistoryData.class, "canFilterByDirection", Boolean.class, AccountHistoryData::isCanFilterByDirection, AccountHistoryData::setCanFilterByDirection);
    public static final SetProperty<ChannelVO, AccountHistoryData> CHANNELS = new SetProperty<>(AccountHistoryData.class, "channels", ChannelVO.class, AccountHistoryData::getChannels, AccountHistoryData::setChannels);
    public static final BasicProperty<CurrencyVO, AccountHistoryData> CURRENCY = new BasicProperty<>(AccountHistoryData.class, "currency", CurrencyVO.class, AccountHistoryData::getCurrency, AccountHistoryData::setCurrency);
    public static final ListProperty<CustomFieldVO, AccountHistoryData> CUSTOM_FIELDS_FOR_LIST = new ListProperty<>(AccountHistoryData.class, "customFieldsForList", CustomFieldVO.class, AccountHistoryData::getCustomFieldsForList, AccountHistoryData::setCustomFieldsForList);
    public static final ListProperty<CustomFieldDetailedVO, AccountHistoryData> CUSTOM_FIELDS_FOR_SEARCH = new ListProperty<>(AccountHistoryData.class, "customFieldsForSearch", CustomFieldDetailedVO.class, AccountHistoryData::getCustomFieldsForSearch, AccountHistoryData::setCustomFieldsForSearch);
    public static final ListProperty<GroupVO, AccountHistoryData> MANAGED_GROUPS = new ListProperty<>(AccountHistoryData.class, "managedGroups", GroupVO.class, AccountHistoryData::getManagedGroups, AccountHistoryData::setManagedGroups);
    public static final ListProperty<OperatorVO, AccountHistoryData> OPERATORS = new ListProperty<>(AccountHistoryData.class, "operators", OperatorVO.class, AccountHistoryData::getOperators, AccountHistoryData::setOperators);
    public static final ListProperty<PeriodPreselectorOptionData, AccountHistoryData> PRESELECTED_PERIODS = new ListProperty<>(AccountHistoryData.class, "preselectedPeriods", PeriodPreselectorOptionData.class, AccountHistoryData::getPreselectedPeriods, AccountHistoryData::setPreselectedPeriods);
    public static final BasicProperty<AccountHistoryQuery, AccountHistoryData> QUERY = new BasicProperty<>(AccountHistoryData.class, "query", AccountHistoryQuery.class, AccountHistoryData::getQuery, AccountHistoryData::setQuery);
    public static final BasicProperty<Boolean, AccountHistoryData> SHOW_DESCRIPTION_IN_FILTERS = new BasicProperty<>(AccountHistoryData.class, "showDescriptionInFilters", Boolean.class, AccountHistoryData::isShowDescriptionInFilters, AccountHistoryData::setShowDescriptionInFilters);
    public static final BasicProperty<Boolean, AccountHistoryData> SHOW_DESCRIPTION_IN_LIST = new BasicProperty<>(AccountHistoryData.class, "showDescriptionInList", Boolean.class, AccountHistoryData::isShowDescriptionInList, AccountHistoryData::setShowDescriptionInList);
    public static final BasicProperty<String, AccountHistoryData> TRANSACTION_NUMBER_MASK = new BasicProperty<>(AccountHistoryData.class, "transactionNumberMask", String.class, AccountHistoryData::getTransactionNumberMask, AccountHistoryData::setTransactionNumberMask);
    public static final SetProperty<TransferFilterVO, AccountHistoryData> TRANSFER_FILTERS = new SetProperty<>(AccountHistoryData.class, "transferFilters", TransferFilterVO.class, AccountHistoryData::getTransferFilters, AccountHistoryData::setTransferFilters);
    public static final ListProperty<TransferStatusFlowWithStatusesVO, AccountHistoryData> TRANSFER_STATUS_FLOWS = new ListProperty<>(AccountHistoryData.class, "transferStatusFlows", TransferStatusFlowWithStatusesVO.class, AccountHistoryData::getTransferStatusFlows, AccountHistoryData::setTransferStatusFlows);

    private List<AccessClientDetailedVO> accessClients;
    private AccountVO account;
    private boolean canFilterByDirection;
    private Set<ChannelVO> channels;
    private CurrencyVO currency;
    private List<CustomFieldVO> customFieldsForList;
    private List<CustomFieldDetailedVO> customFieldsForSearch;
    private List<GroupVO> managedGroups;
    private List<OperatorVO> operators;
    private List<PeriodPreselectorOptionData> preselectedPeriods;
    private AccountHistoryQuery query;
    private boolean showDescriptionInFilters;
    private boolean showDescriptionInList;
    private String transactionNumberMask;
    private Set<TransferFilterVO> transferFilters;
    private List<TransferStatusFlowWithStatusesVO> transferStatusFlows;

    public List<AccessClientDetailedVO> getAccessClients() {
        return accessClients;
    }

    public AccountVO getAccount() {
        return account;
    }

    public Set<ChannelVO> getChannels() {
        return channels;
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

    public List<GroupVO> getManagedGroups() {
        return managedGroups;
    }

    public List<OperatorVO> getOperators() {
        return operators;
    }

    public List<PeriodPreselectorOptionData> getPreselectedPeriods() {
        return preselectedPeriods;
    }

    public AccountHistoryQuery getQuery() {
        return query;
    }

    public String getTransactionNumberMask() {
        return transactionNumberMask;
    }

    public Set<TransferFilterVO> getTransferFilters() {
        return transferFilters;
    }

    public List<TransferStatusFlowWithStatusesVO> getTransferStatusFlows() {
        return transferStatusFlows;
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

    public void setAccessClients(final List<AccessClientDetailedVO> accessClients) {
        this.accessClients = accessClients;
    }

    public void setAccount(final AccountVO account) {
        this.account = account;
    }

    public void setCanFilterByDirection(final boolean canFilterByDirection) {
        this.canFilterByDirection = canFilterByDirection;
    }

    public void setChannels(final Set<ChannelVO> channels) {
        this.channels = channels;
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

    public void setManagedGroups(final List<GroupVO> managedGroups) {
        this.managedGroups = managedGroups;
    }

    public void setOperators(final List<OperatorVO> operators) {
        this.operators = operators;
    }

    public void setPreselectedPeriods(final List<PeriodPreselectorOptionData> preselectedPeriods) {
        this.preselectedPeriods = preselectedPeriods;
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

    public void setTransferFilters(final Set<TransferFilterVO> transferFilters) {
        this.transferFilters = transferFilters;
    }

    public void setTransferStatusFlows(final List<TransferStatusFlowWithStatusesVO> transferStatusFlows) {
        this.transferStatusFlows = transferStatusFlows;
    }
}
