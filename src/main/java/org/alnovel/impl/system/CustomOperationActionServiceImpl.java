/*
 * Lists the actions of a custom operation. The operation value object is converted to its entity,
 * the actions owned by that entity are queried and sorted, and the rows are converted to DTOs.
 */
package org.alnovel.impl.system;

import java.util.List;

import org.springframework.stereotype.Service;

import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.QCustomOperationAction;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.system.operations.CustomOperationActionDTO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Implementation class for {@link CustomOperationActionServiceLocal}
 */
@Service
public class CustomOperationActionServiceImpl extends BaseServiceImpl implements CustomOperationActionServiceLocal {

    /**
     * Returns the actions of the given custom operation, in order
     */
    @Override
    public List<CustomOperationActionDTO> list(final CustomOperationVO operationVO) {
        // The query compares the owner against an entity, so the value object has to be converted
        // before it is used in the where clause.
        final CustomOperation operation = conversionHandler.convert(CustomOperation.class, operationVO);
        final QCustomOperationAction a = QCustomOperationAction.customOperationAction;
        // The id is a tie-breaker for actions that share an order value, which keeps the result
        // stable. For example, orders 1, 1, 2 with ids 7, 3, 5 come back as ids 3, 7, 5.
        return conversionHandler.convertList(CustomOperationActionDTO.class, from(a).where(a.ownerOperation().eq(operation)).orderBy(a.order.asc(), a.id.asc()).list(a));
    }
}
