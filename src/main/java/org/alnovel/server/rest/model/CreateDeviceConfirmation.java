/*
 * Describes an action that a trusted device is asked to confirm. The type field names the kind of
 * action and the other fields hold its details. It is one flat class for every kind, so nothing
 * here ties a field to a type, and the fields a request does not set stay null. Records are
 * referenced by plain identifier strings, the amount is a BigDecimal, and each kind of record has
 * its own action enum field.
 */
package org.alnovel.server.rest.model;

import java.math.BigDecimal;

/**
 * A request of a confirmation from a trusted device: its type, and the fields of the confirmed
 * action
 */
public class CreateDeviceConfirmation implements RestModel {

    /**
     * Chooses the kind of action; nothing in this class checks that the filled fields match it.
     */
    private DeviceConfirmationTypeEnum type;
    /**
     * The from and to parties are strings, not User objects. toPrincipal is a separate string that
     * can be set alongside to.
     */
    private String from;
    private String to;
    private String toPrincipal;
    /**
     * BigDecimal keeps the amount exact with no floating-point rounding, and its scale is kept as
     * given: 10.50 keeps two decimals while 10.5 keeps one.
     */
    private BigDecimal amount;
    /**
     * The payment type as a string reference, not an entity.
     */
    private String paymentType;
    /**
     * The transaction, installment and failedOccurrence fields each name one record by string,
     * matching the installment and failed occurrence action enums further down.
     */
    private String transaction;
    private String installment;
    private String failedOccurrence;
    /**
     * The client field pairs with clientAction, whose ClientActionEnum constants include BLOCK and
     * GET_ACTIVATION_CODE.
     */
    private String client;
    private String name;
    /**
     * The seller and order fields are held as strings, like every other reference in this class.
     */
    private String seller;
    private String order;
    private String operation;
    /**
     * These three fields describe vouchers. numberOfVouchers is an Integer wrapper, so it is null
     * when not given and accepts zero or negative values, because nothing here checks it.
     */
    private String voucher;
    private String voucherType;
    private Integer numberOfVouchers;
    private String transfer;
    private String account;
    /**
     * A plain string here, unlike the PasswordType model that BaseAuth and
     * DataForChangeForgottenPassword use.
     */
    private String passwordType;
    /**
     * The device identifier, which pairs with deviceAction at the end of the field list.
     */
    private String deviceId;
    /**
     * Each of the following action fields belongs to one kind of record. Several can be set at
     * once, since no setter clears the others.
     */
    private ExternalPaymentActionEnum externalPaymentAction;
    private AuthorizationActionEnum authorizationAction;
    private ScheduledPaymentActionEnum scheduledPaymentAction;
    private RecurringPaymentActionEnum recurringPaymentAction;
    private PaymentRequestActionEnum paymentRequestAction;
    private InstallmentActionEnum installmentAction;
    private FailedOccurrenceActionEnum failedOccurrenceAction;
    /**
     * Takes a ClientActionEnum constant, which Jackson writes as block, getActivationCode,
     * unassign or unblock.
     */
    private ClientActionEnum clientAction;
    private VoucherActionEnum voucherAction;
    private DeviceActionEnum deviceAction;

    public DeviceConfirmationTypeEnum getType() {
        return type;
    }

    public void setType(final DeviceConfirmationTypeEnum type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(final String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(final String to) {
        this.to = to;
    }

    public String getToPrincipal() {
        return toPrincipal;
    }

    public void setToPrincipal(final String toPrincipal) {
        this.toPrincipal = toPrincipal;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(final String paymentType) {
        this.paymentType = paymentType;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(final String transaction) {
        this.transaction = transaction;
    }

    public String getInstallment() {
        return installment;
    }

    public void setInstallment(final String installment) {
        this.installment = installment;
    }

    public String getFailedOccurrence() {
        return failedOccurrence;
    }

    public void setFailedOccurrence(final String failedOccurrence) {
        this.failedOccurrence = failedOccurrence;
    }

    public String getClient() {
        return client;
    }

    public void setClient(final String client) {
        this.client = client;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(final String seller) {
        this.seller = seller;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(final String order) {
        this.order = order;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(final String operation) {
        this.operation = operation;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(final String voucher) {
        this.voucher = voucher;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(final String voucherType) {
        this.voucherType = voucherType;
    }

    public Integer getNumberOfVouchers() {
        return numberOfVouchers;
    }

    public void setNumberOfVouchers(final Integer numberOfVouchers) {
        this.numberOfVouchers = numberOfVouchers;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(final String transfer) {
        this.transfer = transfer;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(final String account) {
        this.account = account;
    }

    public String getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(final String passwordType) {
        this.passwordType = passwordType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public ExternalPaymentActionEnum getExternalPaymentAction() {
        return externalPaymentAction;
    }

    public void setExternalPaymentAction(final ExternalPaymentActionEnum externalPaymentAction) {
        this.externalPaymentAction = externalPaymentAction;
    }

    public AuthorizationActionEnum getAuthorizationAction() {
        return authorizationAction;
    }

    public void setAuthorizationAction(final AuthorizationActionEnum authorizationAction) {
        this.authorizationAction = authorizationAction;
    }

    public ScheduledPaymentActionEnum getScheduledPaymentAction() {
        return scheduledPaymentAction;
    }

    public void setScheduledPaymentAction(final ScheduledPaymentActionEnum scheduledPaymentAction) {
        this.scheduledPaymentAction = scheduledPaymentAction;
    }

    public RecurringPaymentActionEnum getRecurringPaymentAction() {
        return recurringPaymentAction;
    }

    public void setRecurringPaymentAction(final RecurringPaymentActionEnum recurringPaymentAction) {
        this.recurringPaymentAction = recurringPaymentAction;
    }

    public PaymentRequestActionEnum getPaymentRequestAction() {
        return paymentRequestAction;
    }

    public void setPaymentRequestAction(final PaymentRequestActionEnum paymentRequestAction) {
        this.paymentRequestAction = paymentRequestAction;
    }

    public InstallmentActionEnum getInstallmentAction() {
        return installmentAction;
    }

    public void setInstallmentAction(final InstallmentActionEnum installmentAction) {
        this.installmentAction = installmentAction;
    }

    public FailedOccurrenceActionEnum getFailedOccurrenceAction() {
        return failedOccurrenceAction;
    }

    public void setFailedOccurrenceAction(final FailedOccurrenceActionEnum failedOccurrenceAction) {
        this.failedOccurrenceAction = failedOccurrenceAction;
    }

    public ClientActionEnum getClientAction() {
        return clientAction;
    }

    public void setClientAction(final ClientActionEnum clientAction) {
        this.clientAction = clientAction;
    }

    public VoucherActionEnum getVoucherAction() {
        return voucherAction;
    }

    public void setVoucherAction(final VoucherActionEnum voucherAction) {
        this.voucherAction = voucherAction;
    }

    public DeviceActionEnum getDeviceAction() {
        return deviceAction;
    }

    public void setDeviceAction(final DeviceActionEnum deviceAction) {
        this.deviceAction = deviceAction;
    }
}
