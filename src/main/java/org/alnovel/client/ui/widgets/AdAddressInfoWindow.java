/*
 * Builds the content of a map info window for the ads at one location, all in a single
 * "information" form section. For each ad it adds a title link to the ad's view page, a link to
 * the owner's profile and a label with the formatted address, with a horizontal rule between ads.
 * Both links close the parent info window before they execute.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.StringHelper;

public class AdAddressInfoWindow extends Composite {
    protected FlowPanel container;
    /**
     * Each entry's value is the ad that is shown.
     */
    protected List<LocationInformation<BasicAdVO>> locationsInfo;
    /**
     * Overwritten on each pass of the loop, so after construction it holds the link for the last
     * ad only.
     */
    protected ProfileLink profileLink;
    protected CustomInfoWindow parent;

    public AdAddressInfoWindow(
            final List<LocationInformation<BasicAdVO>> locationsInfo, final CustomInfoWindow parent) {
        this.locationsInfo = locationsInfo;
        this.parent = parent;
        container = new FlowPanel();
        // Must run before initWidget, because it fills the container that initWidget wraps.
        addFields();
        initWidget(container);
    }

    private void addFields() {
        final SimpleForm form = new SimpleForm();
        form.addStyleName("infoWindowForm");
        final Widget section = form.startSection(Translation
                .message(MarketplaceKeys.Advertisements.INFORMATION));
        section.addStyleName("infoWindowSection");

        boolean first = true;
        for (final LocationInformation<BasicAdVO> location : locationsInfo) {
            // Rules go only between entries, not before the first one; for example, three ads give
            // two rules.
            if (first) {
                first = false;
            } else {
                final HorizontalRule separator = new HorizontalRule(true);
                separator.addStyleName("clearFloats bottomSpace topSpace");
                form.addWidget(separator);
            }
            final BasicAdVO ad = location.getValue();
            // Ad names longer than 50 characters are truncated so the window stays compact.
            final HyperlinkPanel adTitle = new HyperlinkPanel(StringHelper.truncate(ad.getName(), 50)) {
                @Override
                protected void onBeforeExecute() {
                    AdAddressInfoWindow.this.parent.close();
                }
            };
            adTitle
                    .setHistoryToken(Pages.token(AdvertisementsPageAnchor.VIEW, "id", ad.getId()));
            form.addWidget(MarketplaceKeys.Advertisements.NAME, adTitle);

            final UserVO user = ad.getOwner();

            profileLink = new ProfileLink(user) {
                @Override
                protected void onBeforeExecute() {
                    AdAddressInfoWindow.this.parent.close();
                }
            };
            // The hover popup is turned off for the profile link inside the window.
            profileLink.setShowPopupOnHover(false);
            form.addWidget(MarketplaceKeys.Advertisements.OWNER, profileLink);

            final Label addressLabel = new Label(ClientFormatter.getInstance()
                    .format(ad.getAddress()));
            addressLabel.setStyleName("gm-field");
            form.add(addressLabel);
        }

        container.add(form);
    }
}
