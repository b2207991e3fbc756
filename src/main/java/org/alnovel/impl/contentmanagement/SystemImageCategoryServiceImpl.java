/*
 * Serves system image categories through the generic CRUD base, which is set up with the entity,
 * its query type and the DTO class. Listing all categories is a query sorted by order and then by
 * name, projected into VOs. The manageable and visible lists are not queried at all: they are
 * copied from the category sets of the session's admin products, so non-administrators always get
 * an empty list. Data for a category wraps only its DTO, and categories are mapped to their
 * network for the base class's network handling.
 */
package org.alnovel.impl.contentmanagement;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.contentmanagement.QSystemImageCategory;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryData;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.springframework.stereotype.Service;

/**
 * Service for the categories of system images. Which categories an administrator views and manages comes from its products.
 */
@Service
public class SystemImageCategoryServiceImpl extends CRUDServiceImpl<SystemImageCategory, QSystemImageCategory, SystemImageCategoryDTO, SystemImageCategoryData, Void> implements SystemImageCategoryServiceLocal {

    public SystemImageCategoryServiceImpl() {
        super(SystemImageCategory.class, QSystemImageCategory.systemImageCategory, SystemImageCategoryDTO.class);
    }

    @Override
    public List<SystemImageCategoryVO> list() {
        // Categories that share an order value are sorted by name, so the list order is stable for
        // equal orders.
        return from().orderBy($.order.asc(), $.name.asc()).list(SystemImageCategoryVO.class, $);
    }

    @Override
    public List<SystemImageCategory> listManageable() {
        final SessionData sessionData = getSessionData();
        // A new list is built on each call, so callers may change it without touching the
        // product's set; its order is the iteration order of that set.
        return sessionData.isAdmin() ? new ArrayList<>(sessionData.getProducts().admin().getSystemImageCategoriesManage()) : new ArrayList<>();
    }

    @Override
    public List<SystemImageCategory> listVisible() {
        final SessionData sessionData = getSessionData();
        // The view set is separate from the manage set, so this list and listManageable can
        // differ.
        return sessionData.isAdmin() ? new ArrayList<>(sessionData.getProducts().admin().getSystemImageCategoriesView()) : new ArrayList<>();
    }

    @Override
    public SystemImageCategory newEntity(final Void params) {
        return new SystemImageCategory();
    }

    @Override
    protected SystemImageCategoryData getData(final SystemImageCategory category) {
        final SystemImageCategoryData data = new SystemImageCategoryData();
        // The data carries nothing but the DTO; categories have no extra options to send along.
        data.setDto(toDTO(category));
        return data;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network(), true);
    }

    @Override
    protected Validator resolveValidator(final SystemImageCategoryDTO dto) {
        // A validator with no rules, so no field of a category is checked here.
        return new Validator();
    }
}
