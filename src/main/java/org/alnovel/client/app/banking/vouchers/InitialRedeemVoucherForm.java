/*
 * Builds the first step of voucher redemption: one required token field bound to the shared params
 * object. The field is plain text, or masked by the pattern from the initial data when one is
 * given. Outside Internet Explorer the field is wrapped in a QR scanner, and a scan fills in the
 * token and runs the supplied action right away, so no button press is needed.
 */
package org.alnovel.client.app.banking.vouchers;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.MaskedField;
import org.alnovel.client.ui.widgets.QrCodeScannerWrapperField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.utils.StringHelper;

public class InitialRedeemVoucherForm extends Form<RedeemVoucherDataParams> {

    private Field<String> token;

    public InitialRedeemVoucherForm(final InitialRedeemVoucherData initialData,
                                    RedeemVoucherDataParams dto,
                                    final Consumer<RedeemVoucherDataParams> getRedeemDataAction) {
        super(dto);
        String mask = initialData.getMask();
        // With no mask the token is free text; otherwise the field holds input to the mask's
        // pattern.
        if (StringHelper.isBlank(mask)) {
            token = new TextField();
        } else {
            token = new MaskedField(mask);
        }
        token.setLabel(message(BankingKeys.Vouchers.TOKEN));
        token.bind(dto, RedeemVoucherDataParams.TOKEN);

        token.setRequired(true);
        add(UIHelper.isInternetExplorer() ? token : new QrCodeScannerWrapperField<>(token, e -> {
            token.setValue(e);
            // The action receives model rather than reading the widget, so the scanned token must
            // be stored in the model before accept runs.
            model.setToken(e);
            getRedeemDataAction.accept(model);
        }));
    }
}
