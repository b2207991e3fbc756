/*
 * Reads and builds advertisement categories as a tree keyed by parent, where a null parent always
 * means the root level. Lookups and searches filter by parent. The search then turns each entity
 * into a detailed view, recursing through the children when asked, and pages the finished list in
 * memory. The other members supply the hooks the generic CRUD base calls for data, validation and
 * network mapping.
 */
package org.alnovel.impl.marketplace;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.entities.marketplace.QAdCategory;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryData;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryQuery;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.utils.Page;
import org.springframework.stereotype.Service;

/**
 * Service for advertisement categories, which form a tree: root categories and their children
 */
@Service
public class AdCategoryServiceImpl extends CRUDServiceImpl<AdCategory, QAdCategory, AdCategoryDTO, AdCategoryData, AdCategoryVO> implements AdCategoryServiceLocal {

    public AdCategoryServiceImpl() {
        super(AdCategory.class, QAdCategory.adCategory, AdCategoryDTO.class);
    }

    @Override
    public AdCategoryVO findByParentAndInternalName(final AdCategoryVO parentVO, final String internalName) {
        // A null parentVO converts to a null entity here, which selects the root categories below.
        // The name match ignores case, so "Books" and "books" find the same category.
        final AdCategory parent = conversionHandler.convert(AdCategory.class, parentVO);
        return conversionHandler.convert(AdCategoryVO.class,
                from().where(parent == null ? $.parent().isNull() : $.parent().eq(parent), $.internalName.equalsIgnoreCase(internalName)).singleResult($));
    }

    @Override
    public AdCategory newEntity(final AdCategoryVO parentVO) {
        final AdCategory category = new AdCategory();
        // A null parentVO leaves the new category at root level.
        category.setParent(conversionHandler.convert(AdCategory.class, parentVO));
        return category;
    }

    @Override
    public Page<AdCategoryDetailedVO> search(final AdCategoryQuery query) {
        final AdCategory parent = conversionHandler.convert(AdCategory.class, query.getParent());
        // Every category under the parent is loaded, sorted by order and then by name. Paging
        // happens only afterwards, over this whole list.
        final List<AdCategory> categories = from().where(parent == null ? $.parent().isNull() : $.parent().eq(parent))
                .orderBy($.order.asc(), $.name.asc()).list($);
        final List<AdCategoryDetailedVO> result = new ArrayList<>();
        for (final AdCategory category : categories) {
            // onlyRoot does not narrow the query; it only stops the children from being loaded.
            // With onlyRoot false, each category comes with its whole subtree.
            result.add(toDetailedVO(category, !query.isOnlyRoot()));
        }
        return QueryHelper.buildPage(getSessionData(), result, query);
    }

    @Override
    protected AdCategoryData getData(final AdCategory category) {
        final AdCategoryData data = new AdCategoryData();
        // The data carries only the DTO of the category.
        data.setDto(toDTO(category));
        return data;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network(), true);
    }

    @Override
    protected Validator resolveValidator(final AdCategoryDTO dto) {
        return new Validator();
    }

    private AdCategoryDetailedVO toDetailedVO(final AdCategory category, final boolean withChildren) {
        // Children are excluded from the conversion and built here instead, so their depth follows
        // withChildren. They keep the order of getChildren, not the order-then-name sort used by
        // search.
        final AdCategoryDetailedVO vo = conversionHandler.convertExcluding(AdCategoryDetailedVO.class, category, AdCategoryDetailedVO.CHILDREN);
        if (withChildren) {
            final List<AdCategoryDetailedVO> children = new ArrayList<>();
            for (final AdCategory child : category.getChildren()) {
                children.add(toDetailedVO(child, true));
            }
            vo.setChildren(children);
        }
        return vo;
    }
}
