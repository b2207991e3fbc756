package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * A column showing a user of each record as a link to the user's profile
 */
public class ProfileLinkColumn<T extends Bean> extends WidgetColumn<T> {

    private Property<? extends BasicUserVO, ?> property;

    /**
     * Creates a column whose user comes from {@link #resolveUser(Bean)}
     */
    public ProfileLinkColumn(final String heading) {
        super(heading);
    }

    public ProfileLinkColumn(final String heading, final Property<? extends BasicUserVO, ?> property) {
        super(heading);
        this.property = property;
    }

    @Override
    public Widget resolveWidget(final T record, final int index, final boolean last) {
        final BasicUserVO user = resolveUser(record);
        return user == null ? new HTML("&nbsp;") : new ProfileLink(user);
    }

    /**
     * Returns the user of the given record, by default from the column's property. The property may
     * belong to a subclass of the records' type: records of other classes have no user.
     */
    @SuppressWarnings("unchecked")
    protected BasicUserVO resolveUser(final T record) {
        if (property == null) {
            return null;
        }
        try {
            return ((Property<BasicUserVO, T>) property).get(record);
        } catch (final ClassCastException e) {
            return null;
        }
    }
}
