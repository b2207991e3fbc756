package org.alnovel.impl.users;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupProductsCollections;
import org.alnovel.services.users.ProductsGroupService;

/**
 * Local interface for the products assigned to groups and group sets
 */
public interface ProductsGroupServiceLocal extends ProductsGroupService, BaseProductsOwnerServiceLocal<BasicGroup, BasicGroupVO, GroupProductsCollections> {

    GroupProductsCollections getDataWithoutLogs(BasicGroup basicGroup);
}
