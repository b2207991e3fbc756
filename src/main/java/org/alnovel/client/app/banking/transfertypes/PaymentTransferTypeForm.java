/*
 * Builds the editing form for a payment transfer type: initialize binds each widget to a property
 * of the PaymentTransferTypeDTO model, lays the widgets out in a general block followed by limits,
 * applicability, scheduling and feedback sections, and registers change handlers. The update
 * methods recompute visibility, required flags and dependent values from the current field and
 * model state. Initialize calls all of them once at the end, so the first render matches the
 * loaded model, and the handlers rerun them after each edit. Each normal maximum limit is paired
 * with a trusted-device limit whose checkbox, visibility and hint text follow the normal one.
 */
package org.alnovel.client.app.banking.transfertypes;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.AbstractMultiSelectionWrapperField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperCurrencyAmountField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.InformationIcon;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.MultipleUserSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeRestrictTo;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.TransactionFeedbackSetting;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * The form edits the model returned by getModel(), and initialize must run before any update
 * method, because every widget field below is null until initialize creates it.
 */
public class PaymentTransferTypeForm extends TransferTypeForm {
	// Fields
	protected BooleanField enabled;
	protected TextAreaField confirmationMessage;
	protected BooleanField requiresAuthorization;
	protected TimeIntervalField authorizationExpirationPeriod;
	protected TimeIntervalField maxChargebackTime;
	/**
	 * Stays null unless the data has DRate enabled and the source is not an unlimited account, so
	 * every use outside that branch checks for null first.
	 */
	protected SingleSelectionField<MaturityPolicy> maturityPolicy;
	/**
	 * Created together with maturityPolicy under the same condition; it is only shown and required
	 * when the policy is HISTORY.
	 */
	protected IntegerField maturityHistorySize;
	protected SingleSelectionField<PaymentTransferTypeRestrictTo> restrictTo;
	protected GroupMultiSelectionField restrictToGroups;
	protected MultipleUserSelectionField restrictToUsers;
	protected BooleanField useFixedAmount;
	/**
	 * Unlike most fields, this one is bound with bindDecimal instead of bind, and it is only
	 * visible while useFixedAmount is checked.
	 */
	protected CurrencyAmountField fixedAmount;
	protected TableFlowPanel.Section limitsSection;
	/**
	 * Checkbox-wrapped amounts: the checkbox starts checked only when the stored amount is
	 * positive, and each of these normal limits drives the matching trusted-device field.
	 */
	protected CheckBoxWrapperCurrencyAmountField maxAmountPerDay, maxAmountPerWeek, maxAmountPerMonth, maxAmountPerYear;
	/**
	 * Checkbox-wrapped counts that start checked only when the stored count is non-null and
	 * greater than zero.
	 */
	protected CheckBoxWrapperField<Integer> maxTransfersPerDay, maxTransfersPerWeek, maxTransfersPerMonth;
	protected TimeIntervalField minTimeBetweenTransfers;
	/**
	 * Starts checked when the model has any minimum time at all, unlike the amount wrappers, which
	 * need a positive value.
	 */
	protected CheckBoxWrapperField<TimeIntervalDTO> minTimeBetweenTransfersWrapper;
	/**
	 * The trusted-device and pinless variants are paired with a normal limit in
	 * addLimitChangeHandlers and updateMaxLimits, and both methods must list the same pairs.
	 */
	protected CheckBoxWrapperCurrencyAmountField maxAmount, minAmount, maxAmountPerDayPinless, maxAmountPinless,
			maxAmountPerDayPinlessTrustedDevice, maxAmountPinlessTrustedDevice, maxAmountTrustedDevice,
			maxAmountPerDayTrustedDevice, maxAmountPerWeekTrustedDevice, maxAmountPerMonthTrustedDevice,
			maxAmountPerYearTrustedDevice;
	protected CheckBoxWrapperField<Integer> maxTransfersPerDayTrustedDevice, maxTransfersPerWeekTrustedDevice,
			maxTransfersPerMonthTrustedDevice;
	protected TableFlowPanel.Section applicabilitySection;
	protected MultiSelectionField<ChannelVO> channels;
	/**
	 * The wrapper, not the inner multi-selection, is bound to the property; its checkbox starts
	 * checked only when the model already has at least one principal type.
	 */
	protected CheckBoxWrapperField<Set<PrincipalTypeVO>> principalTypes;
	protected BooleanField allowFromCustomName;
	protected BooleanField allowToCustomName;
	protected BooleanField priority;
	protected TableFlowPanel.Section schedulingSection;
	protected BooleanField allowsRecurringPayments;
	protected BooleanField showRecurringPaymentsToReceiver;
	protected BooleanField allowsScheduledPayments;
	protected IntegerField maxInstallments;
	protected BooleanField reserveTotalAmountOnScheduledPayments;
	protected BooleanField showScheduledPaymentsToReceiver;
	protected BooleanField requiresFeedback;
	/**
	 * Hidden as a whole when either side is system or the direction is USER_TO_SELF; in that case
	 * the requiresFeedback value is also cleared.
	 */
	protected TableFlowPanel.Section feedbackSection;
	protected SingleSelectionField<TransactionFeedbackSetting> feedbackSettings;
	protected IntegerField feedbackExpirationDays, feedbackReminderDays, feedbackExpirationReminderDays,
			feedbackReplyExpirationDays, maxDaysToChangeFeedback;
	protected SingleSelectionField<ReferenceLevel> defaultFeedbackLevel;
	protected TextAreaField defaultFeedbackComments;
	protected TimeIntervalField defaultPaymentRequestExpirationPeriod;
	/**
	 * Its checkbox and the wrapped interval both trigger updatePaymentRequestExpiration, which
	 * shows the hide-date option only for a valid period.
	 */
	protected CheckBoxWrapperField<TimeIntervalDTO> defaultPaymentRequestExpirationPeriodWrapper;
	protected BooleanField hidePaymentRequestExpirationDate;
	protected BooleanField skipConfirmation;

	/**
	 * Shared handler registered on allowsRecurringPayments, allowsScheduledPayments and, when it
	 * exists, maturityPolicy; the requiresAuthorization handler repeats the same check inline.
	 */
	private class MaturityPolicyCombinationChangeHandler implements ChangeHandler {

		/**
		 * A maturity policy other than ALWAYS combined with scheduled, recurring or authorized
		 * payments is reported as an error but not reverted. Any other combination hides whatever
		 * notification is currently shown, including messages raised by other handlers.
		 */
		@Override
		public void onChange(final ChangeEvent event) {
			// MaturityPolicy value
			final boolean noDecision = maturityPolicy != null && maturityPolicy.getValue() != MaturityPolicy.ALWAYS;

			// MaturityPolicy invalid combinations
			if (noDecision && (allowsScheduledPayments.getValue() || allowsRecurringPayments.getValue() || requiresAuthorization.getValue())) {
				// Only a notification is raised; the conflicting values stay in the model, so
				// saving is not blocked here.
				Notification.error(message(BankingKeys.TransferTypes.ERROR_MATURITY_POLICY_WRONG_COMBINATION));
			} else {
				// Hides the notification
				Notification.hide();
			}
		}
	}

	/**
	 * Only stores the data in the superclass; no widget exists until initialize is called.
	 */
	public PaymentTransferTypeForm(final TransferTypeData transferTypeData) {
		super(transferTypeData);
	}

	/**
	 * The cast throws ClassCastException if the superclass model is not a PaymentTransferTypeDTO;
	 * the methods below rely on this cast to reach the payment-specific properties.
	 */
	@Override
	public PaymentTransferTypeDTO getModel() {
		return (PaymentTransferTypeDTO) super.getModel();
	}

	/**
	 * Order matters here: the enabled field is added before super.initialize() so it is placed
	 * ahead of the inherited fields, and inherited fields such as to, direction and
	 * descriptionAvailability are only used after that call.
	 */
	@Override
	public void initialize() {
		enabled = bind(PaymentTransferTypeDTO.ENABLED, new BooleanField(BankingKeys.TransferTypes.ENABLED));
		add(enabled);
		super.initialize();
		// Captured once, from the DTO as it was loaded: true only when the stored type already
		// required authorization. Later toggling does not change it.
		final boolean authTabVisible = data.getDto() instanceof PaymentTransferTypeDTO
			&& ((PaymentTransferTypeDTO) data.getDto()).isRequiresAuthorization();
		confirmationMessage = bind(PaymentTransferTypeDTO.CONFIRMATION_MESSAGE, new TextAreaField(message(BankingKeys.TransferTypes.CONFIRMATION_MESSAGE)));
		requiresAuthorization = bind(PaymentTransferTypeDTO.REQUIRES_AUTHORIZATION, new BooleanField(message(BankingKeys.TransferTypes.REQUIRES_AUTHORIZATION)));
		// Visibility is read from the model, not from the field, so it depends on the bound
		// property already holding the new checkbox value when this handler runs.
		requiresAuthorization.addChangeHandler(event -> {
			setVisible(authorizationExpirationPeriod, getModel().isRequiresAuthorization());
			// The current notification is hidden first, so the error or information shown below
			// replaces any earlier message instead of stacking on it.
			Notification.hide();

			// Repeats the maturity combination check, because requiresAuthorization is not
			// registered with MaturityPolicyCombinationChangeHandler.
			if (requiresAuthorization.getValue() && maturityPolicy != null && maturityPolicy.getValue() != MaturityPolicy.ALWAYS) {
				Notification.error(message(BankingKeys.TransferTypes.ERROR_MATURITY_POLICY_WRONG_COMBINATION));
			}

			// The hint about the authorization levels tab appears only when authorization is
			// switched on for a type that did not require it when the form opened.
			if (!authTabVisible && getModel().isRequiresAuthorization()) {
				Notification.information(message(BankingKeys.TransferTypes.AUTHORIZATION_LEVELS_TAB));
			}
		});
		authorizationExpirationPeriod = bind(PaymentTransferTypeDTO.AUTHORIZATION_EXPIRATION_PERIOD, new TimeIntervalField(message(BankingKeys.TransferTypes.AUTHORIZATION_EXPIRATION_PERIOD)));
		maxChargebackTime = bind(PaymentTransferTypeDTO.MAX_CHARGEBACK_TIME, new TimeIntervalField(message(BankingKeys.TransferTypes.MAX_CHARGEBACK_TIME)));

		add(confirmationMessage);
		add(descriptionAvailability);
		add(valueForEmptyDescription);
		add(requiresAuthorization);
		add(authorizationExpirationPeriod);
		add(maxChargebackTime);
		// When this condition fails, maturityPolicy and maturityHistorySize stay null for the
		// lifetime of the form.
		if (data.isDRateEnabled() && !data.isFromUnlimitedAccount()) {
			maturityPolicy = bind(PaymentTransferTypeDTO.MATURITY_POLICY, new SingleSelectionField<>(message(BankingKeys.TransferTypes.MATURITY_POLICY)));
			maturityPolicy.addChangeHandler(event -> updateMaturityHistory());
			maturityPolicy.setOptions(Arrays.asList(MaturityPolicy.values()));
			maturityHistorySize = bind(PaymentTransferTypeDTO.MATURITY_HISTORY_SIZE, new IntegerField(message(BankingKeys.TransferTypes.MATURITY_HISTORY_SIZE)));
			add(maturityPolicy);
			add(maturityHistorySize);
			// Sets the initial history-size visibility; updateMaturityHistory dereferences
			// maturityPolicy without a null check, so it may only be called inside this branch.
			updateMaturityHistory();
		}
		updateValueForEmptyDescription();

		// Read once; it is used at the end of initialize to make restrictToUsers read-only for
		// users without the manage permission.
		boolean hasManagePermission = LoggedUser.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE);
		final PaymentTransferTypeDTO transferType = (PaymentTransferTypeDTO) data.getDto();
		// Register the change event for the "to" field
		if (!transferType.isPersistent()) {
			to.addChangeHandler(event -> updateRestrictToFields());
		}

		// The restrict to fields
		restrictTo = bind(PaymentTransferTypeDTO.RESTRICT_TO, new SingleSelectionField<>(message(BankingKeys.TransferTypes.RESTRICT_TO)));
		restrictTo.setOptions(Arrays.asList(PaymentTransferTypeRestrictTo.values()));
		restrictTo.addChangeHandler(event -> updateRestrictToFields());
		restrictToGroups = bind(PaymentTransferTypeDTO.RESTRICT_TO_GROUPS, new GroupMultiSelectionField(message(BankingKeys.TransferTypes.RESTRICT_TO_GROUPS)));
		restrictToGroups.setOptions(data.getGroups());
		// The anonymous subclass keeps the model's restrictToUsers set in step with each user
		// added or removed in the widget, on top of the superclass behaviour.
		restrictToUsers = bind(PaymentTransferTypeDTO.RESTRICT_TO_USERS, new MultipleUserSelectionField(AbstractMultiSelectionWrapperField.ItemsPosition.BOTTOM) {
			@Override
			protected void onAddItem(final UserVO value) {
				super.onAddItem(value);
				PaymentTransferTypeForm.this.addUserToRestrictToUsersList(value);
			}

			@Override
			protected void onRemoveItem(final UserVO value) {
				super.onRemoveItem(value);
				PaymentTransferTypeForm.this.removeUserFromRestrictToUsersList(value);
			}
		});
		restrictToUsers.setLabel(BankingKeys.TransferTypes.RESTRICT_TO_USERS);

		// The fixed amount fields
		useFixedAmount = bind(PaymentTransferTypeDTO.USE_FIXED_AMOUNT, new BooleanField(message(BankingKeys.TransferTypes.USE_FIXED_AMOUNT)));
		useFixedAmount.addChangeHandler(event -> updateFixedAmount());
		fixedAmount = new CurrencyAmountField(message(BankingKeys.TransferTypes.FIXED_AMOUNT));
		// Binds the decimal directly to the model, so the entered amount is written to
		// FIXED_AMOUNT even though the field is not registered through bind.
		fixedAmount.bindDecimal(getModel(), PaymentTransferTypeDTO.FIXED_AMOUNT);
		// Although it is always required, the field is hidden unless a fixed amount is used.
		fixedAmount.setRequired(true);
		fixedAmount.setSingleCurrency(data.getCurrency());

		// Max and min amounts fields
		maxAmount = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT, PaymentTransferTypeDTO.MAX_AMOUNT);
		maxAmountPerDay = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY, PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY);
		maxAmountPerDay.setDetailsWidget(new InformationIcon(maxAmountPerDay.getLabel(), message(BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY_INFO)));
		maxAmountPerWeek = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_PER_WEEK, PaymentTransferTypeDTO.MAX_AMOUNT_PER_WEEK);
		maxAmountPerWeek.setDetailsWidget(new InformationIcon(maxAmountPerWeek.getLabel(), message(BankingKeys.TransferTypes.MAX_AMOUNT_PER_WEEK_INFO)));
		maxAmountPerMonth = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_PER_MONTH, PaymentTransferTypeDTO.MAX_AMOUNT_PER_MONTH);
		maxAmountPerMonth.setDetailsWidget(new InformationIcon(maxAmountPerMonth.getLabel(), message(BankingKeys.TransferTypes.MAX_AMOUNT_PER_MONTH_INFO)));
		maxAmountPerYear = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_PER_YEAR, PaymentTransferTypeDTO.MAX_AMOUNT_PER_YEAR);
		maxAmountPerYear.setDetailsWidget(new InformationIcon(maxAmountPerYear.getLabel(), message(BankingKeys.TransferTypes.MAX_AMOUNT_PER_YEAR_INFO)));
		maxTransfersPerDay = getIntegerWrapper(BankingKeys.TransferTypes.MAX_TRANSFERS_PER_DAY, PaymentTransferTypeDTO.MAX_TRANSFERS_PER_DAY);
		maxTransfersPerWeek = getIntegerWrapper(BankingKeys.TransferTypes.MAX_TRANSFERS_PER_WEEK, PaymentTransferTypeDTO.MAX_TRANSFERS_PER_WEEK);
		maxTransfersPerMonth = getIntegerWrapper(BankingKeys.TransferTypes.MAX_TRANSFERS_PER_MONTH, PaymentTransferTypeDTO.MAX_TRANSFERS_PER_MONTH);
		maxAmountPerDayPinless = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY_PINLESS, PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY_PINLESS);
		maxAmountPinless = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_PINLESS, PaymentTransferTypeDTO.MAX_AMOUNT_PINLESS);
		TimeIntervalField intervalField = new TimeIntervalField(message(BankingKeys.TransferTypes.MIN_TIME_BETWEEN_TRANSFERS));
		// Limits the unit choices for the minimum interval to days, hours, minutes and seconds,
		// and this must happen before the field is bound.
		intervalField.getField().setOptions(Arrays.asList(TimeField.DAYS, TimeField.HOURS, TimeField.MINUTES, TimeField.SECONDS));
		minTimeBetweenTransfers = bind(PaymentTransferTypeDTO.MIN_TIME_BETWEEN_TRANSFERS, intervalField);
		// The wrapper is added to the form instead of the bound interval field, so the checkbox
		// decides whether the interval is offered.
		minTimeBetweenTransfersWrapper = new CheckBoxWrapperField<>(minTimeBetweenTransfers);
		minTimeBetweenTransfersWrapper.setEnabled(getModel().getMinTimeBetweenTransfers() != null);
		minAmount = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MIN_AMOUNT, PaymentTransferTypeDTO.MIN_AMOUNT);
		maxAmountPerDayPinlessTrustedDevice = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY_PINLESS_TRUSTED_DEVICES, PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY_PINLESS_TRUSTED_DEVICES);
		maxAmountPinlessTrustedDevice = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_PINLESS_TRUSTED_DEVICES, PaymentTransferTypeDTO.MAX_AMOUNT_PINLESS_TRUSTED_DEVICES);
		maxAmountTrustedDevice = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_TRUSTED_DEVICES, PaymentTransferTypeDTO.MAX_AMOUNT_TRUSTED_DEVICES);
		maxAmountPerDayTrustedDevice = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY_TRUSTED_DEVICES, PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY_TRUSTED_DEVICES);
		maxAmountPerWeekTrustedDevice = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_PER_WEEK_TRUSTED_DEVICES, PaymentTransferTypeDTO.MAX_AMOUNT_PER_WEEK_TRUSTED_DEVICES);
		maxAmountPerMonthTrustedDevice = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_PER_MONTH_TRUSTED_DEVICES, PaymentTransferTypeDTO.MAX_AMOUNT_PER_MONTH_TRUSTED_DEVICES);
		maxAmountPerYearTrustedDevice = getCurrencyAmountWrapper(BankingKeys.TransferTypes.MAX_AMOUNT_PER_YEAR_TRUSTED_DEVICES, PaymentTransferTypeDTO.MAX_AMOUNT_PER_YEAR_TRUSTED_DEVICES);
		maxTransfersPerDayTrustedDevice = getIntegerWrapper(BankingKeys.TransferTypes.MAX_TRANSFERS_PER_DAY_TRUSTED_DEVICES, PaymentTransferTypeDTO.MAX_TRANSFERS_PER_DAY_TRUSTED_DEVICES);
		maxTransfersPerWeekTrustedDevice = getIntegerWrapper(BankingKeys.TransferTypes.MAX_TRANSFERS_PER_WEEK_TRUSTED_DEVICES, PaymentTransferTypeDTO.MAX_TRANSFERS_PER_WEEK_TRUSTED_DEVICES);
		maxTransfersPerMonthTrustedDevice = getIntegerWrapper(BankingKeys.TransferTypes.MAX_TRANSFERS_PER_MONTH_TRUSTED_DEVICES, PaymentTransferTypeDTO.MAX_TRANSFERS_PER_MONTH_TRUSTED_DEVICES);
		// Must run after every normal and trusted-device wrapper above has been created, because
		// the handlers capture these fields as arguments.
		addLimitChangeHandlers();

		// Both the feedback section and the restrict-to fields depend on the direction, so a
		// single handler refreshes both.
		direction.addChangeHandler(event -> {
			updateTransactionFeedbackSection();
			updateRestrictToFields();
		});
		to.addChangeHandler(event -> updateTransactionFeedbackSection());

		// The channels
		channels = bind(PaymentTransferTypeDTO.CHANNELS, new MultiSelectionField<>(message(BankingKeys.TransferTypes.CHANNELS)));
		channels.setOptions(data.getChannels());
		// The principal types
		principalTypes = bind(PaymentTransferTypeDTO.PRINCIPAL_TYPES, new CheckBoxWrapperField<>(message(GeneralKeys.Ui.APPLIED_TO_ALL), new MultiSelectionField<PrincipalTypeVO>(message(BankingKeys.TransferTypes.PRINCIPAL_TYPES))));
		((MultiSelectionField<PrincipalTypeVO>) principalTypes.getWrapped()).setOptions(data.getPrincipalTypes());
		principalTypes.setEnabled(CollectionHelper.isNotEmpty(getModel().getPrincipalTypes()));
		priority = bind(PaymentTransferTypeDTO.PRIORITY, new BooleanField(message(BankingKeys.TransferTypes.PRIORITY)));
		allowFromCustomName = bind(PaymentTransferTypeDTO.ALLOW_FROM_CUSTOM_NAME, new BooleanField(message(BankingKeys.TransferTypes.ALLOW_FROM_CUSTOM_NAME)));
		allowToCustomName = bind(PaymentTransferTypeDTO.ALLOW_TO_CUSTOM_NAME, new BooleanField(message(BankingKeys.TransferTypes.ALLOW_TO_CUSTOM_NAME)));

		// Scheduling fields
		allowsRecurringPayments = bind(PaymentTransferTypeDTO.ALLOWS_RECURRING_PAYMENTS, new BooleanField(message(BankingKeys.TransferTypes.ALLOWS_RECURRING_PAYMENTS)));
		// Two handlers on the same checkbox: one updates receiver visibility and the other checks
		// the maturity policy combination.
		allowsRecurringPayments.addChangeHandler(event -> updateRecurringPayments());
		allowsRecurringPayments.addChangeHandler(new MaturityPolicyCombinationChangeHandler());
		showRecurringPaymentsToReceiver = bind(PaymentTransferTypeDTO.SHOW_RECURRING_PAYMENTS_TO_RECEIVER, new BooleanField(message(BankingKeys.TransferTypes.SHOW_RECURRING_PAYMENTS_TO_RECEIVER)));
		allowsScheduledPayments = bind(PaymentTransferTypeDTO.ALLOWS_SCHEDULED_PAYMENTS, new BooleanField(message(BankingKeys.TransferTypes.ALLOWS_SCHEDULED_PAYMENTS)));
		allowsScheduledPayments.addChangeHandler(event -> updateScheduledPayments());
		allowsScheduledPayments.addChangeHandler(new MaturityPolicyCombinationChangeHandler());
		// The maturity combination handler is only attached when the maturity fields were created
		// above.
		if (maturityPolicy != null) {
			maturityPolicy.addChangeHandler(new MaturityPolicyCombinationChangeHandler());
		}

		maxInstallments = bind(PaymentTransferTypeDTO.MAX_INSTALLMENTS, new IntegerField(message(BankingKeys.TransferTypes.MAX_INSTALLMENTS)));
		// Required, but updateMaxInstallments shows it only when scheduled payments are allowed
		// and no fixed amount is used.
		maxInstallments.setRequired(true);
		showScheduledPaymentsToReceiver = bind(PaymentTransferTypeDTO.SHOW_SCHEDULED_PAYMENTS_TO_RECEIVER, new BooleanField(message(BankingKeys.TransferTypes.SHOW_SCHEDULED_PAYMENTS_TO_RECEIVER)));
		reserveTotalAmountOnScheduledPayments = bind(PaymentTransferTypeDTO.RESERVE_TOTAL_AMOUNT_ON_SCHEDULED_PAYMENTS, new BooleanField(message(BankingKeys.TransferTypes.RESERVE_TOTAL_AMOUNT_ON_SCHEDULED_PAYMENTS)));

		// Feedback section fields
		requiresFeedback = bind(PaymentTransferTypeDTO.REQUIRES_FEEDBACK, new BooleanField(message(BankingKeys.TransferTypes.ENABLE_FEEDBACK)));
		requiresFeedback.addChangeHandler(event -> updateTransactionFeedbackSection());
		feedbackSettings = bind(PaymentTransferTypeDTO.FEEDBACK_SETTING, new SingleSelectionField<>(message(BankingKeys.TransferTypes.FEEDBACK_SETTING)));
		// An OPTIONAL setting hides the default level and comments and makes the reply expiration
		// optional; any other setting shows them and requires it. updateTransactionFeedbackSection
		// applies the same rule on refresh.
		feedbackSettings.addChangeHandler(event -> {
			if (feedbackSettings.getValue() == TransactionFeedbackSetting.OPTIONAL) {
				hide(defaultFeedbackLevel);
				hide(defaultFeedbackComments);
				feedbackReplyExpirationDays.setRequired(false);
			} else {
				show(defaultFeedbackLevel);
				show(defaultFeedbackComments);
				feedbackReplyExpirationDays.setRequired(true);
			}
		});
		feedbackSettings.setOptions(Arrays.asList(TransactionFeedbackSetting.values()));
		feedbackExpirationDays = bind(PaymentTransferTypeDTO.FEEDBACK_EXPIRATION_DAYS, new IntegerField(message(BankingKeys.TransferTypes.FEEDBACK_EXPIRATION_DAYS)));
		feedbackExpirationDays.setRequired(true);
		feedbackReminderDays = bind(PaymentTransferTypeDTO.FEEDBACK_REMINDER_DAYS, new IntegerField(message(BankingKeys.TransferTypes.FEEDBACK_REMINDER_DAYS)));
		feedbackReminderDays.setRequired(true);
		feedbackExpirationReminderDays = bind(PaymentTransferTypeDTO.FEEDBACK_EXPIRATION_REMINDER_DAYS, new IntegerField(message(BankingKeys.TransferTypes.FEEDBACK_EXPIRATION_REMINDER_DAYS)));
		feedbackExpirationReminderDays.setRequired(true);
		feedbackReplyExpirationDays = bind(PaymentTransferTypeDTO.FEEDBACK_REPLY_EXPIRATION_DAYS, new IntegerField(message(BankingKeys.TransferTypes.FEEDBACK_REPLY_EXPIRATION_DAYS)));
		feedbackReplyExpirationDays.setRequired(true);
		maxDaysToChangeFeedback = bind(PaymentTransferTypeDTO.MAX_DAYS_TO_CHANGE_FEEDBACK, new IntegerField(message(BankingKeys.TransferTypes.MAX_DAYS_TO_CHANGE_FEEDBACK)));
		maxDaysToChangeFeedback.setRequired(true);
		defaultFeedbackLevel = bind(PaymentTransferTypeDTO.DEFAULT_FEEDBACK_LEVEL, new SingleSelectionField<>(message(BankingKeys.TransferTypes.DEFAULT_FEEDBACK_LEVEL)));
		// complementOf offers every ReferenceLevel constant except NA as a default level.
		defaultFeedbackLevel.setOptions(EnumSet.complementOf(EnumSet.of(ReferenceLevel.NA)));
		// Must follow the creation of defaultFeedbackLevel, which it writes to.
		setDefaultFeedbackValue();
		defaultFeedbackComments = bind(PaymentTransferTypeDTO.DEFAULT_FEEDBACK_COMMENTS, new TextAreaField(message(BankingKeys.TransferTypes.DEFAULT_FEEDBACK_COMMENTS)));
		defaultFeedbackComments.setRequired(true);
		// Payment requests
		defaultPaymentRequestExpirationPeriod = bind(PaymentTransferTypeDTO.DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD, new TimeIntervalField(message(BankingKeys.TransferTypes.DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD), TimeField.DAYS, TimeField.MONTHS));
		defaultPaymentRequestExpirationPeriodWrapper = new CheckBoxWrapperField<>(defaultPaymentRequestExpirationPeriod);
		// The hide-date option depends on both the wrapper checkbox and the period itself, so a
		// change to either one refreshes it.
		defaultPaymentRequestExpirationPeriodWrapper.getEnabledField().addChangeHandler(e -> updatePaymentRequestExpiration());
		defaultPaymentRequestExpirationPeriod.addChangeHandler(e -> updatePaymentRequestExpiration());
		// These fields are added before any section starts, so they land in the general block
		// together with the inherited lock and limit fields below.
		add(defaultPaymentRequestExpirationPeriodWrapper);
		hidePaymentRequestExpirationDate = bind(PaymentTransferTypeDTO.HIDE_PAYMENT_REQUEST_EXPIRATION_DATE, new BooleanField(message(BankingKeys.TransferTypes.HIDE_PAYMENT_REQUEST_EXPIRATION_DATE)));
		add(hidePaymentRequestExpirationDate);
		skipConfirmation = bind(PaymentTransferTypeDTO.SKIP_CONFIRMATION, new BooleanField(message(BankingKeys.TransferTypes.SKIP_CONFIRMATION)));
		add(skipConfirmation);

		add(allowFromCustomName);
		add(allowToCustomName);
		add(ignoreAccountLimits);
		add(lockFrom);
		add(lockTo);

		// The limits section is closed explicitly; the applicability, scheduling and feedback
		// sections below are opened back to back and closed by a single endSection after the
		// feedback fields.
		limitsSection = startSection(message(BankingKeys.TransferTypes.LIMITS_SECTION));
		add(useFixedAmount);
		add(fixedAmount);
		add(minAmount);
		add(maxAmount);
		add(maxAmountTrustedDevice);
		add(maxAmountPinless);
		add(maxAmountPinlessTrustedDevice);
		add(maxAmountPerDay);
		add(maxAmountPerDayTrustedDevice);
		add(maxAmountPerDayPinless);
		add(maxAmountPerDayPinlessTrustedDevice);
		add(maxAmountPerWeek);
		add(maxAmountPerWeekTrustedDevice);
		add(maxAmountPerMonth);
		add(maxAmountPerMonthTrustedDevice);
		add(maxAmountPerYear);
		add(maxAmountPerYearTrustedDevice);
		add(maxTransfersPerDay);
		add(maxTransfersPerDayTrustedDevice);
		add(maxTransfersPerWeek);
		add(maxTransfersPerWeekTrustedDevice);
		add(maxTransfersPerMonth);
		add(maxTransfersPerMonthTrustedDevice);
		add(minTimeBetweenTransfersWrapper);
		endSection();

		applicabilitySection = startSection(message(BankingKeys.TransferTypes.APPLICABILITY_SECTION));
		add(channels);
		add(principalTypes);
		add(priority);
		add(restrictTo);
		add(restrictToGroups);
		add(restrictToUsers);
		schedulingSection = startSection(message(BankingKeys.TransferTypes.SCHEDULING_SECTION));
		add(allowsRecurringPayments);
		add(showRecurringPaymentsToReceiver);
		add(allowsScheduledPayments);
		add(maxInstallments);
		add(showScheduledPaymentsToReceiver);
		add(reserveTotalAmountOnScheduledPayments);
		feedbackSection = startSection(message(BankingKeys.TransferTypes.FEEDBACK_SECTION));
		add(requiresFeedback);
		add(feedbackSettings);
		add(feedbackExpirationDays);
		add(feedbackReminderDays);
		add(feedbackExpirationReminderDays);
		add(maxDaysToChangeFeedback);
		add(feedbackReplyExpirationDays);
		add(defaultFeedbackLevel);
		add(defaultFeedbackComments);
		endSection();

		// Must run after the fields have been added, because addFeedbackLabel reads their row and
		// column to replace the cell.
		addFeedbackLabel(feedbackReminderDays);
		addFeedbackLabel(feedbackExpirationReminderDays);

		// The final refresh calls bring every dependent field in line with the loaded model.
		// updateFixedAmount runs before updateMaxLimits, which then also resyncs the
		// transfer-count pairs it does not touch.
		restrictToUsers.setReadOnly(!hasManagePermission);
		setVisible(authorizationExpirationPeriod, getModel().isRequiresAuthorization());
		updateFixedAmount();
		updateMaxLimits();
		updateRecurringPayments();
		updateScheduledPayments();
		updateRestrictToFields();
		updateTransactionFeedbackSection();
		updatePaymentRequestExpiration();
		updateLocks();
	}

	@Override
	protected boolean allowUserToSelf() {
		return true;
	}

	/**
	 * Wraps the field and a days-after-payment label in one FlowPanel and puts that panel into the
	 * field's own grid cell, so the field must already be placed in the form.
	 */
	private void addFeedbackLabel(final Field field) {
		InlineLabel feedbackLabel = new InlineLabel(message(BankingKeys.TransferTypes.DAYS_AFTER_PAYMENT_MADE));
		feedbackLabel.setStyleName("leftPadded");
		FlowPanel container = new FlowPanel();
		container.add(field);
		container.add(feedbackLabel);
		setWidget(field.getWidgetData().getRow(), field.getWidgetData().getColumn(), container);
	}

	/**
	 * Pinless pairs pass false: their trusted field is neither cleared nor disabled when the
	 * normal limit empties, and it shows the not-used text instead.
	 */
	private void addLimitChangeHandlers() {
		addLimitChangeHandlers(maxAmountPerDayPinless, maxAmountPerDayPinlessTrustedDevice, false);
		addLimitChangeHandlers(maxAmountPinless, maxAmountPinlessTrustedDevice, false);
		addLimitChangeHandlers(maxAmount, maxAmountTrustedDevice, true);
		addLimitChangeHandlers(maxAmountPerDay, maxAmountPerDayTrustedDevice, true);
		addLimitChangeHandlers(maxAmountPerWeek, maxAmountPerWeekTrustedDevice, true);
		addLimitChangeHandlers(maxAmountPerMonth, maxAmountPerMonthTrustedDevice, true);
		addLimitChangeHandlers(maxAmountPerYear, maxAmountPerYearTrustedDevice, true);
		addLimitChangeHandlers(maxTransfersPerDay, maxTransfersPerDayTrustedDevice, true);
		addLimitChangeHandlers(maxTransfersPerWeek, maxTransfersPerWeekTrustedDevice, true);
		addLimitChangeHandlers(maxTransfersPerMonth, maxTransfersPerMonthTrustedDevice, true);
	}

	/**
	 * With addWrapperHandler true, toggling the normal checkbox shows or hides the trusted field.
	 * Every value change of the wrapped normal field reruns normalMaxLimitChanged for the pair.
	 */
	private void addLimitChangeHandlers(final CheckBoxWrapperField<?> normalLimit, final CheckBoxWrapperField<?> trustedLimit, final boolean addWrapperHandler) {
		if (addWrapperHandler) {
			normalLimit.addChangeHandler(e -> normalMaxLimitWrapperEnabled(normalLimit, trustedLimit));
		}
		normalLimit.getWrapped().addChangeHandler(e -> normalMaxLimitChanged(normalLimit, trustedLimit, addWrapperHandler));
	}

	/**
	 * Creates the set the first time a user is added, so the model never has to start with a
	 * non-null collection.
	 */
	private void addUserToRestrictToUsersList(final UserVO user) {
		PaymentTransferTypeDTO paymentTransferTypeDTO = getModel();
		if (paymentTransferTypeDTO.getRestrictToUsers() == null) {
			paymentTransferTypeDTO.setRestrictToUsers(new HashSet<>());
		}
		paymentTransferTypeDTO.getRestrictToUsers().add(user);
	}

	/**
	 * The wrapped amount is bound directly to the model property in the form currency. The
	 * checkbox state is decided once, here, from whether the stored value is positive.
	 */
	private CheckBoxWrapperCurrencyAmountField getCurrencyAmountWrapper(final MessageKey labelKey, final BasicProperty<BigDecimal, PaymentTransferTypeDTO> property) {
		CheckBoxWrapperCurrencyAmountField wrapper = new CheckBoxWrapperCurrencyAmountField(message(labelKey));
		wrapper.getWrapped().setSingleCurrency(data.getCurrency());
		wrapper.getWrapped().bindDecimal(getModel(), property);
		wrapper.setEnabled(BigDecimalHelper.isPositive(getModel().get(property)));
		return wrapper;
	}

	/**
	 * A null or zero stored count leaves the checkbox unchecked; for example, a stored 3 checks
	 * it.
	 */
	private CheckBoxWrapperField<Integer> getIntegerWrapper(final MessageKey labelKey, final BasicProperty<Integer, PaymentTransferTypeDTO> property) {
		CheckBoxWrapperField<Integer> wrapper = new CheckBoxWrapperField<>(bind(property, new IntegerField(message(labelKey))));
		Integer value = getModel().get(property);
		wrapper.setEnabled(value != null && value > 0);
		return wrapper;
	}

	/**
	 * For a dependent pair, clearing the normal limit also clears the trusted one and disables its
	 * checkbox. Example: a normal maximum of 500 enables the trusted checkbox and formats the hint
	 * with 500; emptying it clears the trusted value. A non-dependent pinless pair only switches
	 * its hint to not used when the normal value is empty.
	 */
	private void normalMaxLimitChanged(final CheckBoxWrapperField<?> normalLimit, final CheckBoxWrapperField<?> trustedLimit, final boolean untrustedDependent) {
		final boolean isNormalLimitDefined = normalLimit.getValue() != null;
		if (untrustedDependent && trustedLimit.isEnabled() && !isNormalLimitDefined) {
			// The normal limit was cleared, so the trusted limit is cleared as well
			trustedLimit.clearAndUpdate();
		}

		if (untrustedDependent) {
			// Enable trusted limits wrapper only if normal amount has set
			trustedLimit.getEnabledField().setEnabled(isNormalLimitDefined);
		}

		if (!untrustedDependent && !isNormalLimitDefined) {
			trustedLimit.setText(message(GeneralKeys.Ui.NOT_USED));
		} else {
			// For a dependent pair with an empty normal limit this still formats the hint, passing
			// the null value as its argument.
			trustedLimit.setText(message(BankingKeys.TransferTypes.SELECT_TO_INCREASE, normalLimit.getValue()));
		}
	}

	private void normalMaxLimitWrapperEnabled(final CheckBoxWrapperField<?> normalLimit, final CheckBoxWrapperField<?> trustedLimit) {
		// The trusted field is visible exactly while the normal wrapper's checkbox is enabled.
		setVisible(trustedLimit, normalLimit.isEnabled());
	}

	private void removeUserFromRestrictToUsersList(final UserVO user) {
		PaymentTransferTypeDTO paymentTransferTypeDTO = getModel();
		paymentTransferTypeDTO.getRestrictToUsers().remove(user);
	}

	/**
	 * New types always get NEUTRAL; a persistent type gets NEUTRAL only when its stored default
	 * level is null, otherwise the loaded value is kept.
	 */
	private void setDefaultFeedbackValue() {
		PaymentTransferTypeDTO paymentTransferType = null;
		if (getModel() instanceof PaymentTransferTypeDTO) {
			paymentTransferType = getModel();
		}
		if (getModel().isTransient() || (paymentTransferType != null && paymentTransferType.getDefaultFeedbackLevel() == null)) {
			defaultFeedbackLevel.setValue(ReferenceLevel.NEUTRAL);
		}
	}

	/**
	 * With a fixed amount, the normal amount limits are cleared and then each pair is resynced
	 * through updateMaxLimit, so dependent trusted limits are cleared once their normal value is
	 * empty. Visibility is set in both states, and max installments is rechecked because it also
	 * depends on the fixed amount.
	 */
	private void updateFixedAmount() {
		final boolean fixed = useFixedAmount.isChecked();
		if (fixed) {
			// The amount limits are not used together with a fixed amount, so they are cleared
			minAmount.clearAndUpdate();
			maxAmount.clearAndUpdate();
			maxAmountPinless.clearAndUpdate();
			maxAmountPinlessTrustedDevice.clearAndUpdate();
			maxAmountPerDay.clearAndUpdate();
			maxAmountPerDayPinless.clearAndUpdate();
			maxAmountPerDayPinlessTrustedDevice.clearAndUpdate();
			maxAmountPerWeek.clearAndUpdate();
			maxAmountPerMonth.clearAndUpdate();
			maxAmountPerYear.clearAndUpdate();
			updateMaxLimit(maxAmountPerDayPinless, maxAmountPerDayPinlessTrustedDevice, false);
			updateMaxLimit(maxAmountPinless, maxAmountPinlessTrustedDevice, false);
			updateMaxLimit(maxAmount, maxAmountTrustedDevice, true);
			updateMaxLimit(maxAmountPerDay, maxAmountPerDayTrustedDevice, true);
			updateMaxLimit(maxAmountPerWeek, maxAmountPerWeekTrustedDevice, true);
			updateMaxLimit(maxAmountPerMonth, maxAmountPerMonthTrustedDevice, true);
			updateMaxLimit(maxAmountPerYear, maxAmountPerYearTrustedDevice, true);
		}
		setVisible(fixedAmount, fixed);
		setVisible(minAmount, !fixed);
		setVisible(maxAmount, !fixed);
		setVisible(maxAmountPinless, !fixed);
		setVisible(maxAmountPinlessTrustedDevice, !fixed);
		setVisible(maxAmountPerDay, !fixed);
		setVisible(maxAmountPerDayPinless, !fixed);
		setVisible(maxAmountPerDayPinlessTrustedDevice, !fixed);
		setVisible(maxAmountPerWeek, !fixed);
		setVisible(maxAmountPerMonth, !fixed);
		setVisible(maxAmountPerYear, !fixed);
		updateMaxInstallments();
	}

	/**
	 * Precondition: maturityPolicy is non-null. Leaving HISTORY resets the size to null so that no
	 * hidden value stays in the model, and also drops the required flag.
	 */
	private void updateMaturityHistory() {
		if (maturityPolicy.getValue() == MaturityPolicy.HISTORY) {
			show(maturityHistorySize);
			maturityHistorySize.setRequired(true);
		} else {
			maturityHistorySize.setValue(null);
			hide(maturityHistorySize);
			maturityHistorySize.setRequired(false);
		}
	}

	/**
	 * Both conditions must hold: scheduled payments are allowed and no fixed amount is used.
	 */
	private void updateMaxInstallments() {
		setVisible(maxInstallments, allowsScheduledPayments.isChecked() && !useFixedAmount.isChecked());
	}

	/**
	 * Recomputes one pair as if the normal value had just changed; the same flag controls the
	 * visibility step and the dependency rules.
	 */
	private void updateMaxLimit(final CheckBoxWrapperField<?> normalLimit, final CheckBoxWrapperField<?> trustedLimit, final boolean updateWrapper) {
		if (updateWrapper) {
			normalMaxLimitWrapperEnabled(normalLimit, trustedLimit);
		}
		normalMaxLimitChanged(normalLimit, trustedLimit, updateWrapper);
	}

	/**
	 * Lists the same pairs, with the same flags, as addLimitChangeHandlers, so the first render
	 * matches what the handlers would produce.
	 */
	private void updateMaxLimits() {
		updateMaxLimit(maxAmountPerDayPinless, maxAmountPerDayPinlessTrustedDevice, false);
		updateMaxLimit(maxAmountPinless, maxAmountPinlessTrustedDevice, false);
		updateMaxLimit(maxAmount, maxAmountTrustedDevice, true);
		updateMaxLimit(maxAmountPerDay, maxAmountPerDayTrustedDevice, true);
		updateMaxLimit(maxAmountPerWeek, maxAmountPerWeekTrustedDevice, true);
		updateMaxLimit(maxAmountPerMonth, maxAmountPerMonthTrustedDevice, true);
		updateMaxLimit(maxAmountPerYear, maxAmountPerYearTrustedDevice, true);
		updateMaxLimit(maxTransfersPerDay, maxTransfersPerDayTrustedDevice, true);
		updateMaxLimit(maxTransfersPerWeek, maxTransfersPerWeekTrustedDevice, true);
		updateMaxLimit(maxTransfersPerMonth, maxTransfersPerMonthTrustedDevice, true);
	}

	private void updatePaymentRequestExpiration() {
		// The validity check runs on the wrapper value, so the hide-date option is shown only for
		// a checked checkbox with a valid period.
		final boolean hasPeriod = ModelHelper.isValid(defaultPaymentRequestExpirationPeriodWrapper.getValue());
		setVisible(hidePaymentRequestExpirationDate, hasPeriod);
	}

	private void updateRecurringPayments() {
		final boolean allows = allowsRecurringPayments.isChecked();
		setVisible(showRecurringPaymentsToReceiver, allows);
	}

	private void updateRestrictToFields() {
		// Only shown for non-global admins, when neither side is system and the direction is not user to self
		if (!LoggedUser.isGlobalAdmin() && !isFromSystem() && !isToSystem() && getModel().getDirection() != TransferTypeDirection.USER_TO_SELF) {
			show(restrictTo);
			final PaymentTransferTypeRestrictTo restrictValue = restrictTo.getValue();
			// At most one of the two lists is visible, chosen by the selected restriction; any
			// other value hides both.
			setVisible(restrictToGroups, restrictValue == PaymentTransferTypeRestrictTo.SPECIFIC_GROUPS);
			setVisible(restrictToUsers, restrictValue == PaymentTransferTypeRestrictTo.SPECIFIC_USERS);
		} else {
			hide(restrictTo);
			hide(restrictToGroups);
			setVisible(restrictToUsers, false);
		}
	}

	private void updateScheduledPayments() {
		// updateMaxInstallments is called because the installments field depends on this checkbox
		// as well as on the fixed amount.
		final boolean allows = allowsScheduledPayments.isChecked();
		updateMaxInstallments();
		setVisible(showScheduledPaymentsToReceiver, allows);
		setVisible(reserveTotalAmountOnScheduledPayments, allows);
	}

	private void updateTransactionFeedbackSection() {
		// The same conditions as for the restrict-to fields, except that global admins are not
		// excluded.
		if (!isFromSystem() && !isToSystem() && getModel().getDirection() != TransferTypeDirection.USER_TO_SELF) {
			feedbackSection.setVisible(true);
			boolean isRequiresFeedback = requiresFeedback.getValue();
			setVisible(feedbackSettings, isRequiresFeedback);
			setVisible(feedbackExpirationDays, isRequiresFeedback);
			setVisible(feedbackReminderDays, isRequiresFeedback);
			setVisible(feedbackExpirationReminderDays, isRequiresFeedback);
			setVisible(maxDaysToChangeFeedback, isRequiresFeedback);
			setVisible(feedbackReplyExpirationDays, isRequiresFeedback);
			// isOptional is true when feedback is off or the setting is OPTIONAL. For example,
			// feedback on with a setting other than OPTIONAL shows the defaults and requires the
			// reply expiration.
			boolean isOptional = !isRequiresFeedback || feedbackSettings.getValue() == TransactionFeedbackSetting.OPTIONAL;
			setVisible(defaultFeedbackLevel, !isOptional);
			setVisible(defaultFeedbackComments, !isOptional);
			feedbackReplyExpirationDays.setRequired(!isOptional);
		} else {
			// Clearing the value before hiding the section keeps a type whose section can no
			// longer be seen from staying configured to require feedback.
			requiresFeedback.clearAndUpdate();
			feedbackSection.setVisible(false);
		}
	}
}
