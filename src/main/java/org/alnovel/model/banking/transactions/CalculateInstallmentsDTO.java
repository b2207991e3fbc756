/*
 * Gathers the inputs for working out the installments of a scheduled payment: the amount and
 * currency, how many installments, when the first falls, the two account owners involved and the
 * transfer type. It only stores them; no installment is computed here, and every accessor passes
 * its value through unchanged. Each field is also reachable through a property constant built from
 * its name, value type and accessor references.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.utils.DateTime;

/**
 * The parameters to calculate the installments of a scheduled payment
 */
public class CalculateInstallmentsDTO extends Bean {

    private static final long serialVersionUID = 404858734L;

    public static final BasicProperty<BigDecimal, CalculateInstallmentsDTO> AMOUNT = new BasicProperty<>(CalculateInstallmentsDTO.class, "amount", BigDecimal.class, CalculateInstallmentsDTO::getAmount, CalculateInstallmentsDTO::setAmount);
    public static final BasicProperty<CurrencyVO, CalculateInstallmentsDTO> CURRENCY = new BasicProperty<>(CalculateInstallmentsDTO.class, "currency", CurrencyVO.class, CalculateInstallmentsDTO::getCurrency, CalculateInstallmentsDTO::setCurrency);
    public static final BasicProperty<DateTime, CalculateInstallmentsDTO> FIRST_INSTALLMENT_DATE = new BasicProperty<>(CalculateInstallmentsDTO.class, "firstInstallmentDate", DateTime.class, CalculateInstallmentsDTO::getFirstInstallmentDate, CalculateInstallmentsDTO::setFirstInstallmentDate);
    public static final BasicProperty<Boolean, CalculateInstallmentsDTO> FIRST_INSTALLMENT_IS_NOW = new BasicProperty<>(CalculateInstallmentsDTO.class, "firstInstallmentIsNow", Boolean.class, CalculateInstallmentsDTO::isFirstInstallmentIsNow, CalculateInstallmentsDTO::setFirstInstallmentIsNow);
    public static final BasicProperty<Integer, CalculateInstallmentsDTO> INSTALLMENTS_COUNT = new BasicProperty<>(CalculateInstallmentsDTO.class, "installmentsCount", Integer.class, CalculateInstallmentsDTO::getInstallmentsCount, CalculateInstallmentsDTO::setInstallmentsCount);
    public static final BasicProperty<InternalAccountOwner, CalculateInstallmentsDTO> OWNER = new BasicProperty<>(CalculateInstallmentsDTO.class, "owner", InternalAccountOwner.class, CalculateInstallmentsDTO::getOwner, CalculateInstallmentsDTO::setOwner);
    public static final BasicProperty<InternalAccountOwner, CalculateInstallmentsDTO> SUBJECT = new BasicProperty<>(CalculateInstallmentsDTO.class, "subject", InternalAccountOwner.class, CalculateInstallmentsDTO::getSubject, CalculateInstallmentsDTO::setSubject);
    public static final BasicProperty<TransferTypeVO, CalculateInstallmentsDTO> TYPE = new BasicProperty<>(CalculateInstallmentsDTO.class, "type", TransferTypeVO.class, CalculateInstallmentsDTO::getType, CalculateInstallmentsDTO::setType);

    /**
     * BigDecimal keeps the amount as an exact decimal value rather than a binary floating point
     * one.
     */
    private BigDecimal amount;
    private CurrencyVO currency;
    /**
     * A date and a now-flag are both held, and the class does not make them exclusive: a caller
     * may set firstInstallmentIsNow to true and also give a date, and the code that reads them
     * decides which applies.
     */
    private DateTime firstInstallmentDate;
    /**
     * Primitive boolean, so it defaults to false; FIRST_INSTALLMENT_IS_NOW boxes it on read and
     * cannot unbox a null on write.
     */
    private boolean firstInstallmentIsNow;
    /**
     * Boxed Integer rather than int, so an unset count is null rather than 0 and
     * getInstallmentsCount may return null; no range is checked, so zero or negative counts are
     * accepted here.
     */
    private Integer installmentsCount;
    /**
     * owner and subject share the type InternalAccountOwner but are separate fields; nothing here
     * requires both to be set or requires them to differ.
     */
    private InternalAccountOwner owner;
    private InternalAccountOwner subject;
    private TransferTypeVO type;

    public BigDecimal getAmount() {
        return amount;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public DateTime getFirstInstallmentDate() {
        return firstInstallmentDate;
    }

    public Integer getInstallmentsCount() {
        return installmentsCount;
    }

    public InternalAccountOwner getOwner() {
        return owner;
    }

    public InternalAccountOwner getSubject() {
        return subject;
    }

    public TransferTypeVO getType() {
        return type;
    }

    public boolean isFirstInstallmentIsNow() {
        return firstInstallmentIsNow;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setFirstInstallmentDate(final DateTime firstInstallmentDate) {
        this.firstInstallmentDate = firstInstallmentDate;
    }

    public void setFirstInstallmentIsNow(final boolean firstInstallmentIsNow) {
        this.firstInstallmentIsNow = firstInstallmentIsNow;
    }

    public void setInstallmentsCount(final Integer installmentsCount) {
        this.installmentsCount = installmentsCount;
    }

    public void setOwner(final InternalAccountOwner owner) {
        this.owner = owner;
    }

    public void setSubject(final InternalAccountOwner subject) {
        this.subject = subject;
    }

    public void setType(final TransferTypeVO type) {
        this.type = type;
    }
}
