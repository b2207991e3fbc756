/*
 * Lists the dashboard quick actions, each tied to the roles allowed to have it, and lets callers
 * filter them by role. Each constant stores its roles at construction, getByRole checks every
 * constant against that stored list, and getRoles hands the stored list out directly.
 */
package org.alnovel.model.users.dashboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.model.access.Role;

/**
 * The quick access actions shown in the dashboard
 */
public enum DashboardAction {

    ACCOUNT_INFO(Role.MEMBER, Role.BROKER),
    ACCOUNT_INFO_SYSTEM(Role.ADMIN),
    PAYMENTS_OVERVIEW(Role.ADMIN),
    PAYMENT_USER_TO_USER(Role.MEMBER, Role.BROKER),
    PAYMENT_USER_TO_SYSTEM(Role.MEMBER, Role.BROKER),
    PAYMENT_SYSTEM_TO_USER(Role.ADMIN),
    PAYMENT_SYSTEM_TO_SYSTEM(Role.ADMIN),
    SEND_PAYMENT_REQUEST_USER_TO_USER(Role.MEMBER, Role.BROKER),
    SEND_PAYMENT_REQUEST_USER_TO_SYSTEM(Role.MEMBER, Role.BROKER),
    SEND_PAYMENT_REQUEST_SYSTEM_TO_USER(Role.ADMIN),
    VIEW_PAYMENT_REQUESTS(Role.MEMBER, Role.BROKER),
    VIEW_SCHEDULED_PAYMENTS(Role.MEMBER, Role.BROKER),
    EXTERNAL_PAYMENT(Role.MEMBER, Role.BROKER),
    SEARCH_USERS(Role.ADMIN, Role.BROKER, Role.MEMBER),
    INVITE_NEW_USER(Role.MEMBER, Role.BROKER),
    REGISTER_USER(Role.ADMIN, Role.BROKER),
    VIEW_PENDING_USERS(Role.ADMIN, Role.BROKER),
    CONTACTS(Role.MEMBER, Role.BROKER),
    UPDATE_PROFILE(Role.ADMIN, Role.BROKER, Role.MEMBER),
    SEND_MESSAGE(Role.MEMBER, Role.BROKER),
    SEND_MESSAGE_SYSTEM(Role.ADMIN),
    VIEW_MESSAGES(Role.MEMBER, Role.BROKER),
    VIEW_MESSAGES_SYSTEM(Role.ADMIN),
    SEARCH_ADS(Role.ADMIN, Role.BROKER, Role.MEMBER),
    PLACE_AD(Role.MEMBER, Role.BROKER),
    PLACE_WEBSHOP_AD(Role.MEMBER, Role.BROKER),
    VIEW_AD_INTERESTS(Role.MEMBER, Role.BROKER),
    WEB_SHOP_PURCHASES(Role.MEMBER, Role.BROKER),
    VIEW_TRANSACTION_FEEDBACK(Role.MEMBER, Role.BROKER),
    VIEW_REFERENCES(Role.MEMBER, Role.BROKER),
    VIEW_NOTIFICATIONS(Role.ADMIN, Role.BROKER, Role.MEMBER),
    MY_DOCUMENTS(Role.MEMBER, Role.BROKER),
    SYSTEM_DOCUMENTS(Role.ADMIN),
    VIEW_BOUGHT_VOUCHERS(Role.MEMBER, Role.BROKER),
    REDEEM_VOUCHER(Role.MEMBER, Role.BROKER),
    DOCUMENTATION(Role.ADMIN, Role.BROKER, Role.MEMBER);

    /**
     * Returns the actions available to users of the given role
     */
    public static List<DashboardAction> getByRole(final Role role) {
        // A new list on each call, filled in declaration order; for Role.ADMIN it begins
        // ACCOUNT_INFO_SYSTEM, PAYMENTS_OVERVIEW, PAYMENT_SYSTEM_TO_USER. A role that no constant
        // lists yields an empty list, not null.
        final List<DashboardAction> result = new ArrayList<>();
        for (final DashboardAction action : values()) {
            if (action.roles.contains(role)) {
                result.add(action);
            }
        }
        return result;
    }

    /**
     * Fixed-size list backed by the constructor's varargs array: add or remove throws
     * UnsupportedOperationException, while set writes through and changes the constant for every
     * caller, since getRoles returns this same list.
     */
    private final List<Role> roles;

    private DashboardAction(final Role... roles) {
        this.roles = Arrays.asList(roles);
    }

    /**
     * Returns the roles of the users who can have this action
     */
    public List<Role> getRoles() {
        return roles;
    }
}
