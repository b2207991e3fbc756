/*
 * Bundles what the preparation of a transaction's validation needs: the transaction DTO, the
 * located payer and payee, an optional receiver session, the payment operation, and flags that
 * choose which checks run. Only the nested Builder can create it, through the private constructor.
 * The builder's methods return the builder for chaining, and build hands out the same instance
 * every time, so builder calls made after build still change that instance. Most getters read
 * straight from the DTO, and setTypeToDTO writes a resolved type back into it.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.entities.access.Channel;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.PaymentServiceImpl.PaymentOperation;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.BasePerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;

/**
 * What is validated when preparing the validation of a transaction. Created with a {@link Builder}.
 */
public class PrepareValidationParameter {

    /**
     * Builds a {@link PrepareValidationParameter}. Every validation is off unless turned on.
     */
    public static class Builder {

        /**
         * The builder fills this one instance in place rather than copying values into a new
         * object at build time.
         */
        private final PrepareValidationParameter parameter = new PrepareValidationParameter();

        public Builder(final PerformTransactionDTO dto, final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final PaymentOperation paymentOperation) {
            // This shortcut passes no receiver session data, so getChannel on the result returns
            // null.
            this(dto, from, to, null, paymentOperation);
        }

        /**
         * The receiver session data, when given, is the one whose visible custom fields are validated
         */
        public Builder(final PerformTransactionDTO dto, final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final SessionData receiverSessionData,
                final PaymentOperation paymentOperation) {
            // The dto must not be null, because the amount, description, custom value, NFC
            // challenge and type getters read from it directly.
            parameter.dto = dto;
            parameter.from = from;
            parameter.to = to;
            parameter.receiverSessionData = receiverSessionData;
            parameter.paymentOperation = paymentOperation;
        }

        public Builder allowSearchingTTWhenNoneIsGiven(final boolean allowSearchingTTWhenNoneIsGiven) {
            parameter.allowSearchingTTWhenNoneIsGiven = allowSearchingTTWhenNoneIsGiven;
            return this;
        }

        /**
         * This returns the builder's own instance, not a copy, so calling build twice gives the
         * same object.
         */
        public PrepareValidationParameter build() {
            return parameter;
        }

        public Builder excludeHideInForm(final boolean excludeHideInForm) {
            parameter.excludeHideInForm = excludeHideInForm;
            return this;
        }

        public Builder fromRequired(final boolean fromRequired) {
            parameter.fromRequired = fromRequired;
            return this;
        }

        public Builder ignoreChannelForPaymentType(final boolean ignoreChannelForPaymentType) {
            parameter.ignoreChannelForPaymentType = ignoreChannelForPaymentType;
            return this;
        }

        public Builder validateAmount(final boolean validateAmount) {
            parameter.validateAmount = validateAmount;
            return this;
        }

        public Builder validateConfirmationPassword(final boolean validateConfirmationPassword) {
            parameter.validateConfirmationPassword = validateConfirmationPassword;
            return this;
        }

        public Builder validateCustomFields(final boolean validateCustomFields) {
            parameter.validateCustomFields = validateCustomFields;
            return this;
        }

        public Builder validateNFCChallenge(final boolean validateNFCChallenge) {
            parameter.validateNFCChallenge = validateNFCChallenge;
            return this;
        }
    }

    private PerformTransactionDTO dto;
    private LocateAccountOwnerResult from;
    private LocateAccountOwnerResult to;
    private SessionData receiverSessionData;
    private PaymentOperation paymentOperation;
    /**
     * Each check flag from here down to validateAmount is false unless a Builder method turns it
     * on.
     */
    private boolean validateCustomFields;
    private boolean ignoreChannelForPaymentType;
    private boolean allowSearchingTTWhenNoneIsGiven;
    private boolean validateConfirmationPassword;
    private boolean excludeHideInForm;
    private boolean validateNFCChallenge;
    private boolean validateAmount;
    /**
     * This is the only flag that defaults to true, so the payer is required unless
     * fromRequired(false) is called.
     */
    private boolean fromRequired = true;

    /**
     * The constructor is private so instances only come from the Builder, which, as a nested
     * class, sets these private fields directly.
     */
    private PrepareValidationParameter() {
    }

    public BigDecimal getAmount() {
        return dto.getAmount();
    }

    /**
     * The channel of the receiver's session, when the payment is received, or else null
     */
    public Channel getChannel() {
        // Receiver session data is only set through the five-argument Builder constructor.
        return receiverSessionData == null ? null : receiverSessionData.getChannel();
    }

    public CurrencyVO getCurrency() {
        // Currency, payer name and payee name exist only on payment DTOs. For any other kind of
        // PerformTransactionDTO, these getters return null.
        return dto instanceof BasePerformPaymentDTO ? ((BasePerformPaymentDTO) dto).getCurrency() : null;
    }

    public List<CustomFieldValueDTO> getCustomValues() {
        return dto.getCustomValues();
    }

    public String getDescription() {
        return dto.getDescription();
    }

    public LocateAccountOwnerResult getFrom() {
        return from;
    }

    public String getFromName() {
        return dto instanceof BasePerformPaymentDTO ? ((BasePerformPaymentDTO) dto).getFromName() : null;
    }

    public String getNfcChallenge() {
        return dto.getNfcChallenge();
    }

    public PaymentOperation getPaymentOperation() {
        return paymentOperation;
    }

    public SessionData getReceiverSessionData() {
        return receiverSessionData;
    }

    public LocateAccountOwnerResult getTo() {
        return to;
    }

    public String getToName() {
        return dto instanceof BasePerformPaymentDTO ? ((BasePerformPaymentDTO) dto).getToName() : null;
    }

    public TransferTypeVO getType() {
        return dto.getType();
    }

    public boolean isAllowSearchingTTWhenNoneIsGiven() {
        return allowSearchingTTWhenNoneIsGiven;
    }

    public boolean isExcludeHideInForm() {
        return excludeHideInForm;
    }

    /**
     * Whether the payer is required
     */
    public boolean isFromRequired() {
        return fromRequired;
    }

    public boolean isIgnoreChannelForPaymentType() {
        return ignoreChannelForPaymentType;
    }

    /**
     * Whether the transaction is between internal accounts, and so requires the subject
     */
    public boolean isInternal() {
        return dto instanceof PerformInternalTransactionDTO;
    }

    /**
     * Whether the transaction is started by the payee, as a payment request or a ticket
     */
    public boolean isInverse() {
        // A null payment operation counts as not inverse instead of throwing a
        // NullPointerException.
        return paymentOperation != null && paymentOperation.isInverse();
    }

    public boolean isValidateAmount() {
        return validateAmount;
    }

    public boolean isValidateConfirmationPassword() {
        return validateConfirmationPassword;
    }

    public boolean isValidateCustomFields() {
        return validateCustomFields;
    }

    public boolean isValidateNFCChallenge() {
        return validateNFCChallenge;
    }

    /**
     * Sets the payment type, when resolved, to the transaction being validated
     */
    public void setTypeToDTO(final TransferTypeVO type) {
        // This changes the caller's DTO, so whoever holds that DTO afterwards sees the type
        // resolved during validation.
        dto.setType(type);
    }
}
