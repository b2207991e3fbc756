/*
 * Manages document categories through the generic CRUD base class and adds session-based listings.
 * The manage list is empty unless the session is an administrator or broker; otherwise it comes
 * from the categories the user management products allow. The view list comes from the categories
 * the session's product allows. Both are copied and sorted. list returns every category as a VO
 * ordered by name. Categories are tied directly to a network.
 */
package org.alnovel.impl.contentmanagement;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryData;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.stereotype.Service;

/**
 * Service for the categories of shared documents. Which categories a user views and manages comes from its products.
 */
@Service
public class DocumentCategoryServiceImpl extends CRUDServiceImpl<DocumentCategory, QDocumentCategory, DocumentCategoryDTO, DocumentCategoryData, Void> implements DocumentCategoryServiceLocal {

    public DocumentCategoryServiceImpl() {
        // Passes the entity class, its query root and its DTO class to the generic CRUD base.
        super(DocumentCategory.class, QDocumentCategory.documentCategory, DocumentCategoryDTO.class);
    }

    @Override
    public List<DocumentCategory> getDocumentCategoriesManage() {
        final SessionData sessionData = getSessionData();
        // Only administrators and brokers manage shared documents
        if (!sessionData.isAdmin() && !sessionData.isBroker()) {
            // Returns a new mutable list rather than a shared empty one.
            return new ArrayList<>();
        }
        // Copying before sorting leaves the product's own collection untouched.
        return CollectionHelper.sort(new ArrayList<>(sessionData.getProducts().userManagement().getDocumentCategoryManage()));
    }

    @Override
    public List<DocumentCategory> getDocumentCategoriesView() {
        // Viewing reads product(), while managing reads userManagement(). This method has no role
        // check.
        return CollectionHelper.sort(new ArrayList<>(getSessionData().getProducts().product().getDocumentCategoryView()));
    }

    @Override
    public List<DocumentCategoryVO> list() {
        // Lists every category, not only those allowed for the session.
        return from().orderBy($.name.asc()).list(DocumentCategoryVO.class, $);
    }

    @Override
    public DocumentCategory newEntity(final Void params) {
        // The Void parameter is ignored; a new category starts empty.
        return new DocumentCategory();
    }

    @Override
    protected DocumentCategoryData getData(final DocumentCategory category) {
        final DocumentCategoryData data = new DocumentCategoryData();
        // The data carries only the DTO of the category.
        data.setDto(toDTO(category));
        return data;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    @Override
    protected Validator resolveValidator(final DocumentCategoryDTO dto) {
        // Returns a new Validator with no rules added here.
        return new Validator();
    }
}
