package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.ProductOwner;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.ProductsCollections;

/**
 * Local interface of the services that assign products to an owner, a user or a group
 *
 * @param <O> The owner entity
 * @param <VO> The view that identifies the owner
 * @param <D> The products of the owner
 */
public interface BaseProductsOwnerServiceLocal<O extends ProductOwner, VO extends EntityVO, D extends ProductsCollections> {

    boolean assign(ProductVO productVO, VO ownerVO) throws FrameworkException;

    ActiveProductsData getActiveProducts(VO ownerVO, ChannelVO channelVO, PrincipalTypeVO principalTypeVO) throws EntityNotFoundException;

    D getData(O owner);

    D getData(VO ownerVO);

    List<ProductAssignmentLogVO> getLogs(VO ownerVO) throws FrameworkException;

    boolean unassign(ProductVO productVO, VO ownerVO) throws FrameworkException;
}
