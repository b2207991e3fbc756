/*
 * Translates a location, given either as a Location constant or as that constant's name, into the
 * page anchor that displays it. The string overload converts the name with Location.valueOf and
 * passes the result to the enum overload. That overload's switch pairs each listed constant with
 * exactly one anchor, and several transaction locations share TransactionsPageAnchor with
 * different anchors. A constant the switch does not list raises IllegalArgumentException.
 */
package org.alnovel.client.utils;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.banking.vouchers.VouchersPageAnchor;
import org.alnovel.client.app.banking.vouchertypes.VoucherTypesPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.messaging.alerts.AlertsPageAnchor;
import org.alnovel.client.app.messaging.errorlogs.ErrorLogsPageAnchor;
import org.alnovel.client.app.messaging.notificationsettings.NotificationSettingsPageAnchor;
import org.alnovel.client.app.system.imports.ImportsPageAnchor;
import org.alnovel.client.app.system.networks.NetworksPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.utils.Location;

/**
 * Maps the locations of the application, as named in links and custom operations, to the page
 * anchors that show them
 */
public class LocationMapping {

    /**
     * Returns the anchor of the location with the given name
     */
    public static PageAnchor<?> resolveAnchor(final String location) {
        // valueOf matches names exactly and is case sensitive, so "VOUCHER" resolves to
        // VouchersPageAnchor.DETAILS while "voucher" throws IllegalArgumentException. A null name
        // throws NullPointerException before the switch is reached.
        return resolveAnchor(Location.valueOf(location));
    }

    /**
     * Returns the anchor of the given location
     */
    public static PageAnchor<?> resolveAnchor(final Location location) {
        // Switching on a null location throws NullPointerException. Any Location constant without
        // a case here fails only at run time, in the default branch.
        switch (location) {
            case ADVERTISEMENT:
                return AdvertisementsPageAnchor.VIEW;
            case CHARGEBACK:
                return TransactionsPageAnchor.DETAILS;
            case ERROR_LOG:
                return ErrorLogsPageAnchor.DETAILS;
            case EXTERNAL_PAYMENT:
                return TransactionsPageAnchor.EXTERNAL_PAYMENT_DETAILS;
            case IMPORTS:
                return ImportsPageAnchor.SEARCH;
            case NETWORK:
                return NetworksPageAnchor.DETAILS;
            case NEW_USER:
                return UsersPageAnchor.PROFILE;
            case NOTIFICATION_SETTING:
                return NotificationSettingsPageAnchor.MY_SETTINGS;
            case PAYMENT:
                return TransactionsPageAnchor.PAYMENT_DETAILS;
            case PAYMENT_REQUEST:
                return TransactionsPageAnchor.PAYMENT_REQUEST_DETAILS;
            case PUBLIC_USER_REGISTRATION:
                return UsersPageAnchor.PUBLIC_REGISTRATION;
            case RECURRING_PAYMENT:
                return TransactionsPageAnchor.RECURRING_PAYMENT_DETAILS;
            case SCHEDULED_PAYMENT:
                return TransactionsPageAnchor.SCHEDULED_PAYMENT_DETAILS;
            case SYSTEM_ALERT:
                return AlertsPageAnchor.SYSTEM;
            case TICKET:
                return TransactionsPageAnchor.TICKET_DETAILS;
            case USER_ALERT:
                return AlertsPageAnchor.USER;
            case VOUCHER:
                return VouchersPageAnchor.DETAILS;
            case VOUCHER_TYPE:
                return VoucherTypesPageAnchor.DETAILS;
            default:
                throw new IllegalArgumentException("Unknown location: " + location);
        }
    }
}
