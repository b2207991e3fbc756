/*
 * Pairs a transfer with a confirmation password as the input to an action on that transfer. Both
 * fields are plain get/set pairs with matching property constants, and both start null.
 */
package org.alnovel.model.banking.transfers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The parameters to act on a transfer
 */
public class TransferActionDTO extends Bean {

    private static final long serialVersionUID = 14942499L;

    public static final BasicProperty<String, TransferActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(TransferActionDTO.class, "confirmationPassword", String.class, TransferActionDTO::getConfirmationPassword, TransferActionDTO::setConfirmationPassword);
    public static final BasicProperty<TransferVO, TransferActionDTO> TRANSFER = new BasicProperty<>(TransferActionDTO.class, "transfer", TransferVO.class, TransferActionDTO::getTransfer, TransferActionDTO::setTransfer);

    /**
     * Kept as a plain String and returned unchanged by the getter; this class does not check it.
     */
    private String confirmationPassword;
    private TransferVO transfer;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public TransferVO getTransfer() {
        return transfer;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setTransfer(final TransferVO transfer) {
        this.transfer = transfer;
    }
}
