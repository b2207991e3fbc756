/*
 * Bundles a TransactionQuery with the choice lists offered when searching one owner's
 * transactions, plus the InternalAccountOwner and a set of visible TransactionNature values. Each
 * field has a ListProperty, SetProperty or BasicProperty constant built from the class, field
 * name, element or value class, and accessor references. Accessors store and return the caller's
 * references without copying or checking them. Unlike TransactionOverviewSearchData, it carries an
 * account owner and has no authorizable payment types.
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
 * What is needed to search the transactions of an owner
 */
public class TransactionSearchData extends Bean implements ITransactionSearchData {

    private static final long serialVersionUID = -912548981L;

    public static final ListProperty<AccessClientDetailedVO, TransactionSearchData> ACCESS_CLIENTS = new ListProperty<>(TransactionSearchData.class, "accessClients", AccessClientDetailedVO.class, TransactionSearchData::getAccessClients, TransactionSearchData::setAccessClients);
    /**
     * A single value, so a BasicProperty. The query carries an owner of its own, and these two
     * fields are set separately.
     */
    public static final BasicProperty<InternalAccountOwner, TransactionSearchData> ACCOUNT_OWNER = new BasicProperty<>(TransactionSearchData.class, "accountOwner", InternalAccountOwner.class, TransactionSearchData::getAccountOwner, TransactionSearchData::setAccountOwner);
    public static final ListProperty<AccountTypeWithCurrencyVO, TransactionSearchData> ACCOUNT_TYPES = new ListProperty<>(TransactionSearchData.class, "accountTypes", AccountTypeWithCurrencyVO.class, TransactionSearchData::getAccountTypes, TransactionSearchData::setAccountTypes);
    public static final ListProperty<ChannelVO, TransactionSearchData> CHANNELS = new ListProperty<>(TransactionSearchData.class, "channels", ChannelVO.class, TransactionSearchData::getChannels, TransactionSearchData::setChannels);
    public static final ListProperty<ExportFormatVO, TransactionSearchData> EXPORT_FORMATS = new ListProperty<>(TransactionSearchData.class, "exportFormats", ExportFormatVO.class, TransactionSearchData::getExportFormats, TransactionSearchData::setExportFormats);
    public static final ListProperty<BasicGroupVO, TransactionSearchData> MANAGED_GROUPS = new ListProperty<>(TransactionSearchData.class, "managedGroups", BasicGroupVO.class, TransactionSearchData::getManagedGroups, TransactionSearchData::setManagedGroups);
    public static final ListProperty<OperatorVO, TransactionSearchData> OPERATORS = new ListProperty<>(TransactionSearchData.class, "operators", OperatorVO.class, TransactionSearchData::getOperators, TransactionSearchData::setOperators);
    public static final ListProperty<PeriodPreselectorOptionData, TransactionSearchData> PRESELECTED_PERIODS = new ListProperty<>(TransactionSearchData.class, "preselectedPeriods", PeriodPreselectorOptionData.class, TransactionSearchData::getPreselectedPeriods, TransactionSearchData::setPreselectedPeriods);
    /**
     * Typed to TransactionQuery, the owner-bound query, not TransactionOverviewQuery.
     */
    public static final BasicProperty<TransactionQuery, TransactionSearchData> QUERY = new BasicProperty<>(TransactionSearchData.class, "query", TransactionQuery.class, TransactionSearchData::getQuery, TransactionSearchData::setQuery);
    public static final ListProperty<TransferFilterVO, TransactionSearchData> TRANSFER_FILTERS = new ListProperty<>(TransactionSearchData.class, "transferFilters", TransferFilterVO.class, TransactionSearchData::getTransferFilters, TransactionSearchData::setTransferFilters);
    /**
     * The element class TransactionNature is passed explicitly, because the set's type argument is
     * erased at run time.
     */
    public static final SetProperty<TransactionNature, TransactionSearchData> VISIBLE_NATURES = new SetProperty<>(TransactionSearchData.class, "visibleNatures", TransactionNature.class, TransactionSearchData::getVisibleNatures, TransactionSearchData::setVisibleNatures);

    /**
     * Every field starts null and has no default, so a reader must handle null as well as an empty
     * collection.
     */
    private List<AccessClientDetailedVO> accessClients;
    /**
     * Held apart from query's owner, and nothing in this class keeps the two equal.
     */
    private InternalAccountOwner accountOwner;
    private List<AccountTypeWithCurrencyVO> accountTypes;
    private List<ChannelVO> channels;
    private List<ExportFormatVO> exportFormats;
    private List<BasicGroupVO> managedGroups;
    private List<OperatorVO> operators;
    private List<PeriodPreselectorOptionData> preselectedPeriods;
    private TransactionQuery query;
    private List<TransferFilterVO> transferFilters;
    /**
     * The only Set among the collections here, so repeated natures collapse to one entry.
     */
    private Set<TransactionNature> visibleNatures;

    public List<AccessClientDetailedVO> getAccessClients() {
        return accessClients;
    }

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

    /**
     * Returns the stored instance itself, so changing its filters changes this bean's query too.
     */
    public TransactionQuery getQuery() {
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
     * Sets only this field. It does not copy the owner into the query, nor read it from there.
     */
    public void setAccountOwner(final InternalAccountOwner accountOwner) {
        this.accountOwner = accountOwner;
    }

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
     * Replaces the query as a whole. Its owner is not compared with accountOwner.
     */
    public void setQuery(final TransactionQuery query) {
        this.query = query;
    }

    public void setTransferFilters(final List<TransferFilterVO> transferFilters) {
        this.transferFilters = transferFilters;
    }

    /**
     * Stores the set reference as passed, so later changes by the caller show through
     * getVisibleNatures.
     */
    public void setVisibleNatures(final Set<TransactionNature> visibleNatures) {
        this.visibleNatures = visibleNatures;
    }
}
