/*
 * Declares a getter and setter for each of eight lists that a transaction or transfer search draws
 * on. Implementations such as TransferSearchData hold each list in a field. Code can fill or read
 * the lists through this interface without knowing the concrete class.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * What is needed to search transactions or transfers
 */
public interface ITransSearchData {

    /**
     * No method has a default body, so every implementing class must supply all sixteen methods.
     */
    List<AccessClientDetailedVO> getAccessClients();

    void setAccessClients(List<AccessClientDetailedVO> accessClients);

    List<AccountTypeWithCurrencyVO> getAccountTypes();

    void setAccountTypes(List<AccountTypeWithCurrencyVO> accountTypes);

    List<ChannelVO> getChannels();

    void setChannels(List<ChannelVO> channels);

    List<ExportFormatVO> getExportFormats();

    void setExportFormats(List<ExportFormatVO> exportFormats);

    List<BasicGroupVO> getManagedGroups();

    void setManagedGroups(List<BasicGroupVO> managedGroups);

    List<OperatorVO> getOperators();

    void setOperators(List<OperatorVO> operators);

    /**
     * Period options are typed PeriodPreselectorOptionData, not the DefaultAccountHistoryPeriod
     * enum of this package.
     */
    List<PeriodPreselectorOptionData> getPreselectedPeriods();

    void setPreselectedPeriods(List<PeriodPreselectorOptionData> preselectedPeriods);

    /**
     * Transfer status flows are not part of this interface; TransferSearchData adds them as a
     * ninth list of its own.
     */
    List<TransferFilterVO> getTransferFilters();

    void setTransferFilters(List<TransferFilterVO> transferFilters);
}
