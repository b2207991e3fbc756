/*
 * Converts alert data between the internal model (value objects, query objects and alert type
 * enums) and the REST model classes, in both directions. Each enum conversion is a switch that
 * matches constants by identical name and returns null for null input or for any constant without
 * a case. Alert conversion fills the fields every alert shares through one generic helper, then
 * sets the type and user. Query conversions walk each filter collection, treating a null
 * collection as empty, and hand paging, date periods and id or string parsing to the injected
 * helpers.
 */
package org.alnovel.server.rest.helpers;

import java.util.stream.Collectors;

import org.alnovel.model.messaging.alerts.AlertVO;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertSearchData;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.Alert;
import org.alnovel.server.rest.model.SystemAlertTypeEnum;
import org.alnovel.server.rest.model.UserAlert;
import org.alnovel.server.rest.model.UserAlertDataForSearch;
import org.alnovel.server.rest.model.UserAlertQueryFilters;
import org.alnovel.server.rest.model.UserAlertTypeEnum;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose collaborators are injected into fields, so it must be taken from the
 * application context; an instance built with new would have all three helpers null.
 */
@Component
public class AlertsApiHelper {

    /**
     * Supplies generic entity and query construction and the date period conversions used below.
     */
    @Autowired private ApiHelper apiHelper;
    /**
     * Used only to convert the user attached to a user alert.
     */
    @Autowired private UsersApiHelper usersApiHelper;
    /**
     * Used only to convert the groups carried in the search data.
     */
    @Autowired private GroupsApiHelper groupsApiHelper;

    /**
     * The null guard is needed because switching on a null enum throws NullPointerException. A
     * REST constant added later without a matching case here falls through and yields null instead
     * of failing.
     */
    public SystemAlertType toSystemAlertType(SystemAlertTypeEnum type) {
        if (type != null) {
            switch (type) {
                case ACCOUNT_FEE_CHARGED_NO_FAILURES:
                    return SystemAlertType.ACCOUNT_FEE_CHARGED_NO_FAILURES;
                case ACCOUNT_FEE_CHARGED_WITH_FAILURES:
                    return SystemAlertType.ACCOUNT_FEE_CHARGED_WITH_FAILURES;
                case APPLICATION_RESTARTED:
                    return SystemAlertType.APPLICATION_RESTARTED;
                case CUSTOM:
                    return SystemAlertType.CUSTOM;
                case EMAIL_SENDING_FAILED:
                    return SystemAlertType.EMAIL_SENDING_FAILED;
                case MAX_BLOCKED_USERS_REACHED:
                    return SystemAlertType.MAX_BLOCKED_USERS_REACHED;
                case MAX_GLOBAL_SMS_REACHED:
                    return SystemAlertType.MAX_GLOBAL_SMS_REACHED;
                case MAX_INCORRECT_LOGIN_ATTEMPTS:
                    return SystemAlertType.MAX_INCORRECT_LOGIN_ATTEMPTS;
                case SMS_SENDING_FAILED:
                    return SystemAlertType.SMS_SENDING_FAILED;
            }
        }
        // Reached for null input and for any constant the switch does not list.
        return null;
    }

    /**
     * Inverse of toSystemAlertType; both switches must list the same names so that a constant
     * converted one way and back returns itself.
     */
    public SystemAlertTypeEnum toSystemAlertTypeEnum(SystemAlertType type) {
        if (type != null) {
            switch (type) {
                case APPLICATION_RESTARTED:
                    return SystemAlertTypeEnum.APPLICATION_RESTARTED;
                case MAX_INCORRECT_LOGIN_ATTEMPTS:
                    return SystemAlertTypeEnum.MAX_INCORRECT_LOGIN_ATTEMPTS;
                case MAX_BLOCKED_USERS_REACHED:
                    return SystemAlertTypeEnum.MAX_BLOCKED_USERS_REACHED;
                case MAX_GLOBAL_SMS_REACHED:
                    return SystemAlertTypeEnum.MAX_GLOBAL_SMS_REACHED;
                case ACCOUNT_FEE_CHARGED_NO_FAILURES:
                    return SystemAlertTypeEnum.ACCOUNT_FEE_CHARGED_NO_FAILURES;
                case ACCOUNT_FEE_CHARGED_WITH_FAILURES:
                    return SystemAlertTypeEnum.ACCOUNT_FEE_CHARGED_WITH_FAILURES;
                case SMS_SENDING_FAILED:
                    return SystemAlertTypeEnum.SMS_SENDING_FAILED;
                case EMAIL_SENDING_FAILED:
                    return SystemAlertTypeEnum.EMAIL_SENDING_FAILED;
                case CUSTOM:
                    return SystemAlertTypeEnum.CUSTOM;
            }
        }
        return null;
    }

    /**
     * The value object must not be null, since newAlert and the type lookup both dereference it.
     * Shared fields (entity data, date, text) are set first, then the REST type and the user
     * converted by the users helper.
     */
    public UserAlert toUserAlert(UserAlertVO vo) {
        UserAlert alert = newAlert(UserAlert.class, vo);
        alert.setType(toUserAlertTypeEnum(vo.getType()));
        alert.setUser(usersApiHelper.toUser(vo.getUser()));
        return alert;
    }

    /**
     * The data must not be null. Null groups are treated as empty, and each converted group is
     * appended to the list returned by getGroups, so that getter must return a list that accepts
     * additions.
     */
    public UserAlertDataForSearch toUserAlertDataForSearch(UserAlertSearchData data) {
        UserAlertDataForSearch result = new UserAlertDataForSearch();
        CollectionHelper.orEmpty(data.getGroups()).stream().map(groupsApiHelper::toGroup).forEach(result.getGroups()::add);
        // A null default query is passed through as null, because toUserAlertQueryFilter returns
        // null for it.
        result.setQuery(toUserAlertQueryFilter(data.getQuery()));
        return result;
    }

    /**
     * The params must not be null. Page, page size and the skip-total flag go to the shared query
     * factory before the alert-specific filters are set.
     */
    public UserAlertQuery toUserAlertQuery(UserAlertQueryFilters params) {
        UserAlertQuery query = apiHelper.newQuery(UserAlertQuery.class, params.getPage(), params.getPageSize(), params.getSkipTotalCount());
        query.setDatePeriod(apiHelper.toDatePeriodDTO(params.getDatePeriod()));
        // Collected into a set, so repeated values collapse: types [CUSTOM, CUSTOM] become a
        // one-element set. A null element maps to null through toUserAlertType and ends up in the
        // set.
        query.setTypes(CollectionHelper.orEmpty(params.getTypes()).stream().map(this::toUserAlertType).collect(Collectors.toSet()));
        // Each group string is parsed into a group value object by ModelHelper.voFromString;
        // brokers below follow the same pattern with user locators.
        query.setGroups(CollectionHelper.orEmpty(params.getGroups()).stream().map(g -> ModelHelper.voFromString(BasicGroupVO.class, g)).collect(Collectors.toSet()));
        query.setBrokers(CollectionHelper.orEmpty(params.getBrokers()).stream().map(b -> ModelHelper.voFromString(UserLocatorVO.class, b)).collect(Collectors.toSet()));
        query.setUser(ModelHelper.voFromString(UserLocatorVO.class, params.getUser()));
        return query;
    }

    /**
     * Reverse of toUserAlertQuery; a null query returns null so callers can pass an optional query
     * straight through.
     */
    public UserAlertQueryFilters toUserAlertQueryFilter(UserAlertQuery query) {
        if (query == null) {
            return null;
        }
        // Paging settings come from the shared factory; only the alert-specific filters are set
        // afterwards.
        UserAlertQueryFilters filters = apiHelper.newQueryFilters(UserAlertQueryFilters.class, query);
        filters.setDatePeriod(apiHelper.toFilter(query.getDatePeriod()));
        // Sets become lists here, so the order of the resulting filters follows the source set's
        // iteration order.
        filters.setTypes(CollectionHelper.orEmpty(query.getTypes()).stream().map(this::toUserAlertTypeEnum).collect(Collectors.toList()));
        // Each group value object is reduced to its string form or id by
        // ModelHelper.stringOrIdFromVO, the counterpart of the parsing in toUserAlertQuery.
        filters.setGroups(CollectionHelper.orEmpty(query.getGroups()).stream().map(ModelHelper::stringOrIdFromVO).collect(Collectors.toList()));
        filters.setBrokers(CollectionHelper.orEmpty(query.getBrokers()).stream().map(ModelHelper::stringOrIdFromVO).collect(Collectors.toList()));
        // The single user filter uses the same reduction as groups and brokers.
        filters.setUser(ModelHelper.stringOrIdFromVO(query.getUser()));
        return filters;
    }

    /**
     * Same name-for-name mapping as the system alert conversion, with null returned for null or
     * unlisted input.
     */
    public UserAlertType toUserAlertType(UserAlertTypeEnum type) {
        if (type != null) {
            switch (type) {
                case CUSTOM:
                    return UserAlertType.CUSTOM;
                case GIVEN_VERY_BAD_REFS:
                    return UserAlertType.GIVEN_VERY_BAD_REFS;
                case INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT:
                    return UserAlertType.INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT;
                case MAX_DEVICE_ACTIVATION_ATTEMPTS_REACHED:
                    return UserAlertType.MAX_DEVICE_ACTIVATION_ATTEMPTS_REACHED;
                case MAX_DEVICE_CONFIRMATION_CHECK_ATTEMPTS_REACHED:
                    return UserAlertType.MAX_DEVICE_CONFIRMATION_CHECK_ATTEMPTS_REACHED;
                case MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED:
                    return UserAlertType.MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED;
                case MAX_USER_LOCALIZATION_ATTEMPTS_REACHED:
                    return UserAlertType.MAX_USER_LOCALIZATION_ATTEMPTS_REACHED;
                case MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED:
                    return UserAlertType.MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED;
                case MOVE_USER_AUTOMATICALLY_FAILED:
                    return UserAlertType.MOVE_USER_AUTOMATICALLY_FAILED;
                case PASSWORD_DISABLED_BY_TRIES:
                    return UserAlertType.PASSWORD_DISABLED_BY_TRIES;
                case PASSWORD_TEMPORARILY_BLOCKED:
                    return UserAlertType.PASSWORD_TEMPORARILY_BLOCKED;
                case RECEIVED_VERY_BAD_REFS:
                    return UserAlertType.RECEIVED_VERY_BAD_REFS;
                case SCHEDULED_PAYMENT_FAILED:
                    return UserAlertType.SCHEDULED_PAYMENT_FAILED;
            }
        }
        return null;
    }

    /**
     * Inverse of toUserAlertType; the two switches must stay in step so that a round trip keeps
     * the constant.
     */
    public UserAlertTypeEnum toUserAlertTypeEnum(UserAlertType type) {
        if (type != null) {
            switch (type) {
                case PASSWORD_TEMPORARILY_BLOCKED:
                    return UserAlertTypeEnum.PASSWORD_TEMPORARILY_BLOCKED;
                case PASSWORD_DISABLED_BY_TRIES:
                    return UserAlertTypeEnum.PASSWORD_DISABLED_BY_TRIES;
                case GIVEN_VERY_BAD_REFS:
                    return UserAlertTypeEnum.GIVEN_VERY_BAD_REFS;
                case RECEIVED_VERY_BAD_REFS:
                    return UserAlertTypeEnum.RECEIVED_VERY_BAD_REFS;
                case SCHEDULED_PAYMENT_FAILED:
                    return UserAlertTypeEnum.SCHEDULED_PAYMENT_FAILED;
                case INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT:
                    return UserAlertTypeEnum.INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT;
                case MAX_USER_LOCALIZATION_ATTEMPTS_REACHED:
                    return UserAlertTypeEnum.MAX_USER_LOCALIZATION_ATTEMPTS_REACHED;
                case MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED:
                    return UserAlertTypeEnum.MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED;
                case MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED:
                    return UserAlertTypeEnum.MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED;
                case MOVE_USER_AUTOMATICALLY_FAILED:
                    return UserAlertTypeEnum.MOVE_USER_AUTOMATICALLY_FAILED;
                case MAX_DEVICE_CONFIRMATION_CHECK_ATTEMPTS_REACHED:
                    return UserAlertTypeEnum.MAX_DEVICE_CONFIRMATION_CHECK_ATTEMPTS_REACHED;
                case MAX_DEVICE_ACTIVATION_ATTEMPTS_REACHED:
                    return UserAlertTypeEnum.MAX_DEVICE_ACTIVATION_ATTEMPTS_REACHED;
                case CUSTOM:
                    return UserAlertTypeEnum.CUSTOM;
            }
        }
        return null;
    }

    /**
     * Generic so that any Alert subclass gets the same setup: apiHelper.newEntity creates an
     * instance of the requested class from the value object, then the date and text common to all
     * alerts are set from it.
     */
    private <A extends Alert> A newAlert(Class<A> type, AlertVO vo) {
        A alert = apiHelper.newEntity(type, vo);
        alert.setDate(vo.getDate());
        alert.setText(vo.getText());
        return alert;
    }

}
