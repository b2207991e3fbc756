package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryData;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * Local interface of the service of system image categories
 */
public interface SystemImageCategoryServiceLocal extends CRUDServiceLocal<SystemImageCategory, SystemImageCategoryDTO, SystemImageCategoryData, Void> {

    List<SystemImageCategoryVO> list();

    /**
     * Returns the categories whose images the session may manage
     */
    List<SystemImageCategory> listManageable();

    /**
     * Returns the categories whose images the session may view
     */
    List<SystemImageCategory> listVisible();
}
