/*
 * Transfer subclass, stored under the discriminator ACCOUNT_FEE, that links to the per-user fee
 * log it was made for.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.model.banking.transfers.TransferNature;

/**
 * The transfer of an account fee charged to a user
 */
@Entity
@DiscriminatorValue("ACCOUNT_FEE")
public class AccountFeeTransfer extends Transfer {

    private static final long serialVersionUID = -4735497434409851542L;

    /**
     * A nullable join column, so such a transfer can be saved without a log.
     */
    @ManyToOne
    @JoinColumn(name = "user_account_fee_log_id")
    private UserAccountFeeLog userAccountFeeLog;

    public UserAccountFeeLog getUserAccountFeeLog() {
        return userAccountFeeLog;
    }

    public void setUserAccountFeeLog(final UserAccountFeeLog userAccountFeeLog) {
        this.userAccountFeeLog = userAccountFeeLog;
    }

    @Override
    public TransferNature getTransferNature() {
        // A constant that depends on no field and matches the discriminator value above.
        return TransferNature.ACCOUNT_FEE;
    }
}
