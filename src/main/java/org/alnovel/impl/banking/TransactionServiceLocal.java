package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AbstractPaymentTypeData;
import org.alnovel.model.banking.transactions.HasTransactionStatus;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionStatus;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.services.banking.TransactionService;

/**
 * Server-side extension of TransactionService whose methods work on entities and located account
 * owners rather than only on VOs.
 */
public interface TransactionServiceLocal extends TransactionService {


    /**
     * Each constant is a plain string key, so changing its value changes the key every user of the
     * constant reads or writes, and they must all agree.
     */
    String FOR_POS = "forPOS";
    String ATTR_PERFORM_TRANSACTION = "performTransaction";
    String ATTR_TRANSACTION = "transaction";
    String ATTR_INSTALLMENT = "installment";
    String ATTR_PREVIEW = "preview";
    String ATTR_PAYMENT_TYPE = "paymentType";
    String ATTR_FROM_ACCOUNT = "fromAccount";
    String ATTR_TO_ACCOUNT = "toAccount";
    String ATTR_FROM_OWNER = "fromOwner";
    String ATTR_TO_OWNER = "toOwner";
    String ATTR_FROM_OWNER_RESULT = "fromOwnerResult";
    String ATTR_TO_OWNER_RESULT = "toOwnerResult";
    String ATTR_AUTHORIZATION_TYPE = "authorizationType";
    String ATTR_AUTHORIZATION_LEVEL = "authorizationLevel";
    String ATTR_OLD_STATUS = "oldStatus";
    String ATTR_NEW_STATUS = "newStatus";

    /**
     * Overload of the check below that takes no payment type.
     */
    void check(final LocateAccountOwnerResult fromResult, LocateAccountOwnerResult toResult);

    /**
     * Validates that the payment is allowed
     */
    void check(final LocateAccountOwnerResult fromResult, LocateAccountOwnerResult toResult, final TransferType paymentType);

    void check(PerformInternalTransactionDTO dto);

    /**
     * Validates that the payment is allowed, but do not take actual session data into account.
     */
    void checkIgnoringSessionData(final LocateAccountOwnerResult fromResult, LocateAccountOwnerResult toResult, final TransferType paymentType);

    /**
     * Checks if the payment parameters are OK and throws an exception if not
     *
     * @param operation fromAccount/toAccount may be the brokering relationship when performing the broker operation.
     */
    void checkPaymentParameters(LocateAccountOwnerResult fromOwner, LocateAccountOwnerResult toOwner, PaymentServiceImpl.PaymentOperation operation, PaymentTransferType paymentType);

    /**
     * Fills the payment type broker fee configuration and commission values based on the result of locateForPayment
     */
    PaymentTransferType fill(AbstractPaymentTypeData data, LocateAccountOwnerResult fromResult, LocateAccountOwnerResult toResult, PaymentTransferType paymentType);

    /**
     * Populates the given transaction in place from the type, operation, accounts, performer,
     * number, amount and custom values; representativeBy is passed as a string, not as a user.
     */
    void fill(Transaction transaction, TransferType transferType, PaymentServiceImpl.PaymentOperation operation, Account fromAccount, Account toAccount, BasicUser by, String description, String transactionNumber,
              BigDecimal amount, String representativeBy, Collection<CustomFieldValueDTO> customValuesData);

    Transaction findByTransactionNumber(String authorizationTransactionNumber);

    /**
     * Returns the validation's bindings to be used by the custom field handler at validation time
     */
    Map<String, Object> getCustomFieldValidationBindings(LocateAccountOwnerResult from, LocateAccountOwnerResult to, PaymentTransferType paymentType);

    Transaction getGeneratedBy(Transaction transaction);

    /**
     * Returns the natures that can be used by an owner
     */
    Set<TransactionNature> getVisibleNatures(InternalAccountOwner owner);

    boolean isAccessible(InternalAccountOwner owner, TransactionNature nature);

    boolean isAccountAccessible(LocateAccountOwnerResult from, LocateAccountOwnerResult to, PaymentTransferType paymentType);

    /**
     * The answer depends on the amount and date as well as the type and owner, so two payments of
     * the same type can differ in whether the confirmation password is required.
     */
    boolean isCheckConfirmationPassword(PaymentTransferType paymentType, InternalAccountOwner owner, BigDecimal amount, Date date);

    /**
     * Returns if a given account operation should be visible
     */
    boolean isVisible(InternalAccountOwner owner, TransactionNature nature);

    /**
     * List the payment types that the from can perform to the to, with the given present flag, either automatic or via "pay" screen
     */
    List<PaymentTransferType> listPaymentTypes(LocateAccountOwnerResult from, LocateAccountOwnerResult to, Currency currency, boolean present);

    /**
     * Locates the owner in its role as payer; locateForReceiving below locates it as receiver. The
     * results are the inputs to the check, fill and validate methods here.
     */
    LocateAccountOwnerResult locateForPayment(InternalAccountOwner accountOwner);

    LocateAccountOwnerResult locateForReceiving(InternalAccountOwner accountOwner);

    <D extends TransactionData> D newData(Transaction transaction);

    void persist(Transaction transaction);

    TransactionValidationData prepareValidation(PrepareValidationParameter parameter);

    <T> T receive(InternalAccountOwner by, Callable<T> callable);

    /**
     * Picks a single payment type from the payer, receiver, currency, channel and authorization
     * level type, with the operation as a further input.
     */
    PaymentTransferType resolvePaymentType(InternalAccountOwner by, AccountOwner toOwner, CurrencyVO currency, Channel channel, PrincipalType authorizationLevelType,
                                           PaymentServiceImpl.PaymentOperation operation);

    /**
     * Sets a new status for an entity, and gets the extension point to trigger for it
     */
    ExtensionPointAccessor setStatusAndGetExtensionPoint(Installment entity, InstallmentStatus newStatus);

    /**
     * Sets a new status for an entity, and gets the extension point to trigger for it
     */
    <T extends Transaction & HasTransactionStatus<S>, S extends TransactionStatus> ExtensionPointAccessor setStatusAndGetExtensionPoint(T t, S newStatus);

    /**
     * Updates the given DTO in place after a preview, using the located payer, receiver and
     * payment type.
     */
    void updatePerformAfterPreview(PerformTransactionDTO transaction, LocateAccountOwnerResult from, LocateAccountOwnerResult to, TransferType paymentType);

    /**
     * @throws ValidationException if user min time between payments not have been reached
     */
    void validateMinTimeBetweenPayments(LocateAccountOwnerResult from, PaymentTransferType paymentType);

    /**
     * Validates that the given (from -> to) payment can be done</p> Amount may be null.
     */
    void validatePaymentAmount(LocateAccountOwnerResult from, LocateAccountOwnerResult to, PaymentTransferType paymentType, BigDecimal amount, Date paymentDate);
}
