/*
 * Declares how products are assigned to and removed from a group owner, which is given as a
 * BasicGroupVO, and how the result is read back. assign and unassign mirror each other: both take
 * a ProductVO and the owner, return a boolean and run read-write. The other three methods are
 * read-only.
 */
package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupProductsCollections;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the products assigned to a group or group set
 */
public interface ProductsGroupService extends Service {

    @Transaction(TransactionLevel.READ_WRITE)
    boolean assign(ProductVO productVO, BasicGroupVO ownerVO) throws FrameworkException;

    /**
     * Narrows the active products by channel and principal type. It declares only
     * EntityNotFoundException, while the other methods declare FrameworkException or no checked
     * exception at all.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ActiveProductsData getActiveProducts(BasicGroupVO ownerVO, ChannelVO channelVO, PrincipalTypeVO principalTypeVO) throws EntityNotFoundException;

    /**
     * Declares no checked exception and returns GroupProductsCollections.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    GroupProductsCollections getData(BasicGroupVO ownerVO);

    /**
     * Returns the assignment history as a plain list of ProductAssignmentLogVO, not as a page.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ProductAssignmentLogVO> getLogs(BasicGroupVO ownerVO) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    boolean unassign(ProductVO productVO, BasicGroupVO ownerVO) throws FrameworkException;
}
