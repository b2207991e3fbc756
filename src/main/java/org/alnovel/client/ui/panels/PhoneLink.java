package org.alnovel.client.ui.panels;

import org.alnovel.utils.StringHelper;

/**
 * A link that calls a phone number
 */
public class PhoneLink extends HyperlinkPanel {

    public PhoneLink(final String phone) {
        super(phone);
        addStyleName("phoneLink");
        if (StringHelper.isNotBlank(phone)) {
            setExternalUrl("tel:" + phone.replaceAll("[^0-9+]", ""));
        }
    }
}
