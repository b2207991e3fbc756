/*
 * The page works out the payer and payee from its page anchor and loads the payment data from the
 * transaction service. It then builds a form whose handlers fetch payee-specific data and
 * payment-type data as the user changes fields. initializeComponents must run first: paymentData
 * is only set in its callback, and createForm, hasAccounts and isNoPaymentTypes all read it.
 * Preview and perform pick the plain, recurring or scheduled payment service by the concrete DTO
 * or preview class. Each perform callback is given a token for this same page anchor and
 * parameters.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

public class PerformPaymentPage extends BasePaymentPage<PerformPaymentForm> {

    /**
     * Null until the getPaymentData callback in initializeComponents sets it, and again after
     * reset.
     */
    private PerformPaymentData paymentData;

    @Override
    public void reset() {
        // Cleared before the base reset, so data must be loaded again by initializeComponents
        // before another form is created.
        paymentData = null;
        super.reset();
    }

    @Override
    protected PerformPaymentForm createForm() {
        final UserVO asUser;
        // When acting as another user, resolveFrom built the payer as a UserVO, so the loaded
        // payer can be cast back and handed to the form.
        if (isAsUser()) {
            asUser = (UserVO)paymentData.getFrom();
        } else {
            asUser = null;
        }
        final PerformPaymentForm form = new PerformPaymentForm(paymentData, asUser);

        // With no fixed payee, no principal types to search for one and no accounts, the user
        // cannot choose where to pay. In that case an error is shown and a null form is returned.
        if (paymentData.getTo() == null && CollectionHelper.isEmpty(paymentData.getPrincipalTypes()) && CollectionHelper.isEmpty(paymentData.getAccounts())) {
            Notification.error(message(BankingKeys.Transactions.NO_PAYMENT_PRINCIPAL_TYPES));
            return null;
        }

        form.setToChangeHandler(to -> {
            if (!okToLocate()) {
                return;
            }
            Notification.hide();
            // Only an internal account owner triggers a server lookup; any other value clears the
            // payee-specific data in the form.
            if (to instanceof InternalAccountOwner) {
                // Submit stays disabled while the request is running. On success it is re-enabled
                // only if the returned data lists at least one payment type.
                form.getSubmitButton().setEnabled(false);
                form.lockSubject();
                transactionService.getPaymentToOwnerData(paymentData.getFrom(), (InternalAccountOwner) to, null, RpcCallback.callback(data -> {
                    form.setPaymentToOwnerData(data);
                    if (CollectionHelper.isEmpty(data.getPaymentTypes())) {
                        Notification.error(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES));
                    } else {
                        form.getSubmitButton().setEnabled(true);
                    }
                }, caught -> {
                    // In this case the submit button also stays disabled.
                    if (caught instanceof EntityNotFoundException) {
                        // Don't clear subject (will be client validated), but do not
                        // deregister the paymentToOwnerData neither
                        return;
                    }
                    form.getSubmitButton().setEnabled(true);
                    RpcCallback.defaultFailureAction(caught);
                }));
            } else {
                form.setPaymentToOwnerData(null);
            }
        });
        form.setTypeChangeHandler(transferType -> {
            // Payer and payee are read from the form at the moment the type changes, so the lookup
            // uses the current selection.
            final InternalAccountOwner from = form.getTransactionOwner();
            final InternalAccountOwner to = form.getTransactionSubject();
            if (transferType == null) {
                form.setPaymentTypeData(null);
            } else {
                // Submit is disabled during the lookup, and the failure path re-enables it before
                // the default failure handling.
                form.getSubmitButton().setEnabled(false);
                transactionService.getPaymentTypeData(from, to, transferType, RpcCallback.callback(result -> {
                    form.setPaymentTypeData(result);
                }, caught -> {
                    form.getSubmitButton().setEnabled(true);
                    RpcCallback.defaultFailureAction(caught);
                }));
            }
        });
        // Installments are computed by the scheduled payment service from the form's current DTO,
        // and the result is pushed back into the form.
        form.setCalculateInstallmentsHandler(event -> {
            scheduledPaymentService.calculateInstallments(form.getCalculateInstallmentsDTO(), result -> {
                form.setInstallments(result);
            });
        });
        return form;
    }

    @Override
    protected HasPrincipalTypeInputs getData() {
        return paymentData;
    }

    @Override
    protected boolean hasAccounts() {
        return CollectionHelper.isNotEmpty(paymentData.getAccounts());
    }

    @Override
    protected void initializeComponents() {
        final InternalAccountOwner from = resolveFrom();
        final InternalAccountOwner to = resolveTo();
        // The payee may be null, for example on a user-to-user anchor without a "to" parameter;
        // the form is only initialized once the data arrives.
        transactionService.getPaymentData(from, to, null, data -> {
            paymentData = data;
            initialize();
        });
    }

    @Override
    protected boolean isNoPaymentTypes() {
        // Missing payment types count only when the payee is fixed. Without a fixed payee, types
        // arrive later through the payee change handler.
        if (paymentData.getTo() != null && CollectionHelper.isEmpty(paymentData.getPaymentTypes())) {
            return true;
        }
        return false;
    }

    @Override
    protected void performPayment(final PerformTransactionDTO transaction, BasePaymentPreviewVO preview) {
        if (preview instanceof PaymentPreviewVO) {
            // Each preview class maps to its own service; recurring and scheduled callbacks are
            // also told whether the transaction owner is a managed payment.
            paymentService.perform(((PaymentPreviewVO) preview).getPayment(),
                    ConfirmPaymentPage.paymentCallback(Pages.token(getPageAnchor(), getParameters())));
        } else if ((Object) preview instanceof RecurringPaymentPreviewVO) {
            recurringPaymentService.perform(((RecurringPaymentPreviewVO) (Object) preview).getRecurringPayment(),
                    ConfirmPaymentPage.recurringPaymentCallback(Pages.token(getPageAnchor(), getParameters()), ConfirmPaymentPage.isManagedPayment(transaction.getOwner())));
        } else if ((Object) preview instanceof ScheduledPaymentPreviewVO) {
            scheduledPaymentService.perform(((ScheduledPaymentPreviewVO) (Object) preview).getScheduledPayment(),
                    ConfirmPaymentPage.scheduledPaymentCallback(Pages.token(getPageAnchor(), getParameters()), ConfirmPaymentPage.isManagedPayment(transaction.getOwner())));
        } else {
            // Any other preview class has no matching service.
            throw new IllegalStateException();
        }
    }

    @Override
    protected void preview(PerformTransactionDTO transaction, RpcCallback<BasePaymentPreviewVO> callback) {
        // Mirrors performPayment: the DTO's concrete class selects the service that builds the
        // preview.
        if (transaction instanceof PerformPaymentDTO) {
            paymentService.preview((PerformPaymentDTO) transaction, callback);
        } else if (transaction instanceof PerformRecurringPaymentDTO) {
            recurringPaymentService.preview((PerformRecurringPaymentDTO) transaction, callback);
        } else if (transaction instanceof PerformScheduledPaymentDTO) {
            scheduledPaymentService.preview((PerformScheduledPaymentDTO) transaction, callback);
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    protected PageAnchor<?> resolveConfirmationPageAnchor() {
        // After preview, the base page moves to the confirm payment anchor.
        return TransactionsPageAnchor.CONFIRM_PAYMENT;
    }

    /**
     * Returns the transfer from
     */
    protected InternalAccountOwner resolveFrom() {
        // Anchor checks run in order system, as-user, me; an anchor in none of these groups
        // throws. For example, PAYMENT_AS_USER_TO_SELF yields a UserVO built from the required
        // "asUserId" parameter.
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

    /**
     * Returns the transfer to
     */
    protected InternalAccountOwner resolveTo() {
        if (isToSystem()) {
            return SystemAccountOwner.instance();
        } else if (isToSelf()) {
            // To-self reuses resolveFrom, so payer and payee are the same owner. For example,
            // PAYMENT_USER_TO_SELF gives the logged user on both sides.
            return resolveFrom();
        } else if (isToUser()) {
            // The "to" parameter is optional; when it is missing, no payee is set and the user
            // chooses one in the form.
            final Long toUserId = parameters.getLong("to");
            return toUserId == null ? null : new UserVO(toUserId);
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Each of these checks compares the anchor by identity against a fixed set. Each of the eight
     * payment anchors listed falls into exactly one payer group (as-user, me, system) and exactly
     * one payee group (self, system, user).
     */
    private boolean isAsUser() {
        if (getPageAnchor() == TransactionsPageAnchor.PAYMENT_AS_USER_TO_SELF ||
                getPageAnchor() == TransactionsPageAnchor.PAYMENT_AS_USER_TO_USER ||
                getPageAnchor() == TransactionsPageAnchor.PAYMENT_AS_USER_TO_SYSTEM) {
            return true;
        }
        return false;
    }

    private boolean isFromMe() {
        if (getPageAnchor() == TransactionsPageAnchor.PAYMENT_USER_TO_SELF ||
                getPageAnchor() == TransactionsPageAnchor.PAYMENT_USER_TO_USER ||
                getPageAnchor() == TransactionsPageAnchor.PAYMENT_USER_TO_SYSTEM) {
            return true;
        }
        return false;
    }

    private boolean isFromSystem() {
        if (getPageAnchor() == TransactionsPageAnchor.PAYMENT_SYSTEM_TO_SYSTEM ||
                getPageAnchor() == TransactionsPageAnchor.PAYMENT_SYSTEM_TO_USER) {
            return true;
        }
        return false;
    }

    private boolean isToSelf() {
        if (getPageAnchor() == TransactionsPageAnchor.PAYMENT_USER_TO_SELF ||
                getPageAnchor() == TransactionsPageAnchor.PAYMENT_AS_USER_TO_SELF) {
            return true;
        }
        return false;
    }

    private boolean isToSystem() {
        if (getPageAnchor() == TransactionsPageAnchor.PAYMENT_SYSTEM_TO_SYSTEM ||
                getPageAnchor() == TransactionsPageAnchor.PAYMENT_USER_TO_SYSTEM ||
                getPageAnchor() == TransactionsPageAnchor.PAYMENT_AS_USER_TO_SYSTEM) {
            return true;
        }
        return false;
    }

    private boolean isToUser() {
        if (getPageAnchor() == TransactionsPageAnchor.PAYMENT_SYSTEM_TO_USER ||
                getPageAnchor() == TransactionsPageAnchor.PAYMENT_USER_TO_USER ||
                getPageAnchor() == TransactionsPageAnchor.PAYMENT_AS_USER_TO_USER) {
            return true;
        }
        return false;
    }

}
