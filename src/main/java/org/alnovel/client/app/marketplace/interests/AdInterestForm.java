/*
 * Form for an advertisement interest. It binds the name, the ad type when the data allows choosing
 * it, the category and the price range straight to the DTO. Keywords are not bound; a change
 * handler keeps the DTO's keyword list in step with one text field. Categories are flattened into
 * a single option list, with each parent followed by all of its descendants.
 */
package org.alnovel.client.app.marketplace.interests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.CurrencyAmountRangeField;
import org.alnovel.client.ui.widgets.EnumRadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Form of an advertisement interest: name, advertisement type (when it may be chosen), category,
 * keywords and price range.
 */
public class AdInterestForm extends DTOForm<AdInterestDTO, AdInterestData> {

    public AdInterestForm(final AdInterestData data) {
        super(data);
        final AdInterestDTO dto = data.getDto();

        final TextField name = bind(NamedEntityDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setRequired(true);
        add(name);

        // When the data does not allow choosing a type, no type field is added and the DTO's
        // AD_TYPE is left as loaded.
        if (data.isSelectAdType()) {
            add(bind(AdInterestDTO.AD_TYPE, new EnumRadioButtonGroupField<>(AdType.class, null)));
        }

        // Example of the flattening: categories A (children A1, A2) and B give the options A, A1,
        // A2, B.
        if (CollectionHelper.isNotEmpty(data.getCategories())) {
            final SingleSelectionField<AdCategoryVO> category = bind(AdInterestDTO.CATEGORY, new SingleSelectionField<>(message(MarketplaceKeys.Advertisements.CATEGORY)));
            category.setEmptyLabel(message(GeneralKeys.Ui.ALL));
            final List<AdCategoryVO> categories = new ArrayList<>();
            addCategories(categories, data.getCategories());
            category.setOptions(categories);
            add(category);
        }

        // Keywords are kept as a list, typed as words separated by spaces
        final TextField keywords = new TextField(message(GeneralKeys.Ui.KEYWORDS));
        // The stored list is shown joined by single spaces, so ["red", "bike"] becomes "red bike".
        // With null keywords the field starts empty.
        if (dto.getKeywords() != null) {
            keywords.setValue(String.join(" ", dto.getKeywords()));
        }
        // The text is trimmed before splitting, because "  red" split on \s+ would give a leading
        // empty string. For example "  red   bike " becomes ["red", "bike"], and blank text
        // becomes an empty list.
        keywords.addChangeHandler(event -> {
            final String text = StringHelper.trim(keywords.getValue());
            dto.setKeywords(StringHelper.isBlank(text) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split("\\s+"))));
        });
        add(keywords);

        add(bind(AdInterestDTO.PRICE_RANGE, new CurrencyAmountRangeField(message(MarketplaceKeys.Interests.PRICE_RANGE), data.getCurrencies())));
    }

    /**
     * Categories are offered with their sub categories after each one
     */
    private void addCategories(final List<AdCategoryVO> into, final List<AdCategoryDetailedVO> categories) {
        // Null children end the recursion for that branch.
        if (categories == null) {
            return;
        }
        for (final AdCategoryDetailedVO category : categories) {
            // Each parent is added before its children are visited, which gives a depth-first,
            // pre-order list.
            into.add(category);
            addCategories(into, category.getChildren());
        }
    }
}
