/*
 * Extends the basic voucher data with what a purchase form needs: an amount range and a fixed
 * amount, whether several vouchers can be bought at once, a password input for confirmation,
 * custom fields, a minimum time before redemption, the voucher types on offer and the buying user.
 * Each field has a property constant that names it and links its getter and setter, with list
 * properties for the two lists and basic properties for the rest. The class only stores values and
 * computes nothing from them.
 */
package org.alnovel.model.banking.vouchers;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * What is needed to buy vouchers
 */
public class BuyVoucherData extends BasicVoucherData {

    private static final long serialVersionUID = 1154463021L;

    /**
     * The range and the fixed amount are separate fields, and nothing here stops both being set or
     * both being null.
     */
    public static final BasicProperty<DecimalRangeDTO, BuyVoucherData> AMOUNT_RANGE = new BasicProperty<>(BuyVoucherData.class, "amountRange", DecimalRangeDTO.class, BuyVoucherData::getAmountRange, BuyVoucherData::setAmountRange);
    /**
     * The getter and setter use a primitive boolean, so writing null through this Boolean property
     * throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, BuyVoucherData> CAN_BUY_MULTIPLE = new BasicProperty<>(BuyVoucherData.class, "canBuyMultiple", Boolean.class, BuyVoucherData::isCanBuyMultiple, BuyVoucherData::setCanBuyMultiple);
    public static final BasicProperty<PasswordInputDTO, BuyVoucherData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<>(BuyVoucherData.class, "confirmationPasswordInput", PasswordInputDTO.class, BuyVoucherData::getConfirmationPasswordInput, BuyVoucherData::setConfirmationPasswordInput);
    public static final ListProperty<CustomFieldDetailedVO, BuyVoucherData> CUSTOM_FIELDS = new ListProperty<>(BuyVoucherData.class, "customFields", CustomFieldDetailedVO.class, BuyVoucherData::getCustomFields, BuyVoucherData::setCustomFields);
    public static final BasicProperty<BigDecimal, BuyVoucherData> FIXED_AMOUNT = new BasicProperty<>(BuyVoucherData.class, "fixedAmount", BigDecimal.class, BuyVoucherData::getFixedAmount, BuyVoucherData::setFixedAmount);
    public static final BasicProperty<TimeIntervalDTO, BuyVoucherData> MINIMUM_TIME_TO_REDEEM = new BasicProperty<>(BuyVoucherData.class, "minimumTimeToRedeem", TimeIntervalDTO.class, BuyVoucherData::getMinimumTimeToRedeem, BuyVoucherData::setMinimumTimeToRedeem);
    /**
     * The list of types sits beside the inherited single type property, and both use the detailed
     * voucher type view.
     */
    public static final ListProperty<VoucherTypeDetailedVO, BuyVoucherData> TYPES = new ListProperty<>(BuyVoucherData.class, "types", VoucherTypeDetailedVO.class, BuyVoucherData::getTypes, BuyVoucherData::setTypes);
    public static final BasicProperty<UserVO, BuyVoucherData> USER = new BasicProperty<>(BuyVoucherData.class, "user", UserVO.class, BuyVoucherData::getUser, BuyVoucherData::setUser);

    private DecimalRangeDTO amountRange;
    private boolean canBuyMultiple;
    private PasswordInputDTO confirmationPasswordInput;
    private List<CustomFieldDetailedVO> customFields;
    /**
     * Held as BigDecimal, so amounts keep their exact decimal scale instead of passing through
     * binary floating point.
     */
    private BigDecimal fixedAmount;
    private TimeIntervalDTO minimumTimeToRedeem;
    private List<VoucherTypeDetailedVO> types;
    /**
     * The user here is a full user view, while the request parameters name the user through a
     * locator.
     */
    private UserVO user;

    public DecimalRangeDTO getAmountRange() {
        return amountRange;
    }

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public BigDecimal getFixedAmount() {
        return fixedAmount;
    }

    public TimeIntervalDTO getMinimumTimeToRedeem() {
        return minimumTimeToRedeem;
    }

    public List<VoucherTypeDetailedVO> getTypes() {
        return types;
    }

    public UserVO getUser() {
        return user;
    }

    public boolean isCanBuyMultiple() {
        return canBuyMultiple;
    }

    public void setAmountRange(final DecimalRangeDTO amountRange) {
        this.amountRange = amountRange;
    }

    public void setCanBuyMultiple(final boolean canBuyMultiple) {
        this.canBuyMultiple = canBuyMultiple;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    /**
     * Lists are stored by reference without copying, so this object and the caller share them.
     */
    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public void setFixedAmount(final BigDecimal fixedAmount) {
        this.fixedAmount = fixedAmount;
    }

    public void setMinimumTimeToRedeem(final TimeIntervalDTO minimumTimeToRedeem) {
        this.minimumTimeToRedeem = minimumTimeToRedeem;
    }

    public void setTypes(final List<VoucherTypeDetailedVO> types) {
        this.types = types;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
