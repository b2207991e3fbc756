/*
 * Data to redeem a voucher, extending BasicVoucherData with the amount, buyer, token, user and a
 * list of custom field definitions. Each field has a static property built from getter and setter
 * references. The custom fields here are CustomFieldDetailedVO entries, whereas RedeemVoucherDTO
 * carries CustomFieldValueDTO values back.
 */
package org.alnovel.model.banking.vouchers;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to redeem a voucher
 */
public class RedeemVoucherData extends BasicVoucherData {

    private static final long serialVersionUID = 1740122056L;

    /**
     * Null until set; the BigDecimal keeps whatever scale it was given.
     */
    public static final BasicProperty<BigDecimal, RedeemVoucherData> AMOUNT = new BasicProperty<>(RedeemVoucherData.class, "amount", BigDecimal.class, RedeemVoucherData::getAmount, RedeemVoucherData::setAmount);
    /**
     * BUYER and USER are separate UserVO properties; setting one never changes the other.
     */
    public static final BasicProperty<UserVO, RedeemVoucherData> BUYER = new BasicProperty<>(RedeemVoucherData.class, "buyer", UserVO.class, RedeemVoucherData::getBuyer, RedeemVoucherData::setBuyer);
    /**
     * ListProperty with CustomFieldDetailedVO as element type.
     */
    public static final ListProperty<CustomFieldDetailedVO, RedeemVoucherData> CUSTOM_FIELDS = new ListProperty<>(RedeemVoucherData.class, "customFields", CustomFieldDetailedVO.class, RedeemVoucherData::getCustomFields, RedeemVoucherData::setCustomFields);
    /**
     * Same name as RedeemVoucherDataParams.TOKEN but a separate property bound to this class.
     */
    public static final BasicProperty<String, RedeemVoucherData> TOKEN = new BasicProperty<>(RedeemVoucherData.class, "token", String.class, RedeemVoucherData::getToken, RedeemVoucherData::setToken);
    public static final BasicProperty<UserVO, RedeemVoucherData> USER = new BasicProperty<>(RedeemVoucherData.class, "user", UserVO.class, RedeemVoucherData::getUser, RedeemVoucherData::setUser);

    private BigDecimal amount;
    private UserVO buyer;
    /**
     * Stored by reference; null until set.
     */
    private List<CustomFieldDetailedVO> customFields;
    /**
     * Kept as a plain String, unchecked here.
     */
    private String token;
    private UserVO user;

    public BigDecimal getAmount() {
        return amount;
    }

    public UserVO getBuyer() {
        return buyer;
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public String getToken() {
        return token;
    }

    public UserVO getUser() {
        return user;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setBuyer(final UserVO buyer) {
        this.buyer = buyer;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    /**
     * Writes only user; buyer is set on its own through setBuyer.
     */
    public void setUser(final UserVO user) {
        this.user = user;
    }
}
