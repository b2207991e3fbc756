/*
 * Builds the whole voucher configuration form in its constructor, right after the base
 * configuration entity form. It adds the buy, redeem and refund type selectors, whose options come
 * from the data, followed by the token mask, the display flags and the days before expiration to
 * notify. Each field is bound to its VoucherConfigurationDTO property.
 */
package org.alnovel.client.app.banking.voucherconfigurations;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;

/**
 * Edits a voucher configuration: the transfer types used to buy, redeem and refund its vouchers,
 * and how the vouchers' tokens are made and shown
 */
public class VoucherConfigurationForm extends ConfigurationEntityDTOForm<VoucherConfigurationDTO, VoucherConfigurationData> {

    public VoucherConfigurationForm(final VoucherConfigurationData data) {
        super(data);
        final SingleSelectionField<TransferTypeVO> buyType = bind(VoucherConfigurationDTO.BUY_TYPE,
                new SingleSelectionField<>(message(BankingKeys.VoucherConfigurations.BUY_TYPE)));
        // Buy and redeem types must be chosen, while the refund type below may be left empty.
        buyType.setRequired(true);
        // Options come only from the data, so a transfer type missing from getBuyTypes can't be
        // picked.
        buyType.setOptions(data.getBuyTypes());
        add(buyType);
        final SingleSelectionField<TransferTypeVO> redeemType = bind(VoucherConfigurationDTO.REDEEM_TYPE,
                new SingleSelectionField<>(message(BankingKeys.VoucherConfigurations.REDEEM_TYPE)));
        redeemType.setRequired(true);
        redeemType.setOptions(data.getRedeemTypes());
        add(redeemType);
        final SingleSelectionField<TransferTypeVO> refundType = bind(VoucherConfigurationDTO.REFUND_TYPE,
                new SingleSelectionField<>(message(BankingKeys.VoucherConfigurations.REFUND_TYPE)));
        refundType.setAllowEmpty(true);
        refundType.setOptions(data.getRefundTypes());
        add(refundType);
        add(bind(VoucherConfigurationDTO.MASK, new TextField(message(BankingKeys.VoucherConfigurations.MASK))));
        // The two flags choose how a voucher's token is shown: as plain text, as a QR code, or
        // both.
        add(bind(VoucherConfigurationDTO.SHOW_PLAIN_TOKEN, new BooleanField(message(BankingKeys.VoucherConfigurations.SHOW_PLAIN_TOKEN))));
        add(bind(VoucherConfigurationDTO.SHOW_QR_CODE, new BooleanField(message(BankingKeys.VoucherConfigurations.SHOW_QR_CODE))));
        add(bind(VoucherConfigurationDTO.DAYS_BEFORE_EXPIRATION_TO_NOTIFY,
                new IntegerField(message(BankingKeys.VoucherConfigurations.DAYS_BEFORE_EXPIRATION_TO_NOTIFY))));
    }
}
