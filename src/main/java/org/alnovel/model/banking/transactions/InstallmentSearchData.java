/*
 * Gathers what is needed to search the installments of a single owner. That is the owner, an
 * InstallmentQuery with the current filters, and option lists for account types, channels, access
 * clients, operators, transfer filters, export formats, managed groups, preselected periods and
 * visible natures. Each field has a property constant and a plain getter and setter, none of which
 * validate or copy. It matches InstallmentOverviewSearchData except for the account owner and the
 * query type. Through IInstallmentSearchData it inherits the transaction number defaults that read
 * getAccountTypes.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * What is needed to search the installments of an owner
 */
public class InstallmentSearchData extends Bean implements IInstallmentSearchData {

    private static final long serialVersionUID = 1501763359L;

    public static final ListProperty<AccessClientDetailedVO, InstallmentSearchData> ACCESS_CLIENTS = new ListProperty<>(InstallmentSearchData.class, "accessClients", AccessClientDetailedVO.class, InstallmentSearchData::getAccessClients, InstallmentSearchData::setAccessClients);
    /**
     * Sits beside QUERY, whose InstallmentQuery also has an owner; these are separate fields, and
     * nothing in this class keeps them equal.
     */
    public static final BasicProperty<InternalAccountOwner, InstallmentSearchData> ACCOUNT_OWNER = new BasicProperty<>(InstallmentSearchData.class, "accountOwner", InternalAccountOwner.class, InstallmentSearchData::getAccountOwner, InstallmentSearchData::setAccountOwner);
    /**
     * Feeds the inherited getTransactionNumberPattern, which returns a pattern only when every
     * currency that has one agrees. Example: patterns P, null and P give P. Adding a type with Q
     * makes the result null, while hasTransactionNumber stays true.
     */
    public static final ListProperty<AccountTypeWithCurrencyVO, InstallmentSearchData> ACCOUNT_TYPES = new ListProperty<>(InstallmentSearchData.class, "accountTypes", AccountTypeWithCurrencyVO.class, InstallmentSearchData::getAccountTypes, InstallmentSearchData::setAccountTypes);
    public static final ListProperty<ChannelVO, InstallmentSearchData> CHANNELS = new ListProperty<>(InstallmentSearchData.class, "channels", ChannelVO.class, InstallmentSearchData::getChannels, InstallmentSearchData::setChannels);
    public static final ListProperty<ExportFormatVO, InstallmentSearchData> EXPORT_FORMATS = new ListProperty<>(InstallmentSearchData.class, "exportFormats", ExportFormatVO.class, InstallmentSearchData::getExportFormats, InstallmentSearchData::setExportFormats);
    public static final ListProperty<BasicGroupVO, InstallmentSearchData> MANAGED_GROUPS = new ListProperty<>(InstallmentSearchData.class, "managedGroups", BasicGroupVO.class, InstallmentSearchData::getManagedGroups, InstallmentSearchData::setManagedGroups);
    public static final ListProperty<OperatorVO, InstallmentSearchData> OPERATORS = new ListProperty<>(InstallmentSearchData.class, "operators", OperatorVO.class, InstallmentSearchData::getOperators, InstallmentSearchData::setOperators);
    public static final ListProperty<PeriodPreselectorOptionData, InstallmentSearchData> PRESELECTED_PERIODS = new ListProperty<>(InstallmentSearchData.class, "preselectedPeriods", PeriodPreselectorOptionData.class, InstallmentSearchData::getPreselectedPeriods, InstallmentSearchData::setPreselectedPeriods);
    public static final BasicProperty<InstallmentQuery, InstallmentSearchData> QUERY = new BasicProperty<>(InstallmentSearchData.class, "query", InstallmentQuery.class, InstallmentSearchData::getQuery, InstallmentSearchData::setQuery);
    public static final ListProperty<TransferFilterVO, InstallmentSearchData> TRANSFER_FILTERS = new ListProperty<>(InstallmentSearchData.class, "transferFilters", TransferFilterVO.class, InstallmentSearchData::getTransferFilters, InstallmentSearchData::setTransferFilters);
    /**
     * A SetProperty to match the Set field; the other collection constants here are all list
     * properties.
     */
    public static final SetProperty<TransactionNature, InstallmentSearchData> VISIBLE_NATURES = new SetProperty<>(InstallmentSearchData.class, "visibleNatures", TransactionNature.class, InstallmentSearchData::getVisibleNatures, InstallmentSearchData::setVisibleNatures);

    private List<AccessClientDetailedVO> accessClients;
    private InternalAccountOwner accountOwner;
    /**
     * The inherited defaults walk this list in order, skip types with no currency or no pattern,
     * and return null at the first pattern that differs from an earlier one.
     */
    private List<AccountTypeWithCurrencyVO> accountTypes;
    private List<ChannelVO> channels;
    private List<ExportFormatVO> exportFormats;
    private List<BasicGroupVO> managedGroups;
    private List<OperatorVO> operators;
    private List<PeriodPreselectorOptionData> preselectedPeriods;
    /**
     * InstallmentQuery carries an owner and a set of AccountTypeVO, while accountTypes above lists
     * AccountTypeWithCurrencyVO, which also carry a currency.
     */
    private InstallmentQuery query;
    private List<TransferFilterVO> transferFilters;
    /**
     * A Set, so each nature is held at most once.
     */
    private Set<TransactionNature> visibleNatures;

    public List<AccessClientDetailedVO> getAccessClients() {
        return accessClients;
    }

    /**
     * Not part of IInstallmentSearchData; only this class, not the overview variant, exposes an
     * account owner.
     */
    public InternalAccountOwner getAccountOwner() {
        return accountOwner;
    }

    public List<AccountTypeWithCurrencyVO> getAccountTypes() {
        return accountTypes;
    }

    public List<ChannelVO> getChannels() {
        return channels;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public List<BasicGroupVO> getManagedGroups() {
        return managedGroups;
    }

    public List<OperatorVO> getOperators() {
        return operators;
    }

    public List<PeriodPreselectorOptionData> getPreselectedPeriods() {
        return preselectedPeriods;
    }

    public InstallmentQuery getQuery() {
        return query;
    }

    public List<TransferFilterVO> getTransferFilters() {
        return transferFilters;
    }

    public Set<TransactionNature> getVisibleNatures() {
        return visibleNatures;
    }

    public void setAccessClients(final List<AccessClientDetailedVO> accessClients) {
        this.accessClients = accessClients;
    }

    public void setAccountOwner(final InternalAccountOwner accountOwner) {
        this.accountOwner = accountOwner;
    }

    /**
     * Changing this list changes what hasTransactionNumber and getTransactionNumberPattern return
     * next, as they read it on every call.
     */
    public void setAccountTypes(final List<AccountTypeWithCurrencyVO> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public void setChannels(final List<ChannelVO> channels) {
        this.channels = channels;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public void setManagedGroups(final List<BasicGroupVO> managedGroups) {
        this.managedGroups = managedGroups;
    }

    public void setOperators(final List<OperatorVO> operators) {
        this.operators = operators;
    }

    public void setPreselectedPeriods(final List<PeriodPreselectorOptionData> preselectedPeriods) {
        this.preselectedPeriods = preselectedPeriods;
    }

    /**
     * Stores the query object itself, so later edits to it are visible through getQuery.
     */
    public void setQuery(final InstallmentQuery query) {
        this.query = query;
    }

    public void setTransferFilters(final List<TransferFilterVO> transferFilters) {
        this.transferFilters = transferFilters;
    }

    /**
     * Stores the caller's set itself; a null set is accepted.
     */
    public void setVisibleNatures(final Set<TransactionNature> visibleNatures) {
        this.visibleNatures = visibleNatures;
    }
}
