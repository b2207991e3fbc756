/*
 * Parameters to generate vouchers: the shared amount, count, type and password from
 * CreateVouchersDTO plus an InternalAccountOwner held as owner. OWNER gives name-based access to
 * that one added field.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * The parameters to generate vouchers
 */
public class GenerateVouchersDTO extends CreateVouchersDTO {

    private static final long serialVersionUID = -1714534785L;

    public static final BasicProperty<InternalAccountOwner, GenerateVouchersDTO> OWNER = new BasicProperty<>(GenerateVouchersDTO.class, "owner", InternalAccountOwner.class, GenerateVouchersDTO::getOwner, GenerateVouchersDTO::setOwner);

    /**
     * Null until set; stored by reference.
     */
    private InternalAccountOwner owner;

    public InternalAccountOwner getOwner() {
        return owner;
    }

    public void setOwner(final InternalAccountOwner owner) {
        this.owner = owner;
    }
}
