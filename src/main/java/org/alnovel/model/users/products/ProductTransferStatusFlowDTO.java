/*
 * Stores one saved setting pairing a TransferStatusFlowVO with two boolean flags, visible and
 * editable, each exposed through a BasicProperty descriptor for generic reading and writing.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;

/**
 * The data of product transfer status flow that is saved
 */
public class ProductTransferStatusFlowDTO extends EntityDTO {

    /**
     * Java serialization version id; altering it stops previously serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 1649468184L;

    /**
     * FLOW is object-valued and may read null; VISIBLE and EDITABLE box primitive values, and a
     * null written through them fails on unboxing.
     */
    public static final BasicProperty<TransferStatusFlowVO, ProductTransferStatusFlowDTO> FLOW = new BasicProperty<>(ProductTransferStatusFlowDTO.class, "flow", TransferStatusFlowVO.class, ProductTransferStatusFlowDTO::getFlow, ProductTransferStatusFlowDTO::setFlow);
    public static final BasicProperty<Boolean, ProductTransferStatusFlowDTO> VISIBLE = new BasicProperty<>(ProductTransferStatusFlowDTO.class, "visible", Boolean.class, ProductTransferStatusFlowDTO::isVisible, ProductTransferStatusFlowDTO::setVisible);
    public static final BasicProperty<Boolean, ProductTransferStatusFlowDTO> EDITABLE = new BasicProperty<>(ProductTransferStatusFlowDTO.class, "editable", Boolean.class, ProductTransferStatusFlowDTO::isEditable, ProductTransferStatusFlowDTO::setEditable);

    private TransferStatusFlowVO flow;
    /**
     * Both flags default to false and are set independently; editable can be true while visible is
     * false, since no setter checks the other.
     */
    private boolean visible;
    private boolean editable;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public TransferStatusFlowVO getFlow() {
        return flow;
    }

    public void setFlow(final TransferStatusFlowVO flow) {
        this.flow = flow;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

}
