/*
 * Gathers what paying an easy invoice needs: the payee, amount and currency, the data of one
 * payment type, the payment types to choose from, the custom field values and the device
 * confirmation availability. Both lists start empty and are returned by reference, so callers
 * share and can change them, and passing null to a setter replaces a list with null.
 */
package org.alnovel.server.rest.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The data for paying an easy invoice
 */
public class DataForEasyInvoice implements RestModel {

    private User to;
    /**
     * BigDecimal keeps the amount exact, so 10.10 is stored as given without binary rounding.
     */
    private BigDecimal amount;
    private Currency currency;
    /**
     * A single TransactionTypeData, held apart from the list of payment types below.
     */
    private TransactionTypeData paymentTypeData;
    /**
     * Each entry is a transfer type with its currency; the list starts empty rather than null.
     */
    private List<TransferTypeWithCurrency> paymentTypes = new ArrayList<>();
    /**
     * Values are text per field, as CustomFieldValue keeps them, and the list begins empty.
     */
    private List<CustomFieldValue> customValues = new ArrayList<>();
    private AvailabilityEnum deviceConfirmationAvailability;

    public User getTo() {
        return to;
    }

    public void setTo(final User to) {
        this.to = to;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public TransactionTypeData getPaymentTypeData() {
        return paymentTypeData;
    }

    public void setPaymentTypeData(final TransactionTypeData paymentTypeData) {
        this.paymentTypeData = paymentTypeData;
    }

    public List<TransferTypeWithCurrency> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrency> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public List<CustomFieldValue> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final List<CustomFieldValue> customValues) {
        this.customValues = customValues;
    }

    public AvailabilityEnum getDeviceConfirmationAvailability() {
        return deviceConfirmationAvailability;
    }

    public void setDeviceConfirmationAvailability(final AvailabilityEnum deviceConfirmationAvailability) {
        this.deviceConfirmationAvailability = deviceConfirmationAvailability;
    }
}
