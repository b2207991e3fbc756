/*
 * Gathers the configurable settings of a transfer type as an abstract bag of mutable fields, so
 * only subclasses can be instantiated. Every field has one static descriptor carrying its name
 * string, value class and accessor pair, letting generic code read and write settings by name. No
 * field is validated, defaulted or derived from another here: consistency between direction,
 * nature, the from and to account types and the status sets is left to whoever fills or consumes
 * the object. Collection and object fields start null, and the four flags start false.
 */
package org.alnovel.model.banking.transfertypes;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.model.Availability;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;

/**
 * The data of a transfer type
 */
public abstract class TransferTypeDTO extends ConfigurationEntityDTO {

    /**
     * This fixed value keeps serialized instances compatible across recompiles. Altering it breaks
     * deserialization of objects written earlier.
     */
    private static final long serialVersionUID = 1417266856L;

    /**
     * The value is held as a BigDecimal, so its decimal scale is kept exactly as set. It has no
     * initializer and stays null until setDRateCreationValue is called.
     */
    public static final BasicProperty<BigDecimal, TransferTypeDTO> D_RATE_CREATION_VALUE = new BasicProperty<>(TransferTypeDTO.class, "dRateCreationValue", BigDecimal.class, TransferTypeDTO::getDRateCreationValue, TransferTypeDTO::setDRateCreationValue);
    public static final BasicProperty<Availability, TransferTypeDTO> DESCRIPTION_AVAILABILITY = new BasicProperty<>(TransferTypeDTO.class, "descriptionAvailability", Availability.class, TransferTypeDTO::getDescriptionAvailability, TransferTypeDTO::setDescriptionAvailability);
    /**
     * TransferTypeDirection offers five constants, and nothing here ties the chosen one to the
     * account types held in from and to.
     */
    public static final BasicProperty<TransferTypeDirection, TransferTypeDTO> DIRECTION = new BasicProperty<>(TransferTypeDTO.class, "direction", TransferTypeDirection.class, TransferTypeDTO::getDirection, TransferTypeDTO::setDirection);
    public static final BasicProperty<String, TransferTypeDTO> DISPLAY_TEMPLATE = new BasicProperty<>(TransferTypeDTO.class, "displayTemplate", String.class, TransferTypeDTO::getDisplayTemplate, TransferTypeDTO::setDisplayTemplate);
    /**
     * FROM and TO both carry AccountTypeVO, so passing them in the wrong order still compiles.
     * Only the descriptor name tells the two apart.
     */
    public static final BasicProperty<AccountTypeVO, TransferTypeDTO> FROM = new BasicProperty<>(TransferTypeDTO.class, "from", AccountTypeVO.class, TransferTypeDTO::getFrom, TransferTypeDTO::setFrom);
    /**
     * This Boolean descriptor, like LOCK_FROM, LOCK_TO and NOTIFY_PAYMENT_RECEIVED, wraps a
     * primitive field. Reads box the value, writes unbox it, and the flag is false until set.
     */
    public static final BasicProperty<Boolean, TransferTypeDTO> IGNORE_ACCOUNT_LIMITS = new BasicProperty<>(TransferTypeDTO.class, "ignoreAccountLimits", Boolean.class, TransferTypeDTO::isIgnoreAccountLimits, TransferTypeDTO::setIgnoreAccountLimits);
    /**
     * The element class TransferStatusVO is passed rather than Set, so generic handlers know what
     * the collection contains.
     */
    public static final SetProperty<TransferStatusVO, TransferTypeDTO> INITIAL_STATUSES = new SetProperty<>(TransferTypeDTO.class, "initialStatuses", TransferStatusVO.class, TransferTypeDTO::getInitialStatuses, TransferTypeDTO::setInitialStatuses);
    public static final BasicProperty<Boolean, TransferTypeDTO> LOCK_FROM = new BasicProperty<>(TransferTypeDTO.class, "lockFrom", Boolean.class, TransferTypeDTO::isLockFrom, TransferTypeDTO::setLockFrom);
    public static final BasicProperty<Boolean, TransferTypeDTO> LOCK_TO = new BasicProperty<>(TransferTypeDTO.class, "lockTo", Boolean.class, TransferTypeDTO::isLockTo, TransferTypeDTO::setLockTo);
    public static final BasicProperty<TransferTypeNature, TransferTypeDTO> NATURE = new BasicProperty<>(TransferTypeDTO.class, "nature", TransferTypeNature.class, TransferTypeDTO::getNature, TransferTypeDTO::setNature);
    public static final BasicProperty<Boolean, TransferTypeDTO> NOTIFY_PAYMENT_RECEIVED = new BasicProperty<>(TransferTypeDTO.class, "notifyPaymentReceived", Boolean.class, TransferTypeDTO::isNotifyPaymentReceived, TransferTypeDTO::setNotifyPaymentReceived);
    /**
     * The status flows are kept as a Set of TransferStatusFlowVO. The editing data in
     * TransferTypeData offers them as a List of a different class,
     * TransferStatusFlowWithStatusesVO.
     */
    public static final SetProperty<TransferStatusFlowVO, TransferTypeDTO> STATUS_FLOWS = new SetProperty<>(TransferTypeDTO.class, "statusFlows", TransferStatusFlowVO.class, TransferTypeDTO::getStatusFlows, TransferTypeDTO::setStatusFlows);
    public static final BasicProperty<AccountTypeVO, TransferTypeDTO> TO = new BasicProperty<>(TransferTypeDTO.class, "to", AccountTypeVO.class, TransferTypeDTO::getTo, TransferTypeDTO::setTo);
    public static final BasicProperty<String, TransferTypeDTO> VALUE_FOR_EMPTY_DESCRIPTION = new BasicProperty<>(TransferTypeDTO.class, "valueForEmptyDescription", String.class, TransferTypeDTO::getValueForEmptyDescription, TransferTypeDTO::setValueForEmptyDescription);

    private BigDecimal dRateCreationValue;
    private Availability descriptionAvailability;
    private TransferTypeDirection direction;
    private String displayTemplate;
    private AccountTypeVO from;
    private boolean ignoreAccountLimits;
    /**
     * Both status collections start null. A null set and an empty set are different states.
     */
    private Set<TransferStatusVO> initialStatuses;
    private boolean lockFrom;
    private boolean lockTo;
    private TransferTypeNature nature;
    /**
     * Like the other three flags, this field is primitive, so false is both the default and an
     * explicit choice.
     */
    private boolean notifyPaymentReceived;
    private Set<TransferStatusFlowVO> statusFlows;
    private AccountTypeVO to;
    private String valueForEmptyDescription;

    public BigDecimal getDRateCreationValue() {
        return dRateCreationValue;
    }

    public Availability getDescriptionAvailability() {
        return descriptionAvailability;
    }

    public TransferTypeDirection getDirection() {
        return direction;
    }

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public AccountTypeVO getFrom() {
        return from;
    }

    public Set<TransferStatusVO> getInitialStatuses() {
        return initialStatuses;
    }

    public TransferTypeNature getNature() {
        return nature;
    }

    public Set<TransferStatusFlowVO> getStatusFlows() {
        return statusFlows;
    }

    public AccountTypeVO getTo() {
        return to;
    }

    public String getValueForEmptyDescription() {
        return valueForEmptyDescription;
    }

    public boolean isIgnoreAccountLimits() {
        return ignoreAccountLimits;
    }

    public boolean isLockFrom() {
        return lockFrom;
    }

    public boolean isLockTo() {
        return lockTo;
    }

    public boolean isNotifyPaymentReceived() {
        return notifyPaymentReceived;
    }

    public void setDRateCreationValue(final BigDecimal dRateCreationValue) {
        this.dRateCreationValue = dRateCreationValue;
    }

    public void setDescriptionAvailability(final Availability descriptionAvailability) {
        this.descriptionAvailability = descriptionAvailability;
    }

    public void setDirection(final TransferTypeDirection direction) {
        this.direction = direction;
    }

    public void setDisplayTemplate(final String displayTemplate) {
        this.displayTemplate = displayTemplate;
    }

    public void setFrom(final AccountTypeVO from) {
        this.from = from;
    }

    public void setIgnoreAccountLimits(final boolean ignoreAccountLimits) {
        this.ignoreAccountLimits = ignoreAccountLimits;
    }

    /**
     * The given Set is stored as-is, not copied, so mutations by the caller after this call are
     * visible through getInitialStatuses. The same holds for setStatusFlows.
     */
    public void setInitialStatuses(final Set<TransferStatusVO> initialStatuses) {
        this.initialStatuses = initialStatuses;
    }

    public void setLockFrom(final boolean lockFrom) {
        this.lockFrom = lockFrom;
    }

    public void setLockTo(final boolean lockTo) {
        this.lockTo = lockTo;
    }

    public void setNature(final TransferTypeNature nature) {
        this.nature = nature;
    }

    public void setNotifyPaymentReceived(final boolean notifyPaymentReceived) {
        this.notifyPaymentReceived = notifyPaymentReceived;
    }

    public void setStatusFlows(final Set<TransferStatusFlowVO> statusFlows) {
        this.statusFlows = statusFlows;
    }

    public void setTo(final AccountTypeVO to) {
        this.to = to;
    }

    /**
     * A null or empty string is accepted and stored unchanged.
     */
    public void setValueForEmptyDescription(final String valueForEmptyDescription) {
        this.valueForEmptyDescription = valueForEmptyDescription;
    }
}
