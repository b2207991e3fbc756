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

    private Property<? extends BasicUserVO, ? super T> property;

    /**
     * Creates a column whose user comes from {@link #resolveUser(Bean)}
     */
    public ProfileLinkColumn(final String heading) {
        super(heading);
    }

    public ProfileLinkColumn(final String heading, final Property<? extends BasicUserVO, ? super T> property) {
        super(heading);
        this.property = property;
    }

    @Override
    public Widget resolveWidget(final T record, final int index, final boolean last) {
        final BasicUserVO user = resolveUser(record);
        return user == null ? new HTML("&nbsp;") : new ProfileLink(user);
    }

    /**
     * Returns the user of the given record, by default from the column's property
     */
    @SuppressWarnings("unchecked")
    protected BasicUserVO resolveUser(final T record) {
        return property == null ? null : ((Property<BasicUserVO, T>) property).get(record);
    }
}
