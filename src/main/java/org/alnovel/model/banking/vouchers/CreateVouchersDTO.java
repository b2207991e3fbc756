/*
 * Abstract base for the parameters shared by buying and generating vouchers: amount, count,
 * voucher type and confirmation password. BuyVouchersDTO adds the user and custom values and
 * GenerateVouchersDTO adds the owner, while the four static properties here are typed on
 * CreateVouchersDTO so the same property objects read either subclass. Values are stored as given,
 * with no range or null checks.
 */
package org.alnovel.model.banking.vouchers;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;

/**
 * The parameters to buy or generate vouchers
 */
public abstract class CreateVouchersDTO extends Bean {

    private static final long serialVersionUID = 963871537L;

    /**
     * BigDecimal keeps its scale, so 10 and 10.00 are stored as distinct values though numerically
     * equal.
     */
    public static final BasicProperty<BigDecimal, CreateVouchersDTO> AMOUNT = new BasicProperty<>(CreateVouchersDTO.class, "amount", BigDecimal.class, CreateVouchersDTO::getAmount, CreateVouchersDTO::setAmount);
    public static final BasicProperty<String, CreateVouchersDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(CreateVouchersDTO.class, "confirmationPassword", String.class, CreateVouchersDTO::getConfirmationPassword, CreateVouchersDTO::setConfirmationPassword);
    /**
     * Boxed Integer, so count may be null as well as zero or negative; nothing here rejects those.
     */
    public static final BasicProperty<Integer, CreateVouchersDTO> COUNT = new BasicProperty<>(CreateVouchersDTO.class, "count", Integer.class, CreateVouchersDTO::getCount, CreateVouchersDTO::setCount);
    public static final BasicProperty<VoucherTypeVO, CreateVouchersDTO> TYPE = new BasicProperty<>(CreateVouchersDTO.class, "type", VoucherTypeVO.class, CreateVouchersDTO::getType, CreateVouchersDTO::setType);

    /**
     * Null until set.
     */
    private BigDecimal amount;
    private String confirmationPassword;
    private Integer count;
    /**
     * The voucher type both buying and generating need; also the field AMOUNT depends on in the
     * confirmation field enums.
     */
    private VoucherTypeVO type;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public Integer getCount() {
        return count;
    }

    public VoucherTypeVO getType() {
        return type;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setCount(final Integer count) {
        this.count = count;
    }

    public void setType(final VoucherTypeVO type) {
        this.type = type;
    }
}
