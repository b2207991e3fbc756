package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;

/**
 * What is needed to search the installments of every owner
 */
public class InstallmentOverviewSearchData extends Bean implements IInstallmentSearchData {

    private static final long serialVersionUID = 982349500L;

    public static final ListProperty<AccountTypeWithCurrencyVO, InstallmentOverviewSearchData> ACCOUNT_TYPES = new ListProperty<>(InstallmentOverviewSearchData.class, "accountTypes", AccountTypeWithCurrencyVO.class, InstallmentOverviewSearchData::getAccountTypes, InstallmentOverviewSearchData::setAccountTypes);
    public static final ListProperty<ExportFormatVO, InstallmentOverviewSearchData> EXPORT_FORMATS = new ListProperty<>(InstallmentOverviewSearchData.class, "exportFormats", ExportFormatVO.class, InstallmentOverviewSearchData::getExportFormats, InstallmentOverviewSearchData::setExportFormats);
    public static final BasicProperty<InstallmentOverviewQuery, InstallmentOverviewSearchData> QUERY = new BasicProperty<>(InstallmentOverviewSearchData.class, "query", InstallmentOverviewQuery.class, InstallmentOverviewSearchData::getQuery, InstallmentOverviewSearchData::setQuery);

    private List<AccountTypeWithCurrencyVO> accountTypes;
    private List<ExportFormatVO> exportFormats;
    private InstallmentOverviewQuery query;

    public List<AccountTypeWithCurrencyVO> getAccountTypes() {
        return accountTypes;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public InstallmentOverviewQuery getQuery() {
        return query;
    }

    public void setAccountTypes(final List<AccountTypeWithCurrencyVO> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public void setQuery(final InstallmentOverviewQuery query) {
        this.query = query;
    }
}
