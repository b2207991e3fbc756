/*
 * Loads the external payment data asynchronously and only then initializes the page, so
 * paymentData is set before the form and the checks that read it run. Each payment type change
 * disables submit while that type's data loads from the server; on failure submit is enabled again
 * and the default failure action runs. A preview is requested with the DTO, while performing sends
 * the payment held by the preview.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentData;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.banking.ExternalPaymentRpcService;
import org.alnovel.utils.CollectionHelper;

/**
 * Page to perform an external payment, from the logged user, from another user (the "asUserId"
 * parameter) or from the system, according to the anchor
 */
public class PerformExternalPaymentPage extends BasePaymentPage<PerformExternalPaymentForm> {

    private final ExternalPaymentRpcService externalPaymentService = ExternalPaymentRpcService.get();
    private PerformExternalPaymentData paymentData;

    @Override
    public void reset() {
        // Cleared before the base reset, so data loaded for an earlier sender is not reused.
        paymentData = null;
        super.reset();
    }

    @Override
    protected PerformExternalPaymentForm createForm() {
        // For this anchor resolveFrom returns a UserVO, so the cast holds; other anchors give no
        // asUser.
        final UserVO asUser = getPageAnchor() == TransactionsPageAnchor.EXTERNAL_PAYMENT_AS_USER_TO_USER ? (UserVO) resolveFrom() : null;
        final PerformExternalPaymentForm form = new PerformExternalPaymentForm(paymentData, resolveFrom(), asUser);
        form.setTypeChangeHandler(transferType -> {
            // A null type clears the type data without a server call.
            if (transferType == null) {
                form.setPaymentTypeData(null);
                return;
            }
            // Keeps the payment from being submitted with type data from an earlier type.
            form.getSubmitButton().setEnabled(false);
            externalPaymentService.getExternalPaymentTypeData(form.getTransactionOwner(), transferType, RpcCallback.callback(form::setPaymentTypeData,
                    caught -> {
                        form.getSubmitButton().setEnabled(true);
                        RpcCallback.defaultFailureAction(caught);
                    }));
        });
        return form;
    }

    @Override
    protected HasPrincipalTypeInputs getData() {
        return paymentData;
    }

    @Override
    protected boolean hasAccounts() {
        // paymentData must already be loaded by initializeComponents.
        return CollectionHelper.isNotEmpty(paymentData.getAccounts());
    }

    @Override
    protected void initializeComponents() {
        // The page initializes only after the data arrives, which is what sets paymentData.
        externalPaymentService.getExternalPaymentData(resolveFrom(), data -> {
            paymentData = data;
            initialize();
        });
    }

    @Override
    protected boolean isNoPaymentTypes() {
        return CollectionHelper.isEmpty(paymentData.getPaymentTypes());
    }

    @Override
    protected void performPayment(final PerformTransactionDTO transaction, final BasePaymentPreviewVO preview) {
        // The confirmation page callback handles the result of performing.
        externalPaymentService.perform(((ExternalPaymentPreviewVO) preview).getPayment(), ConfirmPaymentPage.externalPaymentCallback());
    }

    @Override
    protected void preview(final PerformTransactionDTO transaction, final RpcCallback<BasePaymentPreviewVO> callback) {
        // The callback is rewrapped so its success and failure reach the caller's callback.
        externalPaymentService.preview((PerformExternalPaymentDTO) transaction, RpcCallback.callback(callback::onSuccess, callback::onFailure));
    }

    @Override
    protected PageAnchor<?> resolveConfirmationPageAnchor() {
        return TransactionsPageAnchor.CONFIRM_EXTERNAL_PAYMENT;
    }

    private InternalAccountOwner resolveFrom() {
        if (getPageAnchor() == TransactionsPageAnchor.EXTERNAL_PAYMENT_SYSTEM_TO_USER) {
            return SystemAccountOwner.instance();
        } else if (getPageAnchor() == TransactionsPageAnchor.EXTERNAL_PAYMENT_AS_USER_TO_USER) {
            // The sender id comes from the required page parameter.
            return new UserVO(parameters.getRequiredLong("asUserId"));
        }
        return new UserVO(LoggedUser.getUserId());
    }
}
