/*
 * Abstract base for transaction parameters whose recipient is given by a principal type and a
 * principal value, rather than by an internal account owner. Subclasses such as
 * PerformExternalPaymentDTO inherit both fields together with their getters, setters and static
 * descriptors.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * The parameters to perform a transaction to an external user
 */
public abstract class PerformExternalTransactionDTO extends PerformTransactionDTO {

    private static final long serialVersionUID = -219434764L;

    public static final BasicProperty<PrincipalTypeVO, PerformExternalTransactionDTO> TO_PRINCIPAL_TYPE = new BasicProperty<>(PerformExternalTransactionDTO.class, "toPrincipalType", PrincipalTypeVO.class, PerformExternalTransactionDTO::getToPrincipalType, PerformExternalTransactionDTO::setToPrincipalType);
    public static final BasicProperty<String, PerformExternalTransactionDTO> TO_PRINCIPAL_VALUE = new BasicProperty<>(PerformExternalTransactionDTO.class, "toPrincipalValue", String.class, PerformExternalTransactionDTO::getToPrincipalValue, PerformExternalTransactionDTO::setToPrincipalValue);

    /**
     * Nothing ties the type to the value, so either may be set without the other.
     */
    private PrincipalTypeVO toPrincipalType;
    /**
     * A plain String with no format check here; PerformExternalPaymentConfirmationField reads it
     * as the TO field of a device confirmation.
     */
    private String toPrincipalValue;

    public PrincipalTypeVO getToPrincipalType() {
        return toPrincipalType;
    }

    public String getToPrincipalValue() {
        return toPrincipalValue;
    }

    public void setToPrincipalType(final PrincipalTypeVO toPrincipalType) {
        this.toPrincipalType = toPrincipalType;
    }

    public void setToPrincipalValue(final String toPrincipalValue) {
        this.toPrincipalValue = toPrincipalValue;
    }
}
