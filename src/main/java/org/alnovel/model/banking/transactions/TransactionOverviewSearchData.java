package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;

/**
 * What is needed to search the transactions of every owner
 */
public class TransactionOverviewSearchData extends Bean implements ITransactionSearchData {

    private static final long serialVersionUID = -529339433L;

    public static final ListProperty<AccountTypeWithCurrencyVO, TransactionOverviewSearchData> ACCOUNT_TYPES = new ListProperty<>(TransactionOverviewSearchData.class, "accountTypes", AccountTypeWithCurrencyVO.class, TransactionOverviewSearchData::getAccountTypes, TransactionOverviewSearchData::setAccountTypes);
    public static final ListProperty<TransferTypeVO, TransactionOverviewSearchData> AUTHORIZABLE_PAYMENT_TYPES = new ListProperty<>(TransactionOverviewSearchData.class, "authorizablePaymentTypes", TransferTypeVO.class, TransactionOverviewSearchData::getAuthorizablePaymentTypes, TransactionOverviewSearchData::setAuthorizablePaymentTypes);
    public static final ListProperty<ExportFormatVO, TransactionOverviewSearchData> EXPORT_FORMATS = new ListProperty<>(TransactionOverviewSearchData.class, "exportFormats", ExportFormatVO.class, TransactionOverviewSearchData::getExportFormats, TransactionOverviewSearchData::setExportFormats);
    public static final BasicProperty<TransactionOverviewQuery, TransactionOverviewSearchData> QUERY = new BasicProperty<>(TransactionOverviewSearchData.class, "query", TransactionOverviewQuery.class, TransactionOverviewSearchData::getQuery, TransactionOverviewSearchData::setQuery);

    private List<AccountTypeWithCurrencyVO> accountTypes;
    private List<TransferTypeVO> authorizablePaymentTypes;
    private List<ExportFormatVO> exportFormats;
    private TransactionOverviewQuery query;

    public List<AccountTypeWithCurrencyVO> getAccountTypes() {
        return accountTypes;
    }

    public List<TransferTypeVO> getAuthorizablePaymentTypes() {
        return authorizablePaymentTypes;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public TransactionOverviewQuery getQuery() {
        return query;
    }

    public void setAccountTypes(final List<AccountTypeWithCurrencyVO> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public void setAuthorizablePaymentTypes(final List<TransferTypeVO> authorizablePaymentTypes) {
        this.authorizablePaymentTypes = authorizablePaymentTypes;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public void setQuery(final TransactionOverviewQuery query) {
        this.query = query;
    }
}
