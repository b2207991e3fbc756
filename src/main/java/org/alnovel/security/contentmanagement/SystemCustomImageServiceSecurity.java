/*
 * Wraps the local system custom image service and gates each call before handing it on. The read
 * calls for accessible categories, search data and search require the SYSTEM_CUSTOM_IMAGES_VIEW
 * permission. The full list data is reserved for admins. Saving an image's category or details
 * runs checkManageImagesOf on the categories involved. The base class's per-category hooks are
 * answered here by membership in the admin product's view and manage category collections.
 */
package org.alnovel.security.contentmanagement;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.contentmanagement.SystemCustomImage;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.impl.contentmanagement.SystemCustomImageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.system.images.AccessibleSystemImageCategoriesData;
import org.alnovel.model.system.images.FullSystemImagesListData;
import org.alnovel.model.system.images.SystemCustomImageDTO;
import org.alnovel.model.system.images.SystemCustomImageQuery;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.system.images.SystemCustomImagesSearchData;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomImageServiceSecurity;
import org.alnovel.services.contentmanagement.SystemCustomImageService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class SystemCustomImageServiceSecurity
        extends
        BaseCustomImageServiceSecurity<SystemCustomImage, SystemImageCategory, SystemImageCategoryVO>
        implements SystemCustomImageService {
    /**
     * Local implementation that every public method delegates to once its check has passed;
     * getImplementation also returns it.
     */
    @Autowired
    private SystemCustomImageServiceLocal systemCustomImageService;

    /**
     * Hands the image and category entity classes to the base class.
     */
    public SystemCustomImageServiceSecurity() {
        super(SystemCustomImage.class, SystemImageCategory.class);
    }

    @Override
    public AccessibleSystemImageCategoriesData getAccessibleImageCategories()
            throws FrameworkException {
        checkPermission(Permission.SYSTEM_CUSTOM_IMAGES_VIEW);
        return systemCustomImageService.getAccessibleImageCategories();
    }

    @Override
    public FullSystemImagesListData getFullListData()
            throws FrameworkException {
        // Here an admin test is used instead of the view permission that guards the other read
        // methods, so holding SYSTEM_CUSTOM_IMAGES_VIEW alone is not enough.
        if (!isAdmin()) {
            throw new PermissionDeniedException();
        }
        return systemCustomImageService.getFullListData();
    }

    @Override
    public SystemCustomImageServiceLocal getImplementation() {
        // The returned local service carries none of the checks made in this class.
        return systemCustomImageService;
    }

    @Override
    public SystemCustomImagesSearchData getSearchData()
            throws FrameworkException {
        checkPermission(Permission.SYSTEM_CUSTOM_IMAGES_VIEW);
        return systemCustomImageService.getSearchData();
    }

    @Override
    public void saveCategory(@NotNull Long id, SystemImageCategoryVO categoryVO)
            throws FrameworkException {
        // The manage check runs against the image's current category and the resolved target
        // category before saving. If it throws, the save is never reached.
        checkManageImagesOf(find(SystemCustomImage.class, id).getCategory());
        // The VO is resolved to an entity so the same manage check can run on the destination
        // category as on the current one.
        SystemImageCategory category = toCategory(categoryVO);
        checkManageImagesOf(category);
        systemCustomImageService.saveCategory(id, categoryVO);
    }

    @Override
    public Long saveDetails(@NotNull SystemCustomImageDTO image)
            throws FrameworkException {
        // The checked categories are the image's current one and the one named in the DTO, so the
        // check covers the category the image is being saved into.
        if (image.getId() != null) {
            // A new image (null id) has no current category yet, so only the category named in the
            // DTO is checked.
            checkManageImagesOf(find(SystemCustomImage.class, image.getId()).getCategory());
        }
        SystemImageCategory category = toCategory(image.getCategory());
        checkManageImagesOf(category);
        return systemCustomImageService.saveDetails(image);
    }

    @Override
    public Page<SystemCustomImageVO> search(SystemCustomImageQuery query)
            throws FrameworkException {
        checkPermission(Permission.SYSTEM_CUSTOM_IMAGES_VIEW);
        return systemCustomImageService.search(query);
    }

    @Override
    protected boolean canListImagesOf(SystemImageCategory category) {
        // True only when the category is in the admin product's view collection; the manage
        // collection is not consulted here.
        return getProducts().admin().getSystemImageCategoriesView()
                .contains(category);
    }

    @Override
    protected boolean canManageImagesOf(SystemImageCategory category) {
        // True only when the category is in the admin product's manage collection, independent of
        // the view collection.
        return getProducts().admin().getSystemImageCategoriesManage()
                .contains(category);
    }
}
