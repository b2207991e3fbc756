/*
 * Page where one or more vouchers of a single type are bought for a user. initializeComponents
 * first fetches BuyVoucherData for the type and user taken from the page parameters. Only after
 * that does it set the heading and build the form, so initializeHeading does nothing. Submit shows
 * a password confirmation and then sends the shared dto to the buy service. On success the page
 * goes to the voucher or to the bought list, and on failure known voucher and transfer errors
 * become error notifications.
 */
package org.alnovel.client.app.banking.vouchers;

import java.util.ArrayList;
import java.util.Set;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Bean;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherDataParams;
import org.alnovel.model.banking.vouchers.BuyVouchersConfirmationField;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.banking.vouchers.BuyingMaxAmountReachedForPeriodException;
import org.alnovel.model.banking.vouchers.BuyingMaxOpenAmountException;
import org.alnovel.model.banking.vouchers.BuyingNotAllowedForUserException;
import org.alnovel.model.banking.vouchers.MaxTotalOpenAmountException;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.banking.VoucherRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.TranslationMessageSpecification;

/**
 * Page used to buy one or more similar vouchers
 */
public class BuyVoucherPage extends AbstractMutableFormPage {

	private VoucherRpcService voucherService = VoucherRpcService.get();
	/**
	 * form and data stay null until the first server response arrives.
	 */
	private BuyVoucherForm form;
	private BuyVoucherData data;
	/**
	 * The buy request that the form edits. submit later sends this same object.
	 */
	private BuyVouchersDTO dto;

	@Override
	public void onDisplay() {
		// onDisplay can run before the asynchronous load has finished, so the form may not exist
		// yet.
		if (form != null) {
			form.focusFirstField();
		}
	}

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(BankingSubmodule.VOUCHERS, BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSFERS);
	}

	@Override
	protected void initializeComponents() {
		BuyVoucherDataParams params = new BuyVoucherDataParams();
		fill(params);
		voucherService.getBuyData(params, new RpcCallback<BuyVoucherData>() {
			@Override
			public void onSuccess(BuyVoucherData result) {
				data = result;
				// The heading is the voucher type's title, which is only known once the server has
				// answered.
				setHeading(data.getType().getVoucherTitle());
				setBreadCrumbDetails(message(BankingKeys.Vouchers.HEADING_BUY));
				initialize();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		// Don't set the heading here. We need to perform a server call first
	}

	/**
	 * Writes the type and user locators into any Bean. This lets the same code fill both the data
	 * parameters and the DTO.
	 */
	private void fill(Bean params) {
		Long typeId = parameters.getRequiredLong("type");
		// On the MY_BUY anchor the buyer is the logged user, and no userId parameter is read. On
		// every other anchor the userId parameter must be present.
		Long userId = getPageAnchor() == VouchersPageAnchor.MY_BUY ? LoggedUser.getUserId() : parameters.getRequiredLong("userId");
		params.set(BuyVouchersDTO.TYPE, new VoucherTypeVO(typeId));
		params.set(BuyVouchersDTO.USER, new UserLocatorVO(userId));
	}

	private void initialize() {
		dto = new BuyVouchersDTO();
		fill(dto);
		// Defaults are a count of 1 and an empty list of custom values. When the type has a fixed
		// amount, that amount is preset.
		dto.setCount(1);
		if (data.getFixedAmount() != null) {
			dto.setAmount(data.getFixedAmount());
		}
		dto.setCustomValues(new ArrayList<>());
		form = new BuyVoucherForm(data, dto);
		form.addAction(message(GeneralKeys.Ui.SUBMIT), param -> {
			// The confirmation text shows the count, the amount of each voucher in the
			// configuration's currency, and the voucher title. The popup calls submit with the
			// password that was entered.
			CurrencyAmountDTO amount = ModelHelper.currencyAmount(data.getType().getConfiguration().getCurrency(), dto.getAmount());
			String message = message(BankingKeys.Vouchers.BUY_CONFIRMATION, dto.getCount(), amount, data.getType().getVoucherTitle());
			ConfirmationPasswordPopup.show(data.getConfirmationPasswordInput(), message, confirmationPassword -> submit(confirmationPassword), BuyVouchersConfirmationField.confirmation(dto.getAmount(), dto.getCount(), data.getType()));
		});
		add(form);
		setCurrentForm(form);
		form.focusFirstField();
	}

	private void onBuyVoucherFailure(Throwable caught) {
		try {
			// Rethrowing lets the catch clauses pick a handler by exception type. The first
			// matching clause wins, and anything that no clause matches falls through to the
			// default failure action.
			throw caught;
		} catch (BuyingNotAllowedForUserException e) {
			Notification.error(message(BankingKeys.Vouchers.BUY_ERROR_USER));
		} catch (BuyingMaxOpenAmountException e) {
			Notification.error(message(BankingKeys.Vouchers.BUY_ERROR_MAX_OPEN_AMOUNT_FOR_USER, e.getMaxOpenAmount(), e.getCurrentOpenAmount()));
		} catch (BuyingMaxAmountReachedForPeriodException e) {
			Notification.error(message(BankingKeys.Vouchers.BUY_ERROR_MAX_AMOUNT_PER_PERIOD, e.getDateAllowedAgain(), e.getAmountLeftForBuying()));
		} catch (MaxTotalOpenAmountException e) {
			Notification.error(message(BankingKeys.Vouchers.ERROR_MAX_TOTAL_OPEN_AMOUNT, e.getMaxOpenAmount(), e.getCurrentOpenAmount()));
		} catch (TransferException e) {
			TranslationMessageSpecification translation = ExceptionTranslationHelper.getForTransferException(e);
			Notification.error(message(translation.getKey(), translation.getArguments()));
		} catch (Throwable t) {
			RpcCallback.defaultFailureAction(caught);
		}
	}

	private void onBuyVoucherSuccess(VoucherPackWithIdsVO pack) {
		// The text depends on the status: a pending purchase gets a different message from a
		// completed one.
		Notification.information(message(pack.getVoucherStatus() == VoucherStatus.PENDING ? BankingKeys.Vouchers.BUY_DONE_PENDING : BankingKeys.Vouchers.BUY_DONE)).incrementStickiness();
		Set<Long> voucherIds = pack.getVoucherIds();
		// Exactly one bought voucher opens its details page, replacing the current page. For
		// example, a count of 1 leads to the details page. A count of 3 goes back to the bought
		// list instead: the logged user's own list on MY_BUY, otherwise the list of the user from
		// the userId parameter.
		if (CollectionHelper.size(voucherIds) == 1) {
			Navigation.replace(VouchersPageAnchor.DETAILS, "id", CollectionHelper.first(voucherIds));
		} else {
			if (getPageAnchor() == VouchersPageAnchor.MY_BUY) {
				Navigation.backOrGo(VouchersPageAnchor.MY_BOUGHT);
			} else {
				Navigation.backOrGo(VouchersPageAnchor.USER_BOUGHT, "userId", parameters.getLong("userId"));
			}
		}
	}

	private void submit(String confirmationPassword) {
		// The password has to be on the DTO before the call, because the DTO is what the server
		// receives.
		dto.setConfirmationPassword(confirmationPassword);
		voucherService.buy(dto, RpcCallback.callback(pack -> onBuyVoucherSuccess(pack), caught -> onBuyVoucherFailure(caught)));
	}

}
