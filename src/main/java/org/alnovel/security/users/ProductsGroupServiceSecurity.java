/*
 * Guards the assignment of products to user groups. Reading a group's products, active products
 * and assignment logs requires USER_CONFIGURATION_VIEW, while assign and unassign require
 * USER_CONFIGURATION_MANAGE. No method here calls checkLoggedIn or looks at which group is named.
 * After the check, each call is passed with its arguments unchanged to the local service, seen
 * through the ProductsGroupService interface, and its result is returned as is.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.impl.users.ProductsGroupServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupProductsCollections;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.ProductsGroupService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the products group service. Only logged users call it, reading with USER_CONFIGURATION_VIEW and changing with USER_CONFIGURATION_MANAGE.
 */
@Security
public class ProductsGroupServiceSecurity extends BaseServiceSecurity implements ProductsGroupService {

    @Autowired
    private ProductsGroupServiceLocal productsGroupService;

    @Override
    public boolean assign(final ProductVO productVO, final BasicGroupVO ownerVO) throws FrameworkException {
        // The permission check comes before the delegate call, so when checkPermission throws, the
        // assignment is never reached.
        checkPermission(Permission.USER_CONFIGURATION_MANAGE);
        // The field is typed as the local interface, so the cast is needed to reach the public
        // ProductsGroupService methods. It relies on the injected bean implementing both
        // interfaces.
        return ((ProductsGroupService) productsGroupService).assign(productVO, ownerVO);
    }

    @Override
    public ActiveProductsData getActiveProducts(final BasicGroupVO ownerVO, final ChannelVO channelVO, final PrincipalTypeVO principalTypeVO) throws EntityNotFoundException {
        // getActiveProducts, getData and getLogs share this read permission, and the channel and
        // principal type are passed on unchecked.
        checkPermission(Permission.USER_CONFIGURATION_VIEW);
        return ((ProductsGroupService) productsGroupService).getActiveProducts(ownerVO, channelVO, principalTypeVO);
    }

    @Override
    public GroupProductsCollections getData(final BasicGroupVO ownerVO) {
        checkPermission(Permission.USER_CONFIGURATION_VIEW);
        return ((ProductsGroupService) productsGroupService).getData(ownerVO);
    }

    @Override
    public List<ProductAssignmentLogVO> getLogs(final BasicGroupVO ownerVO) throws FrameworkException {
        checkPermission(Permission.USER_CONFIGURATION_VIEW);
        return ((ProductsGroupService) productsGroupService).getLogs(ownerVO);
    }

    @Override
    public boolean unassign(final ProductVO productVO, final BasicGroupVO ownerVO) throws FrameworkException {
        checkPermission(Permission.USER_CONFIGURATION_MANAGE);
        return ((ProductsGroupService) productsGroupService).unassign(productVO, ownerVO);
    }
}
