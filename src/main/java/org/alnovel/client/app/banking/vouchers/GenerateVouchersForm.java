/*
 * Form bound to the GenerateVouchersDTO held in GenerateVouchersData. It first shows read-only
 * labels for the voucher type, the origin account and, when known, the account's available
 * balance. Below them are a required count, a required amount in the account's currency, and an
 * owner that may be left out.
 */
package org.alnovel.client.app.banking.vouchers;

import java.math.BigDecimal;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;

/**
 * Form used to create one or more similar vouchers
 */
public class GenerateVouchersForm extends Form<GenerateVouchersDTO> {

	private IntegerField count;
	private CurrencyAmountField amount;
	private UserSelectionField owner;

	public GenerateVouchersForm(GenerateVouchersData data) {
		super(data.getDto());
		GenerateVouchersDTO dto = data.getDto();
		LabelField type = new LabelField(BankingKeys.Vouchers.TYPE, dto.getType());
		add(type);
		AccountWithStatusVO accountWithStatus = data.getAccount();
		LabelField account = new LabelField(BankingKeys.Vouchers.ORIGIN_ACCOUNT, accountWithStatus);
		add(account);
		// When the available balance is null, the balance label is left out.
		BigDecimal availableBalance = accountWithStatus.getStatus().getAvailableBalance();
		if (availableBalance != null) {
			LabelField balance = new LabelField(BankingKeys.Accounts.AVAILABLE_BALANCE, ModelHelper.currencyAmount(accountWithStatus.getCurrency(), availableBalance));
			add(balance);
		}

		// Count
		count = bind(GenerateVouchersDTO.COUNT, new IntegerField(message(BankingKeys.Vouchers.CREATE_COUNT)));
		count.setRequired(true);
		add(count);

		// Amount
		amount = new CurrencyAmountField(message(BankingKeys.Vouchers.CREATE_AMOUNT));
		amount.setRequired(true);
		// The amount can only be entered in the origin account's currency.
		amount.setSingleCurrency(accountWithStatus.getCurrency());
		// The amount is bound as a decimal directly on the DTO, not through the form's bind.
		amount.bindDecimal(dto, GenerateVouchersDTO.AMOUNT);
		add(amount);

		// Owner (this is optional)
		owner = new UserSelectionField(message(BankingKeys.Vouchers.OWNER));
		// The owner field sits inside a checkbox wrapper, so choosing an owner is optional. The
		// wrapper, not the inner field, is bound to OWNER.
		CheckBoxWrapperField<UserVO> ownerWrapper = bind(GenerateVouchersDTO.OWNER, new CheckBoxWrapperField<>(owner));
		add(ownerWrapper);
	}
}
