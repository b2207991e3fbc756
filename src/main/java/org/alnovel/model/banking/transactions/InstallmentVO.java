/*
 * Holds one installment or recurring-payment occurrence as a mutable entity view: its amount, due
 * date, sequence number, status, the user recorded as by, and the date, id and transaction number
 * of its transfer. Each field has a plain getter and setter, and a static BasicProperty constant
 * that names it together with its value type and accessor pair. Generic code can then read and
 * write the fields by property, and copyPropertiesTo works through exactly that path.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Property;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * A view of an installment or a recurring payment occurrence
 */
public class InstallmentVO extends EntityVO {

    /**
     * Fixes the stream version for Java serialization; changing it makes instances serialized
     * under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -2069269635L;

    /**
     * Each constant binds a name string to a value type and to this class's getter and setter
     * references. A changed field type breaks compilation here, but a renamed field does not
     * update the string, so keep both in step by hand.
     */
    public static final BasicProperty<BigDecimal, InstallmentVO> AMOUNT = new BasicProperty<>(InstallmentVO.class, "amount", BigDecimal.class, InstallmentVO::getAmount, InstallmentVO::setAmount);
    public static final BasicProperty<BasicUserVO, InstallmentVO> BY = new BasicProperty<>(InstallmentVO.class, "by", BasicUserVO.class, InstallmentVO::getBy, InstallmentVO::setBy);
    public static final BasicProperty<DateTime, InstallmentVO> DUE_DATE = new BasicProperty<>(InstallmentVO.class, "dueDate", DateTime.class, InstallmentVO::getDueDate, InstallmentVO::setDueDate);
    /**
     * Declared as Integer over a primitive int field: reads autobox, so they never yield null, and
     * a null handed to the setter reference fails when it is unboxed.
     */
    public static final BasicProperty<Integer, InstallmentVO> NUMBER = new BasicProperty<>(InstallmentVO.class, "number", Integer.class, InstallmentVO::getNumber, InstallmentVO::setNumber);
    public static final BasicProperty<InstallmentStatus, InstallmentVO> STATUS = new BasicProperty<>(InstallmentVO.class, "status", InstallmentStatus.class, InstallmentVO::getStatus, InstallmentVO::setStatus);
    public static final BasicProperty<DateTime, InstallmentVO> TRANSFER_DATE = new BasicProperty<>(InstallmentVO.class, "transferDate", DateTime.class, InstallmentVO::getTransferDate, InstallmentVO::setTransferDate);
    public static final BasicProperty<Long, InstallmentVO> TRANSFER_ID = new BasicProperty<>(InstallmentVO.class, "transferId", Long.class, InstallmentVO::getTransferId, InstallmentVO::setTransferId);
    public static final BasicProperty<String, InstallmentVO> TRANSFER_TRANSACTION_NUMBER = new BasicProperty<>(InstallmentVO.class, "transferTransactionNumber", String.class, InstallmentVO::getTransferTransactionNumber, InstallmentVO::setTransferTransactionNumber);

    private BigDecimal amount;
    private BasicUserVO by;
    private DateTime dueDate;
    /**
     * Primitive, so an instance that was never given a number reads 0.
     */
    private int number;
    private InstallmentStatus status;
    private DateTime transferDate;
    /**
     * Boxed Long, so unlike number this can stay null.
     */
    private Long transferId;
    private String transferTransactionNumber;

    public InstallmentVO() {
    }

    /**
     * Builds an instance that carries only its id; every other field stays null, and number stays
     * 0.
     */
    public InstallmentVO(final Long id) {
        setId(id);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BasicUserVO getBy() {
        return by;
    }

    public DateTime getDueDate() {
        return dueDate;
    }

    public int getNumber() {
        return number;
    }

    public InstallmentStatus getStatus() {
        return status;
    }

    public DateTime getTransferDate() {
        return transferDate;
    }

    public Long getTransferId() {
        return transferId;
    }

    public String getTransferTransactionNumber() {
        return transferTransactionNumber;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public void setDueDate(final DateTime dueDate) {
        this.dueDate = dueDate;
    }

    public void setNumber(final int number) {
        this.number = number;
    }

    public void setStatus(final InstallmentStatus status) {
        this.status = status;
    }

    public void setTransferDate(final DateTime transferDate) {
        this.transferDate = transferDate;
    }

    public void setTransferId(final Long transferId) {
        this.transferId = transferId;
    }

    public void setTransferTransactionNumber(final String transferTransactionNumber) {
        this.transferTransactionNumber = transferTransactionNumber;
    }

    /**
     * Copies the properties of this installment to the given one, which may be of a subclass
     */
    public void copyPropertiesTo(final InstallmentVO other) {
        // Copies each property that Property.all yields for InstallmentVO by reading it with get
        // and writing it with set. Properties declared only on the target's subclass are left
        // untouched.
        for (final Property<?, ?> property : Property.all(InstallmentVO.class)) {
            other.set(property, get(property));
        }
    }
}
