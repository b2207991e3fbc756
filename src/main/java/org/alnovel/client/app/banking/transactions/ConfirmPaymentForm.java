/*
 * Builds a read-only summary of a payment from a preview object, then adds a section where the
 * user confirms it with a password, a device QR code, or a choice of either. It covers a direct
 * payment, an accepted payment request, or a received payment. The constructor unwraps the DTO
 * that matches the preview's subtype and adds rows for parties, accounts, amounts, rates, fees,
 * scheduling, custom fields and request extras. It ends with addConfirmationSection, which builds
 * each mode's widgets once and caches them, so the mode radio only toggles their visibility.
 * Device mode creates a confirmation over RPC, shows its QR code and listens for push events; an
 * approved event whose id matches runs the handler given to setConfirmationHandler.
 * getConfirmationPassword hands callers either the typed password or a device reference, and
 * onUnload removes the pending device confirmation and the push subscription.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.DefaultFlexTable;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.PasswordInputField;
import org.alnovel.client.ui.widgets.QrConfirmationImage;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TimeBasedRateField;
import org.alnovel.client.ui.widgets.UserProfileLinkField;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.PushNotifications;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.InstallmentPreviewVO;
import org.alnovel.model.banking.transactions.ManagePaymentRequestConfirmationField;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentRequestAction;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentConfirmationField;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformExternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentConfirmationField;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.TransferFeePreviewVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ActionConfirmationHelper;
import org.alnovel.model.utils.ActionConfirmationMode;
import org.alnovel.model.utils.ActionConfirmationStatus;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.rpc.access.DeviceConfirmationRpcService;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Form used to confirm a payment
 */
public class ConfirmPaymentForm extends Form<PerformTransactionDTO> {
    /**
     * transactionService handles the receive-payment variants (OTP renewal and device confirmation
     * create and remove); deviceConfirmationService handles device confirmations for every other
     * case.
     */
    private TransactionRpcService transactionService = TransactionRpcService.get();
    private DeviceConfirmationRpcService deviceConfirmationService = DeviceConfirmationRpcService.get();
    /**
     * Stays null unless the password widgets were built, so every reader checks for null first.
     */
    private PasswordInputField confirmationPassword;
    /**
     * Exists only when a payment request is being accepted and canSetProcessDate was true;
     * otherwise getProcessDate returns null.
     */
    private CheckBoxWrapperField<DateTime> processDate;
    private TextAreaField comments;
    /**
     * Created only when both password and device confirmation are allowed.
     */
    private RadioButtonGroupField<ActionConfirmationMode> confirmationMode;
    /**
     * Confirmation mode in effect, or null when no confirmation section was built; it drives
     * getConfirmationPassword and whether the Confirm button is visible.
     */
    private ActionConfirmationMode currentConfirmationMode;
    /**
     * Widget rows per mode, filled by addConfirmWidgets so each mode's widgets, and the device
     * confirmation RPC, are created once.
     */
    private Map<ActionConfirmationMode, List<TableFlowPanel.WidgetData>> confirmationModeWidgets = new HashMap<ActionConfirmationMode, List<TableFlowPanel.WidgetData>>();
    /**
     * Id of the latest device confirmation created; push events with any other id are ignored, and
     * it is reset to null once removal is requested.
     */
    private Long deviceConfirmationId;
    /**
     * Push subscription taken when device widgets are built; released in onUnload.
     */
    private HandlerRegistration deviceConfirmationSubscription;
    /**
     * Set only by setConfirmationHandler; both the password field and an approved device
     * confirmation run it.
     */
    private Runnable confirmationHandler;
    private QrConfirmationImage deviceQrCode;
    private Label deviceMessage;
    /**
     * Created by setConfirmationHandler only when password confirmation is allowed; it stays null
     * otherwise.
     */
    private ActionButton confirmWithPasswordButton;

    /**
     * Confirmation requirements taken from the preview; null means the form shows no confirmation
     * section.
     */
    private PasswordInputDTO input;
    /**
     * When true, messages use the receive resolver, the RPC calls use the receive variants, and
     * the model is cast to PerformInternalTransactionDTO.
     */
    boolean isReceivePayment;
    private PaymentRequestVO paymentRequest;

    /**
     * Resolves the status to a message key through the receive-specific resolver, then formats it
     * with the given arguments.
     */
    private static String getMessageForReceive(final ActionConfirmationStatus status,
            final Object... args) {
        final MessageKey key = ActionConfirmationStatus.resolverForReceiveConfirmation().resolveKey(status);
        return Translation.message(key, args);
    }

    /**
     * Picks the key through ActionConfirmationHelper with the receive resolver and formats it with
     * the input's name in lower case, or an empty string when the name is null.
     */
    private static String getMessageForReceive(final PasswordInputDTO input,
            final ActionConfirmationMode actionConfirmationMode) {
        final MessageKey key = ActionConfirmationHelper.getMessageKey(ActionConfirmationStatus
                .resolverForReceiveConfirmation(), input, actionConfirmationMode);
        return Translation.message(key, input.getName() == null ? "" : input.getName().toLowerCase());
    }

    /**
     * Unwraps the transaction DTO carried by each supported preview subtype; any other subtype
     * yields null.
     */
    protected static PerformTransactionDTO resolveModel(final BasePaymentPreviewVO preview) {
        if (preview instanceof PaymentPreviewVO) {
            return ((PaymentPreviewVO) preview).getPayment();
        } else if (preview instanceof RecurringPaymentPreviewVO) {
            return ((RecurringPaymentPreviewVO) preview).getRecurringPayment();
        } else if (preview instanceof ScheduledPaymentPreviewVO) {
            return ((ScheduledPaymentPreviewVO) preview).getScheduledPayment();
        } else if (preview instanceof ExternalPaymentPreviewVO) {
            return ((ExternalPaymentPreviewVO) preview).getPayment();
        }
        return null;
    }

    /**
     * Adds the summary rows in a fixed order and then the confirmation section; canSetProcessDate
     * only matters when paymentRequest is non-null.
     */
    public ConfirmPaymentForm(final boolean isReceivePayment, final BasePaymentPreviewVO preview,
            final PaymentRequestVO paymentRequest, final boolean canSetProcessDate) {
        super(resolveModel(preview));
        // Must be assigned before addConfirmationSection runs at the end of the constructor,
        // because that method reads it.
        this.input = preview.getConfirmationPasswordInput();
        this.isReceivePayment = isReceivePayment;
        this.paymentRequest = paymentRequest;

        PerformTransactionDTO transaction = getModel();

        TransferTypeVO paymentType = transaction.getType();
        AccountTypeVO fromAccountType = paymentType.getFrom();
        InternalAccountOwner from = transaction.getOwner();
        AccountOwner to;
        // Only internal transactions have a destination subject; external ones show their
        // principal instead, further down.
        if (transaction instanceof PerformInternalTransactionDTO) {
            PerformInternalTransactionDTO internal = (PerformInternalTransactionDTO) transaction;
            to = internal.getSubject();
        } else {
            to = null;
        }
        // An operator owner resolves to the user it belongs to; any other owner kind gives null.
        UserVO fromUser = from instanceof UserVO ? (UserVO) from : from instanceof OperatorVO ? ((OperatorVO) from)
                .getUser() : null;

        // The From row appears for received payments, or when the payer user is not the logged
        // user. Example: an operator paying for user X gives fromUser X, which differs from the
        // logged user, so the row is shown; a user paying from their own account gives no row.
        boolean showFromUser = isReceivePayment
                || fromUser != null && !LoggedUser.getUser().equals(fromUser);
        if (showFromUser) {
            BasicUserVO fromBasicUser = (BasicUserVO) from;
            // The fallback to the logged user applies only outside the receive flow.
            if (!isReceivePayment && fromBasicUser == null) {
                fromBasicUser = LoggedUser.getBasicUser();
            }
            add(new UserProfileLinkField(message(BankingKeys.Accounts.FROM), fromBasicUser));
        }
        // A received payment shows only the payer's account number; otherwise the label comes from
        // ObjectHelper.defaultValue over the preview account and the transfer type's source
        // account type.
        Object payerAccountLabel = null;
        final AccountVO fromAccount = preview.getFromAccount();
        if (isReceivePayment) {
            payerAccountLabel = fromAccount == null ? null : fromAccount.getNumber();
        } else {
            payerAccountLabel = ObjectHelper.defaultValue(fromAccount, fromAccountType);
        }
        if (payerAccountLabel != null) {
            add(new LabelField(BankingKeys.Transactions.FROM_ACCOUNT, payerAccountLabel));
        }
        // Only a destination subject of type BasicUserVO gets a profile link row; other owner
        // kinds add nothing here.
        if (to instanceof BasicUserVO) {
            BasicUserVO toUser = (BasicUserVO) to;
            add(new UserProfileLinkField(message(BankingKeys.Accounts.TO), toUser));
        }
        // External payments show the principal type's name as the label and the principal value as
        // the text.
        if (transaction instanceof PerformExternalTransactionDTO) {
            PerformExternalTransactionDTO model = (PerformExternalTransactionDTO) transaction;
            add(new LabelField(model.getToPrincipalType().getName(), model.getToPrincipalValue()));
        }
        AccountVO toAccount = null;
        // Only internal previews carry a destination account.
        if (preview instanceof BaseInternalPaymentPreviewVO) {
            toAccount = ((BaseInternalPaymentPreviewVO) preview).getToAccount();
        }
        if (toAccount != null) {
            add(new LabelField(BankingKeys.Transactions.TO_ACCOUNT, toAccount));
        }
        add(new LabelField(BankingKeys.Transactions.TYPE, paymentType));
        // These three preview kinds share the amount, rate and fee rows through
        // PaymentPreviewAccessor; scheduled payments take the installment branch below.
        if (preview instanceof PaymentPreviewVO || preview instanceof ExternalPaymentPreviewVO
                || preview instanceof RecurringPaymentPreviewVO) {

            PaymentPreviewAccessor accessor = new PaymentPreviewAccessor(preview);

            add(new LabelField(BankingKeys.Transactions.AMOUNT, accessor.getMainAmount()));
            // Stays true only while no previous or transfer D rate row has been added. It then
            // decides the D rate's label: with a previous rate of 5 and a D rate of 7, the rows
            // read "D previous" and "D after transfer"; with only the D rate, it gets the plain
            // label.
            boolean showOneDrate = true;
            if (accessor.getPreviousDRate() != null) {
                // Each rate field is added, filled, then made read-only, since this form only
                // summarizes.
                TimeBasedRateField dRate = new TimeBasedRateField(message(BankingKeys.Rates.D_PREVIOUS));
                add(dRate);
                dRate.setValue(accessor.getPreviousDRate());
                dRate.setReadOnly(true);
                showOneDrate = false;
            }
            if (accessor.getTransferDRate() != null) {
                TimeBasedRateField dRate = new TimeBasedRateField(message(BankingKeys.Rates.D_TRANSFER));
                add(dRate);
                dRate.setValue(accessor.getTransferDRate());
                dRate.setReadOnly(true);
                showOneDrate = false;
            }
            if (accessor.getDRate() != null) {
                MessageKey key = showOneDrate ? BankingKeys.Rates.D_RATE
                        : BankingKeys.Rates.D_AFTER_TRANSFER;
                TimeBasedRateField dRate = new TimeBasedRateField(message(key));
                add(dRate);
                dRate.setValue(accessor.getDRate());
                dRate.setReadOnly(true);
            }
            if (accessor.getARate() != null) {
                TimeBasedRateField aRate = new TimeBasedRateField(message(BankingKeys.Rates.A_RATE));
                add(aRate);
                aRate.setValue(accessor.getARate());
                aRate.setReadOnly(true);
            }

            // One table row per fee, with the name and a colon in column 0 and the formatted
            // amount in column 1. Example: two fees fill rows 0 and 1.
            List<TransferFeePreviewVO> fees = accessor.getFees();
            if (CollectionHelper.isNotEmpty(fees)) {
                FlexTable container = new DefaultFlexTable();
                container.addStyleName("spacedLabel");
                int i = 0;
                for (TransferFeePreviewVO feePreview : fees) {
                    container.setText(i, 0, feePreview.getName() + ":");
                    container.setText(i, 1, ClientFormatter.getInstance().format(feePreview.getAmount()));
                    container.getCellFormatter().setStyleName(i, 0, "no-wrap spaced-small");
                    container.getCellFormatter().setStyleName(i, 1, "no-wrap spaced-small");
                    i++;
                }
                add(new WidgetField(message(BankingKeys.Transactions.APPLIED_FEES), container));
            }
            // The total row appears only when the total differs from the main amount. Example:
            // main 100 plus a fee of 2 gives a total of 102, so both rows show; with no fee only
            // the amount row shows. The main amount is non-null for the three preview kinds in
            // this branch.
            if (!BigDecimalHelper.areEquals(accessor.getTotalAmount().getAmount(), accessor.getMainAmount()
                    .getAmount())) {
                add(new LabelField(BankingKeys.Transactions.TOTAL_AMOUNT, accessor.getTotalAmount()));
            }
            // Recurring payments add the first occurrence (now or a date), the end condition
            // (until canceled or a count) and the interval.
            if (preview instanceof RecurringPaymentPreviewVO) {
                RecurringPaymentPreviewVO recurringPreview = (RecurringPaymentPreviewVO) preview;
                PerformRecurringPaymentDTO recurringPayment = recurringPreview.getRecurringPayment();
                if (recurringPayment.isFirstOccurrenceIsNow()) {
                    add(new LabelField(BankingKeys.Transactions.FIRST_OCCURRENCE,
                            BankingKeys.Transactions.FIRST_INSTALLMENT_NOW));
                } else {
                    add(new LabelField(BankingKeys.Transactions.FIRST_OCCURRENCE, recurringPayment
                            .getFirstOccurrenceDate()));
                }
                if (recurringPayment.isUntilCanceled()) {
                    add(new LabelField(BankingKeys.Transactions.PROCESS_UNTIL,
                            BankingKeys.Transactions.PROCESS_UNTIL_CANCEL));
                } else {
                    // A count-limited series formats its label with the occurrences count.
                    add(new LabelField(BankingKeys.Transactions.PROCESS_UNTIL,
                            message(BankingKeys.Transactions.PROCESS_UNTIL_NUMBER_LABEL, recurringPayment
                                    .getOccurrencesCount())));
                }
                add(new LabelField(BankingKeys.Transactions.OCCURRENCE_INTERVAL, recurringPayment
                        .getOccurrenceInterval()));
            }
        } else if (preview instanceof ScheduledPaymentPreviewVO) {
            ScheduledPaymentPreviewVO scheduledPayment = (ScheduledPaymentPreviewVO) preview;

            List<InstallmentPreviewVO> installments = scheduledPayment.getInstallments();
            // A single installment shows the amount and its due date; several show the total plus
            // a table with one row per installment.
            if (installments.size() == 1) {
                add(new LabelField(BankingKeys.Transactions.AMOUNT, scheduledPayment.getTotalAmount()));
                InstallmentPreviewVO installment = CollectionHelper.first(installments);
                add(new LabelField(BankingKeys.Transactions.SCHEDULING_DATE, ClientFormatter.getInstance()
                        .formatAsDate(installment.getDueDate())));
            } else {
                add(new LabelField(BankingKeys.Transactions.TOTAL_AMOUNT, scheduledPayment.getTotalAmount()));

                FlexTable installmentsTable = new DefaultFlexTable();
                installmentsTable.addStyleName("spacedLabel");
                HTMLTable.CellFormatter cellFormatter = installmentsTable.getCellFormatter();
                // Each installment row puts the formatted due date in column 0 and the main amount
                // in column 2.
                for (int i = 0; i < installments.size(); i++) {
                    InstallmentPreviewVO installment = installments.get(i);
                    String dateStr = ClientFormatter.getInstance().formatAsDate(installment.getDueDate());
                    String amountStr = ClientFormatter.getInstance().format(installment.getMainAmount());
                    installmentsTable.setText(i, 0, dateStr);
                    installmentsTable.setText(i, 2, amountStr);
                    cellFormatter.setStyleName(i, 0, "no-wrap spaced");
                    cellFormatter.setStyleName(i, 2, "no-wrap spaced");
                }
                add(new WidgetField(message(BankingKeys.Transactions.INSTALLMENTS), installmentsTable));
            }
        }
        // For each custom value, the value for its field is looked up again in the same list, and
        // fields whose view widget has no content are skipped.
        List<CustomFieldValueDTO> customFields = transaction.getCustomValues();
        if (CollectionHelper.isNotEmpty(customFields)) {
            for (CustomFieldValueDTO field : customFields) {
                CustomFieldValueDTO value = CustomFieldHelper.findValue(field.getField(),
                        transaction.getCustomValues());
                SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget(value);
                if (viewWidget.getWidget() != null) {
                    add(new WidgetField(field.getField().getName(), viewWidget));
                }
            }
        }
        if (StringHelper.isNotBlank(transaction.getDescription())) {
            add(new LabelField(GeneralKeys.Ui.DESCRIPTION, transaction.getDescription()));
        }
        // Accepting a payment request adds editable inputs: an optional process date behind a
        // checkbox, and comments. Their names match the AcceptPaymentRequestDTO properties.
        if (paymentRequest != null) {
            if (canSetProcessDate) {
                DateField processDateField = new DateField(message(BankingKeys.Transactions.PROCESS_DATE));
                processDateField.setName(AcceptPaymentRequestDTO.PROCESS_DATE.getName());
                processDate = new CheckBoxWrapperField<DateTime>(message(
                        BankingKeys.Transactions.PROCESS_DATE_ACCEPT_REQUEST_TEXT), processDateField);
                add(processDate);
            }
            comments = new TextAreaField(message(BankingKeys.Transactions.COMMENTS));
            comments.setName(AcceptPaymentRequestDTO.COMMENTS.getName());
            add(comments);
        }
        // Runs last, so the confirmation section follows the summary, and after input has been
        // assigned.
        addConfirmationSection();
    }

    /**
     * Clears only the password field; a pending device confirmation is left untouched.
     */
    public void clearConfirmationData() {
        if (confirmationPassword != null) {
            confirmationPassword.clear();
        }
    }

    /**
     * Affects only the password Confirm button; an approved device confirmation still runs the
     * handler.
     */
    public void disableConfirmation() {
        doEnableConfirmation(false);
    }

    public void enableConfirmation() {
        doEnableConfirmation(true);
    }

    /**
     * Prefers the password field whenever one was built; otherwise falls back to the form's
     * default focus.
     */
    @Override
    public void focusFirstField() {
        if (confirmationPassword != null) {
            confirmationPassword.setFocus(true);
        } else {
            super.focusFirstField();
        }
    }

    public String getComments() {
        return comments == null ? null : comments.getValue();
    }

    /**
     * In device mode the result is a reference to the device confirmation rather than a password.
     * Example: id 42 gives "confirmation:42".
     */
    public String getConfirmationPassword() {
        if (currentConfirmationMode == ActionConfirmationMode.DEVICE) {
            return "confirmation:" + deviceConfirmationId;
        }
        return confirmationPassword == null ? null : confirmationPassword.getValue();
    }

    public DateTime getProcessDate() {
        return processDate == null ? null : processDate.getValue();
    }

    /**
     * Stores the handler, wires it to the password field's confirm event, and adds a Confirm
     * action when password confirmation is allowed for the given input. The button starts visible
     * only when no mode is set or password mode is current; when both modes exist the default is
     * device, so it starts hidden.
     */
    public void setConfirmationHandler(final PasswordInputDTO input, final Runnable confirmationHandler) {
        this.confirmationHandler = confirmationHandler;
        if (confirmationPassword != null) {
            confirmationPassword.setConfirmHandler(confirmed -> confirmationHandler.run());
        }
        if (ActionConfirmationHelper.isCanConfirm(input, ActionConfirmationMode.PASSWORD)) {
            confirmWithPasswordButton = addAction(message(GeneralKeys.Ui.CONFIRM), e -> confirmationHandler.run(),
                    ActionPanel.Position.RIGHT);
            confirmWithPasswordButton.setVisible(currentConfirmationMode == null
                    || currentConfirmationMode == ActionConfirmationMode.PASSWORD);
        }
    }

    /**
     * Releases server-side and push resources tied to this form when it leaves the page.
     */
    @Override
    protected void onUnload() {
        removeDeviceConfirmation();
        if (deviceConfirmationSubscription != null) {
            deviceConfirmationSubscription.removeHandler();
        }
    }

    /**
     * With no input, no section is built. If the input allows no confirmation at all, only a
     * warning appears. Otherwise the heading and widgets depend on which of the password and
     * device modes the input allows.
     */
    private void addConfirmationSection() {
        if (input == null) {
            return;
        }
        if (!ActionConfirmationHelper.isCanConfirm(input, null)) {
            String msg = isReceivePayment ? getMessageForReceive(input, null) : ConfirmationPasswordInput
                    .getMessage(input, null);
            Notification.warning(msg);
            return;
        }
        boolean canConfirmWithPassword = ActionConfirmationHelper
                .isCanConfirm(input, ActionConfirmationMode.PASSWORD);
        boolean canConfirmWithDevice = ActionConfirmationHelper.isCanConfirm(input,
                ActionConfirmationMode.DEVICE);
        if (canConfirmWithDevice && canConfirmWithPassword) {
            startSection(message(BankingKeys.Transactions.CONFIRM_PAYMENT_SECTION_HEADING));
            // Both modes allowed: a radio group lists every ActionConfirmationMode and re-runs
            // onConfirmationModeChanged on each change.
            confirmationMode = new RadioButtonGroupField<ActionConfirmationMode>(
                    message(GeneralKeys.Ui.ACTION_CONFIRMATION_MODE));
            confirmationMode.addChangeHandler(e -> onConfirmationModeChanged());
            confirmationMode.setOptions(Arrays.asList(ActionConfirmationMode.values()));
            confirmationMode.getLabelWidget().addStyleName("no-wrap");
            add(confirmationMode);
            // The value is set before the widgets are built so that onConfirmationModeChanged
            // reads DEVICE. Both widget sets are built up front; the device set starts a
            // confirmation RPC at once, and the password set is then hidden.
            confirmationMode.setValue(ActionConfirmationMode.DEVICE);
            addConfirmWidgets(ActionConfirmationMode.DEVICE);
            addConfirmWidgets(ActionConfirmationMode.PASSWORD);
            onConfirmationModeChanged();
        } else if (canConfirmWithPassword) {
            startSection(message(BankingKeys.Transactions.CONFIRM_PAYMENT_WITH_PASSWORD_SECTION_HEADING));
            addConfirmWidgets(ActionConfirmationMode.PASSWORD);
            // With a single mode there is no radio group, so the current mode is fixed here.
            currentConfirmationMode = ActionConfirmationMode.PASSWORD;
        } else if (canConfirmWithDevice) {
            startSection(message(BankingKeys.Transactions.CONFIRM_PAYMENT_WITH_DEVICE_SECTION_HEADING));
            addConfirmWidgets(ActionConfirmationMode.DEVICE);
            currentConfirmationMode = ActionConfirmationMode.DEVICE;
        }
    }

    /**
     * Returns cached rows on repeat calls, so the device confirmation and push subscription are
     * created at most once per form.
     */
    private List<TableFlowPanel.WidgetData> addConfirmWidgets(final ActionConfirmationMode mode) {
        if (confirmationModeWidgets.containsKey(mode)) {
            return confirmationModeWidgets.get(mode);
        }
        List<TableFlowPanel.WidgetData> widgets = mode == ActionConfirmationMode.DEVICE ? addConfirmWithDeviceWidgets()
                : addConfirmWithPasswordWidgets();
        confirmationModeWidgets.put(mode, widgets);
        return widgets;
    }

    /**
     * Builds a message label and a QR image. The image stays hidden until the create callback
     * supplies its URL. Its reload handler requests a fresh confirmation, and push events go to
     * handleDeviceConfirmation.
     */
    private List<TableFlowPanel.WidgetData> addConfirmWithDeviceWidgets() {
        List<TableFlowPanel.WidgetData> widgets = new ArrayList<TableFlowPanel.WidgetData>();
        deviceQrCode = new QrConfirmationImage();
        deviceQrCode.addStyleDependentName("noSpace");
        deviceQrCode.setReloadHandler(event -> createDeviceConfirmation());
        deviceMessage = new Label();
        deviceMessage.addStyleName("emphasis");
        deviceMessage.addStyleName("topSpace-full");
        deviceMessage.addStyleName("bottomSpace-medium");
        deviceMessage.addStyleName("centerAligned");
        widgets.add(addFull(deviceMessage));
        widgets.add(addFull(deviceQrCode, "centerAligned"));
        deviceQrCode.setVisible(false);
        createDeviceConfirmation();
        deviceConfirmationSubscription = PushNotifications.subscribe(PushNotificationEventType.DEVICE_CONFIRMATION,
                this::handleDeviceConfirmation);
        return widgets;
    }

    /**
     * Builds the instruction label, an optional once-per-session note and the password field. OTP
     * renewal updates that label, so it is captured for the callbacks.
     */
    private List<TableFlowPanel.WidgetData> addConfirmWithPasswordWidgets() {
        List<TableFlowPanel.WidgetData> widgets = new ArrayList<TableFlowPanel.WidgetData>();
        String msg = isReceivePayment ? getMessageForReceive(input, ActionConfirmationMode.PASSWORD)
                : ConfirmationPasswordInput.getMessage(input, ActionConfirmationMode.PASSWORD);
        final Label label = new Label(msg);
        label.addStyleName("emphasis");
        label.addStyleName("topSpace-medium");
        label.addStyleName("bottomSpace-medium");
        widgets.add(addFull(label));
        if (input.isConfirmationPasswordOncePerSession()) {
            Label oncePerSessionMessage = new Label(
                    Translation.message(GeneralKeys.Ui.CONFIRMATION_PASSWROD_FOR_WHOLE_SESSION));
            oncePerSessionMessage.setStyleName("bottomSpace");
            widgets.add(addFull(oncePerSessionMessage));
        }

        confirmationPassword = new PasswordInputField(input, false);
        confirmationPassword.setName(PerformPaymentDTO.CONFIRMATION_PASSWORD.getName());
        confirmationPassword.setSize(FieldSize.MEDIUM);
        // During construction the handler is still null; setConfirmationHandler attaches it to
        // this field later.
        if (confirmationHandler != null) {
            confirmationPassword.setConfirmHandler(confirmed -> confirmationHandler.run());
        }
        // Received payments renew the OTP through the receive RPC and notify which medium was
        // used; other payments use the field's default OTP handler. Both then switch the label to
        // the renewable-password message.
        confirmationPassword.setOTPHandler(medium -> {
            if (isReceivePayment) {
                final PerformTransactionDTO transaction = getModel();
                transactionService.requestNewOTPForReceive((PerformInternalTransactionDTO) transaction,
                        medium, result -> {
                            MessageKey key = medium == SendMedium.EMAIL ? GeneralKeys.Ui.NEW_OTP_SENT_BY_EMAIL
                                    : GeneralKeys.Ui.NEW_OTP_SENT_BY_SMS;
                            InternalAccountOwner owner = transaction.getOwner();
                            Notification.information(Translation.message(key, owner));
                            label.setText(getMessageForReceive(
                                    ActionConfirmationStatus.ACTIVE_RENEWABLE_PASSWORD, input
                                            .getName().toLowerCase()));
                        });
            } else {
                confirmationPassword.defaultOTPHandler().execute(medium,
                        result -> label.setText(ConfirmationPasswordInput.getMessage(
                                ActionConfirmationStatus.ACTIVE_RENEWABLE_PASSWORD, input.getName()
                                        .toLowerCase())));
            }
        });
        widgets.add(add(confirmationPassword, 1));
        return widgets;
    }

    /**
     * Chooses the RPC by flow: the receive variant with the internal DTO, the accept-request
     * confirmation for payment requests, or external or internal payment parameters. Any other DTO
     * kind creates nothing, and the QR code stays hidden.
     */
    private void createDeviceConfirmation() {
        PerformTransactionDTO dto = getModel();
        if (isReceivePayment) {
            transactionService.createDeviceConfirmationForReceive((PerformInternalTransactionDTO) dto,
                    createDeviceConfirmationCallback());
        } else if (paymentRequest != null) {
            CreateDeviceConfirmationParams params = ManagePaymentRequestConfirmationField.confirmation(
                    paymentRequest, PaymentRequestAction.ACCEPT);
            deviceConfirmationService.create(params, createDeviceConfirmationCallback());
        } else {
            CreateDeviceConfirmationParams params;
            if (dto instanceof PerformExternalTransactionDTO) {
                params = PerformExternalPaymentConfirmationField
                        .confirmation((PerformExternalPaymentDTO) dto);
            } else if (dto instanceof PerformInternalTransactionDTO) {
                params = PerformPaymentConfirmationField.confirmation((PerformInternalTransactionDTO) dto);
            } else {
                return;
            }
            deviceConfirmationService.create(params, createDeviceConfirmationCallback());
        }
    }

    /**
     * On success the new id replaces the old one, so push events for earlier confirmations stop
     * matching. The message and QR image are then shown. The receive QR URL also passes the payer
     * as a parameter. On failure an error message replaces the text before the default failure
     * action runs.
     */
    private RpcCallback<DeviceConfirmationVO> createDeviceConfirmationCallback() {
        return RpcCallback.callback(confirmation -> {
            deviceConfirmationId = confirmation.getId();
            String msg = isReceivePayment ? getMessageForReceive(input, ActionConfirmationMode.DEVICE)
                    : ConfirmationPasswordInput.getMessage(input, ActionConfirmationMode.DEVICE);
            deviceMessage.setText(msg);
            deviceQrCode.setReload(false);
            deviceQrCode.setVisible(true);
            String barcodeUrl;
            if (isReceivePayment) {
                InternalAccountOwner owner = getModel().getOwner();
                barcodeUrl = ContentHelper.contentUrl(true,
                        "/device-confirmations-for-receive/qrcode/" + confirmation.getId(),
                        Collections.singletonMap("payer", owner));
            } else {
                barcodeUrl = ContentHelper.contentUrl(true, "/device-confirmations/qrcode/"
                        + confirmation.getId());
            }
            deviceQrCode.setUrl(barcodeUrl);
        }, caught -> {
            deviceMessage.setText(message(GeneralKeys.Errors.CAN_NOT_CREATE_DEVICE_CONFIRMATION));
            RpcCallback.defaultFailureAction(caught);
        });
    }

    private void doEnableConfirmation(final boolean enabled) {
        if (confirmWithPasswordButton != null) {
            confirmWithPasswordButton.setEnabled(enabled);
        }
    }

    /**
     * Events for other confirmations are ignored. A rejection shows a message and puts the QR
     * image in reload mode, so the user can request a new confirmation; an approval runs the
     * confirmation handler.
     */
    private void handleDeviceConfirmation(final DeviceConfirmationVO confirmation) {
        if (confirmation.getId().equals(deviceConfirmationId)) {
            if (!confirmation.getApproved()) {
                deviceMessage.setText(message(GeneralKeys.Ui.DEVICE_CONFIRMATION_REJECTED));
                deviceQrCode.setReload(true);
            } else {
                confirmationHandler.run();
            }
        }
    }

    /**
     * Shows the selected mode's widgets, building them if needed, and hides the other mode's;
     * orEmpty covers a mode whose widgets were never built. The Confirm button shows only in
     * password mode. Validation errors are then cleared and focus moves.
     */
    private void onConfirmationModeChanged() {
        currentConfirmationMode = confirmationMode.getValue();
        // Any mode other than DEVICE treats DEVICE as the one to hide.
        ActionConfirmationMode otherMode = currentConfirmationMode == ActionConfirmationMode.DEVICE ? ActionConfirmationMode.PASSWORD
                : ActionConfirmationMode.DEVICE;
        for (TableFlowPanel.WidgetData w : addConfirmWidgets(currentConfirmationMode)) {
            setVisible(w, true);
        }
        for (TableFlowPanel.WidgetData w : CollectionHelper.orEmpty(confirmationModeWidgets.get(otherMode))) {
            setVisible(w, false);
        }
        if (confirmWithPasswordButton != null) {
            confirmWithPasswordButton.setVisible(currentConfirmationMode == ActionConfirmationMode.PASSWORD);
        }
        clearValidationResult();
        focusFirstField();
    }

    /**
     * Try to remove any pending device confirmation
     */
    private void removeDeviceConfirmation() {
        // The id is nulled right after the request is sent, so repeated calls send nothing more;
        // the outcome is ignored through the no-op callback.
        if (deviceConfirmationId != null) {
            if (isReceivePayment) {
                transactionService.removeDeviceConfirmationForReceive(deviceConfirmationId,
                        (PerformInternalTransactionDTO) getModel(), RpcCallback.noOpCallback());
            } else {
                deviceConfirmationService.remove(deviceConfirmationId, RpcCallback.noOpCallback());
            }
            deviceConfirmationId = null;
        }
    }

    /**
     * Gives the constructor one way to read amounts, rates and fees across the three payment
     * preview kinds. The rate getters return null for anything other than PaymentPreviewVO, so
     * those rows are skipped.
     */
    private class PaymentPreviewAccessor {
        private BasePaymentPreviewVO preview;

        public PaymentPreviewAccessor(final BasePaymentPreviewVO preview) {
            this.preview = preview;
        }

        public BigDecimal getARate() {
            if (preview instanceof PaymentPreviewVO) {
                return ((PaymentPreviewVO) preview).getARate();
            }
            return null;
        }

        public BigDecimal getDRate() {
            if (preview instanceof PaymentPreviewVO) {
                return ((PaymentPreviewVO) preview).getDRate();
            }
            return null;
        }

        public List<TransferFeePreviewVO> getFees() {
            if (preview instanceof PaymentPreviewVO) {
                return ((PaymentPreviewVO) preview).getFees();
            } else if (preview instanceof RecurringPaymentPreviewVO) {
                return ((RecurringPaymentPreviewVO) preview).getFees();
            } else if (preview instanceof ExternalPaymentPreviewVO) {
                return ((ExternalPaymentPreviewVO) preview).getFees();
            }
            return null;
        }

        public CurrencyAmountDTO getMainAmount() {
            if (preview instanceof PaymentPreviewVO) {
                return ((PaymentPreviewVO) preview).getMainAmount();
            } else if (preview instanceof RecurringPaymentPreviewVO) {
                return ((RecurringPaymentPreviewVO) preview).getMainAmount();
            } else if (preview instanceof ExternalPaymentPreviewVO) {
                return ((ExternalPaymentPreviewVO) preview).getMainAmount();
            }
            return null;
        }

        public BigDecimal getPreviousDRate() {
            if (preview instanceof PaymentPreviewVO) {
                return ((PaymentPreviewVO) preview).getPreviousDRate();
            }
            return null;
        }

        /**
         * Read from the base type, so it works for every preview kind.
         */
        public CurrencyAmountDTO getTotalAmount() {
            return preview.getTotalAmount();
        }

        public BigDecimal getTransferDRate() {
            if (preview instanceof PaymentPreviewVO) {
                return ((PaymentPreviewVO) preview).getTransferDRate();
            }
            return null;
        }
    }
}
