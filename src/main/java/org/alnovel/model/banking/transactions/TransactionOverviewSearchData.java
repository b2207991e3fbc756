/*
 * Bundles a TransactionOverviewQuery with the choice lists that go with it, such as account types
 * with currency, channels, operators and export formats, plus a set of visible TransactionNature
 * values. Each list field has a ListProperty constant and the query has a BasicProperty. Both are
 * built from the declaring class, the field name, the element or value class, and getter and
 * setter references. The setters store the caller's collection reference as given, and the getters
 * hand back that same reference. Unlike TransactionSearchData, this bean has no account owner and
 * adds authorizable payment types.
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
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * What is needed to search the transactions of every owner
 */
public class TransactionOverviewSearchData extends Bean implements ITransactionSearchData {

    private static final long serialVersionUID = -529339433L;

    /**
     * Each descriptor passes the element class on its own. Java erases type arguments such as
     * List<AccessClientDetailedVO> at run time, so the getter reference alone cannot reveal it.
     */
    public static final ListProperty<AccessClientDetailedVO, TransactionOverviewSearchData> ACCESS_CLIENTS = new ListProperty<>(TransactionOverviewSearchData.class, "accessClients", AccessClientDetailedVO.class, TransactionOverviewSearchData::getAccessClients, TransactionOverviewSearchData::setAccessClients);
    public static final ListProperty<AccountTypeWithCurrencyVO, TransactionOverviewSearchData> ACCOUNT_TYPES = new ListProperty<>(TransactionOverviewSearchData.class, "accountTypes", AccountTypeWithCurrencyVO.class, TransactionOverviewSearchData::getAccountTypes, TransactionOverviewSearchData::setAccountTypes);
    /**
     * This list is the one TransactionSearchData lacks. Its elements are plain TransferTypeVO.
     */
    public static final ListProperty<TransferTypeVO, TransactionOverviewSearchData> AUTHORIZABLE_PAYMENT_TYPES = new ListProperty<>(TransactionOverviewSearchData.class, "authorizablePaymentTypes", TransferTypeVO.class, TransactionOverviewSearchData::getAuthorizablePaymentTypes, TransactionOverviewSearchData::setAuthorizablePaymentTypes);
    public static final ListProperty<ChannelVO, TransactionOverviewSearchData> CHANNELS = new ListProperty<>(TransactionOverviewSearchData.class, "channels", ChannelVO.class, TransactionOverviewSearchData::getChannels, TransactionOverviewSearchData::setChannels);
    public static final ListProperty<ExportFormatVO, TransactionOverviewSearchData> EXPORT_FORMATS = new ListProperty<>(TransactionOverviewSearchData.class, "exportFormats", ExportFormatVO.class, TransactionOverviewSearchData::getExportFormats, TransactionOverviewSearchData::setExportFormats);
    public static final ListProperty<BasicGroupVO, TransactionOverviewSearchData> MANAGED_GROUPS = new ListProperty<>(TransactionOverviewSearchData.class, "managedGroups", BasicGroupVO.class, TransactionOverviewSearchData::getManagedGroups, TransactionOverviewSearchData::setManagedGroups);
    public static final ListProperty<OperatorVO, TransactionOverviewSearchData> OPERATORS = new ListProperty<>(TransactionOverviewSearchData.class, "operators", OperatorVO.class, TransactionOverviewSearchData::getOperators, TransactionOverviewSearchData::setOperators);
    public static final ListProperty<PeriodPreselectorOptionData, TransactionOverviewSearchData> PRESELECTED_PERIODS = new ListProperty<>(TransactionOverviewSearchData.class, "preselectedPeriods", PeriodPreselectorOptionData.class, TransactionOverviewSearchData::getPreselectedPeriods, TransactionOverviewSearchData::setPreselectedPeriods);
    /**
     * A BasicProperty, since the query is one value, not a collection. It is typed to
     * TransactionOverviewQuery, so a TransactionQuery cannot be stored here.
     */
    public static final BasicProperty<TransactionOverviewQuery, TransactionOverviewSearchData> QUERY = new BasicProperty<>(TransactionOverviewSearchData.class, "query", TransactionOverviewQuery.class, TransactionOverviewSearchData::getQuery, TransactionOverviewSearchData::setQuery);
    public static final ListProperty<TransferFilterVO, TransactionOverviewSearchData> TRANSFER_FILTERS = new ListProperty<>(TransactionOverviewSearchData.class, "transferFilters", TransferFilterVO.class, TransactionOverviewSearchData::getTransferFilters, TransactionOverviewSearchData::setTransferFilters);
    /**
     * A SetProperty, matching the Set field, so each nature appears at most once. For example, in
     * {PAYMENT, SCHEDULED_PAYMENT} only SCHEDULED_PAYMENT answers true to hasInstallments and
     * hasStatus.
     */
    public static final SetProperty<TransactionNature, TransactionOverviewSearchData> VISIBLE_NATURES = new SetProperty<>(TransactionOverviewSearchData.class, "visibleNatures", TransactionNature.class, TransactionOverviewSearchData::getVisibleNatures, TransactionOverviewSearchData::setVisibleNatures);

    /**
     * No field has a default, so each stays null until its setter runs. Readers must handle null
     * as well as an empty list.
     */
    private List<AccessClientDetailedVO> accessClients;
    private List<AccountTypeWithCurrencyVO> accountTypes;
    private List<TransferTypeVO> authorizablePaymentTypes;
    private List<ChannelVO> channels;
    private List<ExportFormatVO> exportFormats;
    private List<BasicGroupVO> managedGroups;
    private List<OperatorVO> operators;
    private List<PeriodPreselectorOptionData> preselectedPeriods;
    /**
     * The only field that is not a choice list; it holds the filters themselves.
     */
    private TransactionOverviewQuery query;
    private List<TransferFilterVO> transferFilters;
    /**
     * A Set, unlike the list fields, so an element given twice keeps a single entry.
     */
    private Set<TransactionNature> visibleNatures;

    public List<AccessClientDetailedVO> getAccessClients() {
        return accessClients;
    }

    public List<AccountTypeWithCurrencyVO> getAccountTypes() {
        return accountTypes;
    }

    public List<TransferTypeVO> getAuthorizablePaymentTypes() {
        return authorizablePaymentTypes;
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

    /**
     * Returns the stored query instance itself. Changing its filters changes the query held by
     * this bean.
     */
    public TransactionOverviewQuery getQuery() {
        return query;
    }

    public List<TransferFilterVO> getTransferFilters() {
        return transferFilters;
    }

    public Set<TransactionNature> getVisibleNatures() {
        return visibleNatures;
    }

    /**
     * Stores the list reference as passed. Later changes the caller makes to that list show
     * through getAccessClients.
     */
    public void setAccessClients(final List<AccessClientDetailedVO> accessClients) {
        this.accessClients = accessClients;
    }

    public void setAccountTypes(final List<AccountTypeWithCurrencyVO> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public void setAuthorizablePaymentTypes(final List<TransferTypeVO> authorizablePaymentTypes) {
        this.authorizablePaymentTypes = authorizablePaymentTypes;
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
     * Replaces the whole query. Nothing is merged from the previous one, and passing null clears
     * it.
     */
    public void setQuery(final TransactionOverviewQuery query) {
        this.query = query;
    }

    public void setTransferFilters(final List<TransferFilterVO> transferFilters) {
        this.transferFilters = transferFilters;
    }

    /**
     * Stores the set reference as passed. No natures are added or checked against
     * TransactionNature.
     */
    public void setVisibleNatures(final Set<TransactionNature> visibleNatures) {
        this.visibleNatures = visibleNatures;
    }
}
