/*
 * Builds the buy form in its constructor from the buy data and binds the editable fields to the
 * BuyVouchersDTO. It shows the type title and, if present, the origin account as labels. It adds
 * the count only when several vouchers may be bought, then the amount, then one editor per custom
 * field.
 */
package org.alnovel.client.app.banking.vouchers;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.banking.vouchers.CreateVouchersDTO;
import org.alnovel.model.utils.ModelHelper;

/**
 * Form to buy vouchers of a type: how many, and the amount of each, unless the type fixes it
 */
public class BuyVoucherForm extends Form<BuyVouchersDTO> {

    public BuyVoucherForm(final BuyVoucherData data, final BuyVouchersDTO dto) {
        super(dto);
        add(new LabelField(BankingKeys.Vouchers.TYPE, data.getType().getVoucherTitle()));
        if (data.getAccount() != null) {
            add(new LabelField(BankingKeys.Vouchers.ORIGIN_ACCOUNT, data.getAccount()));
        }
        if (data.isCanBuyMultiple()) {
            final IntegerField count = bind(CreateVouchersDTO.COUNT, new IntegerField(message(BankingKeys.Vouchers.CREATE_COUNT)));
            count.setRequired(true);
            add(count);
        }
        // A null fixed amount means the buyer enters it, limited to the configuration's single
        // currency. Otherwise the fixed amount is only shown, formatted in that currency.
        if (data.getFixedAmount() == null) {
            final CurrencyAmountField amount = new CurrencyAmountField(message(BankingKeys.Vouchers.AMOUNT));
            amount.setRequired(true);
            amount.setSingleCurrency(data.getType().getConfiguration().getCurrency());
            amount.bindDecimal(dto, CreateVouchersDTO.AMOUNT);
            add(amount);
        } else {
            add(new LabelField(BankingKeys.Vouchers.AMOUNT, ModelHelper.currencyAmount(data.getType().getConfiguration().getCurrency(), data.getFixedAmount())));
        }
        // Editors are added in the iteration order of the map returned by createEditors.
        for (final CustomValueField editor : WebCustomFieldHelper.createEditors(data.getCustomFields(), dto).values()) {
            add(editor);
        }
    }
}
