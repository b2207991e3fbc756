/*
 * Guards the products assigned to a single user. Every method first requires a logged user. assign
 * and unassign then require PRODUCTS_ASSIGN_TO_USER, and that the session manages the user the
 * locator resolves to. The three reads instead ask the local service whether the converted user's
 * active products may be viewed. Only after these checks is the call passed, with its arguments
 * unchanged, to the local service through its ProductsUserService interface.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.User;
import org.alnovel.impl.users.ProductsUserServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserProductsCollections;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.ProductsUserService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the products user service. Only logged users call it.
 */
@Security
public class ProductsUserServiceSecurity extends BaseServiceSecurity implements ProductsUserService {

    @Autowired
    private ProductsUserServiceLocal productsUserService;

    @Override
    public boolean assign(final ProductVO productVO, final UserLocatorVO ownerVO) throws FrameworkException {
        checkLoggedIn();
        checkPermission(Permission.PRODUCTS_ASSIGN_TO_USER);
        // getUser turns the locator into the owner and checkManagesUser tests that owner. The
        // permission alone is therefore not enough: the named user must also pass the manage
        // check.
        checkManagesUser(getUser(ownerVO));
        return ((ProductsUserService) productsUserService).assign(productVO, ownerVO);
    }

    @Override
    public ActiveProductsData getActiveProducts(final UserLocatorVO ownerVO, final ChannelVO channelVO, final PrincipalTypeVO principalTypeVO) throws EntityNotFoundException {
        checkLoggedIn();
        // All three reads share checkViewActiveProducts, so getActiveProducts, getData and getLogs
        // admit the same callers for the same owner.
        checkViewActiveProducts(ownerVO);
        return ((ProductsUserService) productsUserService).getActiveProducts(ownerVO, channelVO, principalTypeVO);
    }

    @Override
    public UserProductsCollections getData(final UserLocatorVO ownerVO) {
        checkLoggedIn();
        checkViewActiveProducts(ownerVO);
        return ((ProductsUserService) productsUserService).getData(ownerVO);
    }

    @Override
    public List<ProductAssignmentLogVO> getLogs(final UserLocatorVO ownerVO) throws FrameworkException {
        checkLoggedIn();
        checkViewActiveProducts(ownerVO);
        return ((ProductsUserService) productsUserService).getLogs(ownerVO);
    }

    @Override
    public boolean unassign(final ProductVO productVO, final UserLocatorVO ownerVO) throws FrameworkException {
        checkLoggedIn();
        checkPermission(Permission.PRODUCTS_ASSIGN_TO_USER);
        checkManagesUser(getUser(ownerVO));
        return ((ProductsUserService) productsUserService).unassign(productVO, ownerVO);
    }

    /**
     * Converts the locator to a User entity and throws PermissionDeniedException when
     * canViewActiveProducts on the local service returns false for it. The decision of who may
     * view is made by that service, not by this class.
     */
    private void checkViewActiveProducts(final UserLocatorVO ownerVO) {
        final User user = conversionHandler.convert(User.class, ownerVO);
        if (!productsUserService.canViewActiveProducts(user)) {
            throw new PermissionDeniedException();
        }
    }
}
