package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryData;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryQuery;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.utils.Page;

/**
 * Local interface of the service of advertisement categories
 */
public interface AdCategoryServiceLocal extends CRUDServiceLocal<AdCategory, AdCategoryDTO, AdCategoryData, AdCategoryVO> {

    /**
     * Returns the child of the given category, or the root category when null, with the given internal name, or null
     */
    AdCategoryVO findByParentAndInternalName(AdCategoryVO parent, String internalName);

    /**
     * Searches categories, each with its children
     */
    Page<AdCategoryDetailedVO> search(AdCategoryQuery query);
}
