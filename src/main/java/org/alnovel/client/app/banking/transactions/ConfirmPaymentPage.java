/*
 * Shows a summary of a payment prepared elsewhere and, once the user confirms it, submits it
 * through the matching RPC service. Callers fill the static from, to and preview fields before
 * navigating here; initializeComponents checks them and builds a ConfirmPaymentForm whose
 * confirmation handler calls confirmPayment. confirmPayment picks a service by the runtime type of
 * preview and by whether the page anchor is the receive-payment one. Success callbacks set the
 * static confirmed flag, navigate to a details page or to the "payment" token, and show a
 * notification; failures go through handlePaymentException, which updates the form. Static
 * callback factories with a null form reuse the same success handling from outside a page.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionPreviewVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.banking.ExternalPaymentRpcService;
import org.alnovel.rpc.banking.PaymentRequestRpcService;
import org.alnovel.rpc.banking.PaymentRpcService;
import org.alnovel.rpc.banking.RecurringPaymentRpcService;
import org.alnovel.rpc.banking.ScheduledPaymentRpcService;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.TranslationMessageSpecification;

/**
 * Asks for the confirmation of a payment, displaying a summary of the data to be confirmed.<br>
 * Also is able to perform the payments
 */
public class ConfirmPaymentPage extends AbstractMutableFormPage {

    /**
     * Stores the account owner from which the payment is being performed
     */
    static InternalAccountOwner from;

    /**
     * Stores the account owner to which the payment is being performed
     */
    static AccountOwner to;

    /**
     * Stores the payment preview to be confirmed
     */
    static TransactionPreviewVO preview;

    /**
     * Indicates whether a payment has been confirmed or not
     */
    static boolean confirmed;

    /**
     * Builds the external payment callback; form is null when created through
     * externalPaymentCallback, so a failure then only reports the error.
     */
    private static RpcCallback<ExternalPaymentVO> doExternalPaymentCallback(final ConfirmPaymentForm form) {
        return new RpcCallback<ExternalPaymentVO>() {
            public void onFailure(final Throwable caught) {
                ConfirmPaymentPage.handlePaymentException(caught, form);
            }

            public void onSuccess(final ExternalPaymentVO result) {
                confirmed = true;
                // expires stays empty when the result has no expiration date, so the success
                // message receives an empty argument instead of an expiration sentence.
                String expires = "";
                if (result.getExpirationDate() != null) {
                    expires = Translation.message(BankingKeys.Transactions.EXTERNAL_PAYMENT_EXPIRES, ClientFormatter.getInstance().format(result.getExpirationDate()));
                }
                final String message = Translation.message(BankingKeys.Transactions.EXTERNAL_PAYMENT_SUCCESS, expires);
                final Parameters parameters = new Parameters();
                parameters.setLong("id", result.getId());
                // Navigation is replaced, not pushed, before the notification is shown, and the
                // details page receives only the new payment id.
                Navigation.replace(TransactionsPageAnchor.EXTERNAL_PAYMENT_DETAILS, parameters);
                Notification.information(message);
            }
        };
    }

    /**
     * payment is the token read from the "payment" page parameter; it is forwarded unchanged to
     * the details page.
     */
    private static RpcCallback<PaymentVO> doPaymentCallback(final ConfirmPaymentForm form, final String payment) {
        return new RpcCallback<PaymentVO>() {
            public void onFailure(final Throwable caught) {
                ConfirmPaymentPage.handlePaymentException(caught, form);
            }

            public void onSuccess(final PaymentVO vo) {
                confirmed = true;
                final Parameters parameters = new Parameters();
                parameters.setLong("id", vo.getId());
                parameters.setString("payment", payment);
                Navigation.replace(TransactionsPageAnchor.PAYMENT_DETAILS, parameters);
                showSuccessNotification(vo);
            }
        };
    }

    /**
     * Picks the view permission from the nature of the source account type: for USER accounts
     * USER_SCHEDULED_PAYMENTS_VIEW when the payment is managed for another user, otherwise
     * MY_SCHEDULED_PAYMENTS_VIEW; any other nature needs SYSTEM_SCHEDULED_PAYMENTS_VIEW. Without
     * the permission it goes to the payment token instead of the recurring details page.
     */
    private static RpcCallback<RecurringPaymentVO> doRecurringPaymentCallback(final ConfirmPaymentForm form, final String payment, final boolean isManagedPayment) {
        return new RpcCallback<RecurringPaymentVO>() {
            public void onFailure(final Throwable caught) {
                ConfirmPaymentPage.handlePaymentException(caught, form);
            }

            public void onSuccess(final RecurringPaymentVO vo) {
                confirmed = true;
                boolean hasPermission;
                if (vo.getType().getFrom().getNature() == AccountTypeNature.USER) {
                    hasPermission = LoggedUser.hasPermission(isManagedPayment ? Permission.USER_SCHEDULED_PAYMENTS_VIEW : Permission.MY_SCHEDULED_PAYMENTS_VIEW);
                } else {
                    hasPermission = LoggedUser.hasPermission(Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW);
                }
                if (!hasPermission) {
                    Navigation.go(payment);
                } else {
                    final Parameters parameters = new Parameters();
                    parameters.setLong("id", vo.getId());
                    parameters.setString("payment", payment);
                    Navigation.replace(TransactionsPageAnchor.RECURRING_PAYMENT_DETAILS, parameters);
                }
                showSuccessNotification(vo);
            }
        };
    }

    /**
     * Same permission rule as the recurring callback, with the scheduled payment details page as
     * the destination when the permission is held.
     */
    private static RpcCallback<ScheduledPaymentVO> doScheduledPaymentCallback(final ConfirmPaymentForm form, final String payment, final boolean isManagedPayment) {
        return new RpcCallback<ScheduledPaymentVO>() {
            public void onFailure(final Throwable caught) {
                ConfirmPaymentPage.handlePaymentException(caught, form);
            }

            public void onSuccess(final ScheduledPaymentVO vo) {
                confirmed = true;
                boolean hasPermission;
                if (vo.getType().getFrom().getNature() == AccountTypeNature.USER) {
                    hasPermission = LoggedUser.hasPermission(isManagedPayment ? Permission.USER_SCHEDULED_PAYMENTS_VIEW : Permission.MY_SCHEDULED_PAYMENTS_VIEW);
                } else {
                    hasPermission = LoggedUser.hasPermission(Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW);
                }
                if (!hasPermission) {
                    Navigation.go(payment);
                } else {
                    final Parameters parameters = new Parameters();
                    parameters.setLong("id", vo.getId());
                    parameters.setString("payment", payment);
                    Navigation.replace(TransactionsPageAnchor.SCHEDULED_PAYMENT_DETAILS, parameters);
                }
                showSuccessNotification(vo);
            }
        };
    }

    /**
     * Clears the state
     */
    static void clearState() {
        // The confirmed flag is left untouched here; only the three payment state fields are
        // reset.
        from = null;
        to = null;
        preview = null;
    }

    /**
     * Static factories pass a null form, so handlePaymentException skips every form update and
     * only reports the error.
     */
    static RpcCallback<ExternalPaymentVO> externalPaymentCallback() {
        return doExternalPaymentCallback(null);
    }

    /**
     * The form is re-enabled first, then adjusted per error type: a PasswordException clears the
     * entered confirmation data and leaves the form enabled for another try, a TransferException
     * disables confirmation again and shows its translated message, and anything else goes to
     * ErrorHandler.
     */
    static void handlePaymentException(final Throwable caught, final ConfirmPaymentForm form) {
        if (form != null) {
            form.enableConfirmation();
        }
        try {
            // Rethrowing lets the catch clauses below dispatch on the runtime type of the failure.
            throw caught;
        } catch (final PasswordException e) {
            if (form != null) {
                form.clearConfirmationData();
            }
            ErrorHandler.handle(e);
        } catch (final TransferException te) {
            if (form != null) {
                form.disableConfirmation();
            }
            final TranslationMessageSpecification translation = ExceptionTranslationHelper.getForTransferException(te);
            Notification.error(Translation.message(translation.getKey(), translation.getArguments()));
        } catch (final Throwable t) {
            ErrorHandler.handle(caught);
        }
    }

    /**
     * Managed means the source is a UserVO other than the logged user. Example: an operator paying
     * from a member's account gives true; a system account owner gives false because it is not a
     * UserVO.
     */
    static boolean isManagedPayment(final InternalAccountOwner from) {
        if (from instanceof UserVO && !from.equals(LoggedUser.getUser())) {
            return true;
        }
        return false;
    }

    static RpcCallback<PaymentVO> paymentCallback(final String paymentToken) {
        return doPaymentCallback(null, paymentToken);
    }

    static RpcCallback<RecurringPaymentVO> recurringPaymentCallback(final String payment, final boolean isManagedPayment) {
        return doRecurringPaymentCallback(null, payment, isManagedPayment);
    }

    static RpcCallback<ScheduledPaymentVO> scheduledPaymentCallback(final String payment, final boolean isManagedPayment) {
        return doScheduledPaymentCallback(null, payment, isManagedPayment);
    }

    /**
     * Only PENDING_AUTHORIZATION selects the pending message; every other status uses the
     * processed message.
     */
    static void showSuccessNotification(final BasePaymentVO vo) {
        final MessageKey key;
        if (vo.getAuthorizationStatus() == TransactionAuthorizationStatus.PENDING_AUTHORIZATION) {
            key = BankingKeys.Transactions.PAYMENT_SUCCESSFUL_PAYMENT_PENDING;
        } else {
            key = BankingKeys.Transactions.PAYMENT_SUCCESSFUL_PAYMENT_PROCESSED;
        }
        Notification.information(Translation.message(key));
    }

    /**
     * Service proxies are fetched once per page instance and used only by confirmPayment.
     */
    private PaymentRpcService paymentService = PaymentRpcService.get();

    private RecurringPaymentRpcService recurringPaymentService = RecurringPaymentRpcService.get();

    private ScheduledPaymentRpcService scheduledPaymentService = ScheduledPaymentRpcService.get();

    private PaymentRequestRpcService paymentRequestService = PaymentRequestRpcService.get();

    private ExternalPaymentRpcService externalPaymentService = ExternalPaymentRpcService.get();

    /**
     * Stays null until initialize runs, and remains null when the state check in
     * initializeComponents fails, hence the null check in onDisplay.
     */
    private ConfirmPaymentForm form;

    @Override
    public void onDisplay() {
        if (form != null) {
            form.focusFirstField();
        }
    }

    @Override
    public Submodule requiredTranslation() {
        // PASSWORD_TYPES is aggregated with the banking keys because the form may ask for a
        // confirmation password.
        return Submodules.aggregate(BankingSubmodule.TRANSFERS, BankingSubmodule.RATES, BankingSubmodule.TRANSACTIONS, AccessSubmodule.PASSWORD_TYPES);
    }

    @Override
    protected void initializeComponents() {
        // Ensure the state is correct
        if (from == null || to == null || preview == null) {
            // The page is left without a form, so nothing can be confirmed when any of the static
            // fields is missing.
            Notification.errorFull(message(BankingKeys.Transfers.ERROR_NO_PAYMENT));
            return;
        }

        // Initialize the page
        initialize();
    }

    @Override
    protected void initializeHeading() {
        // The cast requires every anchor that opens this page to be a TransactionsPageAnchor,
        // since the heading key comes from it.
        final TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    @Override
    protected void initializeMenuToken() {
        // Without both owners no menu token is set.
        if (from == null || to == null) {
            return;
        }

        PageAnchor<?> menuTokenAnchor;

        // Order matters: receive and external payments are decided first, then a system source,
        // then a user source that is not the logged user. Example: the logged user paying another
        // member reaches PAYMENT_USER_TO_USER; an operator paying from a member's account stops at
        // PROFILE; USER_TO_SYSTEM is reached only when the logged user pays the system.
        if (isReceivePayment()) {
            menuTokenAnchor = TransactionsPageAnchor.RECEIVE_PAYMENT;
        } else if (isExternalPayment()) {
            menuTokenAnchor = resolveExternalPaymentMenuTokenAnchor();
        } else if (from instanceof SystemAccountOwner) {
            if (to instanceof SystemAccountOwner) {
                menuTokenAnchor = TransactionsPageAnchor.PAYMENT_SYSTEM_TO_SYSTEM;
            } else {
                menuTokenAnchor = TransactionsPageAnchor.PAYMENT_SYSTEM_TO_USER;
            }
        } else if (to != null && !from.equals(LoggedUser.getUser())) {
            menuTokenAnchor = UsersPageAnchor.PROFILE;
        } else if (to instanceof SystemAccountOwner) {
            menuTokenAnchor = TransactionsPageAnchor.PAYMENT_USER_TO_SYSTEM;
        } else if (LoggedUser.getUser().equals(to)) {
            menuTokenAnchor = TransactionsPageAnchor.PAYMENT_USER_TO_SELF;
        } else {
            menuTokenAnchor = TransactionsPageAnchor.PAYMENT_USER_TO_USER;
        }

        // The chosen anchor is mapped to its menu anchor before being set.
        setMenuTokenFromAnchor(menuTokenAnchor.menuPageAnchor());
    }

    /**
     * Confirmation is disabled before any call, so a second submission cannot start while one is
     * pending; a failure re-enables it through handlePaymentException.
     */
    private void confirmPayment() {
        form.disableConfirmation();
        final String password = form.getConfirmationPassword();

        // Direct, recurring and scheduled previews already carry the DTO to send; only the
        // password is added, and receive pages call receive instead of perform.
        if (preview instanceof PaymentPreviewVO) {
            final PerformPaymentDTO payment = ((PaymentPreviewVO) preview).getPayment();
            payment.setConfirmationPassword(password);
            if (isReceivePayment()) {
                paymentService.receive(payment, paymentCallback());
            } else {
                paymentService.perform(payment, paymentCallback());
            }

        } else if (preview instanceof RecurringPaymentPreviewVO) {
            final PerformRecurringPaymentDTO recurringPayment = ((RecurringPaymentPreviewVO) preview).getRecurringPayment();
            recurringPayment.setConfirmationPassword(password);
            if (isReceivePayment()) {
                recurringPaymentService.receive(recurringPayment, recurringPaymentCallback());
            } else {
                recurringPaymentService.perform(recurringPayment, recurringPaymentCallback());
            }

        } else if (preview instanceof ScheduledPaymentPreviewVO) {
            final PerformScheduledPaymentDTO scheduledPayment = ((ScheduledPaymentPreviewVO) preview).getScheduledPayment();
            scheduledPayment.setConfirmationPassword(password);
            if (isReceivePayment()) {
                scheduledPaymentService.receive(scheduledPayment, scheduledPaymentCallback());
            } else {
                scheduledPaymentService.perform(scheduledPayment, scheduledPaymentCallback());
            }

        } else if (preview instanceof AcceptPaymentRequestPreviewVO) {
            final AcceptPaymentRequestPreviewVO acceptPreview = (AcceptPaymentRequestPreviewVO) preview;
            // An accepted request builds a new DTO, taking the process date and comments from the
            // form rather than from the preview.
            final AcceptPaymentRequestDTO acceptDTO = new AcceptPaymentRequestDTO();
            acceptDTO.setPaymentRequest(acceptPreview.getPaymentRequest());
            acceptDTO.setConfirmationPassword(password);
            acceptDTO.setProcessDate(form.getProcessDate());
            acceptDTO.setComments(form.getComments());
            paymentRequestService.accept(acceptDTO, new RpcCallback<PaymentRequestVO>() {
                @Override
                public void onFailure(final Throwable caught) {
                    handlePaymentException(caught, form);
                }

                @Override
                public void onSuccess(final PaymentRequestVO vo) {
                    confirmed = true;
                    final TransactionVO transaction = vo.getTransaction();
                    // A null transaction means the request was accepted for a later process date:
                    // a sticky notice shows that date and the page returns back or to the request
                    // details. Otherwise the transaction is handed to the callback matching its
                    // type, so navigation and notifications match a direct payment of that kind.
                    if (transaction == null) {
                        Notification.information(ConfirmPaymentPage.this.message(BankingKeys.Transactions.ACTION_ACCEPT_SCHEDULED, ClientFormatter.getInstance().formatAsDate(vo.getProcessDate()))).incrementStickiness();
                        Navigation.backOrGo(TransactionsPageAnchor.PAYMENT_REQUEST_DETAILS, "id", vo.getId());
                    } else if (transaction instanceof PaymentVO) {
                        paymentCallback().onSuccess((PaymentVO) transaction);
                    } else if (transaction instanceof ScheduledPaymentVO) {
                        scheduledPaymentCallback().onSuccess((ScheduledPaymentVO) transaction);
                    } else if (transaction instanceof RecurringPaymentVO) {
                        recurringPaymentCallback().onSuccess((RecurringPaymentVO) transaction);
                    } else {
                        // Any other transaction type is rejected, since no navigation is defined
                        // for it.
                        throw new IllegalStateException("Unhandled payment result: " + vo);
                    }
                }
            });
        } else if (preview instanceof ExternalPaymentPreviewVO) {
            final PerformExternalPaymentDTO payment = ((ExternalPaymentPreviewVO) preview).getPayment();
            payment.setConfirmationPassword(password);
            // External payments have no receive variant and use their own callback with this
            // page's form.
            externalPaymentService.perform(payment, doExternalPaymentCallback(form));
        } else {
            // Reached for any preview type not handled above.
            throw new IllegalStateException();
        }
    }

    private void initialize() {
        // For an accepted request, the embedded payment preview drives the form and the process
        // date may be editable; pending authorization is read only from direct internal previews.
        PaymentRequestVO paymentRequest = null;
        boolean isPendingAuthorization = false;
        boolean canSetProcessDate = false;
        BasePaymentPreviewVO directPreview;

        if (preview instanceof AcceptPaymentRequestPreviewVO) {
            final AcceptPaymentRequestPreviewVO prPreview = (AcceptPaymentRequestPreviewVO) preview;
            paymentRequest = prPreview.getPaymentRequest();
            canSetProcessDate = prPreview.isCanSetProcessDate();
            directPreview = prPreview.getPaymentPreview();
        } else if (preview instanceof BasePaymentPreviewVO) {
            directPreview = (BasePaymentPreviewVO) preview;
            if (preview instanceof BaseInternalPaymentPreviewVO) {
                isPendingAuthorization = ((BaseInternalPaymentPreviewVO) preview).isPendingAuthorization();
            }
        } else {
            throw new IllegalStateException();
        }

        // Pending authorization selects the authorization message; otherwise the generic
        // confirmation message is used only when no confirmation password input is required.
        // Example: a direct preview that asks for a password and is not pending gets no key.
        MessageKey key = null;
        if (isPendingAuthorization) {
            key = BankingKeys.Transactions.PAYMENT_CONFIRMATION_MESSAGE_AUTHORIZED;
        } else if (directPreview.getConfirmationPasswordInput() == null) {
            key = BankingKeys.Transactions.PAYMENT_CONFIRMATION_MESSAGE;
        }

        // With no key, message starts empty and only the preview's own confirmation message can
        // fill it.
        String message = key == null ? "" : message(key);

        final String confirmationMessage = directPreview.getConfirmationMessage();
        if (StringHelper.isNotBlank(confirmationMessage)) {
            // The separator is added only when a key message precedes it. Example: no key and a
            // confirmation message "A\nB" give "A<br>B".
            message += key == null ? "" : "<br><br>";
            message += EncodeHelper.newLinesToBr(confirmationMessage);
        }
        // No warning is shown when both parts are blank.
        if (StringHelper.isNotBlank(message)) {
            Notification.warningFixed(message);
        }

        // Add the form
        form = new ConfirmPaymentForm(isReceivePayment(), directPreview, paymentRequest, canSetProcessDate);
        setCurrentForm(form);
        // The password input definition may be null; the handler runs confirmPayment when the user
        // confirms.
        form.setConfirmationHandler(directPreview.getConfirmationPasswordInput(), () -> confirmPayment());
        add(form);

        // Focus is set here and again in onDisplay, which checks for a null form.
        form.focusFirstField();
    }

    private boolean isExternalPayment() {
        return to instanceof ExternalAccountOwner;
    }

    /**
     * Receiving a payment is never treated as managed, whatever the source owner.
     */
    private boolean isManagedPayment() {
        if (isReceivePayment()) {
            return false;
        }
        return isManagedPayment(from);
    }

    private boolean isReceivePayment() {
        // The receive mode depends only on which anchor opened the page.
        if (getPageAnchor() == TransactionsPageAnchor.CONFIRM_RECEIVE_PAYMENT) {
            return true;
        } else {
            return false;
        }
    }

    private RpcCallback<PaymentVO> paymentCallback() {
        // The "payment" parameter is read at the moment the callback is created.
        return doPaymentCallback(form, getParameters().getString("payment"));
    }

    private RpcCallback<RecurringPaymentVO> recurringPaymentCallback() {
        return doRecurringPaymentCallback(form, getParameters().getString("payment"), isManagedPayment());
    }

    /**
     * A system source takes priority; a user source is split by whether it is the logged user.
     */
    private PageAnchor<?> resolveExternalPaymentMenuTokenAnchor() {
        PageAnchor<?> menuTokenAnchor;
        if (from instanceof SystemAccountOwner) {
            menuTokenAnchor = TransactionsPageAnchor.EXTERNAL_PAYMENT_SYSTEM_TO_USER;
        } else if (from.equals(LoggedUser.getUser())) {
            menuTokenAnchor = TransactionsPageAnchor.EXTERNAL_PAYMENT_USER_TO_USER;
        } else {
            menuTokenAnchor = TransactionsPageAnchor.EXTERNAL_PAYMENT_AS_USER_TO_USER;
        }
        return menuTokenAnchor;
    }

    private RpcCallback<ScheduledPaymentVO> scheduledPaymentCallback() {
        // Like the recurring callback, it evaluates isManagedPayment at creation time from the
        // current static state.
        return doScheduledPaymentCallback(form, getParameters().getString("payment"), isManagedPayment());
    }
}
