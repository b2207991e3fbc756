/*
 * Forms the abstract base for views of a transaction or transfer. On top of the inherited entity
 * fields it holds the date, display text, source and destination accounts, transaction number and
 * transfer type. Being abstract, it exists only through subclasses, and its static descriptors are
 * typed on TransVO, so they reach these fields on any subclass instance. Each setter stores its
 * argument as given, and every field starts null.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.utils.DateTime;

/**
 * A view of a transaction or transfer, with its accounts
 */
public abstract class TransVO extends EntityVO {

    private static final long serialVersionUID = -1211105911L;

    public static final BasicProperty<DateTime, TransVO> DATE = new BasicProperty<>(TransVO.class, "date", DateTime.class, TransVO::getDate, TransVO::setDate);
    /**
     * display is a separate String field, not built here from the other fields, so it keeps
     * whatever was last set even when the date, accounts or number change.
     */
    public static final BasicProperty<String, TransVO> DISPLAY = new BasicProperty<>(TransVO.class, "display", String.class, TransVO::getDisplay, TransVO::setDisplay);
    public static final BasicProperty<AccountVO, TransVO> FROM = new BasicProperty<>(TransVO.class, "from", AccountVO.class, TransVO::getFrom, TransVO::setFrom);
    public static final BasicProperty<AccountVO, TransVO> TO = new BasicProperty<>(TransVO.class, "to", AccountVO.class, TransVO::getTo, TransVO::setTo);
    public static final BasicProperty<String, TransVO> TRANSACTION_NUMBER = new BasicProperty<>(TransVO.class, "transactionNumber", String.class, TransVO::getTransactionNumber, TransVO::setTransactionNumber);
    public static final BasicProperty<TransferTypeVO, TransVO> TYPE = new BasicProperty<>(TransVO.class, "type", TransferTypeVO.class, TransVO::getType, TransVO::setType);

    private DateTime date;
    private String display;
    /**
     * from and to are set separately, and either may be null.
     */
    private AccountVO from;
    private AccountVO to;
    private String transactionNumber;
    private TransferTypeVO type;

    public DateTime getDate() {
        return date;
    }

    public String getDisplay() {
        return display;
    }

    public AccountVO getFrom() {
        return from;
    }

    public AccountVO getTo() {
        return to;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public TransferTypeVO getType() {
        return type;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }

    public void setFrom(final AccountVO from) {
        this.from = from;
    }

    public void setTo(final AccountVO to) {
        this.to = to;
    }

    public void setTransactionNumber(final String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setType(final TransferTypeVO type) {
        this.type = type;
    }
}
