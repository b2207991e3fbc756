package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.model.system.operations.CustomOperationActionDTO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Local interface for the actions of custom operations
 */
public interface CustomOperationActionServiceLocal {

    /**
     * Lists the actions of an operation
     */
    List<CustomOperationActionDTO> list(CustomOperationVO operation);
}
