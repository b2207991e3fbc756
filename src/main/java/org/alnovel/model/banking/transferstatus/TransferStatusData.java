/*
 * Extends EntityData bound to TransferStatusDTO and adds one list of TransferStatusVO, reachable
 * through plain accessors or the POSSIBLE_NEXT descriptor. The list is stored and returned by
 * reference. Unlike the Set on the DTO, it keeps order and allows duplicates.
 */
package org.alnovel.model.banking.transferstatus;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;

/**
 * What is needed to edit a transfer status
 */
public class TransferStatusData extends EntityData<TransferStatusDTO> {

    private static final long serialVersionUID = 773286636L;

    /**
     * Shares the name "possibleNext" with TransferStatusDTO.POSSIBLE_NEXT but is a ListProperty,
     * so the two descriptors are not interchangeable.
     */
    public static final ListProperty<TransferStatusVO, TransferStatusData> POSSIBLE_NEXT = new ListProperty<>(TransferStatusData.class, "possibleNext", TransferStatusVO.class, TransferStatusData::getPossibleNext, TransferStatusData::setPossibleNext);

    private List<TransferStatusVO> possibleNext;

    public List<TransferStatusVO> getPossibleNext() {
        return possibleNext;
    }

    public void setPossibleNext(final List<TransferStatusVO> possibleNext) {
        this.possibleNext = possibleNext;
    }
}
