package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.transfertypes.TransferTypeNature;

/**
 * A type of the transfers the system generates, such as fees
 */
@Entity
@DiscriminatorValue("GENERATED")
public class GeneratedTransferType extends TransferType {

    private static final long serialVersionUID = -1922163829102818094L;

    @Override
    public TransferTypeNature getNature() {
        return TransferTypeNature.GENERATED;
    }
}
