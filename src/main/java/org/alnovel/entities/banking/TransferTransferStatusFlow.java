/*
 * Each row links a transfer to a status flow and to the status the transfer currently holds in
 * that flow. All three references are required, and the network comes from the transfer.
 */
package org.alnovel.entities.banking;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * The current status of a transfer in a flow
 */
@Entity
@Table(name = "transfers_transfer_status_flows")
public class TransferTransferStatusFlow extends BaseEntity {

    private static final long serialVersionUID = -5591064412908287183L;

    @ManyToOne
    @JoinColumn(name = "transfer_id", nullable = false)
    private Transfer transfer;

    /**
     * Required in the schema, like the other two references.
     */
    @ManyToOne
    @JoinColumn(name = "flow_id", nullable = false)
    private TransferStatusFlow flow;

    /**
     * Nothing in this class ties this status to the flow field; setStatus accepts any status.
     */
    @ManyToOne
    @JoinColumn(name = "status_id", nullable = false)
    private TransferStatus status;

    public TransferStatusFlow getFlow() {
        return flow;
    }

    public TransferStatus getStatus() {
        return status;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public void setFlow(final TransferStatusFlow flow) {
        this.flow = flow;
    }

    public void setStatus(final TransferStatus status) {
        this.status = status;
    }

    public void setTransfer(final Transfer transfer) {
        this.transfer = transfer;
    }

    /**
     * Resolved through the transfer rather than the flow, and returns null until a transfer is
     * set.
     */
    @Override
    public Network getNetwork() {
        return transfer == null ? null : transfer.getNetwork();
    }
}
