/*
 * Builds the contents of a map info window, with one form section per location. Each section shows
 * the address formatted on one line. Below it comes an entry for each additional contact at that
 * address, with the contact's name and its non-blank e-mail and phones on separate lines.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.Composite;

import java.util.List;
import java.util.function.Function;

import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.CustomInfoWindow;
import org.alnovel.client.ui.widgets.LocationInformation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.StringHelper;

/**
 * Info window of the addresses of a profile map: each address, with the additional contacts at
 * that address
 */
public class ViewUserProfileAddressesInfoWindow extends Composite {

    public ViewUserProfileAddressesInfoWindow(final List<LocationInformation<UserAddressVO>> locations, final CustomInfoWindow parent,
            final Function<UserAddressVO, List<ContactInfoVO>> contactInfosForAddress) {
        final SimpleForm form = new SimpleForm();
        form.addStyleName("infoWindowForm");
        // Each location opens its own section, headed by the address name.
        for (final LocationInformation<UserAddressVO> location : locations) {
            final UserAddressVO address = location.getValue();
            form.startSection(address.getName()).addStyleName("infoWindowSection");
            // The formatted address is trimmed of leading and trailing whitespace.
            form.addValue(UsersKeys.Users.ADDRESS, AddressHelper.format(address).trim());
            // The given function is applied once per address to get the contacts found there.
            for (final ContactInfoVO contactInfo : contactInfosForAddress.apply(address)) {
                final StringBuilder text = new StringBuilder(contactInfo.getName());
                // The name stays on the first line; each non-blank value is appended on a new
                // line, in the order e-mail, mobile, landline. A contact with only an e-mail gives
                // two lines.
                for (final String value : new String[] { contactInfo.getEmail(), contactInfo.getMobilePhone(), contactInfo.getLandLinePhone() }) {
                    if (StringHelper.isNotBlank(value)) {
                        text.append('\n').append(value);
                    }
                }
                form.addValue(UsersKeys.Users.PROFILE_CONTACT_INFO, text.toString());
            }
            form.endSection();
        }
        // The form becomes this composite's widget only after every section is closed.
        initWidget(form);
    }
}
