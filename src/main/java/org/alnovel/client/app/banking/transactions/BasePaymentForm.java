/*
 * Builds the payment form panel. The constructor creates the subject, amount, payment type and
 * description widgets once, and renderFields clears the panel and re-adds them in a fixed order
 * each time payment type data or custom fields change. Subclasses supply the accounts, labels, the
 * DTO class and the reaction to a subject change. When no subject is fixed, one input field is
 * built per principal type and a radio group or dropdown picks which one shows; choosing a user
 * calls onSubjectChange, clearing it calls unlockSubject, and lockSubject swaps the input for a
 * label. On submit, getTransactionDTO collects the field values for the submit handler.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.event.dom.client.ClickHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelItemValueField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.PrincipalField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.QrCodeScannerWrapperField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.Availability;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AbstractPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;

/**
 * Common form to perform a payment
 */
public abstract class BasePaymentForm<D extends AbstractPaymentTypeData> extends FieldsPanel {

	/**
	 * True only while renderFields runs, so getPrincipalField does not start a nested renderFields
	 * while the panel is being rebuilt.
	 */
	private boolean rendering;
	private UserRpcService userService = UserRpcService.get();
	/**
	 * Supplies the principal types, the default type and, for perform or receive data, whether QR
	 * scanning is allowed.
	 */
	private HasPrincipalTypeInputs hasPrincipalTypes;

	/**
	 * Null until setPaymentTypeData gives a value; while null, renderFields disables submit and
	 * updateDescriptionField hides the description.
	 */
	protected D paymentTypeData;
	protected CurrencyAmountField amount;
	private UserVO asUser;
	protected ProfileLinkField asUserLink;
	protected AccountOwner fixedSubject;
	private ProfileLinkField subjectLink;
	/**
	 * When true, addPaymentSubject renders the principal type selector as read-only.
	 */
	private boolean subjectLocked;
	protected Field<PrincipalTypeInputVO> subject;
	/**
	 * Set by lockSubject and reset to null by unlockSubject; while set, it replaces the principal
	 * input on render and getSubject returns its value.
	 */
	protected LabelItemValueField<UserVO> subjectItemValue;
	/**
	 * Built only when there is no fixed subject and at least one principal type, so it is null
	 * whenever subject is null.
	 */
	protected Map<PrincipalTypeInputVO, Field<? extends UserVO>> subjectUserFieldMap;
	protected SingleSelectionField<TransferTypeVO> paymentType;
	/**
	 * Rebuilt from the custom field definitions by setPaymentTypeData and updatePaymentTypeData,
	 * then rendered after the amount.
	 */
	protected List<CustomValueField> customValueFields = new ArrayList<>();
	private TextAreaField description;
	protected ClickHandler calculateInstallmentsHandler;
	/**
	 * Set to null at the start of each render and replaced with a new button, so it is null before
	 * the first render.
	 */
	protected ActionButton submitButton;
	protected Consumer<TransferTypeVO> typeChangeHandler;
	protected boolean limitedAwaitingAuthorization;
	protected Consumer<PerformTransactionDTO> submitHandler;
	/**
	 * Recomputed on every render from whether paymentTypeData is set; disablePayment can turn it
	 * off afterwards.
	 */
	protected boolean paymentEnabled;

	/**
	 * Nothing is added to the panel here; the widgets appear once renderFields runs, for example
	 * through setPaymentTypeData.
	 */
	public BasePaymentForm(final UserVO asUser, final AccountOwner fixedSubject, final HasPrincipalTypeInputs data) {
		hasPrincipalTypes = data;
		this.fixedSubject = fixedSubject;
		this.asUser = asUser;
		setMonitorFocus(true);

		if (asUser != null) {
			asUserLink = new ProfileLinkField(message(asUserKey()), asUser);
		}
		final String subjectLabel = message(subjectKey());
		if (fixedSubject instanceof UserVO) {
			subjectLink = new ProfileLinkField(subjectLabel, (UserVO) fixedSubject);
		}
		// A choice of subject is offered only when none is fixed and principal types exist;
		// otherwise subject stays null.
		if (fixedSubject == null && CollectionHelper.isNotEmpty(hasPrincipalTypes.getPrincipalTypes())) {
			final List<PrincipalTypeInputVO> principalTypes = hasPrincipalTypes.getPrincipalTypes();
			final PrincipalTypeInputVO defaultPrincipalType = hasPrincipalTypes.getDefaultPrincipalType();
			// Uses the default principal type when set, otherwise the first one in the list.
			final PrincipalTypeInputVO initialPrincipalType = ObjectHelper.defaultValue(defaultPrincipalType,
			    CollectionHelper.first(principalTypes));
			subjectUserFieldMap = new HashMap<PrincipalTypeInputVO, Field<? extends UserVO>>();
			for (final PrincipalTypeInputVO principalType : principalTypes) {
				final Pair<Field<? extends UserVO>, Consumer<String>> fieldWithAction = createFieldAndScanAction(principalType);
				final Field<? extends UserVO> principalField = fieldWithAction.getFirst();
				final Consumer<String> principalAction =  fieldWithAction.getSecond();
				// Scanning needs a non-Internet Explorer browser, the permission from the payment
				// data and a scan action; the contacts type has no action, so it is never wrapped.
				final boolean canScan = !UIHelper.isInternetExplorer() && isScanQrCodeAllowed() && principalAction != null;
				// The types are compared by reference, so the initial type gets the first focus
				// only if it is the same object as a list entry.
				if (initialPrincipalType == principalType) {
					setLastFocusedField(principalField);
				}
				subjectUserFieldMap.put(principalType, canScan ? new QrCodeScannerWrapperField<>(principalField, fieldWithAction.getSecond()) : principalField);
			}
			// Four or more types use a dropdown; one to three use radio buttons, so three types
			// give three radio options.
			if (CollectionHelper.size(principalTypes) > 3) {
				final SingleSelectionField<PrincipalTypeInputVO> toSelection = new SingleSelectionField<>();
				toSelection.setOptions(principalTypes);
				subject = toSelection;
			} else {
				final RadioButtonGroupField<PrincipalTypeInputVO> toRadio = new RadioButtonGroupField<PrincipalTypeInputVO>();
				toRadio.setOptions(principalTypes);
				subject = toRadio;
			}
			subject.setLabel(subjectLabel);
			subject.setValue(initialPrincipalType);
			// Switching principal type clears every entered user and notifies the subclass with a
			// null subject.
			subject.addChangeHandler(event -> unlockSubject());

		}

		amount = new CurrencyAmountField(message(BankingKeys.Transactions.AMOUNT));
		amount.setName(PerformTransactionDTO.AMOUNT.getName());
		amount.setRequired(true);

		paymentType = new SingleSelectionField<>(message(BankingKeys.Transactions.TYPE));
		paymentType.setRequired(true);
		// The payment type change does nothing until setTypeChangeHandler has set a handler; after
		// it runs, the description's availability is refreshed.
		paymentType.addChangeHandler(event -> {
			if (typeChangeHandler != null) {
				typeChangeHandler.accept(paymentType.getValue());
				updateDescriptionField();

			}
		});

		description = new TextAreaField(message(GeneralKeys.Ui.DESCRIPTION));
		description.setName(PerformTransactionDTO.DESCRIPTION.getName());
	}

	/**
	 * Turns off only the submit button; the next renderFields enables it again if payment type
	 * data is present.
	 */
	public void disablePayment() {
		this.paymentEnabled = false;
		updateSubmit();
	}

	public PrincipalTypeInputVO getPrincipalType() {
		return subject == null ? null : subject.getValue();
	}

	/**
	 * A fixed subject wins; otherwise the value comes from the locked label, so the result is null
	 * while the subject is unlocked.
	 */
	public AccountOwner getSubject() {
		if (fixedSubject != null) {
			return fixedSubject;
		}
		return subjectItemValue == null ? null : subjectItemValue.getValue();
	}

	/**
	 * @return The subject of the transaction
	 */
	public abstract AccountOwner getTransactionSubject();

	public final ActionButton getSubmitButton() {
		return submitButton;
	}

	/**
	 * @return The owner of the transaction
	 */
	public abstract InternalAccountOwner getTransactionOwner();

	/**
	 * Only internal transaction DTOs get a subject. The amount is left unset when the payment type
	 * has a fixed amount, for example a fixed amount of 10 ignores whatever the amount field
	 * holds.
	 */
	public PerformTransactionDTO getTransactionDTO() {
		final PerformTransactionDTO transaction = newPerformDTO();
		transaction.setOwner(getTransactionOwner());
		if (transaction instanceof PerformInternalTransactionDTO) {
			final PerformInternalTransactionDTO internalTransaction = (PerformInternalTransactionDTO) transaction;
			internalTransaction.setSubject((InternalAccountOwner) getTransactionSubject());
		}
		if (paymentTypeData == null || paymentTypeData.getFixedAmount() == null) {
			transaction.setAmount(amount.getAmountField().getValue());
		}
		transaction.setType(paymentType.getValue());
		transaction.setDescription(description.getValue());
		// Values keep the order of customValueFields, which follows the order of the custom field
		// definitions.
		final List<CustomFieldValueDTO> customValues = new ArrayList<CustomFieldValueDTO>(customValueFields.size());
		for (final CustomValueField customValueField : customValueFields) {
			customValues.add(customValueField.getValue());
		}
		transaction.setCustomValues(customValues);
		return transaction;
	}

	/**
	 * @return Whether more than one payment type is available
	 */
	public final boolean hasMultiplePaymentTypes() {
		// Counts the options currently loaded into the type selector; two or more give true.
		if (paymentType.getOptions().size() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Lock the subject panel with the selected identity
	 */
	public void lockSubject() {
		// A fixed subject has no selector, so there is nothing to lock.
		if (subject == null) {
			return;
		}
		subjectLocked = true;
		// Once the subject is chosen, focus moves on to the amount.
		setLastFocusedField(amount);
		final PrincipalTypeInputVO principalType = subject.getValue();
		if (principalType == null) {
			return;
		}
		final Field<? extends UserVO> field = subjectUserFieldMap.get(principalType);
		// An autocomplete field stays as the input; any other field is replaced by a label showing
		// the typed principal for locator values or the user's text otherwise.
		if (!(field instanceof UserSelectionField)) {
			subjectItemValue = new LabelItemValueField<UserVO>(principalType.getName());
			subjectItemValue.setLabelResolver(user -> {
				if (user instanceof UserLocatorVO) {
					return ((UserLocatorVO) user).getPrincipal();
				}
				if (user != null) {
					return user.toString();
				}
				return "";
			});

			// Editing the label releases the lock and clears all principal inputs.
			subjectItemValue.addChangeHandler(event -> unlockSubject());
			subjectItemValue.setValue(field.getValue());
		}
	}

	/**
	 * A null value leaves no custom fields, and the following render disables submit.
	 */
	public void setPaymentTypeData(D data) {
		paymentTypeData = data;
		final Collection<CustomFieldDetailedVO> customFields = paymentTypeData == null ? null : paymentTypeData.getCustomFields();
		customValueFields.clear();
		if (CollectionHelper.isNotEmpty(customFields)) {
			for (final CustomFieldDetailedVO field : customFields) {
				final CustomValueField valueField = new CustomValueField(field);
				customValueFields.add(valueField);
			}
		}
		renderFields();
	}

	public final void setSubmitHandler(final Consumer<PerformTransactionDTO> submitHandler) {
		this.submitHandler = submitHandler;
		// The click reads this.submitHandler and builds the DTO at click time, so it sends the
		// field values current at that moment.
		submitButton.addClickHandler(event -> this.submitHandler.accept(getTransactionDTO()));
	}

	public final void setTypeChangeHandler(final Consumer<TransferTypeVO> actionHandler) {
		typeChangeHandler = actionHandler;
		// Firing the change right away passes the currently selected type to the new handler.
		paymentType.fireChangeEvent();
	}

	/**
	 * Unlock the subject panel with the selected identity
	 */
	public void unlockSubject() {
		// Every principal field is cleared, not only the selected one, so switching type starts
		// empty.
		if (subjectUserFieldMap != null) {
			for (final Field<?> currentField : subjectUserFieldMap.values()) {
				currentField.clear();
			}
		}
		subjectLocked = false;
		subjectItemValue = null;
		focusPrincipalOrAmount();
		// The subclass is told the subject is gone by a null value.
		onSubjectChange(null);
	}

	/**
	 * Falls back to the panel's first field when no field has been focused yet.
	 */
	public final void updateFocus() {
		final Field<?> lastFocusedField = getLastFocusedField();
		if (lastFocusedField == null) {
			focusFirstField();
		} else {
			lastFocusedField.setFocus(true);
		}
	}

	/**
	 * Before the first render there is no button, so this only records nothing but the flag.
	 */
	public void updateSubmit() {
		if (submitButton != null) {
			submitButton.setEnabled(paymentEnabled);
		}
	}

	/**
	 * Called when rendering, to add accounts or accounts selection
	 */
	protected abstract void addAccounts();

	/**
	 * Adds the widgets used to select the identity of the receiver of the payment
	 */
	protected void addPaymentSubject() {
		// Set only when the fixed subject is a user.
		if (subjectLink != null) {
			// When the subject is fixed, show the link
			add(subjectLink);
		}
		if (subject != null) {
			add(subject);
			// With a single principal type the selector is hidden but still holds that type.
			setVisible(subject, CollectionHelper.size(hasPrincipalTypes.getPrincipalTypes()) > 1);

			// The subject is read only IF AND ONLY IF it's locked
			setReadOnly(subject, subjectLocked);
		}
		// A locked subject shows its label instead of the input, so only one of the two is ever
		// added.
		if (subjectItemValue != null) {
			// When the subject is locked, show a label field
			add(subjectItemValue);
		} else {
			// When is not locked, show the principal field
			final Field<?> principalField = getPrincipalField();
			if (principalField != null) {
				add(principalField);
			}
		}
	}

	/**
	 * Passed to each generic principal field to allow searching in it; subclasses may override.
	 */
	protected boolean allowSearchInSubject() {
		return true;
	}

	/**
	 * The label for "As user" field
	 */
	protected abstract MessageKey asUserKey();

	/**
	 * Creates the field to identify the user by the given principal type, and the scan action if applicable
	 */
	protected Pair<Field<? extends UserVO>, Consumer<String>> createFieldAndScanAction(final PrincipalTypeInputVO principalType) {
		final Field<? extends UserVO> field;
		final Consumer<String> action;
		// The contacts type is recognised only when both its id and internal name match.
		if (principalType.getId().equals(BasePaymentPage.CONTACTS_ID)
				&& "contacts".equals(principalType.getInternalName())) {
			// It's the contacts principal type
			final SingleSelectionField<UserWithFieldsVO> contact = new SingleSelectionField<UserWithFieldsVO>(principalType.getName());
			contact.setAllowEmpty(true);
			contact.setEmptyLabel(message(GeneralKeys.Ui.LOADING));
			// A single null option shows the loading label until the asynchronous search replaces
			// the options.
			contact.setOptions(Collections.singleton(null));
			final UserQuery query = new UserQuery();
			query.setIgnoreProfileFieldsInList(true);
			// Fetches every contact without a page limit, leaving out the acting user.
			query.setUnlimited();
			query.setOnlyContacts(true);
			if (asUser != null) {
				query.setUsersToExclude(CollectionHelper.asSet(asUser));
			}
			// When the search returns, the empty label becomes a "no options" message for no
			// contacts or "please select" otherwise.
			userService.search(query, (Page<UserWithFieldsVO> result) -> {
				final List<UserWithFieldsVO> contacts = result.getPageItems();
				if (CollectionHelper.isEmpty(contacts)) {
					contact.setEmptyLabel(message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL_NO_OPTIONS));
				} else {
					contact.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
				}
				contact.setOptions(contacts);
			});
			field = contact;
			action = null;
		} else if (principalType.getId().equals(BasePaymentPage.AUTOCOMPLETE_ID)
				&& "autocomplete".equals(principalType.getInternalName())) {
			// It's the autocomplete principal type
			final UserSelectionField user = new UserSelectionField(principalType.getName());
			// Turns off locate-first on the field's search query, leaving out the acting user.
			user.getQuery().setLocateFirst(false);
			if (asUser != null) {
				user.addUserToExclude(asUser);
			}
			field = user;
			// A scanned code is taken as a principal, set as a locator value and fired as a change
			// so the subject is resolved.
			action = value -> {
				user.setValue(new UserLocatorVO(UserLocatorVO.PRINCIPAL, value));
				user.fireChangeEvent();
			};
		} else {
			// Other principal type
			final PrincipalField principalField = new PrincipalField(
					Collections.singletonList(principalType),
					principalType,
					principalType.getName(),
					false,
					allowSearchInSubject()
				);
			// For every form except the external payment form, the field's change action fires a
			// change event, which reaches the handler below.
			if (!(this instanceof PerformExternalPaymentForm)) {
				principalField.setChangeActionHandler(param -> principalField.fireChangeEvent());
			}
			field = principalField;
			// A scanned code fills the text field and fires a change, as if typed.
			action = value -> {
				principalField.getTextField().setValue(value);
				principalField.fireChangeEvent();
			};
		}
		field.setRequired(true);
		field.setSize(FieldSize.LARGE);
		// An empty value unlocks and clears the subject; any user goes to onSubjectChange.
		field.addChangeHandler(event -> {
			// On focus lost or selection
			final UserVO selectedUser = field.getValue();
			if (selectedUser == null) {
				unlockSubject();
			} else {
				onSubjectChange(selectedUser);
			}
		});
		return new Pair<Field<? extends UserVO>, Consumer<String>>(field, action);
	}

	/**
	 * Sets the focus on the principal field, or if not applicable, to the amount field
	 */
	protected void focusPrincipalOrAmount() {
		// A field that cannot take focus, or no field at all, sends focus to the amount.
		final Field<?> field = getPrincipalField();
		if (field != null && field.canReceiveFocus()) {
			setLastFocusedField(field);
		} else {
			setLastFocusedField(amount);
		}
	}

	/**
	 * @return The field for the selected principal type, if any
	 */
	protected Field<?> getPrincipalField() {
		// Null when there is no selector or no type is selected.
		final PrincipalTypeInputVO principalType = subject == null ? null : subject.getValue();
		if (principalType == null) {
			return null;
		}

		final Field<? extends UserVO> field = subjectUserFieldMap.get(principalType);
		// If the selected field is not on screen, the whole panel is rendered again before
		// returning it.
		if (field != null && !rendering && !isVisible(field)) {
			renderFields();
		}
		return field;
	}

	/**
	 * @return Whether the payment is made from an unlimited account
	 */
	protected abstract boolean isFromUnlimitedAccount();

	protected <T extends AccountWithCurrencyVO> void markAccountsAsReadOnlyIfNeeded(final RadioButtonGroupField<T> accounts) {
		// With exactly one account the group turns read-only and its view shows that account;
		// otherwise the view value is cleared.
		final boolean isAccountsReadOnly = accounts.getOptionsCount() == 1;
		final T valueForViewWidget = isAccountsReadOnly ? CollectionHelper.first(accounts.getOptions()) : null;
		accounts.setValueForViewWidget(valueForViewWidget);
		this.setReadOnly(accounts, isAccountsReadOnly);
	}

	/**
	 * @return A new DTO used to perform the transaction
	 */
	protected abstract PerformTransactionDTO newPerformDTO();

	/**
	 * Invoked when the subject change
	 */
	protected abstract void onSubjectChange(UserVO newSubject);

	/**
	 * Fields are added in this order: acting user link, accounts, subject, payment type, amount,
	 * subclass extras, custom fields, description, then the submit action.
	 */
	protected void renderFields() {
		rendering = true;
		clear();

		paymentEnabled = paymentTypeData != null;

		final boolean hasCustomFields = paymentEnabled && CollectionHelper.isNotEmpty(customValueFields);
		if (hasCustomFields) {
			// The details column is shown only if a custom field carries extra information.
			setShowDetailsColumn(CustomFieldHelper.hasAnyFieldWithInformation(paymentTypeData.getCustomFields()));
		}
		final ActionPanel actionPanel = getActionPanel();
		if (actionPanel != null) {
			actionPanel.clear();
		}
		// Cleared so a fresh button is created and added to the emptied action panel below.
		submitButton = null;
		if (asUserLink != null) {
			add(asUserLink);
		}
		addAccounts();
		addPaymentSubject();
		add(paymentType);
		// A single payment type stays selected but is hidden.
		setVisible(paymentType, CollectionHelper.size(paymentType.getOptions()) > 1);

		add(amount);
		renderFieldsUnderPaymentType();

		// If the payment type has a fixed amount, use that -- disable the amount field

		final boolean useFixedAmount = paymentTypeData != null && paymentTypeData.getFixedAmount() != null;
		// A fixed amount shows in the read-only view; an entered amount that differs is cleared
		// with a warning, for example fixed 50 and entered 40 clears the 40.
		if (useFixedAmount) {
			final CurrencyAmountDTO fixedAmount = ModelHelper.currencyAmount(paymentTypeData.getCurrency(), paymentTypeData.getFixedAmount());
			amount.setValueForViewWidget(fixedAmount);

			final CurrencyAmountDTO currentValue = amount.getValue();
			if (currentValue != null && !BigDecimalHelper.areEquals(currentValue.getAmount(), paymentTypeData.getFixedAmount())) {
				amount.setValue(null);
				Notification.warning(message(BankingKeys.Transactions.PAYMENT_AMOUNT_DIFFERENT_FROM_FIXED, fixedAmount));
			}
		} else {
			amount.setValueForViewWidget(null);
		}

		// The amount is editable only when there is no fixed amount.
		setReadOnly(amount, useFixedAmount);

		if (hasCustomFields) {
			for (final CustomValueField valueField : customValueFields) {
				add(valueField);
			}
		}
		add(description);
		updateDescriptionField();
		if (submitButton == null) {
			submitButton = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
			if (submitHandler != null) {
				// The stored submit handler is attached again to the new button.
				setSubmitHandler(submitHandler);
			}
		}
		addAction(submitButton, ActionPanel.Position.RIGHT);
		submitButton.setEnabled(paymentEnabled);

		// Restores focus to the last focused field, or the first one, after the panel was rebuilt.
		updateFocus();
		rendering = false;
	}

	/**
	 * Adds optional fields after the payment type and amount fields
	 */
	protected void renderFieldsUnderPaymentType() {
	}

	/**
	 * The label for the subject field
	 */
	protected abstract MessageKey subjectKey();

	/**
	 * Restricts the amount to this one currency; a null currency leaves the field as it is.
	 */
	protected void updateCurrencyAmount(CurrencyVO currency) {
		if (currency != null) {
			amount.setCurrencies(Collections.singleton(currency));
			amount.setCurrency(currency);
		}
	}

	/**
	 * Same rebuild as setPaymentTypeData but keeps the current paymentTypeData.
	 */
	protected void updatePaymentTypeData(final Collection<CustomFieldDetailedVO> customFields) {
		customValueFields.clear();
		if (CollectionHelper.isNotEmpty(customFields)) {
			for (final CustomFieldDetailedVO field : customFields) {
				final CustomValueField valueField = new CustomValueField(field);
				customValueFields.add(valueField);
			}
		}
		renderFields();
	}

	/**
	 * Only perform and receive payment data carry the scan permission; any other data disallows
	 * it.
	 */
	private boolean isScanQrCodeAllowed() {
		if (hasPrincipalTypes instanceof PerformPaymentData) {
			return ((PerformPaymentData)hasPrincipalTypes).isAllowScanQrCode();
		}
		if (hasPrincipalTypes instanceof ReceivePaymentData) {
			return ((ReceivePaymentData)hasPrincipalTypes).isAllowScanQrCode();
		}
		return false;
	}

	/**
	 * Missing data counts as disabled; required availability makes the field mandatory and any
	 * other availability makes it optional.
	 */
	private void updateDescriptionField() {
		final Availability availability = paymentTypeData == null ?
				Availability.DISABLED :
				paymentTypeData.getDescriptionAvailability();
		description.setRequired(availability == Availability.REQUIRED);
		setVisible(description, availability != Availability.DISABLED);
		if (availability == Availability.DISABLED) {
			// Reset the description value if its field is hidden
			description.setValue(null);
		}
	}

	/**
	 * Builds an account's label from its type name and, when its status is known, its balance in
	 * the account's currency.
	 */
	public static class AccountWithStatusLabelResolver implements LabelResolver<AccountWithStatusVO> {
		@Override
		public String resolveLabelFor(final AccountWithStatusVO account) {
			final AccountStatusVO status = account.getStatus();
			final AccountTypeVO type = account.getType();
			// Without status the label is just the account type's name.
			if (status == null) {
				return type.getName();
			} else {
				final CurrencyAmountDTO balance = new CurrencyAmountDTO();
				balance.setAmount(status.getBalance());
				balance.setCurrency(account.getCurrency());
				final CurrencyAmountDTO availableBalance = new CurrencyAmountDTO();
				availableBalance.setAmount(status.getAvailableBalance());
				availableBalance.setCurrency(account.getCurrency());

				MessageKey key;
				// The variant with the available balance is used only when that balance exists and
				// differs, e.g. balance 100 and available 80.
				if (status.getAvailableBalance() != null && !BigDecimalHelper.areEquals(status.getBalance(), status.getAvailableBalance())) {
					key = BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT_DETAILS_AVAILABLE;
				} else {
					key = BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT_DETAILS;
				}
				return Translation.message(key, type, balance, availableBalance);
			}
		}
	}
}
