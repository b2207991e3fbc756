/*
 * Carries a request to move a transfer to a new status: the transfer, the target status and
 * free-text comments. Each is a plain field with a getter, a setter and a property constant built
 * from method references, and all three start null.
 */
package org.alnovel.model.banking.transferstatus;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.transfers.TransferVO;

/**
 * The parameters to change the status of a transfer
 */
public class ChangeTransferStatusDTO extends Bean {

    private static final long serialVersionUID = 165107421L;

    public static final BasicProperty<String, ChangeTransferStatusDTO> COMMENTS = new BasicProperty<>(ChangeTransferStatusDTO.class, "comments", String.class, ChangeTransferStatusDTO::getComments, ChangeTransferStatusDTO::setComments);
    public static final BasicProperty<TransferStatusVO, ChangeTransferStatusDTO> NEW_STATUS = new BasicProperty<>(ChangeTransferStatusDTO.class, "newStatus", TransferStatusVO.class, ChangeTransferStatusDTO::getNewStatus, ChangeTransferStatusDTO::setNewStatus);
    public static final BasicProperty<TransferVO, ChangeTransferStatusDTO> TRANSFER = new BasicProperty<>(ChangeTransferStatusDTO.class, "transfer", TransferVO.class, ChangeTransferStatusDTO::getTransfer, ChangeTransferStatusDTO::setTransfer);

    /**
     * Optional text kept as given; the class neither requires it nor limits its length.
     */
    private String comments;
    /**
     * Nothing here checks that newStatus differs from the transfer's current status or belongs to
     * one of its flows; the DTO only carries the values.
     */
    private TransferStatusVO newStatus;
    private TransferVO transfer;

    public String getComments() {
        return comments;
    }

    public TransferStatusVO getNewStatus() {
        return newStatus;
    }

    public TransferVO getTransfer() {
        return transfer;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setNewStatus(final TransferStatusVO newStatus) {
        this.newStatus = newStatus;
    }

    public void setTransfer(final TransferVO transfer) {
        this.transfer = transfer;
    }
}
