/*
 * Serves system custom images grouped into system image categories. It builds the category lists
 * that can be viewed or managed, a full listing grouped by category with edit flags, a default
 * search query, and paged search results. Category lists come either from
 * systemImageCategoryService or from the admin products of the session, and images are queried
 * through the base class root $. The hooks for the base class report every category as active,
 * return -1 as the maximum image count, and map the network through the category.
 */
package org.alnovel.impl.contentmanagement;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.entities.contentmanagement.QSystemCustomImage;
import org.alnovel.entities.contentmanagement.SystemCustomImage;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.impl.system.BaseCustomImageServiceImpl;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.system.images.AccessibleSystemImageCategoriesData;
import org.alnovel.model.system.images.FullSystemImageCategoryListData;
import org.alnovel.model.system.images.FullSystemImagesListData;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.SystemCustomImageDTO;
import org.alnovel.model.system.images.SystemCustomImageQuery;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.system.images.SystemCustomImagesSearchData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SystemCustomImageServiceImpl extends BaseCustomImageServiceImpl<SystemCustomImage, SystemImageCategory, QSystemCustomImage, SystemImageCategoryVO> implements SystemCustomImageServiceLocal {

    @Autowired
    private SystemImageCategoryServiceLocal systemImageCategoryService;

    public SystemCustomImageServiceImpl() {
        // Passes the SYSTEM_CUSTOM nature, the entity classes, the query root and the path to the
        // image category to the base class.
        super(ImageNature.SYSTEM_CUSTOM, SystemCustomImage.class, SystemImageCategory.class, QSystemCustomImage.systemCustomImage, QSystemCustomImage.systemCustomImage.category());
    }

    @Override
    public AccessibleSystemImageCategoriesData getAccessibleImageCategories() throws FrameworkException {
        AccessibleSystemImageCategoriesData data = new AccessibleSystemImageCategoriesData();
        // The view list comes from listVisible and the manage list from listManageable, each
        // converted to VOs.
        data.setCategoriesView(conversionHandler.convertList(SystemImageCategoryVO.class, systemImageCategoryService.listVisible()));
        data.setCategoriesManage(conversionHandler.convertList(SystemImageCategoryVO.class, systemImageCategoryService.listManageable()));
        return data;
    }

    @Override
    public FullSystemImagesListData getFullListData() throws FrameworkException {
        FullSystemImagesListData data = new FullSystemImagesListData();
        data.setCategories(new ArrayList<FullSystemImageCategoryListData>());
        ProductsAccessor products = getSessionData().getProducts();
        List<SystemImageCategory> categories = products.admin().getSystemImageCategoriesView();
        List<SystemImageCategory> managedCategories = products.admin().getSystemImageCategoriesManage();
        // When no category can be viewed, the image query is skipped and the data keeps its empty
        // category list.
        if (CollectionHelper.isNotEmpty(categories)) {
            // One query fetches the images of all viewable categories, ordered by category order
            // and then by name. The loop below splits them in memory rather than querying once per
            // category.
            List<SystemCustomImage> images = from($).where($.category().in(categories)).orderBy($.category().order.asc(), $.name.asc()).list($);
            for (SystemImageCategory category : categories) {
                FullSystemImageCategoryListData categoryData = new FullSystemImageCategoryListData();
                categoryData.setCategory(conversionHandler.convert(SystemImageCategoryVO.class, category));
                // A category is editable only if the manage list contains it, which depends on
                // entity equality.
                categoryData.setEditable(managedCategories.contains(category));
                // Filtering keeps the name order from the query, so each category's images stay
                // sorted by name.
                categoryData.setImages(images.stream().filter(i -> category.equals(i.getCategory())).map(conversionHandler.convertingFunction(ImageVO.class)).collect(Collectors.toList()));
                data.getCategories().add(categoryData);
            }
            return data;
        }
        return data;
    }

    @Override
    public SystemCustomImagesSearchData getSearchData() throws FrameworkException {
        SystemCustomImagesSearchData data = new SystemCustomImagesSearchData();
        // The same two lists as in getAccessibleImageCategories are built here for the search
        // screen.
        List<SystemImageCategoryVO> categoriesView = conversionHandler.convertList(SystemImageCategoryVO.class, systemImageCategoryService.listVisible());
        List<SystemImageCategoryVO> categoriesManage = conversionHandler.convertList(SystemImageCategoryVO.class, systemImageCategoryService.listManageable());
        data.setCategoriesView(categoriesView);
        data.setCategoriesManage(categoriesManage);
        SystemCustomImageQuery query = QueryHelper.newQuery(SystemCustomImageQuery.class);
        // When there are visible categories, the query defaults to the first one in the listed
        // order.
        if (!StringHelper.isBlank(categoriesView)) {
            query.setCategory(CollectionHelper.first(categoriesView));
        }
        data.setQuery(query);
        return data;
    }

    @Override
    public void saveCategory(final Long id, final SystemImageCategoryVO systemImageCategoryVO) throws FrameworkException {
        SystemCustomImage image = find(id);
        SystemImageCategory category = conversionHandler.convert(SystemImageCategory.class, systemImageCategoryVO);
        // Replaces the found image's category with the one converted from the VO.
        image.setCategory(category);
    }

    @Override
    public Long saveDetails(final SystemCustomImageDTO dto) throws FrameworkException {
        // Returns the id of the entity converted from the DTO.
        SystemCustomImage image = conversionHandler.convert(SystemCustomImage.class, dto);
        return image.getId();
    }

    @Override
    public Page<SystemCustomImageVO> search(final SystemCustomImageQuery query) throws FrameworkException {
        SystemImageCategory category = conversionHandler.convert(SystemImageCategory.class, query.getCategory());
        // If the query has no category, or it converts to null, the condition id isNotNull matches
        // every image. Results are ordered by name and paged by the query.
        return from($).where(category == null ? $.id.isNotNull() : $.category().eq(category)).orderBy($.name.asc()).page(SystemCustomImageVO.class, query, $);
    }

    @Override
    protected boolean isCategoryActive(final SystemImageCategory category) {
        // Every category counts as active.
        return true;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.category().network(), true);
    }

    @Override
    protected int resolveMaxImages(final SystemImageCategory category) {
        // Returns -1 for any category.
        return -1;
    }
}
