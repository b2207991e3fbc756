/*
 * Declares how products are assigned to and removed from a single user, located through a
 * UserLocatorVO. It has the same five operations, transaction levels and exceptions as the group
 * variant. assign and unassign return a boolean in a read-write transaction, and the three reads
 * are read-only.
 */
package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserProductsCollections;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the products assigned to a user
 */
public interface ProductsUserService extends Service {

    @Transaction(TransactionLevel.READ_WRITE)
    boolean assign(ProductVO productVO, UserLocatorVO ownerVO) throws FrameworkException;

    /**
     * Filters by channel and principal type. It declares only EntityNotFoundException, unlike the
     * writes and getLogs.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ActiveProductsData getActiveProducts(UserLocatorVO ownerVO, ChannelVO channelVO, PrincipalTypeVO principalTypeVO) throws EntityNotFoundException;

    /**
     * Returns UserProductsCollections and declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserProductsCollections getData(UserLocatorVO ownerVO);

    @Transaction(TransactionLevel.READ_ONLY)
    List<ProductAssignmentLogVO> getLogs(UserLocatorVO ownerVO) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    boolean unassign(ProductVO productVO, UserLocatorVO ownerVO) throws FrameworkException;
}
