/*
 * Runs the page where the user receives a payment from another user. The page-level receive data
 * is loaded asynchronously first, and the form is built from it. In that form, choosing a payer
 * triggers a server lookup of what can be received from that payer, and choosing a payment type
 * fetches that type's data. Preview and final submission dispatch on the concrete DTO or preview
 * class to the plain, recurring or scheduled payment service. The receivePaymentData field is
 * shared state: it is filled by initializeComponents, read by createForm, getData and hasAccounts,
 * and cleared by reset.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.PosPayerInaccessiblePrincipalException;
import org.alnovel.model.banking.PosPayerNotInChannelException;
import org.alnovel.model.banking.PosPayerNotOperativeException;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;

public class ReceivePaymentPage extends BasePaymentPage<ReceivePaymentForm> {

    /**
     * Null until the asynchronous load in initializeComponents finishes, and null again after
     * reset. hasAccounts dereferences it directly, so it relies on being called after the load.
     */
    private ReceivePaymentData receivePaymentData;

    @Override
    public void reset() {
        // Dropped before the superclass reset runs, so nothing that reset triggers can see the
        // previous data.
        receivePaymentData = null;
        super.reset();
    }

    @Override
    protected ReceivePaymentForm createForm() {
        ReceivePaymentForm form = new ReceivePaymentForm(receivePaymentData);
        // Payer change handler. A non-null selection proceeds only when okToLocate() allows it. A
        // selection that is not already a UserLocatorVO is turned into a locator that carries only
        // its id. A null selection leaves the locator null.
        form.setFromChangeHandler(from -> {
            if (from != null && !okToLocate()) {
                return;
            }
            UserLocatorVO locator = null;
            if (from instanceof UserLocatorVO) {
                locator = (UserLocatorVO) from;
            } else if (from != null) {
                locator = new UserLocatorVO();
                locator.setId(from.getId());
            }
            // Hides any earlier message so an error about a previous payer does not linger.
            Notification.hide();
            // When the locator is not valid, the else branch clears the form's payer data instead
            // of calling the server.
            if (ModelHelper.isValid(locator)) {
                // Payment is disabled and the subject locked while the lookup is in flight. Only a
                // successful lookup with payment types, or a generic failure, calls updateSubmit
                // again.
                form.disablePayment();
                form.lockSubject();
                transactionService.getReceivePaymentFromUserData(locator, null, RpcCallback.callback(data -> {
                    form.setReceivePaymentFromUserData(data);
                    // An empty payment type list means nothing can be received from this payer, so
                    // an error is shown and submit is not re-enabled.
                    if (CollectionHelper.isEmpty(data.getPaymentTypes())) {
                        Notification.error(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES_FOR_RECEIVE));
                    } else {
                        form.updateSubmit();
                    }
                }, caught -> {
                    // Rethrows caught so its concrete type selects a catch. An unknown payer is
                    // ignored, and each of the three POS payer exceptions shows its own message,
                    // leaving payment disabled. Anything else re-enables submit and falls back to
                    // the default failure handling.
                    try {
                        throw caught;
                    } catch (EntityNotFoundException e) {
                        // Ignore
                    } catch (PosPayerInaccessiblePrincipalException e) {
                        Notification.error(message(BankingKeys.Transactions.PAYMENT_POS_INACCESSIBLE_PRINCIPAL, e.getPrincipalType()));
                    } catch (PosPayerNotInChannelException e) {
                        Notification.error(message(BankingKeys.Transactions.PAYMENT_USER_NOT_IN_POS_CHANNEL));
                    } catch (PosPayerNotOperativeException p) {
                        Notification.error(message(BankingKeys.Transactions.PAYMENT_PAYER_NOT_OPERATIVE));
                    } catch (Throwable t) {
                        form.updateSubmit();
                        RpcCallback.defaultFailureAction(caught);
                    }
                }));
            } else {
                form.setReceivePaymentFromUserData(null);
            }
        });
        // Type change handler. The type's data is fetched only when both payer data and a transfer
        // type are present; otherwise the form's type data is cleared.
        form.setTypeChangeHandler(transferType -> {
            ReceivePaymentFromUserData fromUserData = form.getReceivePaymentFromUserData();
            if (fromUserData != null && transferType != null) {
                form.disablePayment();
                BasicUserVO from = fromUserData.getFrom();
                UserLocatorVO locator = from.getLocator();
                // Prefers the payer's own locator and builds one from the payer id only when that
                // is absent.
                if (locator == null) {
                    locator = new UserLocatorVO(from.getId());
                }
                transactionService.getReceivePaymentTypeData(locator, transferType, RpcCallback.callback(result -> {
                    form.setPaymentTypeData(result);
                    form.updateSubmit();
                }, caught -> {
                    form.updateSubmit();
                    RpcCallback.defaultFailureAction(caught);
                }));
            } else {
                form.setPaymentTypeData(null);
            }
        });
        // Installments are computed on the server from the form's current DTO and written back
        // into the form through setInstallments.
        form.setCalculateInstallmentsHandler(event -> scheduledPaymentService.calculateInstallmentsReceive(form.getCalculateInstallmentsDTO(), form::setInstallments));
        return form;
    }

    @Override
    protected HasPrincipalTypeInputs getData() {
        return receivePaymentData;
    }

    @Override
    protected boolean hasAccounts() {
        return CollectionHelper.isNotEmpty(receivePaymentData.getAccounts());
    }

    @Override
    protected void initializeComponents() {
        // initialize() is called only after the field is set, so the form it builds sees the
        // loaded data.
        transactionService.getReceivePaymentData(data -> {
            receivePaymentData = data;
            initialize();
        });
    }

    @Override
    protected boolean isNoPaymentTypes() {
        // Always false on this page. An empty type list is reported per payer in the payer change
        // handler instead.
        return false;
    }

    @Override
    protected void performPayment(PerformTransactionDTO transaction, BasePaymentPreviewVO preview) {
        // The preview class picks the service: a payment preview goes to paymentService, a
        // recurring preview to recurringPaymentService, and a scheduled preview to
        // scheduledPaymentService. Each confirmation callback receives a token for this same page
        // with its current parameters.
        if (preview instanceof PaymentPreviewVO) {
            paymentService.receive(((PaymentPreviewVO) preview).getPayment(), ConfirmPaymentPage.paymentCallback(Pages.token(getPageAnchor(), getParameters())));
        } else if (preview instanceof RecurringPaymentPreviewVO) {
            recurringPaymentService.receive(((RecurringPaymentPreviewVO) preview).getRecurringPayment(), ConfirmPaymentPage.recurringPaymentCallback(Pages.token(getPageAnchor(), getParameters()), false));
        } else if (preview instanceof ScheduledPaymentPreviewVO) {
            scheduledPaymentService.receive(((ScheduledPaymentPreviewVO) preview).getScheduledPayment(), ConfirmPaymentPage.scheduledPaymentCallback(Pages.token(getPageAnchor(), getParameters()), false));
        } else {
            // Programming error
            throw new IllegalStateException();
        }
    }

    @Override
    protected void preview(PerformTransactionDTO transaction, RpcCallback<BasePaymentPreviewVO> callback) {
        // Same three-way dispatch on the DTO class for previewing. Any other DTO type throws
        // IllegalStateException.
        if (transaction instanceof PerformPaymentDTO) {
            paymentService.previewReceive((PerformPaymentDTO) transaction, callback);
        } else if (transaction instanceof PerformRecurringPaymentDTO) {
            recurringPaymentService.previewReceive((PerformRecurringPaymentDTO) transaction, callback);
        } else if (transaction instanceof PerformScheduledPaymentDTO) {
            scheduledPaymentService.previewReceive((PerformScheduledPaymentDTO) transaction, callback);
        } else {
            // Programming error
            throw new IllegalStateException();
        }
    }

    @Override
    protected PageAnchor<?> resolveConfirmationPageAnchor() {
        return TransactionsPageAnchor.CONFIRM_RECEIVE_PAYMENT;
    }

}
