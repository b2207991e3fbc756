/*
 * Page that generates one or more vouchers of a type, taken from an origin account. It loads
 * GenerateVouchersData for the type parameter and builds the form over its dto. On submit it shows
 * a password confirmation before calling generate. On success it reports the total value and goes
 * back. On failure it shows a message for known errors and falls back to the default handling
 * otherwise.
 */
package org.alnovel.client.app.banking.vouchers;

import java.math.BigDecimal;

import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.vouchers.GenerateVouchersConfirmationField;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersData;
import org.alnovel.model.banking.vouchers.MaxTotalOpenAmountException;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.banking.VoucherRpcService;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.TranslationMessageSpecification;

/**
 * Page used to create one or more similar vouchers
 */
public class GenerateVouchersPage extends AbstractMutableFormPage {
	private VoucherRpcService voucherService = VoucherRpcService.get();
	private GenerateVouchersData data;
	/**
	 * Stays null until the generate data has loaded, which is why onDisplay checks it.
	 */
	private GenerateVouchersForm form;

	@Override
	public void onDisplay() {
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
		Long typeId = parameters.getRequiredLong("type");
        // The form depends on server data, so it is built in the callback and not right away.
        voucherService.getGenerateData(new VoucherTypeVO(typeId), new RpcCallback<GenerateVouchersData>() {
			@Override
			public void onSuccess(GenerateVouchersData result) {
				data = result;
				initialize();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(BankingKeys.Vouchers.HEADING_GENERATE));
	}

	private void initialize() {
		form = new GenerateVouchersForm(data);
		form.addAction(message(GeneralKeys.Ui.SUBMIT), dto -> {
			// Hides any earlier notification before showing the confirmation.
			Notification.hide();
			VoucherTypeVO type = data.getDto().getType();
			// The amount shown in the confirmation uses the currency of the type's configuration.
			CurrencyAmountDTO amount = ModelHelper.currencyAmount(type.getConfiguration().getCurrency(), dto.getAmount());
			String message = message(BankingKeys.Vouchers.GENERATE_CONFIRM, dto.getCount(), amount, type);
			ConfirmationPasswordPopup.show(data.getConfirmationPasswordInput(), message, confirmationPassword -> {
				// The password goes onto the submitted dto. submit then sends data.getDto(), the
				// object the form was built on.
				dto.setConfirmationPassword(confirmationPassword);
				submit();
			}, GenerateVouchersConfirmationField.confirmation(dto.getAmount(), dto.getCount(), type));
		});
		add(new FormContainer(form));
		setCurrentForm(form);
		form.focusFirstField();
	}

	private void submit() {
		// The success handler below reads this same dto to compute the total.
		final GenerateVouchersDTO dto = data.getDto();
		voucherService.generate(dto, new RpcCallback<VoucherPackWithIdsVO>() {
			@Override
			public void onFailure(Throwable caught) {
				try {
					// Rethrowing lets the catch clauses pick a handler by exception type. The
					// first matching clause wins.
					throw caught;
				} catch (MaxTotalOpenAmountException e) {
					Notification.error(message(BankingKeys.Vouchers.ERROR_MAX_TOTAL_OPEN_AMOUNT, e.getMaxOpenAmount(), e.getCurrentOpenAmount()));
				} catch (PasswordException e) {
					// Password errors, like any unmatched error, get the callback's default
					// failure handling.
					RpcCallback.super.onFailure(caught);
				} catch (TransferException e) {
					TranslationMessageSpecification translation = ExceptionTranslationHelper.getForTransferException(e);
					Notification.error(message(translation.getKey(), translation.getArguments()));
				} catch (Throwable t) {
					RpcCallback.super.onFailure(caught);
				}
			}

			@Override
			public void onSuccess(VoucherPackWithIdsVO result) {
				// Display a notification about the generated vouchers, and go back to the list
				BigDecimal totalAmount = dto.getAmount().multiply(new BigDecimal(dto.getCount()));
				CurrencyAmountDTO total = ModelHelper.currencyAmount(data.getAccount().getCurrency(), totalAmount);
				Notification.information(message(BankingKeys.Vouchers.GENERATE_DONE, dto.getCount(), total)).incrementStickiness();
				// Goes back if there is history, otherwise opens the page for choosing a type to
				// generate.
				Navigation.backOrGo(VouchersPageAnchor.TYPE_FOR_GENERATE);
			}
		});
	}

}
