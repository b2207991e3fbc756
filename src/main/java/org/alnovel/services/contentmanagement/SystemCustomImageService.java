/*
 * Provides read-only data for system custom images: accessible categories, a full list, search
 * data and a paged search. It also has two writes, saveCategory and saveDetails, both marked
 * READ_WRITE. The three data methods take no argument, while search is driven by a
 * SystemCustomImageQuery.
 */
package org.alnovel.services.contentmanagement;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.system.images.AccessibleSystemImageCategoriesData;
import org.alnovel.model.system.images.FullSystemImagesListData;
import org.alnovel.model.system.images.SystemCustomImageDTO;
import org.alnovel.model.system.images.SystemCustomImageQuery;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.system.images.SystemCustomImagesSearchData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for system custom images
 */
public interface SystemCustomImageService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    AccessibleSystemImageCategoriesData getAccessibleImageCategories() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    FullSystemImagesListData getFullListData() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    SystemCustomImagesSearchData getSearchData() throws FrameworkException;

    /**
     * Takes the Long id and the target SystemImageCategoryVO as separate arguments, and returns
     * nothing.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveCategory(Long id, SystemImageCategoryVO category) throws FrameworkException;

    /**
     * Returns a Long, unlike saveCategory, which returns nothing.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long saveDetails(SystemCustomImageDTO image) throws FrameworkException;

    /**
     * Returns a Page of SystemCustomImageVO and may throw FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<SystemCustomImageVO> search(SystemCustomImageQuery query) throws FrameworkException;
}
