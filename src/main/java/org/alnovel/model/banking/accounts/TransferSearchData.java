/*
 * Abstract holder of the lists a transfer search needs. It implements ITransSearchData with one
 * field per list, plus a ninth list of transfer status flows that the interface lacks. Each list
 * has a getter, a setter and a ListProperty constant binding its name and element type to those
 * accessors. Setters store the list reference they get and getters return it, so no list is copied
 * or defaulted, and a field stays null until set.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * What is needed to search transfers
 */
public abstract class TransferSearchData extends Bean implements ITransSearchData {

    private static final long serialVersionUID = 244779065L;

    /**
     * ListProperty is given the element class, such as AccessClientDetailedVO, rather than List
     * itself.
     */
    public static final ListProperty<AccessClientDetailedVO, TransferSearchData> ACCESS_CLIENTS = new ListProperty<>(TransferSearchData.class, "accessClients", AccessClientDetailedVO.class, TransferSearchData::getAccessClients, TransferSearchData::setAccessClients);
    public static final ListProperty<AccountTypeWithCurrencyVO, TransferSearchData> ACCOUNT_TYPES = new ListProperty<>(TransferSearchData.class, "accountTypes", AccountTypeWithCurrencyVO.class, TransferSearchData::getAccountTypes, TransferSearchData::setAccountTypes);
    public static final ListProperty<ChannelVO, TransferSearchData> CHANNELS = new ListProperty<>(TransferSearchData.class, "channels", ChannelVO.class, TransferSearchData::getChannels, TransferSearchData::setChannels);
    public static final ListProperty<ExportFormatVO, TransferSearchData> EXPORT_FORMATS = new ListProperty<>(TransferSearchData.class, "exportFormats", ExportFormatVO.class, TransferSearchData::getExportFormats, TransferSearchData::setExportFormats);
    public static final ListProperty<BasicGroupVO, TransferSearchData> MANAGED_GROUPS = new ListProperty<>(TransferSearchData.class, "managedGroups", BasicGroupVO.class, TransferSearchData::getManagedGroups, TransferSearchData::setManagedGroups);
    public static final ListProperty<OperatorVO, TransferSearchData> OPERATORS = new ListProperty<>(TransferSearchData.class, "operators", OperatorVO.class, TransferSearchData::getOperators, TransferSearchData::setOperators);
    public static final ListProperty<PeriodPreselectorOptionData, TransferSearchData> PRESELECTED_PERIODS = new ListProperty<>(TransferSearchData.class, "preselectedPeriods", PeriodPreselectorOptionData.class, TransferSearchData::getPreselectedPeriods, TransferSearchData::setPreselectedPeriods);
    public static final ListProperty<TransferFilterVO, TransferSearchData> TRANSFER_FILTERS = new ListProperty<>(TransferSearchData.class, "transferFilters", TransferFilterVO.class, TransferSearchData::getTransferFilters, TransferSearchData::setTransferFilters);
    /**
     * The only constant with no matching interface method, so code holding an ITransSearchData
     * cannot reach transfer status flows.
     */
    public static final ListProperty<TransferStatusFlowWithStatusesVO, TransferSearchData> TRANSFER_STATUS_FLOWS = new ListProperty<>(TransferSearchData.class, "transferStatusFlows", TransferStatusFlowWithStatusesVO.class, TransferSearchData::getTransferStatusFlows, TransferSearchData::setTransferStatusFlows);

    /**
     * Every list field starts null, not empty, so readers must handle null before iterating.
     */
    private List<AccessClientDetailedVO> accessClients;
    private List<AccountTypeWithCurrencyVO> accountTypes;
    private List<ChannelVO> channels;
    private List<ExportFormatVO> exportFormats;
    private List<BasicGroupVO> managedGroups;
    private List<OperatorVO> operators;
    private List<PeriodPreselectorOptionData> preselectedPeriods;
    private List<TransferFilterVO> transferFilters;
    private List<TransferStatusFlowWithStatusesVO> transferStatusFlows;

    public List<AccessClientDetailedVO> getAccessClients() {
        return accessClients;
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

    public List<TransferFilterVO> getTransferFilters() {
        return transferFilters;
    }

    /**
     * Reachable only through TransferSearchData or a subclass, since ITransSearchData declares no
     * getter for status flows.
     */
    public List<TransferStatusFlowWithStatusesVO> getTransferStatusFlows() {
        return transferStatusFlows;
    }

    /**
     * Stores the caller's list itself, so adding to it afterwards changes what getAccessClients
     * returns; null is stored as given.
     */
    public void setAccessClients(final List<AccessClientDetailedVO> accessClients) {
        this.accessClients = accessClients;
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

    /**
     * The list is kept as supplied, so the order of period options is the order the caller used.
     */
    public void setPreselectedPeriods(final List<PeriodPreselectorOptionData> preselectedPeriods) {
        this.preselectedPeriods = preselectedPeriods;
    }

    public void setTransferFilters(final List<TransferFilterVO> transferFilters) {
        this.transferFilters = transferFilters;
    }

    /**
     * Like the other setters, assigns the list without copying, checking or notifying anything.
     */
    public void setTransferStatusFlows(final List<TransferStatusFlowWithStatusesVO> transferStatusFlows) {
        this.transferStatusFlows = transferStatusFlows;
    }
}
