/*
 * Carries the editable settings of a voucher configuration: a currency, three transfer type
 * references for buying, redeeming and refunding, a mask string, a notification day count and two
 * display flags. Each field has a public property constant that names it and links its getter and
 * setter, so code can reach the fields by name instead of calling each accessor. The object fields
 * and the day count are boxed and may be null when unset, while the two flags are primitives that
 * default to false.
 */
package org.alnovel.model.banking.voucherconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * The data of a voucher configuration
 */
public class VoucherConfigurationDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 277583376L;

    /**
     * The buy, redeem and refund properties all declare TransferTypeVO, so a subclass instance
     * such as the currency-carrying transfer type view also fits them.
     */
    public static final BasicProperty<TransferTypeVO, VoucherConfigurationDTO> BUY_TYPE = new BasicProperty<>(VoucherConfigurationDTO.class, "buyType", TransferTypeVO.class, VoucherConfigurationDTO::getBuyType, VoucherConfigurationDTO::setBuyType);
    public static final BasicProperty<CurrencyVO, VoucherConfigurationDTO> CURRENCY = new BasicProperty<>(VoucherConfigurationDTO.class, "currency", CurrencyVO.class, VoucherConfigurationDTO::getCurrency, VoucherConfigurationDTO::setCurrency);
    /**
     * The count is boxed, so null is a legal value distinct from zero.
     */
    public static final BasicProperty<Integer, VoucherConfigurationDTO> DAYS_BEFORE_EXPIRATION_TO_NOTIFY = new BasicProperty<>(VoucherConfigurationDTO.class, "daysBeforeExpirationToNotify", Integer.class, VoucherConfigurationDTO::getDaysBeforeExpirationToNotify, VoucherConfigurationDTO::setDaysBeforeExpirationToNotify);
    /**
     * The mask is kept as an opaque string, and nothing here checks its format.
     */
    public static final BasicProperty<String, VoucherConfigurationDTO> MASK = new BasicProperty<>(VoucherConfigurationDTO.class, "mask", String.class, VoucherConfigurationDTO::getMask, VoucherConfigurationDTO::setMask);
    public static final BasicProperty<TransferTypeVO, VoucherConfigurationDTO> REDEEM_TYPE = new BasicProperty<>(VoucherConfigurationDTO.class, "redeemType", TransferTypeVO.class, VoucherConfigurationDTO::getRedeemType, VoucherConfigurationDTO::setRedeemType);
    public static final BasicProperty<TransferTypeVO, VoucherConfigurationDTO> REFUND_TYPE = new BasicProperty<>(VoucherConfigurationDTO.class, "refundType", TransferTypeVO.class, VoucherConfigurationDTO::getRefundType, VoucherConfigurationDTO::setRefundType);
    /**
     * As with the other Boolean property, the setter takes a primitive, so a null written through
     * this constant fails on unboxing.
     */
    public static final BasicProperty<Boolean, VoucherConfigurationDTO> SHOW_PLAIN_TOKEN = new BasicProperty<>(VoucherConfigurationDTO.class, "showPlainToken", Boolean.class, VoucherConfigurationDTO::isShowPlainToken, VoucherConfigurationDTO::setShowPlainToken);
    public static final BasicProperty<Boolean, VoucherConfigurationDTO> SHOW_QR_CODE = new BasicProperty<>(VoucherConfigurationDTO.class, "showQrCode", Boolean.class, VoucherConfigurationDTO::isShowQrCode, VoucherConfigurationDTO::setShowQrCode);

    private TransferTypeVO buyType;
    private CurrencyVO currency;
    /**
     * Null until set, and no range is enforced here, so a zero or negative count is stored as
     * given.
     */
    private Integer daysBeforeExpirationToNotify;
    private String mask;
    private TransferTypeVO redeemType;
    private TransferTypeVO refundType;
    /**
     * The two flags are independent of each other and both start false.
     */
    private boolean showPlainToken;
    private boolean showQrCode;

    public TransferTypeVO getBuyType() {
        return buyType;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public Integer getDaysBeforeExpirationToNotify() {
        return daysBeforeExpirationToNotify;
    }

    public String getMask() {
        return mask;
    }

    public TransferTypeVO getRedeemType() {
        return redeemType;
    }

    public TransferTypeVO getRefundType() {
        return refundType;
    }

    public boolean isShowPlainToken() {
        return showPlainToken;
    }

    public boolean isShowQrCode() {
        return showQrCode;
    }

    public void setBuyType(final TransferTypeVO buyType) {
        this.buyType = buyType;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setDaysBeforeExpirationToNotify(final Integer daysBeforeExpirationToNotify) {
        this.daysBeforeExpirationToNotify = daysBeforeExpirationToNotify;
    }

    public void setMask(final String mask) {
        this.mask = mask;
    }

    public void setRedeemType(final TransferTypeVO redeemType) {
        this.redeemType = redeemType;
    }

    public void setRefundType(final TransferTypeVO refundType) {
        this.refundType = refundType;
    }

    public void setShowPlainToken(final boolean showPlainToken) {
        this.showPlainToken = showPlainToken;
    }

    public void setShowQrCode(final boolean showQrCode) {
        this.showQrCode = showQrCode;
    }
}
