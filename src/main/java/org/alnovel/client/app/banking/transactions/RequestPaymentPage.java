/*
 * Runs the page where a payee requests a payment from a payer; the payee can be the system, the
 * logged user or a user being acted for. The page anchor decides both parties.
 * initializeComponents resolves them, loads RequestPaymentData from the payment request service
 * and then initializes the page. createForm wires the form's payer and payment type change
 * handlers to further service calls that load payer data and type data. Submission never performs
 * a payment directly: preview asks for confirmation, sends the request and navigates to its
 * details page.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.banking.PaymentRequestRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class RequestPaymentPage extends BasePaymentPage<RequestPaymentForm> {

    private PaymentRequestRpcService paymentRequestService = PaymentRequestRpcService.get();
    /**
     * Null until the service answers in initializeComponents and again after reset; createForm,
     * hasAccounts and isNoPaymentTypes read it without a null check, so they rely on that load
     * having finished.
     */
    private RequestPaymentData data;

    @Override
    public void reset() {
        data = null;
        super.reset();
    }

    @Override
    protected RequestPaymentForm createForm() {
        // A user is passed only in the as-user anchors, where resolvePayee builds the payee as a
        // UserVO, so the cast holds.
        UserVO asUser = isAsUser() ? (UserVO) data.getPayee() : null;
        final RequestPaymentForm form = new RequestPaymentForm(data, asUser, data.getPayer());
        form.setPayerChangeHandler(payer -> {
            // Hiding notifications first removes any error shown for a previously chosen payer.
            Notification.hide();
            if (payer == null) {
                form.setRequestPaymentPayerData(null);
            } else {
                // Disable the submit button while loading the payer data
                form.getSubmitButton().setEnabled(false);
                form.lockSubject();
                // Inside this callback, data is the loaded RequestPaymentPayerData, not the page's
                // field; the field is only read for the payee argument.
                paymentRequestService.getRequestPaymentPayerData(data.getPayee(), payer, RpcCallback.callback(data -> {
                    form.setRequestPaymentPayerData(data);
                    form.getSubmitButton().setEnabled(true);
                    // An empty payment type list still loads into the form, but an error is shown,
                    // as isNoPaymentTypes reports for a known payer.
                    if (CollectionHelper.isEmpty(data.getPaymentTypes())) {
                        Notification.error(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES));
                    }
                }, caught -> {
                    if (caught instanceof EntityNotFoundException) {
                        // Simply ignore entity not found
                        return;
                    } else {
                        // Re-enable the UI
                        form.getSubmitButton().setEnabled(true);
                        RpcCallback.defaultFailureAction(caught);
                    }
                }));
            }

        });
        form.setTypeChangeHandler(transferType -> {
            // Both parties are read from the form when the type changes, so the type data is
            // loaded for the current payer and payee.
            InternalAccountOwner payer = form.getTransactionSubject();
            InternalAccountOwner payee = form.getTransactionOwner();
            if (transferType == null) {
                // A null type clears the type data without calling the service.
                form.setPaymentTypeData(null);
            } else {
                // Disable the UI and load the payment type data
                form.getSubmitButton().setEnabled(false);
                paymentRequestService.getRequestPaymentTypeData(payee, payer, transferType, RpcCallback.callback(result -> {
                    form.setPaymentTypeData(result);
                    form.getSubmitButton().setEnabled(true);
                }, caught -> {
                    // Re-enable the UI
                    form.getSubmitButton().setEnabled(true);
                    RpcCallback.defaultFailureAction(caught);
                }));
            }
        });
        return form;
    }

    @Override
    protected HasPrincipalTypeInputs getData() {
        return data;
    }

    @Override
    protected boolean hasAccounts() {
        return CollectionHelper.isNotEmpty(data.getAccounts());
    }

    @Override
    protected void initializeComponents() {
        InternalAccountOwner payee = resolvePayee();
        InternalAccountOwner payer = resolvePayer();
        // The result is stored before initialize so that createForm and the other overrides can
        // read it.
        paymentRequestService.getRequestData(payee, payer, null, result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        MessageKey key = isToSystem() ? BankingKeys.Transactions.PAYMENT_REQUEST_TO_SYSTEM_HEADING
                : BankingKeys.Transactions.PAYMENT_REQUEST_TO_USER_HEADING;
        setHeading(message(key));
    }

    @Override
    protected boolean isNoPaymentTypes() {
        // Without a payer this is false, since payment types are only loaded once a payer is
        // chosen.
        if (data.getPayer() != null && CollectionHelper.isEmpty(data.getPaymentTypes())) {
            return true;
        }
        return false;
    }

    @Override
    protected void performPayment(final PerformTransactionDTO transaction, final BasePaymentPreviewVO preview) {
        // The preview of a request payment can't be skipped
        throw new IllegalStateException("The preview confirmation can't be skipped in a request payment");
    }

    @Override
    protected void preview(final PerformTransactionDTO transaction, final RpcCallback<BasePaymentPreviewVO> callback) {
        // Confirm the request to be sent
        Notification.confirm(BankingKeys.Transactions.PAYMENT_REQUEST_SEND_CONFIRMATION, new NotificationCallback() {
            @Override
            public void onSuccess(final Void data) {
                // The cast holds because RequestPaymentForm.newPerformDTO builds a
                // SendPaymentRequestDTO.
                SendPaymentRequestDTO sendDTO = (SendPaymentRequestDTO) transaction;
                paymentRequestService.send(sendDTO, new RpcCallback<PaymentRequestVO>() {
                    @Override
                    public void onFailure(final Throwable caught) {
                        handlePaymentException(caught);
                    }

                    @Override
                    public void onSuccess(final PaymentRequestVO result) {
                        ConfirmPaymentPage.confirmed = true;
                        form.clear();
                        // Redirect to the request details, passing the token to go back
                        Parameters parameters = new Parameters();
                        parameters.setLong("id", result.getId());
                        parameters.setString("payment", Pages.token(getPageAnchor(), getParameters()));
                        Navigation.push(TransactionsPageAnchor.PAYMENT_REQUEST_DETAILS, parameters);
                    }
                });
            }
        });
    }

    @Override
    protected PageAnchor<?> resolveConfirmationPageAnchor() {
        return TransactionsPageAnchor.CONFIRM_PAYMENT;
    }

    private boolean isAsUser() {
        return getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_AS_USER_TO_SYSTEM || getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_AS_USER_TO_USER;
    }

    private boolean isFromMe() {
        return getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_SYSTEM || getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_USER;
    }

    private boolean isFromSystem() {
        return getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_SYSTEM_TO_USER;
    }

    private boolean isToSystem() {
        return getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_SYSTEM || getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_AS_USER_TO_SYSTEM;
    }

    private boolean isToUser() {
        return getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_SYSTEM_TO_USER ||
                getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_USER ||
                getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_AS_USER_TO_USER;
    }

    /**
     * Checked in order: system, as-user, logged user. For example, REQUEST_PAYMENT_AS_USER_TO_USER
     * with asUserId 5 and to 7 gives payee user 5 and payer user 7. An anchor matching none of
     * these throws IllegalStateException.
     */
    private InternalAccountOwner resolvePayee() {
        if (isFromSystem()) {
            return SystemAccountOwner.instance();
        } else if (isAsUser()) {
            return new UserVO(parameters.getRequiredLong("asUserId"));
        } else if (isFromMe()) {
            return new UserVO(LoggedUser.getUserId());
        } else {
            throw new IllegalStateException();
        }
    }

    private InternalAccountOwner resolvePayer() {
        if (isToSystem()) {
            return SystemAccountOwner.instance();
        } else if (isToUser()) {
            // A missing to parameter gives a null payer, so the form starts with every account
            // enabled and no payment types.
            Long toUserId = parameters.getLong("to");
            return toUserId == null ? null : new UserVO(toUserId);
        } else {
            throw new IllegalStateException();
        }
    }
}
