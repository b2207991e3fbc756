/*
 * Gathers what is needed to search installments across all owners. That is the selectable account
 * types, channels, access clients, operators, transfer filters, export formats, managed groups,
 * preselected periods and visible natures, plus an InstallmentOverviewQuery with the current
 * filters. Every field has a property constant and a plain getter and setter. Through
 * IInstallmentSearchData it inherits hasTransactionNumber and getTransactionNumberPattern, which
 * both read getAccountTypes. It differs from InstallmentSearchData only in having no account owner
 * and in the query type.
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
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * What is needed to search the installments of every owner
 */
public class InstallmentOverviewSearchData extends Bean implements IInstallmentSearchData {

    private static final long serialVersionUID = 982349500L;

    public static final ListProperty<AccessClientDetailedVO, InstallmentOverviewSearchData> ACCESS_CLIENTS = new ListProperty<>(InstallmentOverviewSearchData.class, "accessClients", AccessClientDetailedVO.class, InstallmentOverviewSearchData::getAccessClients, InstallmentOverviewSearchData::setAccessClients);
    /**
     * Drives the inherited transaction number defaults. Example: three types whose currencies have
     * patterns P, P and null give hasTransactionNumber true and pattern P. Patterns P and Q give
     * true but a null pattern, because the currencies disagree.
     */
    public static final ListProperty<AccountTypeWithCurrencyVO, InstallmentOverviewSearchData> ACCOUNT_TYPES = new ListProperty<>(InstallmentOverviewSearchData.class, "accountTypes", AccountTypeWithCurrencyVO.class, InstallmentOverviewSearchData::getAccountTypes, InstallmentOverviewSearchData::setAccountTypes);
    public static final ListProperty<ChannelVO, InstallmentOverviewSearchData> CHANNELS = new ListProperty<>(InstallmentOverviewSearchData.class, "channels", ChannelVO.class, InstallmentOverviewSearchData::getChannels, InstallmentOverviewSearchData::setChannels);
    public static final ListProperty<ExportFormatVO, InstallmentOverviewSearchData> EXPORT_FORMATS = new ListProperty<>(InstallmentOverviewSearchData.class, "exportFormats", ExportFormatVO.class, InstallmentOverviewSearchData::getExportFormats, InstallmentOverviewSearchData::setExportFormats);
    public static final ListProperty<BasicGroupVO, InstallmentOverviewSearchData> MANAGED_GROUPS = new ListProperty<>(InstallmentOverviewSearchData.class, "managedGroups", BasicGroupVO.class, InstallmentOverviewSearchData::getManagedGroups, InstallmentOverviewSearchData::setManagedGroups);
    public static final ListProperty<OperatorVO, InstallmentOverviewSearchData> OPERATORS = new ListProperty<>(InstallmentOverviewSearchData.class, "operators", OperatorVO.class, InstallmentOverviewSearchData::getOperators, InstallmentOverviewSearchData::setOperators);
    public static final ListProperty<PeriodPreselectorOptionData, InstallmentOverviewSearchData> PRESELECTED_PERIODS = new ListProperty<>(InstallmentOverviewSearchData.class, "preselectedPeriods", PeriodPreselectorOptionData.class, InstallmentOverviewSearchData::getPreselectedPeriods, InstallmentOverviewSearchData::setPreselectedPeriods);
    /**
     * QUERY is the only BasicProperty among these constants; the rest are list or set properties.
     */
    public static final BasicProperty<InstallmentOverviewQuery, InstallmentOverviewSearchData> QUERY = new BasicProperty<>(InstallmentOverviewSearchData.class, "query", InstallmentOverviewQuery.class, InstallmentOverviewSearchData::getQuery, InstallmentOverviewSearchData::setQuery);
    public static final ListProperty<TransferFilterVO, InstallmentOverviewSearchData> TRANSFER_FILTERS = new ListProperty<>(InstallmentOverviewSearchData.class, "transferFilters", TransferFilterVO.class, InstallmentOverviewSearchData::getTransferFilters, InstallmentOverviewSearchData::setTransferFilters);
    /**
     * A SetProperty because visibleNatures is the one collection field here that is a Set rather
     * than a List.
     */
    public static final SetProperty<TransactionNature, InstallmentOverviewSearchData> VISIBLE_NATURES = new SetProperty<>(InstallmentOverviewSearchData.class, "visibleNatures", TransactionNature.class, InstallmentOverviewSearchData::getVisibleNatures, InstallmentOverviewSearchData::setVisibleNatures);

    private List<AccessClientDetailedVO> accessClients;
    /**
     * A null or empty list makes the inherited defaults return false from hasTransactionNumber and
     * null from getTransactionNumberPattern.
     */
    private List<AccountTypeWithCurrencyVO> accountTypes;
    private List<ChannelVO> channels;
    private List<ExportFormatVO> exportFormats;
    private List<BasicGroupVO> managedGroups;
    private List<OperatorVO> operators;
    private List<PeriodPreselectorOptionData> preselectedPeriods;
    /**
     * The filters of the search itself, as opposed to the option lists around it; it carries
     * currencies and from and to account type sets instead of an owner.
     */
    private InstallmentOverviewQuery query;
    private List<TransferFilterVO> transferFilters;
    /**
     * Held as a Set, so each nature appears at most once.
     */
    private Set<TransactionNature> visibleNatures;

    public List<AccessClientDetailedVO> getAccessClients() {
        return accessClients;
    }

    public List<AccountTypeWithCurrencyVO> getAccountTypes() {
        return accountTypes;
    }

    public List<ChannelVO> getChannels() {
        return channels;
    }

    /**
     * getExportFormats and getManagedGroups, with their setters, are the methods
     * IInstallmentSearchData adds.
     */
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

    public InstallmentOverviewQuery getQuery() {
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

    /**
     * Replacing this list changes what the inherited transaction number methods return on their
     * next call, since they read it each time rather than keeping a copy.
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

    public void setQuery(final InstallmentOverviewQuery query) {
        this.query = query;
    }

    public void setTransferFilters(final List<TransferFilterVO> transferFilters) {
        this.transferFilters = transferFilters;
    }

    /**
     * Stores the given set itself, so later changes the caller makes to that set show through
     * getVisibleNatures.
     */
    public void setVisibleNatures(final Set<TransactionNature> visibleNatures) {
        this.visibleNatures = visibleNatures;
    }
}
