/*
 * Bundles the choices offered when a voucher configuration is edited: three lists of transfer
 * types, one for each of the buy, redeem and refund roles, added to the configuration data held by
 * the generic entity-data parent. Each list has a list property constant that names it and ties
 * its getter and setter together.
 */
package org.alnovel.model.banking.voucherconfigurations;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * What is needed to edit a voucher configuration
 */
public class VoucherConfigurationData extends EntityData<VoucherConfigurationDTO> {

    private static final long serialVersionUID = 1803742706L;

    /**
     * The list properties use TransferTypeVO as their element type, the same type as the single
     * buy, redeem and refund references in VoucherConfigurationDTO.
     */
    public static final ListProperty<TransferTypeVO, VoucherConfigurationData> BUY_TYPES = new ListProperty<>(VoucherConfigurationData.class, "buyTypes", TransferTypeVO.class, VoucherConfigurationData::getBuyTypes, VoucherConfigurationData::setBuyTypes);
    public static final ListProperty<TransferTypeVO, VoucherConfigurationData> REDEEM_TYPES = new ListProperty<>(VoucherConfigurationData.class, "redeemTypes", TransferTypeVO.class, VoucherConfigurationData::getRedeemTypes, VoucherConfigurationData::setRedeemTypes);
    public static final ListProperty<TransferTypeVO, VoucherConfigurationData> REFUND_TYPES = new ListProperty<>(VoucherConfigurationData.class, "refundTypes", TransferTypeVO.class, VoucherConfigurationData::getRefundTypes, VoucherConfigurationData::setRefundTypes);

    private List<TransferTypeVO> buyTypes;
    private List<TransferTypeVO> redeemTypes;
    private List<TransferTypeVO> refundTypes;

    public List<TransferTypeVO> getBuyTypes() {
        return buyTypes;
    }

    public List<TransferTypeVO> getRedeemTypes() {
        return redeemTypes;
    }

    public List<TransferTypeVO> getRefundTypes() {
        return refundTypes;
    }

    /**
     * The list is stored by reference, not copied, so later changes by the caller show through the
     * getter.
     */
    public void setBuyTypes(final List<TransferTypeVO> buyTypes) {
        this.buyTypes = buyTypes;
    }

    public void setRedeemTypes(final List<TransferTypeVO> redeemTypes) {
        this.redeemTypes = redeemTypes;
    }

    public void setRefundTypes(final List<TransferTypeVO> refundTypes) {
        this.refundTypes = refundTypes;
    }
}
