/*
 * Edits a credit limit as either "unlimited" or a currency amount, with a selector and an amount
 * widget side by side. The field's value is null for unlimited, or the absolute value of the
 * entered amount. Setting a value picks the matching option and hides or shows the amount widget.
 * Changing the selector resets the amount and fires a change event.
 */
package org.alnovel.client.app.banking.accounttypes;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.Arrays;

import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

public class CreditLimitField extends Field<BigDecimal> {

	private SingleSelectionField<CreditLimitOption> option;
	private CurrencyAmountField amount;
	private HorizontalPanel panel;

	public CreditLimitField(final String label) {
		this.delegateNestedChangeHandlers = true;
		setLabel(label);
		this.amount = new CurrencyAmountField(AmountField.Signal.VIEW_NEGATIVE);
		// Edits in the amount widget are reported as changes of this whole field.
		this.amount.addChangeHandler(defaultChangeHandler());
		this.panel = new HorizontalPanel();
		panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		panel.setSpacing(50);
		option = new SingleSelectionField<CreditLimitOption>();
		panel.add(option);
		panel.add(new Space());
		panel.add(amount);
		option.addOptions(Arrays.asList(CreditLimitOption.values()));
		// Only user changes of the selector pass true, so the value is rewritten and a change is
		// fired; programmatic setup in initializeField passes false.
		option.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				resetWidgets(true);
			}
		});
		this.initWidget(panel);
	}

	@Override
	public BigDecimal getValue() {
		// The sign is dropped: an amount of -500 in the widget is returned as 500, and an empty
		// widget yields null, meaning unlimited.
		BigDecimal value = amount.getAmountField().getValue();
		if (value != null) {
			value = value.abs();
		}
		return value;
	}

	public void setCurrency(CurrencyVO currency) {
		amount.setSingleCurrency(currency);
	}

	@Override
	protected void doSetValue(BigDecimal value) {
		amount.getAmountField().setValue(value);
		// Must run after the amount is stored, because initializeField reads it back through
		// getValue to choose the option.
		initializeField();
	}

	@Override
	protected void onValidationChanged() {
		// Validation errors are shown on the amount widget, the only input that can hold an
		// invalid value.
		amount.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		// Focus lands on the unlimited/amount selector rather than on the amount input.
		return option;
	}

	@Override
	protected void updateViewWidget(Widget viewWidget, BigDecimal value) {
		// Override the value to null if this is an unlimited account type
		try {
			// Only system account types carry a limit type; the cast fails for any other bound
			// bean, and that exception is swallowed, so the value is then shown as given.
			SystemAccountTypeDTO dto = (SystemAccountTypeDTO) getBoundBean();
			if (dto.getLimitType() == AccountTypeLimitType.UNLIMITED) {
				value = null;
				option.setValue(CreditLimitOption.UNLIMITED);
			}
		} catch (Exception e) {
			// Ignore exceptions
		}
		final String text;
		if (value != null) {
			// Formats the amount widget's current value, not the value argument passed in.
			text = ClientFormatter.getInstance().format(amount.getValue());
		} else if (CreditLimitOption.AMOUNT == option.getValue()) {
			text = Translation.message(BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_AMOUNT);
		} else if (CreditLimitOption.UNLIMITED == option.getValue()) {
			text = Translation.message(BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_UNLIMITED);
		} else {
			// Reached only when the selector holds neither option, for example no selection at
			// all.
			throw new IllegalArgumentException("Unknown credit limit option: "
					+ option.getValue());
		}
		setViewWidgetText(viewWidget, text);
	}

	private void initializeField() {
		// Null means unlimited, so a zero amount still counts as AMOUNT.
		boolean isUnlimited = getValue() == null;
		option.setValue(isUnlimited ? CreditLimitOption.UNLIMITED : CreditLimitOption.AMOUNT);
		resetWidgets(false);
	}

	/**
	 * Reset the widgets, by making some visible or not, and setting some values
	 * depending on the current option selected
	 * 
	 * @param doChangeValue
	 *            Indicates if the widget value should be updated too
	 */
	private void resetWidgets(final boolean doChangeValue) {
		switch (option.getValue()) {
		case UNLIMITED:
			amount.setVisible(false);
			if (doChangeValue) {
				setValue(null);
				fireChangeEvent();
			}
			break;
		case AMOUNT:
			amount.setVisible(true);
			if (doChangeValue) {
				// Switching to AMOUNT starts the amount at zero rather than keeping an earlier
				// value.
				this.amount.getAmountField().setValue(BigDecimal.ZERO);
				fireChangeEvent();
			}
			break;
		}
	}

	/**
	 * Each option carries the message key of its label, and toString gives the constant name, such
	 * as "UNLIMITED".
	 */
	private static enum CreditLimitOption implements HasMessageKey {
		UNLIMITED(BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_UNLIMITED), AMOUNT(
				BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_AMOUNT);

		MessageKey key;

		private CreditLimitOption(final MessageKey key) {
			this.key = key;
		}

		@Override
		public MessageKey getMessageKey() {
			return key;
		}

		@Override
		public String toString() {
			return name();
		}
	}
}
