/*
 * Holds the data of a voucher pack as a mutable bean with a private field, a plain getter and a
 * plain setter for each value. Each field also has a public static descriptor that binds the
 * owning class, a field name string, the value type and the getter and setter references, so
 * generic code can read and write a pack through the descriptor. No accessor here validates,
 * copies or rejects null arguments.
 */
package org.alnovel.model.banking.vouchers;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.WeekDay;

/**
 * A view of a voucher pack
 */
public class VoucherPackVO extends EntityVO {

    /**
     * Java serialization compares this value when reading an instance back, so changing it makes
     * earlier serialized packs unreadable.
     */
    private static final long serialVersionUID = 161900411L;

    /**
     * The name string has to match the field and accessor names by hand; renaming the field
     * without editing "amount" leaves the descriptor under the old name while its method
     * references still compile.
     */
    public static final BasicProperty<BigDecimal, VoucherPackVO> AMOUNT = new BasicProperty<>(VoucherPackVO.class, "amount", BigDecimal.class, VoucherPackVO::getAmount, VoucherPackVO::setAmount);
    public static final BasicProperty<UserVO, VoucherPackVO> BUYER = new BasicProperty<>(VoucherPackVO.class, "buyer", UserVO.class, VoucherPackVO::getBuyer, VoucherPackVO::setBuyer);
    public static final BasicProperty<DateTime, VoucherPackVO> CREATION_DATE = new BasicProperty<>(VoucherPackVO.class, "creationDate", DateTime.class, VoucherPackVO::getCreationDate, VoucherPackVO::setCreationDate);
    public static final BasicProperty<VoucherCreationType, VoucherPackVO> CREATION_TYPE = new BasicProperty<>(VoucherPackVO.class, "creationType", VoucherCreationType.class, VoucherPackVO::getCreationType, VoucherPackVO::setCreationType);
    public static final BasicProperty<DateTime, VoucherPackVO> EXPIRATION_DATE = new BasicProperty<>(VoucherPackVO.class, "expirationDate", DateTime.class, VoucherPackVO::getExpirationDate, VoucherPackVO::setExpirationDate);
    public static final BasicProperty<DateTime, VoucherPackVO> REDEEM_AFTER_DATE = new BasicProperty<>(VoucherPackVO.class, "redeemAfterDate", DateTime.class, VoucherPackVO::getRedeemAfterDate, VoucherPackVO::setRedeemAfterDate);
    /**
     * ListProperty because the value is a List; unlike the Set of week days on a voucher type,
     * this keeps the given order and can hold the same day twice.
     */
    public static final ListProperty<WeekDay, VoucherPackVO> REDEEM_ON_WEEK_DAYS = new ListProperty<>(VoucherPackVO.class, "redeemOnWeekDays", WeekDay.class, VoucherPackVO::getRedeemOnWeekDays, VoucherPackVO::setRedeemOnWeekDays);
    public static final BasicProperty<VoucherTypeVO, VoucherPackVO> TYPE = new BasicProperty<>(VoucherPackVO.class, "type", VoucherTypeVO.class, VoucherPackVO::getType, VoucherPackVO::setType);

    private BigDecimal amount;
    private UserVO buyer;
    private DateTime creationDate;
    private VoucherCreationType creationType;
    private DateTime expirationDate;
    private DateTime redeemAfterDate;
    /**
     * Null until set; getRedeemOnWeekDays returns this same list, so changes made through the
     * returned reference alter the pack.
     */
    private List<WeekDay> redeemOnWeekDays;
    private VoucherTypeVO type;

    public BigDecimal getAmount() {
        return amount;
    }

    public UserVO getBuyer() {
        return buyer;
    }

    public DateTime getCreationDate() {
        return creationDate;
    }

    public VoucherCreationType getCreationType() {
        return creationType;
    }

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public DateTime getRedeemAfterDate() {
        return redeemAfterDate;
    }

    public List<WeekDay> getRedeemOnWeekDays() {
        return redeemOnWeekDays;
    }

    public VoucherTypeVO getType() {
        return type;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setBuyer(final UserVO buyer) {
        this.buyer = buyer;
    }

    public void setCreationDate(final DateTime creationDate) {
        this.creationDate = creationDate;
    }

    public void setCreationType(final VoucherCreationType creationType) {
        this.creationType = creationType;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setRedeemAfterDate(final DateTime redeemAfterDate) {
        this.redeemAfterDate = redeemAfterDate;
    }

    public void setRedeemOnWeekDays(final List<WeekDay> redeemOnWeekDays) {
        this.redeemOnWeekDays = redeemOnWeekDays;
    }

    public void setType(final VoucherTypeVO type) {
        this.type = type;
    }
}
