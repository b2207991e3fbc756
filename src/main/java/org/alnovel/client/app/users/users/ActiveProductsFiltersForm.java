/*
 * Builds optional channel and principal type selectors for the products active for a user. A
 * selector is created only when data has both products specific to that dimension and options to
 * choose from. hasFilters lets callers check this before building the form. Each selector offers a
 * translated "all" empty choice and runs onChange on every change. The getters return null when
 * their selector was not built.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.utils.CollectionHelper;

/**
 * Filters of the products in effect for a user: some products apply only on some channels or to
 * some principal types, so the channel and principal type may be chosen. Each change runs the
 * given action.
 */
public class ActiveProductsFiltersForm extends FieldsPanel {

    /**
     * Returns whether some product applies only on some channels or principal types
     */
    public static boolean hasFilters(final ActiveUserProductsData data) {
        // True when at least one of the two selectors would be built.
        return hasChannelFilter(data) || hasPrincipalTypeFilter(data);
    }

    private static boolean hasChannelFilter(final ActiveUserProductsData data) {
        // Both lists must be non-empty. Channel-specific products with no channels, or channels
        // with no such products, give no channel filter.
        return CollectionHelper.isNotEmpty(data.getChannelSpecificProducts()) && CollectionHelper.isNotEmpty(data.getChannels());
    }

    private static boolean hasPrincipalTypeFilter(final ActiveUserProductsData data) {
        // Same rule as the channel filter: principal type specific products and principal types
        // must both be non-empty.
        return CollectionHelper.isNotEmpty(data.getPrincipalTypeSpecificProducts()) && CollectionHelper.isNotEmpty(data.getPrincipalTypes());
    }

    /**
     * These stay null unless the matching filter applies; the getters check for this.
     */
    private SingleSelectionField<ChannelVO> channel;
    private SingleSelectionField<PrincipalTypeVO> principalType;

    public ActiveProductsFiltersForm(final ActiveUserProductsData data, final Runnable onChange) {
        if (hasChannelFilter(data)) {
            channel = new SingleSelectionField<>(Translation.message(UsersKeys.Products.APPLIED_TO_CHANNELS), true);
            // The empty choice is labelled with the translated "all" text.
            channel.setEmptyLabel(Translation.message(GeneralKeys.Ui.ALL));
            channel.setOptions(data.getChannels());
            // onChange takes no argument, so the caller reads the new selection through the
            // getters.
            channel.addChangeHandler(event -> onChange.run());
            add(channel);
        }
        if (hasPrincipalTypeFilter(data)) {
            principalType = new SingleSelectionField<>(Translation.message(UsersKeys.Products.APPLIED_TO_PRINCIPAL_TYPES), true);
            principalType.setEmptyLabel(Translation.message(GeneralKeys.Ui.ALL));
            principalType.setOptions(data.getPrincipalTypes());
            principalType.addChangeHandler(event -> onChange.run());
            add(principalType);
        }
    }

    public ChannelVO getChannel() {
        // Null when no channel selector was built, for example when no product is channel
        // specific.
        return channel == null ? null : channel.getValue();
    }

    public PrincipalTypeVO getPrincipalType() {
        // Null when no principal type selector was built.
        return principalType == null ? null : principalType.getValue();
    }
}
