/*
 * Builds a removable table of users whose columns are fixed when it is constructed. The columns
 * come either from the profile fields shown in lists or from a single display column. An optional
 * main-broker column is added for brokers. A distance column always comes last and starts hidden.
 * setDistanceVisible toggles it later without rebuilding the table.
 */
package org.alnovel.client.app.users.users;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DefaultLabelResolver;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserWithFieldsVO;

/**
 * Table of users, with a column for each profile field shown in lists. The distance of each user
 * is shown while searching by distance; brokers also see the main broker of each user.
 */
public class UsersResults extends DataTableWithRemove<UserWithFieldsVO> {

    /**
     * Kept as a field so setDistanceVisible can toggle the column after construction.
     */
    private TextColumn<UserWithFieldsVO> distance;

    public UsersResults(final boolean canManage, final boolean accessAsBroker, final Long ownUserId, final List<ProfileField> profileFieldsInList) {
        // A null or empty field list falls back to one column showing each user's display.
        if (profileFieldsInList == null || profileFieldsInList.isEmpty()) {
            addColumn(new TextColumn<UserWithFieldsVO>(GeneralKeys.Ui.USER) {
                @Override
                public String resolveText(final UserWithFieldsVO user, final int index, final boolean last) {
                    return user.getDisplay();
                }
            });
        } else {
            // One column per field, in the order given. For example, two list fields give two
            // columns, each labelled from its field and formatted per user.
            for (final ProfileField field : profileFieldsInList) {
                addColumn(new TextColumn<UserWithFieldsVO>(DefaultLabelResolver.getInstance().resolveLabelFor(field)) {
                    @Override
                    public String resolveText(final UserWithFieldsVO user, final int index, final boolean last) {
                        return WebCustomFieldHelper.getFormattedValue(user, field);
                    }
                });
            }
        }
        if (accessAsBroker) {
            // The main broker is shown as a link to that broker's profile.
            addColumn(new ProfileLinkColumn<UserWithFieldsVO>(message(UsersKeys.Users.MAIN_BROKER), UserWithFieldsVO.MAIN_BROKER));
        }
        distance = new TextColumn<UserWithFieldsVO>(GeneralKeys.Ui.DISTANCE) {
            @Override
            public String resolveText(final UserWithFieldsVO user, final int index, final boolean last) {
                final UserAddressVO address = user.getAddress();
                // The cell is blank when the user has no address or the address has no current
                // distance.
                if (address == null || address.getCurrentDistance() == null) {
                    return "";
                }
                // The distance goes through String.valueOf before becoming a BigDecimal. This
                // avoids the long binary expansion that new BigDecimal(double) yields for values
                // like 0.1. The result is then formatted with two decimals, so 12.5 becomes 12.5
                // scaled to two places.
                return ClientFormatter.getInstance().format(new BigDecimal(String.valueOf(address.getCurrentDistance())), 2);
            }
        };
        // Hidden until a search by distance turns it on.
        distance.setVisible(false);
        // Added after all other columns, so distance is always the rightmost column.
        addColumn(distance);
    }

    /**
     * Shows or hides the distance column
     */
    public void setDistanceVisible(final boolean visible) {
        distance.setVisible(visible);
    }
}
