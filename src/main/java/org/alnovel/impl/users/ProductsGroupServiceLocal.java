package org.alnovel.impl.users;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupProductsCollections;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.services.users.ProductsGroupService;

/**
 * Local interface for the products assigned to groups and group sets
 */
public interface ProductsGroupServiceLocal extends ProductsGroupService, BaseProductsOwnerServiceLocal<BasicGroup, BasicGroupVO, GroupProductsCollections> {

    /**
     * Declared once more, as {@link #unassign(ProductVO, BasicGroupVO)}, so that callers of the local interface resolve to a single
     * method
     */
    @Override
    boolean assign(ProductVO productVO, BasicGroupVO ownerVO) throws FrameworkException;

    @Override
    boolean unassign(ProductVO productVO, BasicGroupVO ownerVO) throws FrameworkException;

    GroupProductsCollections getDataWithoutLogs(BasicGroup basicGroup);
}
