/*
 * Extends the flow view with an ordered list of its statuses, reachable through plain accessors or
 * the STATUSES descriptor, whose name string matches the field. The list is held by reference and
 * is null until setStatuses is called.
 */
package org.alnovel.model.banking.transferstatus;

import java.util.List;

import org.alnovel.model.ListProperty;

/**
 * A view of a transfer status flow with its statuses
 */
public class TransferStatusFlowWithStatusesVO extends TransferStatusFlowVO {

    private static final long serialVersionUID = 510181759L;

    public static final ListProperty<TransferStatusVO, TransferStatusFlowWithStatusesVO> STATUSES = new ListProperty<>(TransferStatusFlowWithStatusesVO.class, "statuses", TransferStatusVO.class, TransferStatusFlowWithStatusesVO::getStatuses, TransferStatusFlowWithStatusesVO::setStatuses);

    private List<TransferStatusVO> statuses;

    public List<TransferStatusVO> getStatuses() {
        return statuses;
    }

    public void setStatuses(final List<TransferStatusVO> statuses) {
        this.statuses = statuses;
    }
}
