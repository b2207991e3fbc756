/*
 * Builds the logged user's dashboard action list from three sources: the actions their product
 * enables, each with a default flag; their own saved, ordered selection stored as
 * UserDashboardAction rows; and a per-action permission check against the session. listAssigned
 * and listAvailable both end in restrictToAllowedActions, and getData combines them so the two
 * lists it returns do not overlap. save replaces all stored rows of the logged user, numbering
 * them by list position, while saveOrder only renumbers rows the user already has. Both save paths
 * and the restore path record a user activity through userValidationService.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QProductDashboardAction;
import org.alnovel.entities.users.QUserDashboardAction;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserDashboardAction;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.messaging.MessageServiceLocal;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboardsettings.UserDashboardActionsData;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link UserDashboardActionsService}
 * 
 */
@Service
public class UserDashboardActionsServiceImpl extends BaseServiceImpl implements UserDashboardActionsServiceLocal {

    /**
     * Static Querydsl path roots shared by every query in this service; qProductAction is only
     * used to name the product's boolean properties.
     */
    private static final QUserDashboardAction qUserAction = QUserDashboardAction.userDashboardAction;
    private static final QProductDashboardAction qProductAction = QProductDashboardAction.productDashboardAction;

    @Autowired
    private MessageServiceLocal messageService;

    @Autowired
    private UserValidationServiceLocal userValidationService;
    
    @Autowired
    private AccountServiceLocal accountService;

    /**
     * Whatever is assigned is taken out of the available list. For example, available [A, B, C]
     * and assigned [B] give available [A, C]; List.removeAll drops every equal occurrence.
     */
    @Override
    public UserDashboardActionsData getData() throws FrameworkException {
        User loggedUser = getLoggedUser();
        List<DashboardAction> assigned = listAssigned(loggedUser);
        List<DashboardAction> available = listAvailable(loggedUser);
        available.removeAll(assigned);
        UserDashboardActionsData data = new UserDashboardActionsData();
        data.setAssigned(assigned);
        data.setAvailable(available);
        return data;
    }

    @Override
    public List<DashboardAction> listAssigned(User user) throws FrameworkException {
        // Starts from the user's saved rows, sorted by their stored order.
        List<DashboardAction> assigned = doList(user);

        // Keys are only the actions the product enables; each value is true when that action is on
        // by default.
        Map<DashboardAction, Boolean> available = getAvailableWithDefaults(user);

        // The customization flag is read from the logged user's activity, not from the user
        // argument. A null activity counts as never customized, and the default actions are then
        // appended after any saved rows, in enum declaration order.
        if(getLoggedUser().getActivity() == null || !getLoggedUser().getActivity().isCustomizedDashboardActions()) {
            // Never customized: add the actions enabled by default
            for (Map.Entry<DashboardAction, Boolean> e : available.entrySet()) {
                DashboardAction dashboardAction = e.getKey();
                boolean isDefault = e.getValue();
                if (isDefault) {
                    assigned.add(dashboardAction);
                }
            }
        } else {
            // Customized: drop the assigned actions which are no longer available
            assigned.removeIf(actions -> {
                return !available.containsKey(actions);
            });
        }

        // Permission filtering runs last, so the result can be shorter than both the saved and the
        // default actions.
        return restrictToAllowedActions(assigned);
    }

    @Override
    public List<DashboardAction> listAvailable(User user) throws FrameworkException {
        // Every product-enabled action is listed, in enum declaration order, whether it is a
        // default or not.
        List<DashboardAction> allActions = new ArrayList<>(getAvailableWithDefaults(user).keySet());
        return restrictToAllowedActions(allActions);
    }

    @Override
    public void removeAll(User user) {
        // Bulk delete of all of this user's action rows, run as one statement.
        delete(qUserAction).where(qUserAction.user().eq(user)).execute();
    }

    @Override
    public void restoreDefaultDashboardActions() {
        // An empty list makes save delete every row and assign an empty set. save also records
        // CUSTOMIZE_DASHBOARD_ACTIONS, so that activity is recorded before
        // RESTORE_DASHBOARD_ACTIONS.
        save(new ArrayList<>());

        userValidationService.updateUserActivity(UserActivityType.RESTORE_DASHBOARD_ACTIONS);
    }

    @Override
    public void save(List<DashboardAction> dashboardActions) {
        // Always works on the logged user, so it cannot change another user's actions.
        User loggedUser = getLoggedUser();

        // Delete old actions
        removeAll(loggedUser);

        // Save and set new actions
        int index = 0;
        // Replaces the logged user's in-memory collection after the bulk delete, so it matches the
        // rows just persisted.
        Set<UserDashboardAction> all = new HashSet<>();
        // A null list is treated like an empty one: the old rows are still deleted and the user
        // gets an empty set.
        if (dashboardActions != null) {
            for (DashboardAction dashboardAction : dashboardActions) {
                UserDashboardAction userDashboardAction = new UserDashboardAction();
                userDashboardAction.setUser(loggedUser);
                userDashboardAction.setDashboardAction(dashboardAction);
                // The order comes from list position. For [X, Y, Z], X gets 0, Y gets 1 and Z gets
                // 2.
                userDashboardAction.setOrder(index++);
                persist(userDashboardAction);
                all.add(userDashboardAction);
            }
        }
        loggedUser.setDashboardActions(all);

        userValidationService.updateUserActivity(UserActivityType.CUSTOMIZE_DASHBOARD_ACTIONS);
    }

    @Override
    public void saveOrder(List<DashboardAction> actions) throws FrameworkException {
        // Only updates the orders of actions already in the logged user's set; no rows are added
        // or removed.
        Set<UserDashboardAction> userActions = getLoggedUser().getDashboardActions();

        int order = 0;
        for (DashboardAction action : actions) {
            for(UserDashboardAction userAction : userActions) {
                // Enum constants are compared by identity. An action with no saved row does not
                // use up an order number. For example, with saved {A, B} and actions [C, B, A], B
                // gets 0 and A gets 1. Saved actions left out of the list keep their old order.
                if(action == userAction.getDashboardAction()) {
                    userAction.setOrder(order++);
                    break;
                }
            }
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from an action row to its user's network with the registry passed in
        // by the base class.
        networkPathRegistry.register(qUserAction.user().network());
    }

    private List<DashboardAction> doList(User user) {
        // The cast to DBQuery gives access to list with a single-column projection, which returns
        // only the enum values.
        return ((DBQuery) from(qUserAction).where(qUserAction.user().eq(user)).orderBy(qUserAction.order.asc())).list(qUserAction.dashboardAction);
    }

    private Map<DashboardAction, Boolean> getAvailableWithDefaults(User user) {
        // EnumMap iterates keys in declaration order, which fixes the order of the available list
        // and of the defaults appended in listAssigned.
        Map<DashboardAction, Boolean> available = new EnumMap<>(DashboardAction.class);
        // The product settings come from the given user's accessor, so they can differ from the
        // logged user's when another user is passed.
        BooleanPropertiesHolder<DashboardAction> productAccesses = productsHandler.getAccessor(user).product().getDashboardActions();
        for (Map.Entry<DashboardAction, BooleanProperties> e : productAccesses.entries()) {
            DashboardAction dashboardAction = e.getKey();
            BooleanProperties properties = e.getValue();
            // An action is offered only when its enabled property is set. Its value is the
            // enabledByDefault property: enabled true with enabledByDefault false puts false, so
            // the action is listed as available but is not added as a default.
            if (properties.isSet((Path<Boolean>) qProductAction.enabled)) {
                available.put(dashboardAction, properties.isSet(qProductAction.enabledByDefault));
            }
        }

        return available;
    }

    /**
     * Returns a new list in input order. A null or empty input gives an empty list without reading
     * the logged user or the session. Duplicates are each checked and kept.
     */
    private List<DashboardAction> restrictToAllowedActions(final List<DashboardAction> actions) {
        List<DashboardAction> allowedActions = new ArrayList<DashboardAction>();
        if (CollectionHelper.isNotEmpty(actions)) {
            BasicUser loggedBasicUser = getLoggedBasicUser();
            SessionData sessionData = getSessionData();
            for (DashboardAction action : actions) {
                // Starts as true, so any action with no case below is always kept.
                boolean isAllowed = true;
                switch (action) {
                    // Depends on the account service rather than on a single permission.
                    case ACCOUNT_INFO:
                        isAllowed = accountService.hasVisibleAccounts();
                        break;
                    case PAYMENT_USER_TO_USER:
                        isAllowed = sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_USER);
                        break;
                    case PAYMENT_USER_TO_SYSTEM:
                        isAllowed = sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_SYSTEM);
                        break;
                    case SEND_PAYMENT_REQUEST_USER_TO_USER:
                        isAllowed = sessionData.hasPermission(Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER);
                        break;
                    case SEND_PAYMENT_REQUEST_USER_TO_SYSTEM:
                        isAllowed = sessionData.hasPermission(Permission.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM);
                        break;
                    case ACCOUNT_INFO_SYSTEM:
                    // Both system actions share one permission check.
                    case PAYMENTS_OVERVIEW:
                        isAllowed = sessionData.hasPermission(Permission.SYSTEM_ACCOUNTS_VIEW);
                        break;
                    case PAYMENT_SYSTEM_TO_USER:
                        isAllowed = sessionData.hasPermission(Permission.SYSTEM_PAYMENTS_PAY_TO_USER);
                        break;
                    case PAYMENT_SYSTEM_TO_SYSTEM:
                        isAllowed = sessionData.hasPermission(Permission.SYSTEM_PAYMENTS_PAY_TO_SYSTEM);
                        break;
                    case SEND_PAYMENT_REQUEST_SYSTEM_TO_USER:
                        isAllowed = sessionData.hasPermission(Permission.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER);
                        break;

                    case VIEW_PAYMENT_REQUESTS:
                        // This and the next two cases allow the action when either the user-level
                        // or the system-level permission is held.
                        isAllowed = sessionData.hasPermission(Permission.MY_PAYMENT_REQUESTS_VIEW) || sessionData.hasPermission(Permission.SYSTEM_PAYMENT_REQUESTS_VIEW);
                        break;
                    case VIEW_SCHEDULED_PAYMENTS:
                        isAllowed = sessionData.hasPermission(Permission.MY_SCHEDULED_PAYMENTS_VIEW) || sessionData.hasPermission(Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW);
                        break;
                    case EXTERNAL_PAYMENT:
                        isAllowed = sessionData.hasPermission(Permission.MY_EXTERNAL_PAYMENTS_PAY_TO_USER) || sessionData.hasPermission(Permission.SYSTEM_EXTERNAL_PAYMENTS_PAY_TO_USER);
                        break;

                    case SEARCH_USERS:
                        // Allowed only when the menu exposes at least one group.
                        isAllowed = groupsHandler.menu().groups().isNotEmpty();
                        break;
                    case INVITE_NEW_USER:
                        isAllowed = messageService.canSendInviteMessage();
                        break;
                    case REGISTER_USER:
                        isAllowed = sessionData.hasPermission(Permission.USERS_REGISTER);
                        break;
                    case VIEW_PENDING_USERS:
                        isAllowed = sessionData.hasPermission(Permission.PENDING_USERS_VIEW);
                        break;
                    case CONTACTS:
                        isAllowed = sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE);
                        break;
                    case UPDATE_PROFILE:
                        // Non-operators keep the default true. Operators are allowed when they are
                        // an alias operator or their group permits editing their own profile; that
                        // check casts to Operator.
                        if (loggedBasicUser.isOperator()) {
                            isAllowed = loggedBasicUser.isAliasOperator() || ((Operator) loggedBasicUser).getGroup().isEditOwnProfile();
                        }
                        break;
                        
                    case SEND_MESSAGE:
                    case SEND_MESSAGE_SYSTEM:
                        // Both message actions use the same check, called with a null argument.
                        isAllowed = messageService.canSendMessage(null);
                        break;
                    case VIEW_MESSAGES:
                        isAllowed = sessionData.hasPermission(Permission.MY_MESSAGES_VIEW);
                        break;
                    case VIEW_MESSAGES_SYSTEM:
                        isAllowed = sessionData.hasPermission(Permission.SYSTEM_MESSAGES_VIEW);
                        break;

                    case SEARCH_ADS:
                        // Either viewing ads or viewing the web shop is enough.
                        isAllowed = sessionData.hasPermission(Permission.USER_ADS_VIEW) || sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW);
                        break;
                    case PLACE_AD:
                        isAllowed = sessionData.hasPermission(Permission.MY_ADS_MANAGE);
                        break;
                    case PLACE_WEBSHOP_AD:
                        isAllowed = sessionData.hasPermission(Permission.MY_WEB_SHOP_MANAGE);
                        break;
                    case VIEW_AD_INTERESTS:
                        isAllowed = sessionData.hasPermission(Permission.MY_AD_INTERESTS_ENABLE);
                        break;
                    case WEB_SHOP_PURCHASES:
                        isAllowed = sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASE);
                        break;

                    case VIEW_TRANSACTION_FEEDBACK:
                        isAllowed = sessionData.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);
                        break;
                    case VIEW_REFERENCES:
                        isAllowed = sessionData.hasPermission(Permission.MY_REFERENCES_RECEIVE);
                        break;

                    case VIEW_NOTIFICATIONS:
                        isAllowed = sessionData.hasPermission(Permission.MY_NOTIFICATIONS_ENABLE);
                        break;

                    case MY_DOCUMENTS:
                        isAllowed = sessionData.hasPermission(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW);
                        break;
                    case SYSTEM_DOCUMENTS:
                        isAllowed = sessionData.hasPermission(Permission.DOCUMENTS_VIEW);
                        break;

                    case VIEW_BOUGHT_VOUCHERS:
                        isAllowed = sessionData.hasPermission(Permission.MY_VOUCHERS_VIEW_BOUGHT);
                        break;
                    case REDEEM_VOUCHER:
                        isAllowed = sessionData.hasPermission(Permission.MY_VOUCHERS_REDEEM);
                        break;
                }

                // Actions that fail their check are dropped without error.
                if (isAllowed) {
                    allowedActions.add(action);
                }
            }
        }
        return allowedActions;
    }
}
