/*
 * Abstract base for transaction parameters, holding the amount, description, transfer type, owner,
 * an NFC challenge string and custom field values. Because it is abstract, it is only instantiated
 * through subclasses. It implements ModelWithCustomValues for CustomFieldValueDTO, with
 * getCustomValues and setCustomValues holding that list. As in the other beans here, accessors
 * only store and return their fields, and the static property constants expose each field by name
 * with its getter and setter.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;

/**
 * The parameters to perform a transaction
 */
public abstract class PerformTransactionDTO extends Bean implements ModelWithCustomValues<CustomFieldValueDTO> {

    /**
     * Java serialization version tag; changing it makes instances serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = 844049778L;

    /**
     * The amount is a bare BigDecimal; its currency is not held in this class.
     */
    public static final BasicProperty<BigDecimal, PerformTransactionDTO> AMOUNT = new BasicProperty<>(PerformTransactionDTO.class, "amount", BigDecimal.class, PerformTransactionDTO::getAmount, PerformTransactionDTO::setAmount);
    /**
     * A ListProperty rather than a BasicProperty, carrying CustomFieldValueDTO as the element type
     * of the list.
     */
    public static final ListProperty<CustomFieldValueDTO, PerformTransactionDTO> CUSTOM_VALUES = new ListProperty<>(PerformTransactionDTO.class, "customValues", CustomFieldValueDTO.class, PerformTransactionDTO::getCustomValues, PerformTransactionDTO::setCustomValues);
    public static final BasicProperty<String, PerformTransactionDTO> DESCRIPTION = new BasicProperty<>(PerformTransactionDTO.class, "description", String.class, PerformTransactionDTO::getDescription, PerformTransactionDTO::setDescription);
    public static final BasicProperty<String, PerformTransactionDTO> NFC_CHALLENGE = new BasicProperty<>(PerformTransactionDTO.class, "nfcChallenge", String.class, PerformTransactionDTO::getNfcChallenge, PerformTransactionDTO::setNfcChallenge);
    public static final BasicProperty<InternalAccountOwner, PerformTransactionDTO> OWNER = new BasicProperty<>(PerformTransactionDTO.class, "owner", InternalAccountOwner.class, PerformTransactionDTO::getOwner, PerformTransactionDTO::setOwner);
    public static final BasicProperty<TransferTypeVO, PerformTransactionDTO> TYPE = new BasicProperty<>(PerformTransactionDTO.class, "type", TransferTypeVO.class, PerformTransactionDTO::getType, PerformTransactionDTO::setType);

    /**
     * No scale, sign or zero check is applied to the amount here.
     */
    private BigDecimal amount;
    /**
     * Kept by reference, so changes the caller makes to the list after setting it remain visible.
     */
    private List<CustomFieldValueDTO> customValues;
    private String description;
    private String nfcChallenge;
    private InternalAccountOwner owner;
    private TransferTypeVO type;

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Returns the same list object that was set, or null if none was.
     */
    public List<CustomFieldValueDTO> getCustomValues() {
        return customValues;
    }

    public String getDescription() {
        return description;
    }

    public String getNfcChallenge() {
        return nfcChallenge;
    }

    public InternalAccountOwner getOwner() {
        return owner;
    }

    public TransferTypeVO getType() {
        return type;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Replaces the reference without copying; passing null clears the custom values.
     */
    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        this.customValues = customValues;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Stores the challenge string as given, including null or an empty string.
     */
    public void setNfcChallenge(final String nfcChallenge) {
        this.nfcChallenge = nfcChallenge;
    }

    public void setOwner(final InternalAccountOwner owner) {
        this.owner = owner;
    }

    public void setType(final TransferTypeVO type) {
        this.type = type;
    }
}
