/*
 * Holds the editable values of a transfer status: the flow it belongs to and the set of statuses
 * that may follow it, on top of what the configuration-entity base class carries. The public
 * static descriptors pair each property name with its value class and with getter and setter
 * method references. The getters return the stored objects themselves and the setters keep the
 * argument as given.
 */
package org.alnovel.model.banking.transferstatus;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;

/**
 * The data of a transfer status
 */
public class TransferStatusDTO extends ConfigurationEntityDTO {

    /**
     * Java serialization compares this fixed value when reading a stored instance back, so
     * changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1515257149L;

    public static final BasicProperty<TransferStatusFlowVO, TransferStatusDTO> FLOW = new BasicProperty<>(TransferStatusDTO.class, "flow", TransferStatusFlowVO.class, TransferStatusDTO::getFlow, TransferStatusDTO::setFlow);
    /**
     * SetProperty matches the Set-typed field. TransferStatusData exposes the same property name
     * as a List through a ListProperty.
     */
    public static final SetProperty<TransferStatusVO, TransferStatusDTO> POSSIBLE_NEXT = new SetProperty<>(TransferStatusDTO.class, "possibleNext", TransferStatusVO.class, TransferStatusDTO::getPossibleNext, TransferStatusDTO::setPossibleNext);

    private TransferStatusFlowVO flow;
    /**
     * Being a Set, it holds each status at most once, as decided by the equals and hashCode that
     * TransferStatusVO inherits. It stays null until setPossibleNext runs.
     */
    private Set<TransferStatusVO> possibleNext;

    public TransferStatusFlowVO getFlow() {
        return flow;
    }

    public Set<TransferStatusVO> getPossibleNext() {
        return possibleNext;
    }

    public void setFlow(final TransferStatusFlowVO flow) {
        this.flow = flow;
    }

    public void setPossibleNext(final Set<TransferStatusVO> possibleNext) {
        this.possibleNext = possibleNext;
    }
}
