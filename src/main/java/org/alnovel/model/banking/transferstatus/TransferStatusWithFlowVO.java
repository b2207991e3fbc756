/*
 * Adds the owning flow to the status view as a field with accessors and a FLOW descriptor, and
 * TransferStatusDetailedVO extends it unchanged. The flow is stored exactly as passed, null
 * included.
 */
package org.alnovel.model.banking.transferstatus;

import org.alnovel.model.BasicProperty;

/**
 * A view of a transfer status with its flow
 */
public class TransferStatusWithFlowVO extends TransferStatusVO {

    private static final long serialVersionUID = -1030906956L;

    public static final BasicProperty<TransferStatusFlowVO, TransferStatusWithFlowVO> FLOW = new BasicProperty<>(TransferStatusWithFlowVO.class, "flow", TransferStatusFlowVO.class, TransferStatusWithFlowVO::getFlow, TransferStatusWithFlowVO::setFlow);

    private TransferStatusFlowVO flow;

    public TransferStatusFlowVO getFlow() {
        return flow;
    }

    public void setFlow(final TransferStatusFlowVO flow) {
        this.flow = flow;
    }
}
