/*
 * Base page for making a payment. initialize() clears any pending confirmation state and warns
 * when there are no accounts or payment types. It then rewrites the principal type list from
 * getData(), adding contact and autocomplete pseudo-types and moving the default to the front, and
 * builds the form through createForm() with a submit handler attached. On submit, the subclass's
 * preview() runs, and its result either goes straight to performPayment() or is stored in
 * ConfirmPaymentPage's static fields before navigating to the confirmation page. onActivate()
 * reads ConfirmPaymentPage.confirmed to reset this page once a payment has been confirmed.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.List;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputsWithIdMethods;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformExternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.rpc.banking.PaymentRpcService;
import org.alnovel.rpc.banking.RecurringPaymentRpcService;
import org.alnovel.rpc.banking.ScheduledPaymentRpcService;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.TranslationMessageSpecification;

public abstract class BasePaymentPage<F extends BasePaymentForm<?>> extends Page {

    /**
     * The negative ids mark the synthetic principal type entries that initialize() inserts for
     * contact and autocomplete selection, so they can be told apart by id.
     */
    static final String CONTACTS = "contacts";
    static final Long CONTACTS_ID = -1L;
    static final String AUTOCOMPLETE = "autocomplete";
    static final Long AUTOCOMPLETE_ID = -2L;

    protected TransactionRpcService transactionService = TransactionRpcService.get();
    protected PaymentRpcService paymentService = PaymentRpcService.get();
    protected RecurringPaymentRpcService recurringPaymentService = RecurringPaymentRpcService.get();
    protected ScheduledPaymentRpcService scheduledPaymentService = ScheduledPaymentRpcService.get();

    protected F form;

    /**
     * Time in milliseconds of the last okToLocate() call; it starts at 0, so the first call sees a
     * diff equal to the current time and returns true.
     */
    private long lastLocate;

    @Override
    public void onActivate() {
        // Reset if it is a confirmed payment
        if (ConfirmPaymentPage.confirmed) {
            // The shared flag is cleared before resetting so that later activations don't reset
            // the page again for the same confirmed payment.
            ConfirmPaymentPage.confirmed = false;
            reset();
        }
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, BankingSubmodule.ACCOUNTS, BankingSubmodule.RATES, GeneralSubmodule.UI);
    }

    @Override
    public void reset() {
        Notification.hide();
        // Dropping the form makes resolveCurrentForm() return null until initialize() builds a new
        // one.
        form = null;
        ConfirmPaymentPage.clearState();
        super.reset();
    }

    @Override
    public final IsForm resolveCurrentForm() {
        return form;
    }

    protected abstract F createForm();

    /**
     * Returns the object implementing {@link HasPrincipalTypeInputs}
     */
    protected abstract HasPrincipalTypeInputs getData();

    /**
     * Rethrowing dispatches on the runtime type: a TransferException becomes a translated error
     * notification, and everything else goes to ErrorHandler.
     */
    protected void handlePaymentException(final Throwable caught) {
        try {
            throw caught;
        } catch (final TransferException te) {
            TranslationMessageSpecification translation = ExceptionTranslationHelper.getForTransferException(te);
            Notification.error(Translation.message(translation.getKey(), translation.getArguments()));
        } catch (final Throwable t) {
            ErrorHandler.handle(caught);
        }
    }

    /**
     * Indicates whether can use at least one account
     */
    protected abstract boolean hasAccounts();

    /**
     * A missing account or payment type only shows a notification; the rest of the setup still
     * runs.
     */
    protected final void initialize() {
        ConfirmPaymentPage.clearState();
        if (!hasAccounts()) {
            // No account to access
            Notification.errorFull(message(BankingKeys.Transfers.ERROR_NO_ACCOUNTS));
        }
        if (isNoPaymentTypes()) {
            Notification.error(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES));
        }

        // Modify the principal types to allow contact and autocomplete selection
        HasPrincipalTypeInputs data = getData();
        // Only data that supports identification methods can add the contact and autocomplete
        // options; otherwise the default method is PRINCIPAL_TYPE and the list keeps only its own
        // entries.
        HasPrincipalTypeInputsWithIdMethods dataWithIdMethods = data instanceof HasPrincipalTypeInputsWithIdMethods ? (HasPrincipalTypeInputsWithIdMethods) data : null;
        // The list is edited in place and then set back on data, so the form built later sees the
        // modified list.
        List<PrincipalTypeInputVO> principalTypes = data.getPrincipalTypes();
        IdentificationMethod defaultIdentificationMethod = dataWithIdMethods == null ? IdentificationMethod.PRINCIPAL_TYPE
                : dataWithIdMethods.getDefaultIdMethod();
        PrincipalTypeInputVO defaultPrincipalType = data.getDefaultPrincipalType();
        if (dataWithIdMethods != null && dataWithIdMethods.isAllowAutocomplete()) {
            // Add the autocomplete option
            PrincipalTypeInputVO autocomplete = new PrincipalTypeInputVO();
            autocomplete.setId(AUTOCOMPLETE_ID);
            autocomplete.setInternalName(AUTOCOMPLETE);
            autocomplete.setName(message(BankingKeys.Transactions.USER));
            // Both options are inserted at index 0 and contacts comes second, so [A, B] becomes
            // [autocomplete, A, B] and then [contacts, autocomplete, A, B].
            principalTypes.add(0, autocomplete);
            if (defaultIdentificationMethod == IdentificationMethod.AUTOCOMPLETE) {
                defaultPrincipalType = autocomplete;
            }
        }
        if (dataWithIdMethods != null && dataWithIdMethods.isAllowContacts()) {
            // Add the contacts option
            PrincipalTypeInputVO contacts = new PrincipalTypeInputVO();
            contacts.setId(CONTACTS_ID);
            contacts.setInternalName(CONTACTS);
            contacts.setName(message(BankingKeys.Transactions.CONTACT));
            principalTypes.add(0, contacts);
            if (defaultIdentificationMethod == IdentificationMethod.CONTACTS) {
                defaultPrincipalType = contacts;
            }
        }

        // If there's a default principal type, change the list so it's first
        // If no default principal type is set, use the first one
        if (defaultPrincipalType == null) {
            // With no default, the first entry is chosen, which is contacts whenever it was added,
            // and it is stored back on data.
            defaultPrincipalType = CollectionHelper.first(principalTypes);
            data.setDefaultPrincipalType(defaultPrincipalType);
        }
        if (defaultPrincipalType != null && !CollectionHelper.isEmpty(principalTypes)) {
            // This moves the default to the front; for example, [contacts, autocomplete, A, B]
            // with default B becomes [B, contacts, autocomplete, A].
            principalTypes.remove(principalTypes.indexOf(defaultPrincipalType));
            principalTypes.add(0, defaultPrincipalType);
        }
        data.setPrincipalTypes(principalTypes);
        form = createForm();
        // A subclass may return null, in which case no submit handler is set and nothing is added
        // to the page.
        if (form == null) {
            return;
        }

        // Setup form submit handler
        form.setSubmitHandler(transaction -> {
            // Earlier validation messages are cleared before each new preview request.
            form.clearValidationResult();
            RpcCallback<BasePaymentPreviewVO> callback = new RpcCallback<BasePaymentPreviewVO>() {
                @Override
                public void onFailure(final Throwable caught) {
                    handlePaymentException(caught);
                }

                @Override
                public void onSuccess(final BasePaymentPreviewVO result) {
                    // The preview result decides whether the confirmation step is skipped and the
                    // payment performed directly.
                    if (result.isSkipConfirmation()) {
                        performPayment(transaction, result);
                    } else {
                        goToConfirmation(transaction, result);
                    }
                }
            };
            preview(transaction, callback);
        });

        // Add the form
        add(form);

        form.updateFocus();
    }

    @Override
    protected void initializeHeading() {
        // The cast requires every subclass to be reached through a TransactionsPageAnchor, which
        // supplies the heading key.
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    protected abstract boolean isNoPaymentTypes();

    /**
     * Returns whether it is OK to perform a locate. Return false if it's executed too quickly (the user may want to do several queries)
     */
    protected boolean okToLocate() {
        // lastLocate is updated on every call, even a rejected one, so calls at 5000, 5600 and
        // 6400 ms give true, false and false, because each call restarts the one-second window; a
        // diff of exactly 1000 also returns false.
        long now = System.currentTimeMillis();
        long diff = now - lastLocate;
        lastLocate = now;
        if (diff > 1000) {
            // Only one locate by second
            return true;
        } else {
            return false;
        }
    }

    protected abstract void performPayment(PerformTransactionDTO transaction, BasePaymentPreviewVO result);

    protected abstract void preview(PerformTransactionDTO transaction, RpcCallback<BasePaymentPreviewVO> callback);

    protected abstract PageAnchor<?> resolveConfirmationPageAnchor();

    /**
     * Internal transactions go to their subject, external ones to the shared ExternalAccountOwner
     * instance, and any other type yields null.
     */
    private AccountOwner getTo(final PerformTransactionDTO transaction) {
        if (transaction instanceof PerformInternalTransactionDTO) {
            final PerformInternalTransactionDTO internal = (PerformInternalTransactionDTO) transaction;
            return internal.getSubject();
        } else if (transaction instanceof PerformExternalTransactionDTO) {
            return ExternalAccountOwner.instance();
        }
        return null;
    }

    private void goToConfirmation(final PerformTransactionDTO transaction, final BasePaymentPreviewVO result) {
        // These static fields are the hand-off to ConfirmPaymentPage; they must be set before
        // navigating, and reset() and initialize() clear them through clearState().
        ConfirmPaymentPage.from = transaction.getOwner();
        ConfirmPaymentPage.to = getTo(transaction);
        ConfirmPaymentPage.preview = result;
        // A token built from this page's anchor and parameters is pushed along with the "payment"
        // label when opening the confirmation page.
        String token = Pages.token(getPageAnchor(), getParameters());
        Navigation.push(resolveConfirmationPageAnchor(), "payment", token);
    }

}
