/*
 * A transfer subclass with the INITIAL_CREDIT discriminator, which adds no fields and only reports
 * its own nature.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.transfers.TransferNature;

/**
 * The initial credit given to a new user account
 */
@Entity
@DiscriminatorValue("INITIAL_CREDIT")
public class InitialCreditTransfer extends Transfer {

    private static final long serialVersionUID = -2908451917123014557L;

    @Override
    public TransferNature getTransferNature() {
        return TransferNature.INITIAL_CREDIT;
    }
}
