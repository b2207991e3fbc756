/*
 * Pairs one transfer status flow with the list of status log entries for it. Each side is a plain
 * get/set field with a property constant. TransferData holds a list of these as its status log,
 * one entry per flow.
 */
package org.alnovel.model.banking.transfers;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusLogVO;

/**
 * The status of a transfer in a flow, with its changes
 */
public class TransferFlowStatusLogVO extends Bean {

    private static final long serialVersionUID = 1440051019L;

    public static final BasicProperty<TransferStatusFlowVO, TransferFlowStatusLogVO> FLOW = new BasicProperty<>(TransferFlowStatusLogVO.class, "flow", TransferStatusFlowVO.class, TransferFlowStatusLogVO::getFlow, TransferFlowStatusLogVO::setFlow);
    public static final ListProperty<TransferStatusLogVO, TransferFlowStatusLogVO> LOG = new ListProperty<>(TransferFlowStatusLogVO.class, "log", TransferStatusLogVO.class, TransferFlowStatusLogVO::getLog, TransferFlowStatusLogVO::setLog);

    private TransferStatusFlowVO flow;
    /**
     * Stored as passed and null until set. This class neither sorts the entries nor checks that
     * they belong to the flow in the other field.
     */
    private List<TransferStatusLogVO> log;

    public TransferStatusFlowVO getFlow() {
        return flow;
    }

    public List<TransferStatusLogVO> getLog() {
        return log;
    }

    public void setFlow(final TransferStatusFlowVO flow) {
        this.flow = flow;
    }

    public void setLog(final List<TransferStatusLogVO> log) {
        this.log = log;
    }
}
