/*
 * Filter form for one user's advertisements or web shop products, bound to the query from the
 * search data. The constructor first fixes the type and owner on that query. It then adds
 * keywords, a category choice when categories exist, a status multi-selection and, for web shop
 * only, a product number field.
 */
package org.alnovel.client.app.marketplace.advertisements;

import java.util.Arrays;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.utils.CollectionHelper;

/**
 * Filters of the advertisements or web shop products of a user: keywords, category and status
 */
public class UserAdsSearchFilters extends SearchFiltersForm<BasicAdQuery> {

    public UserAdsSearchFilters(final UserAdsSearchData data, final AdType adType) {
        super(1, data.getQuery());
        // Type and owner are set on the model directly instead of through fields. The user cannot
        // change them, so every search from this form stays on this user and type.
        getModel().setType(adType);
        getModel().setOwner(data.getUser());
        add(bind(QueryParameters.KEYWORDS, new TextField(message(GeneralKeys.Ui.KEYWORDS))));
        if (CollectionHelper.isNotEmpty(data.getCategories())) {
            final SingleSelectionField<AdCategoryVO> category = bind(BasicAdQuery.CATEGORY,
                    new SingleSelectionField<>(message(MarketplaceKeys.Advertisements.CATEGORY)));
            // The category may be left unselected, and that empty choice is shown with the ALL
            // label.
            category.setAllowEmpty(true);
            category.setEmptyLabel(message(GeneralKeys.Ui.ALL));
            category.setOptions(data.getCategories());
            add(category);
        }
        final MultiSelectionField<AdStatus> statuses = bind(BasicAdQuery.STATUSES, new MultiSelectionField<>(message(MarketplaceKeys.Advertisements.STATUS)));
        statuses.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        // Every AdStatus constant is offered, in declaration order.
        statuses.setOptions(Arrays.asList(AdStatus.values()));
        add(statuses);
        // The product number field exists only for WEB_SHOP. For any other type, PRODUCT_NUMBER is
        // never bound.
        if (adType == AdType.WEB_SHOP) {
            add(bind(BasicAdQuery.PRODUCT_NUMBER, new TextField(message(MarketplaceKeys.Advertisements.PRODUCT_NUMBER))));
        }
    }
}
