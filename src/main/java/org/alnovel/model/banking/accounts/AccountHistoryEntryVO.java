/*
 * Describes one transfer as it appears in an account history: its amount, date, description and
 * type, the account and name on the other side, its statuses, its custom field values, and the id,
 * nature and two numbers of the transaction it belongs to. Each field has a public static
 * descriptor pairing its name and value class with the getter and setter, which lets generic code
 * read and write entries without calling accessors by name. Identity comes from EntityVO, and
 * AccountHistoryOverviewEntryVO extends this class with source, destination and currency data.
 * Setters store values as given, with no checks.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.utils.DateTime;

/**
 * A transfer in the history of an account
 */
public class AccountHistoryEntryVO extends EntityVO {

    private static final long serialVersionUID = -421413306L;

    /**
     * A ListProperty is built from the element class, so CUSTOM_VALUES and STATUSES name
     * CustomFieldValueVO and TransferStatusWithFlowVO rather than List.
     */
    public static final BasicProperty<BigDecimal, AccountHistoryEntryVO> AMOUNT = new BasicProperty<>(AccountHistoryEntryVO.class, "amount", BigDecimal.class, AccountHistoryEntryVO::getAmount, AccountHistoryEntryVO::setAmount);
    public static final ListProperty<CustomFieldValueVO, AccountHistoryEntryVO> CUSTOM_VALUES = new ListProperty<>(AccountHistoryEntryVO.class, "customValues", CustomFieldValueVO.class, AccountHistoryEntryVO::getCustomValues, AccountHistoryEntryVO::setCustomValues);
    public static final BasicProperty<DateTime, AccountHistoryEntryVO> DATE = new BasicProperty<>(AccountHistoryEntryVO.class, "date", DateTime.class, AccountHistoryEntryVO::getDate, AccountHistoryEntryVO::setDate);
    public static final BasicProperty<String, AccountHistoryEntryVO> DESCRIPTION = new BasicProperty<>(AccountHistoryEntryVO.class, "description", String.class, AccountHistoryEntryVO::getDescription, AccountHistoryEntryVO::setDescription);
    public static final BasicProperty<AccountVO, AccountHistoryEntryVO> RELATED_ACCOUNT = new BasicProperty<>(AccountHistoryEntryVO.class, "relatedAccount", AccountVO.class, AccountHistoryEntryVO::getRelatedAccount, AccountHistoryEntryVO::setRelatedAccount);
    public static final BasicProperty<String, AccountHistoryEntryVO> RELATED_NAME = new BasicProperty<>(AccountHistoryEntryVO.class, "relatedName", String.class, AccountHistoryEntryVO::getRelatedName, AccountHistoryEntryVO::setRelatedName);
    public static final ListProperty<TransferStatusWithFlowVO, AccountHistoryEntryVO> STATUSES = new ListProperty<>(AccountHistoryEntryVO.class, "statuses", TransferStatusWithFlowVO.class, AccountHistoryEntryVO::getStatuses, AccountHistoryEntryVO::setStatuses);
    public static final BasicProperty<Long, AccountHistoryEntryVO> TRANSACTION_ID = new BasicProperty<>(AccountHistoryEntryVO.class, "transactionId", Long.class, AccountHistoryEntryVO::getTransactionId, AccountHistoryEntryVO::setTransactionId);
    public static final BasicProperty<TransactionNature, AccountHistoryEntryVO> TRANSACTION_NATURE = new BasicProperty<>(AccountHistoryEntryVO.class, "transactionNature", TransactionNature.class, AccountHistoryEntryVO::getTransactionNature, AccountHistoryEntryVO::setTransactionNature);
    public static final BasicProperty<String, AccountHistoryEntryVO> TRANSACTION_NUMBER = new BasicProperty<>(AccountHistoryEntryVO.class, "transactionNumber", String.class, AccountHistoryEntryVO::getTransactionNumber, AccountHistoryEntryVO::setTransactionNumber);
    public static final BasicProperty<String, AccountHistoryEntryVO> TRANSACTION_TRANSACTION_NUMBER = new BasicProperty<>(AccountHistoryEntryVO.class, "transactionTransactionNumber", String.class, AccountHistoryEntryVO::getTransactionTransactionNumber, AccountHistoryEntryVO::setTransactionTransactionNumber);
    public static final BasicProperty<TransferTypeVO, AccountHistoryEntryVO> TYPE = new BasicProperty<>(AccountHistoryEntryVO.class, "type", TransferTypeVO.class, AccountHistoryEntryVO::getType, AccountHistoryEntryVO::setType);

    /**
     * BigDecimal keeps the scale of the amount, so compare amounts with compareTo: equals treats
     * 1.0 and 1.00 as different values.
     */
    private BigDecimal amount;
    /**
     * Stored by reference, so the list may be shared with whoever set it; null until set.
     */
    private List<CustomFieldValueVO> customValues;
    private DateTime date;
    private String description;
    /**
     * The account on the other side and relatedName are set independently, so an entry can carry a
     * name without an account or the reverse.
     */
    private AccountVO relatedAccount;
    private String relatedName;
    /**
     * A transfer here can carry several statuses at once, hence a list rather than one value.
     */
    private List<TransferStatusWithFlowVO> statuses;
    /**
     * Boxed Long, so an entry without a transaction id holds null rather than 0.
     */
    private Long transactionId;
    /**
     * TransactionNature comes from the transactions package and is a different type from the
     * TransferNature that the overview entry subclass adds.
     */
    private TransactionNature transactionNature;
    /**
     * Two separate numbers are kept, transactionNumber and transactionTransactionNumber, each with
     * its own descriptor; nothing here derives one from the other.
     */
    private String transactionNumber;
    private String transactionTransactionNumber;
    private TransferTypeVO type;

    public BigDecimal getAmount() {
        return amount;
    }

    public List<CustomFieldValueVO> getCustomValues() {
        return customValues;
    }

    public DateTime getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public AccountVO getRelatedAccount() {
        return relatedAccount;
    }

    public String getRelatedName() {
        return relatedName;
    }

    public List<TransferStatusWithFlowVO> getStatuses() {
        return statuses;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public TransactionNature getTransactionNature() {
        return transactionNature;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public String getTransactionTransactionNumber() {
        return transactionTransactionNumber;
    }

    public TransferTypeVO getType() {
        return type;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        this.customValues = customValues;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setRelatedAccount(final AccountVO relatedAccount) {
        this.relatedAccount = relatedAccount;
    }

    public void setRelatedName(final String relatedName) {
        this.relatedName = relatedName;
    }

    public void setStatuses(final List<TransferStatusWithFlowVO> statuses) {
        this.statuses = statuses;
    }

    public void setTransactionId(final Long transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionNature(final TransactionNature transactionNature) {
        this.transactionNature = transactionNature;
    }

    public void setTransactionNumber(final String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setTransactionTransactionNumber(final String transactionTransactionNumber) {
        this.transactionTransactionNumber = transactionTransactionNumber;
    }

    public void setType(final TransferTypeVO type) {
        this.type = type;
    }
}
