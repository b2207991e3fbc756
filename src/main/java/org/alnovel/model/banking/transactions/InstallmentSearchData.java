package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;

/**
 * What is needed to search the installments of an owner
 */
public class InstallmentSearchData extends Bean implements IInstallmentSearchData {

    private static final long serialVersionUID = 1501763359L;

    public static final BasicProperty<InternalAccountOwner, InstallmentSearchData> ACCOUNT_OWNER = new BasicProperty<>(InstallmentSearchData.class, "accountOwner", InternalAccountOwner.class, InstallmentSearchData::getAccountOwner, InstallmentSearchData::setAccountOwner);
    public static final ListProperty<AccountTypeWithCurrencyVO, InstallmentSearchData> ACCOUNT_TYPES = new ListProperty<>(InstallmentSearchData.class, "accountTypes", AccountTypeWithCurrencyVO.class, InstallmentSearchData::getAccountTypes, InstallmentSearchData::setAccountTypes);
    public static final ListProperty<ExportFormatVO, InstallmentSearchData> EXPORT_FORMATS = new ListProperty<>(InstallmentSearchData.class, "exportFormats", ExportFormatVO.class, InstallmentSearchData::getExportFormats, InstallmentSearchData::setExportFormats);
    public static final BasicProperty<InstallmentQuery, InstallmentSearchData> QUERY = new BasicProperty<>(InstallmentSearchData.class, "query", InstallmentQuery.class, InstallmentSearchData::getQuery, InstallmentSearchData::setQuery);

    private InternalAccountOwner accountOwner;
    private List<AccountTypeWithCurrencyVO> accountTypes;
    private List<ExportFormatVO> exportFormats;
    private InstallmentQuery query;

    public InternalAccountOwner getAccountOwner() {
        return accountOwner;
    }

    public List<AccountTypeWithCurrencyVO> getAccountTypes() {
        return accountTypes;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public InstallmentQuery getQuery() {
        return query;
    }

    public void setAccountOwner(final InternalAccountOwner accountOwner) {
        this.accountOwner = accountOwner;
    }

    public void setAccountTypes(final List<AccountTypeWithCurrencyVO> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public void setQuery(final InstallmentQuery query) {
        this.query = query;
    }
}
