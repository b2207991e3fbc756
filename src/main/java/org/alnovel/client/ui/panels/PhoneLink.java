package org.alnovel.client.ui.panels;

import org.alnovel.model.users.phones.PhoneVO;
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

    /**
     * Shows the formatted number, calling the normalized one, or the number itself when there is
     * none, with its extension
     */
    public PhoneLink(final PhoneVO phone) {
        super(phone.getFormattedNumber());
        addStyleName("phoneLink");
        final String number = StringHelper.isNotBlank(phone.getNormalizedNumber()) ? phone.getNormalizedNumber() : phone.getNumber();
        if (StringHelper.isNotBlank(number)) {
            final String extension = StringHelper.isNotBlank(phone.getExtension()) ? "," + phone.getExtension() : "";
            setExternalUrl("tel:" + number.replaceAll("[^0-9+]", "") + extension);
        }
    }
}
