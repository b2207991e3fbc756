/*
 * Shows read-only labels for the voucher's type title, token and amount in the configuration's
 * currency, plus a link to the buyer's profile when there is a buyer. Only the custom field
 * editors, bound to the RedeemVoucherDTO, take input.
 */
package org.alnovel.client.app.banking.vouchers;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.utils.ModelHelper;

/**
 * Shows the voucher about to be redeemed, for the user to confirm, with the custom fields the
 * redeem asks for
 */
public class RedeemVoucherForm extends Form<RedeemVoucherDTO> {

    public RedeemVoucherForm(final RedeemVoucherData data, final RedeemVoucherDTO dto) {
        super(dto);
        add(new LabelField(BankingKeys.Vouchers.TYPE, data.getType().getVoucherTitle()));
        add(new LabelField(BankingKeys.Vouchers.TOKEN, data.getToken()));
        add(new LabelField(BankingKeys.Vouchers.AMOUNT, ModelHelper.currencyAmount(data.getType().getConfiguration().getCurrency(), data.getAmount())));
        // A null buyer skips the profile link rather than building one for no user.
        if (data.getBuyer() != null) {
            add(new ProfileLinkField(message(BankingKeys.Vouchers.BUYER), data.getBuyer()));
        }
        // Editors are added in the iteration order of the map returned by createEditors.
        for (final CustomValueField editor : WebCustomFieldHelper.createEditors(data.getCustomFields(), dto).values()) {
            add(editor);
        }
    }
}
