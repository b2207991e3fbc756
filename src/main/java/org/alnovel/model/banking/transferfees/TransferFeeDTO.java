/*
 * Carries the configuration of one transfer fee as seventeen mutable fields: the amount and how it
 * is charged, an optional custom script with its parameter string, three flags, the groups on each
 * side, the original and generated transfer types, two amount bounds, and who pays and who
 * receives. Every field has a getter and a setter. A matching static property constant binds each
 * field's name and value type to those accessors as method references, so code can reach any field
 * through its constant. No method validates the fields or relates one to another.
 */
package org.alnovel.model.banking.transferfees;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * The data of a transfer fee
 */
public class TransferFeeDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = -1212477978L;

    /**
     * The constants follow the alphabetical order of the fields and accessors below. Each names
     * its field with a string equal to the Java field name, so renaming a field means changing
     * that string as well as the method references.
     */
    public static final BasicProperty<BigDecimal, TransferFeeDTO> AMOUNT = new BasicProperty<>(TransferFeeDTO.class, "amount", BigDecimal.class, TransferFeeDTO::getAmount, TransferFeeDTO::setAmount);
    public static final BasicProperty<TransferFeeChargeMode, TransferFeeDTO> CHARGE_MODE = new BasicProperty<>(TransferFeeDTO.class, "chargeMode", TransferFeeChargeMode.class, TransferFeeDTO::getChargeMode, TransferFeeDTO::setChargeMode);
    public static final BasicProperty<CustomScriptVO, TransferFeeDTO> CUSTOM_SCRIPT = new BasicProperty<>(TransferFeeDTO.class, "customScript", CustomScriptVO.class, TransferFeeDTO::getCustomScript, TransferFeeDTO::setCustomScript);
    public static final BasicProperty<String, TransferFeeDTO> CUSTOM_SCRIPT_PARAMETERS = new BasicProperty<>(TransferFeeDTO.class, "customScriptParameters", String.class, TransferFeeDTO::getCustomScriptParameters, TransferFeeDTO::setCustomScriptParameters);
    /**
     * DEDUCT_AMOUNT, ENABLED and OTHER_CURRENCY are typed Boolean while their fields are primitive
     * boolean. Reading through them boxes the value, and a null written through one of them cannot
     * be unboxed into the field and fails with a NullPointerException.
     */
    public static final BasicProperty<Boolean, TransferFeeDTO> DEDUCT_AMOUNT = new BasicProperty<>(TransferFeeDTO.class, "deductAmount", Boolean.class, TransferFeeDTO::isDeductAmount, TransferFeeDTO::setDeductAmount);
    public static final BasicProperty<Boolean, TransferFeeDTO> ENABLED = new BasicProperty<>(TransferFeeDTO.class, "enabled", Boolean.class, TransferFeeDTO::isEnabled, TransferFeeDTO::setEnabled);
    /**
     * FROM_GROUPS and TO_GROUPS use SetProperty rather than BasicProperty because their values are
     * sets; GroupVO.class gives the element type, not the set type.
     */
    public static final SetProperty<GroupVO, TransferFeeDTO> FROM_GROUPS = new SetProperty<>(TransferFeeDTO.class, "fromGroups", GroupVO.class, TransferFeeDTO::getFromGroups, TransferFeeDTO::setFromGroups);
    public static final BasicProperty<TransferTypeVO, TransferFeeDTO> GENERATED_TRANSFER_TYPE = new BasicProperty<>(TransferFeeDTO.class, "generatedTransferType", TransferTypeVO.class, TransferFeeDTO::getGeneratedTransferType, TransferFeeDTO::setGeneratedTransferType);
    public static final BasicProperty<BigDecimal, TransferFeeDTO> HIGHER_THAN_AMOUNT_VALUE = new BasicProperty<>(TransferFeeDTO.class, "higherThanAmountValue", BigDecimal.class, TransferFeeDTO::getHigherThanAmountValue, TransferFeeDTO::setHigherThanAmountValue);
    public static final BasicProperty<BigDecimal, TransferFeeDTO> LOWER_THAN_AMOUNT_VALUE = new BasicProperty<>(TransferFeeDTO.class, "lowerThanAmountValue", BigDecimal.class, TransferFeeDTO::getLowerThanAmountValue, TransferFeeDTO::setLowerThanAmountValue);
    public static final BasicProperty<TransferTypeVO, TransferFeeDTO> ORIGINAL_TRANSFER_TYPE = new BasicProperty<>(TransferFeeDTO.class, "originalTransferType", TransferTypeVO.class, TransferFeeDTO::getOriginalTransferType, TransferFeeDTO::setOriginalTransferType);
    public static final BasicProperty<Boolean, TransferFeeDTO> OTHER_CURRENCY = new BasicProperty<>(TransferFeeDTO.class, "otherCurrency", Boolean.class, TransferFeeDTO::isOtherCurrency, TransferFeeDTO::setOtherCurrency);
    public static final BasicProperty<TransferFeeSubject, TransferFeeDTO> PAYER = new BasicProperty<>(TransferFeeDTO.class, "payer", TransferFeeSubject.class, TransferFeeDTO::getPayer, TransferFeeDTO::setPayer);
    public static final BasicProperty<UserVO, TransferFeeDTO> PAYER_USER = new BasicProperty<>(TransferFeeDTO.class, "payerUser", UserVO.class, TransferFeeDTO::getPayerUser, TransferFeeDTO::setPayerUser);
    public static final BasicProperty<TransferFeeSubject, TransferFeeDTO> RECEIVER = new BasicProperty<>(TransferFeeDTO.class, "receiver", TransferFeeSubject.class, TransferFeeDTO::getReceiver, TransferFeeDTO::setReceiver);
    public static final BasicProperty<UserVO, TransferFeeDTO> RECEIVER_USER = new BasicProperty<>(TransferFeeDTO.class, "receiverUser", UserVO.class, TransferFeeDTO::getReceiverUser, TransferFeeDTO::setReceiverUser);
    public static final SetProperty<GroupVO, TransferFeeDTO> TO_GROUPS = new SetProperty<>(TransferFeeDTO.class, "toGroups", GroupVO.class, TransferFeeDTO::getToGroups, TransferFeeDTO::setToGroups);

    /**
     * A BigDecimal keeps the scale it was given, so 5 and 5.00 are stored as passed and compare
     * unequal under equals though equal under compareTo.
     */
    private BigDecimal amount;
    /**
     * Null until set, otherwise FIXED, PERCENTAGE or CUSTOM. Nothing here requires customScript to
     * be set for CUSTOM or cleared for the other modes.
     */
    private TransferFeeChargeMode chargeMode;
    private CustomScriptVO customScript;
    /**
     * A free-form string kept as given; this class does not parse it.
     */
    private String customScriptParameters;
    /**
     * The three boolean flags default to false on a new instance, while every object field
     * defaults to null.
     */
    private boolean deductAmount;
    private boolean enabled;
    /**
     * The group sets are stored by reference as passed to their setters, so a caller that keeps a
     * set and changes it also changes this DTO. A null set and an empty set are both possible.
     */
    private Set<GroupVO> fromGroups;
    private TransferTypeVO generatedTransferType;
    /**
     * Two independent bounds; nothing here orders them or checks their sign.
     */
    private BigDecimal higherThanAmountValue;
    private BigDecimal lowerThanAmountValue;
    private TransferTypeVO originalTransferType;
    private boolean otherCurrency;
    /**
     * The payer and the receiver are each a TransferFeeSubject beside a separate UserVO field. The
     * two halves are set separately, and this class never checks one against the other.
     */
    private TransferFeeSubject payer;
    private UserVO payerUser;
    private TransferFeeSubject receiver;
    private UserVO receiverUser;
    private Set<GroupVO> toGroups;

    public BigDecimal getAmount() {
        return amount;
    }

    public TransferFeeChargeMode getChargeMode() {
        return chargeMode;
    }

    public CustomScriptVO getCustomScript() {
        return customScript;
    }

    public String getCustomScriptParameters() {
        return customScriptParameters;
    }

    public Set<GroupVO> getFromGroups() {
        return fromGroups;
    }

    public TransferTypeVO getGeneratedTransferType() {
        return generatedTransferType;
    }

    public BigDecimal getHigherThanAmountValue() {
        return higherThanAmountValue;
    }

    public BigDecimal getLowerThanAmountValue() {
        return lowerThanAmountValue;
    }

    public TransferTypeVO getOriginalTransferType() {
        return originalTransferType;
    }

    public TransferFeeSubject getPayer() {
        return payer;
    }

    public UserVO getPayerUser() {
        return payerUser;
    }

    public TransferFeeSubject getReceiver() {
        return receiver;
    }

    public UserVO getReceiverUser() {
        return receiverUser;
    }

    public Set<GroupVO> getToGroups() {
        return toGroups;
    }

    /**
     * Boolean getters use the is prefix, and these are the accessors the DEDUCT_AMOUNT, ENABLED
     * and OTHER_CURRENCY constants refer to.
     */
    public boolean isDeductAmount() {
        return deductAmount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOtherCurrency() {
        return otherCurrency;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setChargeMode(final TransferFeeChargeMode chargeMode) {
        this.chargeMode = chargeMode;
    }

    public void setCustomScript(final CustomScriptVO customScript) {
        this.customScript = customScript;
    }

    public void setCustomScriptParameters(final String customScriptParameters) {
        this.customScriptParameters = customScriptParameters;
    }

    public void setDeductAmount(final boolean deductAmount) {
        this.deductAmount = deductAmount;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setFromGroups(final Set<GroupVO> fromGroups) {
        this.fromGroups = fromGroups;
    }

    public void setGeneratedTransferType(final TransferTypeVO generatedTransferType) {
        this.generatedTransferType = generatedTransferType;
    }

    public void setHigherThanAmountValue(final BigDecimal higherThanAmountValue) {
        this.higherThanAmountValue = higherThanAmountValue;
    }

    public void setLowerThanAmountValue(final BigDecimal lowerThanAmountValue) {
        this.lowerThanAmountValue = lowerThanAmountValue;
    }

    public void setOriginalTransferType(final TransferTypeVO originalTransferType) {
        this.originalTransferType = originalTransferType;
    }

    public void setOtherCurrency(final boolean otherCurrency) {
        this.otherCurrency = otherCurrency;
    }

    public void setPayer(final TransferFeeSubject payer) {
        this.payer = payer;
    }

    public void setPayerUser(final UserVO payerUser) {
        this.payerUser = payerUser;
    }

    public void setReceiver(final TransferFeeSubject receiver) {
        this.receiver = receiver;
    }

    public void setReceiverUser(final UserVO receiverUser) {
        this.receiverUser = receiverUser;
    }

    public void setToGroups(final Set<GroupVO> toGroups) {
        this.toGroups = toGroups;
    }
}
