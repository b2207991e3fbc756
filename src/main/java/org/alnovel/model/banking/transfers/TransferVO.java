package org.alnovel.model.banking.transfers;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.utils.DateTime;

/**
 * A view of a transfer
 */
public class TransferVO extends EntityVO {

    private static final long serialVersionUID = -1772726440L;

    public static final BasicProperty<BigDecimal, TransferVO> AMOUNT = new BasicProperty<>(TransferVO.class, "amount", BigDecimal.class, TransferVO::getAmount, TransferVO::setAmount);
    public static final BasicProperty<DateTime, TransferVO> DATE = new BasicProperty<>(TransferVO.class, "date", DateTime.class, TransferVO::getDate, TransferVO::setDate);
    public static final BasicProperty<TransferNature, TransferVO> NATURE = new BasicProperty<>(TransferVO.class, "nature", TransferNature.class, TransferVO::getNature, TransferVO::setNature);
    public static final BasicProperty<String, TransferVO> TRANSACTION_NUMBER = new BasicProperty<>(TransferVO.class, "transactionNumber", String.class, TransferVO::getTransactionNumber, TransferVO::setTransactionNumber);
    public static final BasicProperty<TransferTypeVO, TransferVO> TYPE = new BasicProperty<>(TransferVO.class, "type", TransferTypeVO.class, TransferVO::getType, TransferVO::setType);

    private BigDecimal amount;
    private DateTime date;
    private TransferNature nature;
    private String transactionNumber;
    private TransferTypeVO type;

    public BigDecimal getAmount() {
        return amount;
    }

    public DateTime getDate() {
        return date;
    }

    public TransferNature getNature() {
        return nature;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public TransferTypeVO getType() {
        return type;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public void setNature(final TransferNature nature) {
        this.nature = nature;
    }

    public void setTransactionNumber(final String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setType(final TransferTypeVO type) {
        this.type = type;
    }
}
