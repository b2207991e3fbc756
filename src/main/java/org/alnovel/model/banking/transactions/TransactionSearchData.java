package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;

/**
 * What is needed to search the transactions of an owner
 */
public class TransactionSearchData extends Bean implements ITransactionSearchData {

    private static final long serialVersionUID = -912548981L;

    public static final BasicProperty<InternalAccountOwner, TransactionSearchData> ACCOUNT_OWNER = new BasicProperty<>(TransactionSearchData.class, "accountOwner", InternalAccountOwner.class, TransactionSearchData::getAccountOwner, TransactionSearchData::setAccountOwner);
    public static final ListProperty<AccountTypeWithCurrencyVO, TransactionSearchData> ACCOUNT_TYPES = new ListProperty<>(TransactionSearchData.class, "accountTypes", AccountTypeWithCurrencyVO.class, TransactionSearchData::getAccountTypes, TransactionSearchData::setAccountTypes);
    public static final ListProperty<ExportFormatVO, TransactionSearchData> EXPORT_FORMATS = new ListProperty<>(TransactionSearchData.class, "exportFormats", ExportFormatVO.class, TransactionSearchData::getExportFormats, TransactionSearchData::setExportFormats);
    public static final BasicProperty<TransactionQuery, TransactionSearchData> QUERY = new BasicProperty<>(TransactionSearchData.class, "query", TransactionQuery.class, TransactionSearchData::getQuery, TransactionSearchData::setQuery);

    private InternalAccountOwner accountOwner;
    private List<AccountTypeWithCurrencyVO> accountTypes;
    private List<ExportFormatVO> exportFormats;
    private TransactionQuery query;

    public InternalAccountOwner getAccountOwner() {
        return accountOwner;
    }

    public List<AccountTypeWithCurrencyVO> getAccountTypes() {
        return accountTypes;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public TransactionQuery getQuery() {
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

    public void setQuery(final TransactionQuery query) {
        this.query = query;
    }
}
