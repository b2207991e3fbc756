package org.alnovel.model.banking.transactions;

import java.util.List;
import java.util.Set;

import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * What is needed to search installments
 */
public interface IInstallmentSearchData {

    List<AccountTypeWithCurrencyVO> getAccountTypes();
    void setAccountTypes(List<AccountTypeWithCurrencyVO> accountTypes);
    List<ExportFormatVO> getExportFormats();
    void setExportFormats(List<ExportFormatVO> exportFormats);
    List<BasicGroupVO> getManagedGroups();
    void setManagedGroups(List<BasicGroupVO> managedGroups);
    Set<TransactionNature> getVisibleNatures();
    void setVisibleNatures(Set<TransactionNature> visibleNatures);
}
