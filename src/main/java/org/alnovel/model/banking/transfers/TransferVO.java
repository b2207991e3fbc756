/*
 * Extends TransVO with a transfer's amount and nature, each with a getter, a setter and a property
 * constant.
 */
package org.alnovel.model.banking.transfers;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transactions.TransVO;

/**
 * A view of a transfer
 */
public class TransferVO extends TransVO {

    private static final long serialVersionUID = -1772726440L;

    public static final BasicProperty<BigDecimal, TransferVO> AMOUNT = new BasicProperty<>(TransferVO.class, "amount", BigDecimal.class, TransferVO::getAmount, TransferVO::setAmount);
    public static final BasicProperty<TransferNature, TransferVO> NATURE = new BasicProperty<>(TransferVO.class, "nature", TransferNature.class, TransferVO::getNature, TransferVO::setNature);

    /**
     * No sign or scale check happens here, so any BigDecimal passed to setAmount is kept as it is,
     * null included.
     */
    private BigDecimal amount;
    private TransferNature nature;

    public TransferVO() {
    }

    /**
     * Sets only the inherited id and leaves amount and nature null, giving a transfer view that
     * holds an id and nothing else of its own.
     */
    public TransferVO(final Long id) {
        setId(id);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public TransferNature getNature() {
        return nature;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setNature(final TransferNature nature) {
        this.nature = nature;
    }
}
