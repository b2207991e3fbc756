/*
 * Describes one installment of a scheduled payment whose installments are set individually: its
 * amount and its due date. Both fields use property constants and accessors that keep whatever is
 * set, including null.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * An installment of a scheduled payment with custom installments
 */
public class InstallmentDTO extends Bean {

    private static final long serialVersionUID = 742763514L;

    public static final BasicProperty<BigDecimal, InstallmentDTO> AMOUNT = new BasicProperty<>(InstallmentDTO.class, "amount", BigDecimal.class, InstallmentDTO::getAmount, InstallmentDTO::setAmount);
    public static final BasicProperty<DateTime, InstallmentDTO> DUE_DATE = new BasicProperty<>(InstallmentDTO.class, "dueDate", DateTime.class, InstallmentDTO::getDueDate, InstallmentDTO::setDueDate);

    /**
     * A plain BigDecimal with no currency attached, unlike the CurrencyAmountDTO used by the
     * preview types.
     */
    private BigDecimal amount;
    private DateTime dueDate;

    public BigDecimal getAmount() {
        return amount;
    }

    public DateTime getDueDate() {
        return dueDate;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setDueDate(final DateTime dueDate) {
        this.dueDate = dueDate;
    }
}
