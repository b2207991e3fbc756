/*
 * Translates notification settings between the REST model (edit forms, views, NotificationKind
 * values) and the internal model (settings DTOs, settings data and the per-area notification type
 * enums). Inbound, toAdminNotificationSettingsDTO and toUserNotificationSettingsDTO share
 * newNotificationSettingsDTO, which turns each NotificationKindMediums into a typed setting
 * through toNotificationType. Outbound, toNotificationSettingsView and
 * toNotificationSettingsDataForEdit start from newBaseNotificationSettings and then branch on the
 * admin or user data subtype: the view path uses the private fill overloads, and the edit path
 * uses toNotificationSettingsEdit. Admin entities travel outward as internal-name-or-id strings
 * and are parsed back with voFromString, while enum kinds map both ways through paired switches.
 * The class keeps no state of its own beyond the injected helpers.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceSellerNotificationType;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.NotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.NotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.AccountNotificationSettings;
import org.alnovel.server.rest.model.AccountNotificationSettingsView;
import org.alnovel.server.rest.model.BaseNotificationSettings;
import org.alnovel.server.rest.model.NotificationKind;
import org.alnovel.server.rest.model.NotificationKindMediums;
import org.alnovel.server.rest.model.NotificationSettingsDataForEdit;
import org.alnovel.server.rest.model.NotificationSettingsEdit;
import org.alnovel.server.rest.model.NotificationSettingsView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose only fields are the six injected helpers; every public method builds new
 * result objects from its arguments and keeps nothing between calls.
 */
@Component
public class NotificationSettingsApiHelper {

    /**
     * Field injection means these references are set by Spring only, so an instance made with new
     * outside the container fails with NullPointerException in any method that reaches a helper,
     * while the plain enum switches keep working.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;
    @Autowired
    private AlertsApiHelper alertsApiHelper;

    /**
     * Builds the admin DTO from a submitted edit form for the given user id string. Each list of
     * strings is parsed into a value object of the matching type and collected into a set, so
     * entries equal under that type's equals are kept once. A list missing from the form becomes
     * an empty set rather than null.
     */
    public AdminNotificationSettingsDTO toAdminNotificationSettingsDTO(String user, NotificationSettingsEdit edit) {
        // The shared part (version, user, per-kind mediums) is filled first; the setters below
        // only add the admin-only collections on top of it.
        AdminNotificationSettingsDTO dto = newNotificationSettingsDTO(AdminNotificationSettingsDTO.class, user, edit);
        // These strings are in the form toNotificationSettingsEdit writes with internalNameOrId,
        // so a form read out and sent back unchanged converts to the same transfer types.
        dto.setAuthorizablePayments(CollectionHelper.orEmpty(edit.getAuthorizablePayments()).stream().map(s -> ModelHelper.voFromString(TransferTypeVO.class, s))
                .collect(Collectors.toSet()));
        dto.setExternalPaymentsExpired(CollectionHelper.orEmpty(edit.getExternalPaymentsExpired()).stream().map(s -> ModelHelper.voFromString(TransferTypeVO.class, s))
                .collect(Collectors.toSet()));
        dto.setExternalPaymentsFailed(CollectionHelper.orEmpty(edit.getExternalPaymentsFailed()).stream().map(s -> ModelHelper.voFromString(TransferTypeVO.class, s))
                .collect(Collectors.toSet()));
        // The form's forwardMessageCategories feeds the DTO's fwdMessageCategoriesToEmail; the
        // boolean forwardMessages of the form is not read for admins, only for users in
        // toUserNotificationSettingsDTO.
        dto.setFwdMessageCategoriesToEmail(CollectionHelper.orEmpty(edit.getForwardMessageCategories()).stream().map(s -> ModelHelper.voFromString(MessageCategoryVO.class, s))
                .collect(Collectors.toSet()));
        dto.setPayments(CollectionHelper.orEmpty(edit.getPayments()).stream().map(s -> ModelHelper.voFromString(TransferTypeVO.class, s))
                .collect(Collectors.toSet()));
        // Alert types go through alertsApiHelper instead of voFromString; the outbound paths use
        // toSystemAlertTypeEnum and toUserAlertTypeEnum, so the two helper methods must stay
        // inverse for a round trip to keep the same alerts.
        dto.setSystemAlerts(CollectionHelper.orEmpty(edit.getSystemAlerts()).stream().map(alertsApiHelper::toSystemAlertType).collect(Collectors.toSet()));
        dto.setUserAlerts(CollectionHelper.orEmpty(edit.getUserAlerts()).stream().map(alertsApiHelper::toUserAlertType).collect(Collectors.toSet()));
        dto.setUserGroups(CollectionHelper.orEmpty(edit.getUserGroups()).stream().map(s -> ModelHelper.voFromString(GroupVO.class, s)).collect(Collectors.toSet()));
        // Two separate voucher configuration sets are kept: voucherConfigurations and
        // voucherConfigurationsBuying are parsed from distinct form lists and must not be merged.
        dto.setVoucherConfigurations(CollectionHelper.orEmpty(edit.getVoucherConfigurations()).stream().map(s -> ModelHelper.voFromString(VoucherConfigurationVO.class, s))
                .collect(Collectors.toSet()));
        dto.setVoucherConfigurationsBuying(CollectionHelper.orEmpty(edit.getVoucherConfigurationsBuying()).stream().map(s -> ModelHelper.voFromString(VoucherConfigurationVO.class, s))
                .collect(Collectors.toSet()));
        return dto;
    }

    /**
     * Maps an account notification type to its REST kind, which carries the ACCOUNT_ prefix, e.g.
     * PAYMENT_RECEIVED becomes ACCOUNT_PAYMENT_RECEIVED. Null input and any constant not listed
     * return null. The inverse lives in toNotificationType, so a new constant needs a case in both
     * switches or it silently round-trips to null.
     */
    public NotificationKind toNotificationKind(AccountNotificationType type) {
        if (type != null) {
            switch (type) {
                case LIMIT_CHANGE:
                    return NotificationKind.ACCOUNT_LIMIT_CHANGE;
                case TICKET_WEBHOOK_FAILED:
                    return NotificationKind.ACCOUNT_TICKET_WEBHOOK_FAILED;
                case SMS_PERFORMED_PAYMENT:
                    return NotificationKind.ACCOUNT_SMS_PERFORMED_PAYMENT;
                case ALL_NON_SMS_PERFORMED_PAYMENTS:
                    return NotificationKind.ACCOUNT_ALL_NON_SMS_PERFORMED_PAYMENTS;
                case PAYMENT_RECEIVED:
                    return NotificationKind.ACCOUNT_PAYMENT_RECEIVED;
                case PAYMENT_AWAITING_AUTHORIZATION:
                    return NotificationKind.ACCOUNT_PAYMENT_AWAITING_AUTHORIZATION;
                case AUTHORIZED_PAYMENT_CANCELED:
                    return NotificationKind.ACCOUNT_AUTHORIZED_PAYMENT_CANCELED;
                case AUTHORIZED_PAYMENT_DENIED:
                    return NotificationKind.ACCOUNT_AUTHORIZED_PAYMENT_DENIED;
                case AUTHORIZED_PAYMENT_EXPIRED:
                    return NotificationKind.ACCOUNT_AUTHORIZED_PAYMENT_EXPIRED;
                case AUTHORIZED_PAYMENT_SUCCEEDED:
                    return NotificationKind.ACCOUNT_AUTHORIZED_PAYMENT_SUCCEEDED;
                case OPERATOR_AUTHORIZED_PAYMENT_CANCELED:
                    return NotificationKind.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_CANCELED;
                case OPERATOR_PAYMENT_AWAITING_AUTHORIZATION:
                    return NotificationKind.ACCOUNT_OPERATOR_PAYMENT_AWAITING_AUTHORIZATION;
                case OPERATOR_AUTHORIZED_PAYMENT_DENIED:
                    return NotificationKind.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_DENIED;
                case OPERATOR_AUTHORIZED_PAYMENT_EXPIRED:
                    return NotificationKind.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_EXPIRED;
                case OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED:
                    return NotificationKind.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED;
                case OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING:
                    return NotificationKind.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING;
                case RECURRING_PAYMENT_FAILED:
                    return NotificationKind.ACCOUNT_RECURRING_PAYMENT_FAILED;
                case RECURRING_PAYMENT_OCCURRENCE_PROCESSED:
                    return NotificationKind.ACCOUNT_RECURRING_PAYMENT_OCCURRENCE_PROCESSED;
                case INCOMING_RECURRING_PAYMENT_RECEIVED:
                    return NotificationKind.ACCOUNT_INCOMING_RECURRING_PAYMENT_RECEIVED;
                case INCOMING_RECURRING_PAYMENT_FAILED:
                    return NotificationKind.ACCOUNT_INCOMING_RECURRING_PAYMENT_FAILED;
                case INCOMING_RECURRING_PAYMENT_CANCELED:
                    return NotificationKind.ACCOUNT_INCOMING_RECURRING_PAYMENT_CANCELED;
                case SCHEDULED_PAYMENT_FAILED:
                    return NotificationKind.ACCOUNT_SCHEDULED_PAYMENT_FAILED;
                case SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED:
                    return NotificationKind.ACCOUNT_SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED;
                case INCOMING_SCHEDULED_PAYMENT_RECEIVED:
                    return NotificationKind.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_RECEIVED;
                case INCOMING_SCHEDULED_PAYMENT_FAILED:
                    return NotificationKind.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_FAILED;
                case INCOMING_SCHEDULED_PAYMENT_CANCELED:
                    return NotificationKind.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_CANCELED;
                case PAYMENT_REQUEST_RECEIVED:
                    return NotificationKind.ACCOUNT_PAYMENT_REQUEST_RECEIVED;
                case PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
                    return NotificationKind.ACCOUNT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
                case SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
                    return NotificationKind.ACCOUNT_SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
                case PAYMENT_REQUEST_PROCESSED:
                    return NotificationKind.ACCOUNT_PAYMENT_REQUEST_PROCESSED;
                case PAYMENT_REQUEST_EXPIRED:
                    return NotificationKind.ACCOUNT_PAYMENT_REQUEST_EXPIRED;
                case PAYMENT_REQUEST_DENIED:
                    return NotificationKind.ACCOUNT_PAYMENT_REQUEST_DENIED;
                case PAYMENT_REQUEST_CANCELED:
                    return NotificationKind.ACCOUNT_PAYMENT_REQUEST_CANCELED;
                case SCHEDULED_PAYMENT_REQUEST_FAILED:
                    return NotificationKind.ACCOUNT_SCHEDULED_PAYMENT_REQUEST_FAILED;
                case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                    return NotificationKind.ACCOUNT_EXTERNAL_PAYMENT_PERFORMED_FAILED;
                case EXTERNAL_PAYMENT_RECEIVED_FAILED:
                    return NotificationKind.ACCOUNT_EXTERNAL_PAYMENT_RECEIVED_FAILED;
                case EXTERNAL_PAYMENT_EXPIRED:
                    return NotificationKind.ACCOUNT_EXTERNAL_PAYMENT_EXPIRED;
                case BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE:
                    return NotificationKind.ACCOUNT_BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE;
                case BOUGHT_VOUCHERS_EXPIRED:
                    return NotificationKind.ACCOUNT_BOUGHT_VOUCHERS_EXPIRED;
                case BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED:
                    return NotificationKind.ACCOUNT_BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED;
                // Unlisted constants fall through to return null instead of throwing, so
                // toNotificationKindMediums can yield an entry whose kind is null.
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Admin types gain the ADMIN_ prefix, e.g. SYSTEM_ALERT becomes ADMIN_SYSTEM_ALERT; null or
     * unlisted input returns null, and toNotificationType holds the reverse cases.
     */
    public NotificationKind toNotificationKind(AdminNotificationType type) {
        if (type != null) {
            switch (type) {
                case APPLICATION_ERROR:
                    return NotificationKind.ADMIN_APPLICATION_ERROR;
                case AD_PENDING_AUTHORIZATION:
                    return NotificationKind.ADMIN_AD_PENDING_AUTHORIZATION;
                case NETWORK_CREATED:
                    return NotificationKind.ADMIN_NETWORK_CREATED;
                case PAYMENT_PERFORMED:
                    return NotificationKind.ADMIN_PAYMENT_PERFORMED;
                case PAYMENT_AWAITING_AUTHORIZATION:
                    return NotificationKind.ADMIN_PAYMENT_AWAITING_AUTHORIZATION;
                case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                    return NotificationKind.ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED;
                case EXTERNAL_PAYMENT_EXPIRED:
                    return NotificationKind.ADMIN_EXTERNAL_PAYMENT_EXPIRED;
                case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
                    return NotificationKind.ADMIN_GENERATED_VOUCHERS_ABOUT_TO_EXPIRE;
                case GENERATED_VOUCHERS_EXPIRED:
                    return NotificationKind.ADMIN_GENERATED_VOUCHERS_EXPIRED;
                case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                    return NotificationKind.ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE;
                case USER_REGISTRATION:
                    return NotificationKind.ADMIN_USER_REGISTRATION;
                case USER_IMPORT_REGISTRATION:
                    return NotificationKind.ADMIN_USER_IMPORT_REGISTRATION;
                case USER_ALERT:
                    return NotificationKind.ADMIN_USER_ALERT;
                case SYSTEM_ALERT:
                    return NotificationKind.ADMIN_SYSTEM_ALERT;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Brokering types gain the BROKERING_ prefix, e.g. MEMBER_ASSIGNED becomes
     * BROKERING_MEMBER_ASSIGNED; null or unlisted input returns null.
     */
    public NotificationKind toNotificationKind(BrokeringNotificationType type) {
        if (type != null) {
            switch (type) {
                case MEMBER_UNASSIGNED:
                    return NotificationKind.BROKERING_MEMBER_UNASSIGNED;
                case MEMBER_ASSIGNED:
                    return NotificationKind.BROKERING_MEMBER_ASSIGNED;
                case AD_PENDING_AUTHORIZATION:
                    return NotificationKind.BROKERING_AD_PENDING_AUTHORIZATION;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Feedback and reference kinds keep the same constant names with no prefix, e.g.
     * FEEDBACK_REQUIRED maps to NotificationKind.FEEDBACK_REQUIRED; null or unlisted input returns
     * null.
     */
    public NotificationKind toNotificationKind(FeedbackAndReferenceNotificationType type) {
        if (type != null) {
            switch (type) {
                case REFERENCE_CREATED:
                    return NotificationKind.REFERENCE_CREATED;
                case REFERENCE_CHANGED:
                    return NotificationKind.REFERENCE_CHANGED;
                case FEEDBACK_REQUIRED:
                    return NotificationKind.FEEDBACK_REQUIRED;
                case FEEDBACK_OPTIONAL:
                    return NotificationKind.FEEDBACK_OPTIONAL;
                case FEEDBACK_CREATED:
                    return NotificationKind.FEEDBACK_CREATED;
                case FEEDBACK_CHANGED:
                    return NotificationKind.FEEDBACK_CHANGED;
                case FEEDBACK_REPLY_CREATED:
                    return NotificationKind.FEEDBACK_REPLY_CREATED;
                case FEEDBACK_EXPIRATION_REMINDER:
                    return NotificationKind.FEEDBACK_EXPIRATION_REMINDER;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Dispatches a type of unknown area to the overload for its concrete enum. Because the
     * candidates are distinct enum classes, an instance matches at most one branch, so the order
     * of the checks does not change the result.
     */
    public NotificationKind toNotificationKind(INotificationType type) {
        if (type instanceof AdminNotificationType) {
            // The cast is what selects the specific overload at compile time; without it the call
            // would resolve back to this INotificationType method and recurse until
            // StackOverflowError. The same holds for every branch below.
            return toNotificationKind((AdminNotificationType) type);
        } else if (type instanceof AccountNotificationType) {
            return toNotificationKind((AccountNotificationType) type);
        } else if (type instanceof BrokeringNotificationType) {
            return toNotificationKind((BrokeringNotificationType) type);
        } else if (type instanceof FeedbackAndReferenceNotificationType) {
            return toNotificationKind((FeedbackAndReferenceNotificationType) type);
        } else if (type instanceof MarketplaceBuyerNotificationType) {
            return toNotificationKind((MarketplaceBuyerNotificationType) type);
        } else if (type instanceof MarketplaceSellerNotificationType) {
            return toNotificationKind((MarketplaceSellerNotificationType) type);
        } else if (type instanceof PersonalNotificationType) {
            return toNotificationKind((PersonalNotificationType) type);
        } else {
            // Reached for null, since instanceof is false for null, and for any other
            // implementation of INotificationType, so both give a null kind.
            return null;
        }
    }

    /**
     * Buyer types gain the BUYER_ prefix, and several also drop their _BUYER suffix or are
     * renamed: ORDER_PENDING_BUYER becomes BUYER_ORDER_PENDING, and ORDER_REALIZED_SELLER becomes
     * BUYER_ORDER_PROCESSED_BY_SELLER. Null or unlisted input returns null.
     */
    public NotificationKind toNotificationKind(MarketplaceBuyerNotificationType type) {
        if (type != null) {
            switch (type) {
                case AD_INTEREST_NOTIFICATION:
                    return NotificationKind.BUYER_AD_INTEREST_NOTIFICATION;
                case AD_QUESTION_ANSWERED:
                    return NotificationKind.BUYER_AD_QUESTION_ANSWERED;
                case ORDER_CANCELED_BUYER:
                    return NotificationKind.BUYER_ORDER_CANCELED;
                case ORDER_PENDING_BUYER:
                    return NotificationKind.BUYER_ORDER_PENDING;
                case SALE_PENDING_BUYER:
                    return NotificationKind.BUYER_SALE_PENDING;
                case ORDER_PENDING_DELIVERY_DATA_BUYER:
                    return NotificationKind.BUYER_ORDER_PENDING_DELIVERY_DATA;
                case ORDER_PENDING_AUTHORIZATION_BUYER:
                    return NotificationKind.BUYER_ORDER_PENDING_AUTHORIZATION;
                // Renamed pair: toNotificationType maps BUYER_ORDER_PROCESSED_BY_SELLER back to
                // ORDER_REALIZED_SELLER, so the round trip holds despite the different names.
                case ORDER_REALIZED_SELLER:
                    return NotificationKind.BUYER_ORDER_PROCESSED_BY_SELLER;
                case ORDER_REJECTED_BY_SELLER:
                    return NotificationKind.BUYER_ORDER_REJECTED_BY_SELLER;
                case SALE_REJECTED_SELLER:
                    return NotificationKind.BUYER_SALE_REJECTED_BY_SELLER;
                case ORDER_PAYMENT_DENIED_BUYER:
                    return NotificationKind.BUYER_ORDER_PAYMENT_DENIED;
                case ORDER_PAYMENT_CANCELED_BUYER:
                    return NotificationKind.BUYER_ORDER_PAYMENT_CANCELED;
                case ORDER_PAYMENT_EXPIRED_BUYER:
                    return NotificationKind.BUYER_ORDER_PAYMENT_EXPIRED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Seller types gain the SELLER_ prefix, drop a _SELLER suffix where present, and some are
     * renamed, e.g. LOW_STOCK_QUANTITY becomes SELLER_AD_LOW_STOCK and ARTICLE_OUT_OF_STOCK
     * becomes SELLER_AD_OUT_OF_STOCK. Null or unlisted input returns null.
     */
    public NotificationKind toNotificationKind(MarketplaceSellerNotificationType type) {
        if (type != null) {
            switch (type) {
                case AD_QUESTION_CREATED:
                    return NotificationKind.SELLER_AD_QUESTION_CREATED;
                case AD_EXPIRED:
                    return NotificationKind.SELLER_AD_EXPIRED;
                case AD_AUTHORIZED:
                    return NotificationKind.SELLER_AD_AUTHORIZED;
                case AD_REJECTED:
                    return NotificationKind.SELLER_AD_REJECTED;
                case LOW_STOCK_QUANTITY:
                    return NotificationKind.SELLER_AD_LOW_STOCK;
                case ORDER_CANCELED_SELLER:
                    return NotificationKind.SELLER_ORDER_CANCELED;
                case ORDER_CREATED:
                    return NotificationKind.SELLER_ORDER_CREATED;
                case ORDER_PENDING_DELIVERY_DATA_SELLER:
                    return NotificationKind.SELLER_ORDER_PENDING_DELIVERY_DATA;
                case ORDER_PENDING_AUTHORIZATION_SELLER:
                    return NotificationKind.SELLER_ORDER_PENDING_AUTHORIZATION;
                case ORDER_REALIZED_BUYER:
                    return NotificationKind.SELLER_ORDER_PROCESSED_BY_BUYER;
                case SALE_REALIZED_BUYER:
                    return NotificationKind.SELLER_SALE_PROCESSED_BY_BUYER;
                case ORDER_REJECTED_BY_BUYER:
                    return NotificationKind.SELLER_ORDER_REJECTED_BY_BUYER;
                case ORDER_PAYMENT_DENIED_SELLER:
                    return NotificationKind.SELLER_ORDER_PAYMENT_DENIED;
                case ORDER_PAYMENT_CANCELED_SELLER:
                    return NotificationKind.SELLER_ORDER_PAYMENT_CANCELED;
                case ORDER_PAYMENT_EXPIRED_SELLER:
                    return NotificationKind.SELLER_ORDER_PAYMENT_EXPIRED;
                case ARTICLE_OUT_OF_STOCK:
                    return NotificationKind.SELLER_AD_OUT_OF_STOCK;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Personal types gain the PERSONAL_ prefix, e.g. NEW_TOKEN becomes PERSONAL_NEW_TOKEN; null or
     * unlisted input returns null.
     */
    public NotificationKind toNotificationKind(PersonalNotificationType type) {
        if (type != null) {
            switch (type) {
                case PASSWORD_STATUS_CHANGED:
                    return NotificationKind.PERSONAL_PASSWORD_STATUS_CHANGED;
                case USER_STATUS_CHANGED:
                    return NotificationKind.PERSONAL_USER_STATUS_CHANGED;
                case NEW_TOKEN:
                    return NotificationKind.PERSONAL_NEW_TOKEN;
                case NEW_TOKEN_PENDING_ACTIVATION:
                    return NotificationKind.PERSONAL_NEW_TOKEN_PENDING_ACTIVATION;
                case TOKEN_STATUS_CHANGED:
                    return NotificationKind.PERSONAL_TOKEN_STATUS_CHANGED;
                case BROKER_UNASSIGNED:
                    return NotificationKind.PERSONAL_BROKER_UNASSIGNED;
                case BROKER_ASSIGNED:
                    return NotificationKind.PERSONAL_BROKER_ASSIGNED;
                case MAX_SMS_PER_MONTH_REACHED:
                    return NotificationKind.PERSONAL_MAX_SMS_PER_MONTH_REACHED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Builds the edit payload: the base fields, the lists of entities the form can pick from, and
     * the current settings as an edit form. Null data throws NullPointerException inside
     * newBaseNotificationSettings, before any type check runs. A data subtype other than admin or
     * user reaches the IllegalStateException below.
     */
    public NotificationSettingsDataForEdit toNotificationSettingsDataForEdit(NotificationSettingsData data) {
        // The base object must be created first, because each branch adds into collections that
        // this new instance exposes through its getters.
        NotificationSettingsDataForEdit dataForEdit = newBaseNotificationSettings(NotificationSettingsDataForEdit.class, data);
        NotificationSettingsDTO dto;
        // Admin branch: dto is taken from the admin data, and the branch then copies each list of
        // candidate entities from the data into the edit payload.
        if (data instanceof AdminNotificationSettingsData) {
            AdminNotificationSettingsData adminData = (AdminNotificationSettingsData) data;
            dto = adminData.getNotificationSettings();
            // Each bound method reference such as dataForEdit.getPayments()::add evaluates its getter
            // once, when the stream pipeline is built, so those collections must already exist on
            // a new instance. If a getter returned null, this line would throw
            // NullPointerException even when the source list is empty. The same holds for every
            // forEach(x.getY()::add) in this class.
            CollectionHelper.orEmpty(adminData.getPayments()).stream().map(accountsApiHelper::toTransferType).forEach(dataForEdit.getPayments()::add);
            // Names differ across models here: the data's newPendingPayments fill
            // authorizablePayments, while payments and externalPayments keep their names.
            CollectionHelper.orEmpty(adminData.getNewPendingPayments()).stream().map(accountsApiHelper::toTransferType).forEach(dataForEdit.getAuthorizablePayments()::add);
            CollectionHelper.orEmpty(adminData.getExternalPayments()).stream().map(accountsApiHelper::toTransferType).forEach(dataForEdit.getExternalPayments()::add);
            CollectionHelper.orEmpty(adminData.getVoucherConfigurations()).stream().map(apiHelper::toReference).forEach(dataForEdit.getVoucherConfigurations()::add);
            // The data's newUsers list is what fills userGroups, converted group by group through
            // groupsApiHelper.
            CollectionHelper.orEmpty(adminData.getNewUsers()).stream().map(groupsApiHelper::toGroup).forEach(dataForEdit.getUserGroups()::add);
            CollectionHelper.orEmpty(adminData.getMessageCategories()).stream().map(apiHelper::toReference).forEach(dataForEdit.getMessageCategories()::add);
        } else if (data instanceof UserNotificationSettingsData) {
            UserNotificationSettingsData userData = (UserNotificationSettingsData) data;
            dto = userData.getNotificationSettings();
            // Each account setting contributes its account type, converted by accountsApiHelper; a
            // user with two settings for the same account type gets that type added twice, since
            // nothing here removes duplicates.
            CollectionHelper.orEmpty(userData.getNotificationSettings().getAccountNotificationSettings()).stream().map(AccountNotificationSettingsDTO::getAccountType)
                    .map(accountsApiHelper::toAccountType).forEach(dataForEdit.getUserAccounts()::add);
        } else {
            // Fails loudly for any other data subtype instead of returning a partly filled payload
            // without settings.
            throw new IllegalStateException("Unhandled data: " + data);
        }
        // Both branches assign dto, so the current settings are converted once here; a null dto
        // would fail inside toNotificationSettingsEdit when it reads the version.
        dataForEdit.setSettings(toNotificationSettingsEdit(dto));
        return dataForEdit;
    }

    /**
     * Builds the read-only view. Unlike toNotificationSettingsDataForEdit, an unknown data subtype
     * does not throw: notificationTypes stays null and the view carries only the base fields and
     * no notifications.
     */
    public NotificationSettingsView toNotificationSettingsView(NotificationSettingsData data) {
        NotificationSettingsView view = newBaseNotificationSettings(NotificationSettingsView.class, data);
        // Starts as null so that a subtype matching neither branch yields an empty notification
        // list through orEmpty below.
        List<NotificationTypeSettingsDTO> notificationTypes = null;
        if (data instanceof AdminNotificationSettingsData) {
            notificationTypes = fill((AdminNotificationSettingsData) data, view);
        } else if (data instanceof UserNotificationSettingsData) {
            notificationTypes = fill((UserNotificationSettingsData) data, view);
        }
        // Runs after fill, which nulls only the lists that do not apply to the role and never the
        // notifications list, so this getter still returns the list created with the view.
        CollectionHelper.orEmpty(notificationTypes).stream().map(this::toNotificationKindMediums).forEach(view.getNotifications()::add);
        return view;
    }

    /**
     * Reverse of the toNotificationKind overloads: strips the area prefix and returns the enum
     * constant of the owning area, e.g. SELLER_AD_LOW_STOCK gives
     * MarketplaceSellerNotificationType.LOW_STOCK_QUANTITY. Null input or an unlisted kind returns
     * null, which toNotificationTypeSettingsDTO then stores as the type.
     */
    public INotificationType toNotificationType(NotificationKind kind) {
        if (kind != null) {
            switch (kind) {
                case ACCOUNT_ALL_NON_SMS_PERFORMED_PAYMENTS:
                    return AccountNotificationType.ALL_NON_SMS_PERFORMED_PAYMENTS;
                case ACCOUNT_AUTHORIZED_PAYMENT_CANCELED:
                    return AccountNotificationType.AUTHORIZED_PAYMENT_CANCELED;
                case ACCOUNT_AUTHORIZED_PAYMENT_DENIED:
                    return AccountNotificationType.AUTHORIZED_PAYMENT_DENIED;
                case ACCOUNT_AUTHORIZED_PAYMENT_EXPIRED:
                    return AccountNotificationType.AUTHORIZED_PAYMENT_EXPIRED;
                case ACCOUNT_AUTHORIZED_PAYMENT_SUCCEEDED:
                    return AccountNotificationType.AUTHORIZED_PAYMENT_SUCCEEDED;
                case ACCOUNT_BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE:
                    return AccountNotificationType.BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE;
                case ACCOUNT_BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED:
                    return AccountNotificationType.BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED;
                case ACCOUNT_BOUGHT_VOUCHERS_EXPIRED:
                    return AccountNotificationType.BOUGHT_VOUCHERS_EXPIRED;
                case ACCOUNT_EXTERNAL_PAYMENT_EXPIRED:
                    return AccountNotificationType.EXTERNAL_PAYMENT_EXPIRED;
                case ACCOUNT_EXTERNAL_PAYMENT_PERFORMED_FAILED:
                    return AccountNotificationType.EXTERNAL_PAYMENT_PERFORMED_FAILED;
                case ACCOUNT_EXTERNAL_PAYMENT_RECEIVED_FAILED:
                    return AccountNotificationType.EXTERNAL_PAYMENT_RECEIVED_FAILED;
                case ACCOUNT_INCOMING_RECURRING_PAYMENT_CANCELED:
                    return AccountNotificationType.INCOMING_RECURRING_PAYMENT_CANCELED;
                case ACCOUNT_INCOMING_RECURRING_PAYMENT_FAILED:
                    return AccountNotificationType.INCOMING_RECURRING_PAYMENT_FAILED;
                case ACCOUNT_INCOMING_RECURRING_PAYMENT_RECEIVED:
                    return AccountNotificationType.INCOMING_RECURRING_PAYMENT_RECEIVED;
                case ACCOUNT_INCOMING_SCHEDULED_PAYMENT_CANCELED:
                    return AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_CANCELED;
                case ACCOUNT_INCOMING_SCHEDULED_PAYMENT_FAILED:
                    return AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_FAILED;
                case ACCOUNT_INCOMING_SCHEDULED_PAYMENT_RECEIVED:
                    return AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_RECEIVED;
                case ACCOUNT_LIMIT_CHANGE:
                    return AccountNotificationType.LIMIT_CHANGE;
                case ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING:
                    return AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING;
                case ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_CANCELED:
                    return AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_CANCELED;
                case ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_DENIED:
                    return AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_DENIED;
                case ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_EXPIRED:
                    return AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_EXPIRED;
                case ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED:
                    return AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED;
                case ACCOUNT_OPERATOR_PAYMENT_AWAITING_AUTHORIZATION:
                    return AccountNotificationType.OPERATOR_PAYMENT_AWAITING_AUTHORIZATION;
                case ACCOUNT_PAYMENT_AWAITING_AUTHORIZATION:
                    return AccountNotificationType.PAYMENT_AWAITING_AUTHORIZATION;
                case ACCOUNT_PAYMENT_RECEIVED:
                    return AccountNotificationType.PAYMENT_RECEIVED;
                case ACCOUNT_PAYMENT_REQUEST_CANCELED:
                    return AccountNotificationType.PAYMENT_REQUEST_CANCELED;
                case ACCOUNT_PAYMENT_REQUEST_DENIED:
                    return AccountNotificationType.PAYMENT_REQUEST_DENIED;
                case ACCOUNT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
                    return AccountNotificationType.PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
                case ACCOUNT_PAYMENT_REQUEST_EXPIRED:
                    return AccountNotificationType.PAYMENT_REQUEST_EXPIRED;
                case ACCOUNT_PAYMENT_REQUEST_PROCESSED:
                    return AccountNotificationType.PAYMENT_REQUEST_PROCESSED;
                case ACCOUNT_PAYMENT_REQUEST_RECEIVED:
                    return AccountNotificationType.PAYMENT_REQUEST_RECEIVED;
                case ACCOUNT_RECURRING_PAYMENT_FAILED:
                    return AccountNotificationType.RECURRING_PAYMENT_FAILED;
                case ACCOUNT_RECURRING_PAYMENT_OCCURRENCE_PROCESSED:
                    return AccountNotificationType.RECURRING_PAYMENT_OCCURRENCE_PROCESSED;
                case ACCOUNT_SCHEDULED_PAYMENT_FAILED:
                    return AccountNotificationType.SCHEDULED_PAYMENT_FAILED;
                case ACCOUNT_SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED:
                    return AccountNotificationType.SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED;
                case ACCOUNT_SCHEDULED_PAYMENT_REQUEST_FAILED:
                    return AccountNotificationType.SCHEDULED_PAYMENT_REQUEST_FAILED;
                case ACCOUNT_SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
                    return AccountNotificationType.SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
                case ACCOUNT_SMS_PERFORMED_PAYMENT:
                    return AccountNotificationType.SMS_PERFORMED_PAYMENT;
                case ACCOUNT_TICKET_WEBHOOK_FAILED:
                    return AccountNotificationType.TICKET_WEBHOOK_FAILED;
                case ADMIN_AD_PENDING_AUTHORIZATION:
                    return AdminNotificationType.AD_PENDING_AUTHORIZATION;
                case ADMIN_APPLICATION_ERROR:
                    return AdminNotificationType.APPLICATION_ERROR;
                case ADMIN_EXTERNAL_PAYMENT_EXPIRED:
                    return AdminNotificationType.EXTERNAL_PAYMENT_EXPIRED;
                case ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED:
                    return AdminNotificationType.EXTERNAL_PAYMENT_PERFORMED_FAILED;
                case ADMIN_GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
                    return AdminNotificationType.GENERATED_VOUCHERS_ABOUT_TO_EXPIRE;
                case ADMIN_GENERATED_VOUCHERS_EXPIRED:
                    return AdminNotificationType.GENERATED_VOUCHERS_EXPIRED;
                case ADMIN_NETWORK_CREATED:
                    return AdminNotificationType.NETWORK_CREATED;
                case ADMIN_PAYMENT_AWAITING_AUTHORIZATION:
                    return AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION;
                case ADMIN_PAYMENT_PERFORMED:
                    return AdminNotificationType.PAYMENT_PERFORMED;
                case ADMIN_SYSTEM_ALERT:
                    return AdminNotificationType.SYSTEM_ALERT;
                case ADMIN_USER_ALERT:
                    return AdminNotificationType.USER_ALERT;
                case ADMIN_USER_IMPORT_REGISTRATION:
                    return AdminNotificationType.USER_IMPORT_REGISTRATION;
                case ADMIN_USER_REGISTRATION:
                    return AdminNotificationType.USER_REGISTRATION;
                case ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                    return AdminNotificationType.VOUCHER_BUYING_ABOUT_TO_EXPIRE;
                case BROKERING_AD_PENDING_AUTHORIZATION:
                    return BrokeringNotificationType.AD_PENDING_AUTHORIZATION;
                case BROKERING_MEMBER_ASSIGNED:
                    return BrokeringNotificationType.MEMBER_ASSIGNED;
                case BROKERING_MEMBER_UNASSIGNED:
                    return BrokeringNotificationType.MEMBER_UNASSIGNED;
                case BUYER_AD_INTEREST_NOTIFICATION:
                    return MarketplaceBuyerNotificationType.AD_INTEREST_NOTIFICATION;
                case BUYER_AD_QUESTION_ANSWERED:
                    return MarketplaceBuyerNotificationType.AD_QUESTION_ANSWERED;
                case BUYER_ORDER_CANCELED:
                    return MarketplaceBuyerNotificationType.ORDER_CANCELED_BUYER;
                case BUYER_ORDER_PAYMENT_CANCELED:
                    return MarketplaceBuyerNotificationType.ORDER_PAYMENT_CANCELED_BUYER;
                case BUYER_ORDER_PAYMENT_DENIED:
                    return MarketplaceBuyerNotificationType.ORDER_PAYMENT_DENIED_BUYER;
                case BUYER_ORDER_PAYMENT_EXPIRED:
                    return MarketplaceBuyerNotificationType.ORDER_PAYMENT_EXPIRED_BUYER;
                case BUYER_ORDER_PENDING:
                    return MarketplaceBuyerNotificationType.ORDER_PENDING_BUYER;
                case BUYER_ORDER_PENDING_AUTHORIZATION:
                    return MarketplaceBuyerNotificationType.ORDER_PENDING_AUTHORIZATION_BUYER;
                case BUYER_ORDER_PENDING_DELIVERY_DATA:
                    return MarketplaceBuyerNotificationType.ORDER_PENDING_DELIVERY_DATA_BUYER;
                case BUYER_ORDER_PROCESSED_BY_SELLER:
                    return MarketplaceBuyerNotificationType.ORDER_REALIZED_SELLER;
                case BUYER_ORDER_REJECTED_BY_SELLER:
                    return MarketplaceBuyerNotificationType.ORDER_REJECTED_BY_SELLER;
                case BUYER_SALE_PENDING:
                    return MarketplaceBuyerNotificationType.SALE_PENDING_BUYER;
                case BUYER_SALE_REJECTED_BY_SELLER:
                    return MarketplaceBuyerNotificationType.SALE_REJECTED_SELLER;
                // Cases are ordered by kind name, so the feedback kinds sit here while
                // REFERENCE_CHANGED and REFERENCE_CREATED, also from
                // FeedbackAndReferenceNotificationType, appear further down.
                case FEEDBACK_CHANGED:
                    return FeedbackAndReferenceNotificationType.FEEDBACK_CHANGED;
                case FEEDBACK_CREATED:
                    return FeedbackAndReferenceNotificationType.FEEDBACK_CREATED;
                case FEEDBACK_EXPIRATION_REMINDER:
                    return FeedbackAndReferenceNotificationType.FEEDBACK_EXPIRATION_REMINDER;
                case FEEDBACK_OPTIONAL:
                    return FeedbackAndReferenceNotificationType.FEEDBACK_OPTIONAL;
                case FEEDBACK_REPLY_CREATED:
                    return FeedbackAndReferenceNotificationType.FEEDBACK_REPLY_CREATED;
                case FEEDBACK_REQUIRED:
                    return FeedbackAndReferenceNotificationType.FEEDBACK_REQUIRED;
                case PERSONAL_BROKER_ASSIGNED:
                    return PersonalNotificationType.BROKER_ASSIGNED;
                case PERSONAL_BROKER_UNASSIGNED:
                    return PersonalNotificationType.BROKER_UNASSIGNED;
                case PERSONAL_MAX_SMS_PER_MONTH_REACHED:
                    return PersonalNotificationType.MAX_SMS_PER_MONTH_REACHED;
                case PERSONAL_NEW_TOKEN:
                    return PersonalNotificationType.NEW_TOKEN;
                case PERSONAL_NEW_TOKEN_PENDING_ACTIVATION:
                    return PersonalNotificationType.NEW_TOKEN_PENDING_ACTIVATION;
                case PERSONAL_PASSWORD_STATUS_CHANGED:
                    return PersonalNotificationType.PASSWORD_STATUS_CHANGED;
                case PERSONAL_TOKEN_STATUS_CHANGED:
                    return PersonalNotificationType.TOKEN_STATUS_CHANGED;
                case PERSONAL_USER_STATUS_CHANGED:
                    return PersonalNotificationType.USER_STATUS_CHANGED;
                case REFERENCE_CHANGED:
                    return FeedbackAndReferenceNotificationType.REFERENCE_CHANGED;
                case REFERENCE_CREATED:
                    return FeedbackAndReferenceNotificationType.REFERENCE_CREATED;
                case SELLER_AD_AUTHORIZED:
                    return MarketplaceSellerNotificationType.AD_AUTHORIZED;
                case SELLER_AD_EXPIRED:
                    return MarketplaceSellerNotificationType.AD_EXPIRED;
                case SELLER_AD_LOW_STOCK:
                    return MarketplaceSellerNotificationType.LOW_STOCK_QUANTITY;
                case SELLER_AD_OUT_OF_STOCK:
                    return MarketplaceSellerNotificationType.ARTICLE_OUT_OF_STOCK;
                case SELLER_AD_QUESTION_CREATED:
                    return MarketplaceSellerNotificationType.AD_QUESTION_CREATED;
                case SELLER_AD_REJECTED:
                    return MarketplaceSellerNotificationType.AD_REJECTED;
                case SELLER_ORDER_CANCELED:
                    return MarketplaceSellerNotificationType.ORDER_CANCELED_SELLER;
                case SELLER_ORDER_CREATED:
                    return MarketplaceSellerNotificationType.ORDER_CREATED;
                case SELLER_ORDER_PAYMENT_CANCELED:
                    return MarketplaceSellerNotificationType.ORDER_PAYMENT_CANCELED_SELLER;
                case SELLER_ORDER_PAYMENT_DENIED:
                    return MarketplaceSellerNotificationType.ORDER_PAYMENT_DENIED_SELLER;
                case SELLER_ORDER_PAYMENT_EXPIRED:
                    return MarketplaceSellerNotificationType.ORDER_PAYMENT_EXPIRED_SELLER;
                case SELLER_ORDER_PENDING_AUTHORIZATION:
                    return MarketplaceSellerNotificationType.ORDER_PENDING_AUTHORIZATION_SELLER;
                case SELLER_ORDER_PENDING_DELIVERY_DATA:
                    return MarketplaceSellerNotificationType.ORDER_PENDING_DELIVERY_DATA_SELLER;
                case SELLER_ORDER_PROCESSED_BY_BUYER:
                    return MarketplaceSellerNotificationType.ORDER_REALIZED_BUYER;
                case SELLER_ORDER_REJECTED_BY_BUYER:
                    return MarketplaceSellerNotificationType.ORDER_REJECTED_BY_BUYER;
                case SELLER_SALE_PROCESSED_BY_BUYER:
                    return MarketplaceSellerNotificationType.SALE_REALIZED_BUYER;
                // An unlisted kind returns null rather than throwing, so a kind added to the REST
                // enum but missing here is stored as a setting whose type is null.
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Builds the user DTO from a submitted edit form; besides the shared part, only the forward
     * flag and the per-account settings are read, and any admin lists in the form are ignored.
     */
    public UserNotificationSettingsDTO toUserNotificationSettingsDTO(String user, NotificationSettingsEdit edit) {
        UserNotificationSettingsDTO dto = newNotificationSettingsDTO(UserNotificationSettingsDTO.class, user, edit);
        // Boolean.TRUE.equals turns a missing flag into false, so omitting forwardMessages
        // switches forwarding off instead of leaving it unchanged.
        dto.setFwdMessageToEmail(Boolean.TRUE.equals(edit.getForwardMessages()));
        // Each map entry becomes one account setting, keyed by an account type string; a missing
        // map yields an empty list, which replaces all existing account settings in the DTO.
        dto.setAccountNotificationSettings(CollectionHelper.orEmpty(edit.getUserAccounts())
                .entrySet().stream().map(this::toAccountNotificationSettingsDTO).collect(Collectors.toList()));
        return dto;
    }

    /**
     * Copies the admin DTO's sets into the view lists and returns the per-kind settings for the
     * caller to convert. A null set is treated as empty, leaving the view's list empty rather than
     * null.
     */
    private List<NotificationTypeSettingsDTO> fill(AdminNotificationSettingsData data, NotificationSettingsView view) {
        AdminNotificationSettingsDTO dto = data.getNotificationSettings();
        // Each set is converted entry by entry into the view's own list; since the source is a
        // set, the resulting list order follows the set's iteration order.
        CollectionHelper.orEmpty(dto.getAuthorizablePayments()).stream().map(accountsApiHelper::toTransferType).forEach(view.getAuthorizablePayments()::add);
        CollectionHelper.orEmpty(dto.getExternalPaymentsExpired()).stream().map(accountsApiHelper::toTransferType).forEach(view.getExternalPaymentsExpired()::add);
        CollectionHelper.orEmpty(dto.getExternalPaymentsFailed()).stream().map(accountsApiHelper::toTransferType).forEach(view.getExternalPaymentsFailed()::add);
        CollectionHelper.orEmpty(dto.getFwdMessageCategoriesToEmail()).stream().map(apiHelper::toReference).forEach(view.getForwardMessageCategories()::add);
        CollectionHelper.orEmpty(dto.getPayments()).stream().map(accountsApiHelper::toTransferType).forEach(view.getPayments()::add);
        CollectionHelper.orEmpty(dto.getSystemAlerts()).stream().map(alertsApiHelper::toSystemAlertTypeEnum).forEach(view.getSystemAlerts()::add);
        CollectionHelper.orEmpty(dto.getUserAlerts()).stream().map(alertsApiHelper::toUserAlertTypeEnum).forEach(view.getUserAlerts()::add);
        CollectionHelper.orEmpty(dto.getUserGroups()).stream().map(groupsApiHelper::toGroup).forEach(view.getUserGroups()::add);
        CollectionHelper.orEmpty(dto.getVoucherConfigurations()).stream().map(apiHelper::toReference).forEach(view.getVoucherConfigurations()::add);
        CollectionHelper.orEmpty(dto.getVoucherConfigurationsBuying()).stream().map(apiHelper::toReference).forEach(view.getVoucherConfigurationsBuying()::add);
        // Account settings only apply to users
        view.setUserAccounts(null);
        // Returned instead of converted here so toNotificationSettingsView can map both subtypes'
        // per-kind settings with a single shared call.
        return dto.getNotificationTypeSettings();
    }

    /**
     * Copies the user's account settings into the view, then nulls every admin-only list, so those
     * fields are absent rather than present and empty.
     */
    private List<NotificationTypeSettingsDTO> fill(UserNotificationSettingsData data, NotificationSettingsView view) {
        UserNotificationSettingsDTO dto = data.getNotificationSettings();
        // Must run before anything nulls userAccounts; the user branch never does, but the admin
        // fill does, which is why each fill handles only its own role.
        CollectionHelper.orEmpty(dto.getAccountNotificationSettings()).stream().map(this::toAccountNotificationSettingsView).forEach(view.getUserAccounts()::add);
        // Administrator-only settings don't apply to users
        view.setPayments(null);
        view.setAuthorizablePayments(null);
        view.setExternalPaymentsFailed(null);
        view.setExternalPaymentsExpired(null);
        view.setVoucherConfigurations(null);
        view.setVoucherConfigurationsBuying(null);
        view.setUserGroups(null);
        view.setSystemAlerts(null);
        view.setUserAlerts(null);
        view.setForwardMessageCategories(null);
        return dto.getNotificationTypeSettings();
    }

    /**
     * Creates a settings object of the requested class, AccountNotificationSettings itself for
     * edit forms or AccountNotificationSettingsView for views, and copies the payment amount range
     * into it; the caller adds anything specific to the subclass.
     */
    private <AS extends AccountNotificationSettings> AS newAccountNotificationSettings(Class<AS> type, AccountNotificationSettingsDTO dto) {
        @SuppressWarnings("unchecked")
        AS as = ClassHelper.instantiate(type);
        as.setPaymentAmount(apiHelper.toDecimalRange(dto.getPaymentAmount()));
        return as;
    }

    /**
     * Creates the requested settings class and fills the fields shared by the view and the edit
     * payload. Reading data.getUser() first means null data fails here with NullPointerException,
     * before any caller reaches its own type checks.
     */
    private <NS extends BaseNotificationSettings> NS newBaseNotificationSettings(Class<NS> type, NotificationSettingsData data) {
        @SuppressWarnings("unchecked")
        NS ns = ClassHelper.instantiate(type);
        ns.setUser(usersApiHelper.toUser(data.getUser()));
        ns.setRole(authApiHelper.toRoleEnum(data.getRole()));
        // canEdit and editable both take the data's canManage flag, so the two always agree in
        // objects built here.
        ns.setCanEdit(data.isCanManage());
        ns.setEditable(ns.getCanEdit());
        ns.setEmailAllowed(data.isEmailAllowed());
        ns.setSmsAllowed(data.isSmsAllowed());
        // The SMS count for the current month and the monthly maximum are copied as given; no
        // limit check or arithmetic happens here.
        ns.setSmsCountThisMonth(data.getCurrentSmsCount());
        ns.setMaxSmsPerMonth(data.getMaxSmsPerMonth());

        // Forwarding fields are set only for user data; for admin data they keep whatever value a
        // new instance of the class starts with.
        if (data instanceof UserNotificationSettingsData) {
            UserNotificationSettingsData userData = (UserNotificationSettingsData) data;
            UserNotificationSettingsDTO dto = userData.getNotificationSettings();
            ns.setForwardMessages(dto.isFwdMessageToEmail());
            ns.setForwardMessagesAllowed(userData.isForwardAllowed());
        }
        return ns;
    }

    /**
     * Creates the requested DTO class and fills what admin and user DTOs share: the version from
     * the form, the user parsed from its id string, and one typed setting per submitted kind.
     */
    private <DTO extends NotificationSettingsDTO> DTO newNotificationSettingsDTO(Class<DTO> type, String user, NotificationSettingsEdit edit) {
        @SuppressWarnings("unchecked")
        DTO dto = ClassHelper.instantiate(type);
        // The version is passed through untouched from the form, so a client must send back the
        // version it received through toNotificationSettingsEdit.
        dto.setVersion(edit.getVersion());
        dto.setUser(ModelHelper.voFromString(BasicUserVO.class, user));
        // A form without notifications produces an empty list, not null, and every entry is
        // converted even when its kind maps to a null type.
        dto.setNotificationTypeSettings(
                CollectionHelper.orEmpty(edit.getNotifications())
                        .stream()
                        .map(this::toNotificationTypeSettingsDTO)
                        .collect(Collectors.toList()));
        return dto;
    }

    /**
     * Turns one map entry from the edit form into an account setting: the key is parsed as an
     * account type with currency, and the value supplies the payment amount range.
     */
    private AccountNotificationSettingsDTO toAccountNotificationSettingsDTO(Map.Entry<String, AccountNotificationSettings> entry) {
        AccountNotificationSettings settings = entry.getValue();
        AccountNotificationSettingsDTO dto = new AccountNotificationSettingsDTO();
        dto.setAccountType(ModelHelper.voFromString(AccountTypeWithCurrencyVO.class, entry.getKey()));
        // A null value still yields a setting for that account type, just with no payment amount
        // range set.
        if (settings != null) {
            dto.setPaymentAmount(apiHelper.toDecimalRangeDTO(settings.getPaymentAmount()));
        }
        return dto;
    }

    /**
     * Builds the view of one account setting: the payment amount comes from the shared helper, and
     * the account type is converted here because it only applies to the view subclass.
     */
    private AccountNotificationSettingsView toAccountNotificationSettingsView(AccountNotificationSettingsDTO dto) {
        AccountNotificationSettingsView view = newAccountNotificationSettings(AccountNotificationSettingsView.class, dto);
        view.setAccountType(accountsApiHelper.toAccountType(dto.getAccountType()));
        return view;
    }

    /**
     * Converts one stored per-kind setting to its REST form. The kind may be null when the stored
     * type has no mapping, see the toNotificationKind overloads.
     */
    private NotificationKindMediums toNotificationKindMediums(NotificationTypeSettingsDTO dto) {
        NotificationKindMediums mediums = new NotificationKindMediums();
        mediums.setKind(toNotificationKind(dto.getType()));
        // The three medium flags are copied as they are, with no defaulting; the inbound direction
        // in toNotificationTypeSettingsDTO is the one that turns missing flags into false.
        mediums.setInternal(dto.getNotifyByInternal());
        mediums.setEmail(dto.getNotifyByEmail());
        mediums.setSms(dto.getNotifyBySms());
        return mediums;
    }

    /**
     * Rebuilds an edit form from stored settings, using the string forms that the to...DTO methods
     * parse back. Round trip example: a user DTO with one account setting produces a one-entry
     * userAccounts map whose key, passed to toUserNotificationSettingsDTO, is parsed again with
     * voFromString.
     */
    private NotificationSettingsEdit toNotificationSettingsEdit(NotificationSettingsDTO dto) {
        NotificationSettingsEdit edit = new NotificationSettingsEdit();
        edit.setVersion(dto.getVersion());
        CollectionHelper.orEmpty(dto.getNotificationTypeSettings()).stream().map(this::toNotificationKindMediums).forEach(edit.getNotifications()::add);
        // User DTO: only the forward flag and the account map are filled; the admin lists keep the
        // state a new edit object starts with.
        if (dto instanceof UserNotificationSettingsDTO) {
            UserNotificationSettingsDTO userDTO = (UserNotificationSettingsDTO) dto;
            edit.setForwardMessages(userDTO.isFwdMessageToEmail());
            // Keys come from internalNameOrId of each account type, and put replaces earlier
            // entries, so two settings for the same account type leave only the later one in the
            // map.
            CollectionHelper.orEmpty(userDTO.getAccountNotificationSettings()).forEach(a -> {
                String key = ModelHelper.internalNameOrId(a.getAccountType());
                edit.getUserAccounts().put(key, newAccountNotificationSettings(AccountNotificationSettings.class, a));
            });
        } else if (dto instanceof AdminNotificationSettingsDTO) {
            AdminNotificationSettingsDTO adminDTO = (AdminNotificationSettingsDTO) dto;
            CollectionHelper.orEmpty(adminDTO.getAuthorizablePayments()).stream().map(ModelHelper::internalNameOrId).forEach(edit.getAuthorizablePayments()::add);
            CollectionHelper.orEmpty(adminDTO.getExternalPaymentsExpired()).stream().map(ModelHelper::internalNameOrId).forEach(edit.getExternalPaymentsExpired()::add);
            CollectionHelper.orEmpty(adminDTO.getExternalPaymentsFailed()).stream().map(ModelHelper::internalNameOrId).forEach(edit.getExternalPaymentsFailed()::add);
            CollectionHelper.orEmpty(adminDTO.getFwdMessageCategoriesToEmail()).stream().map(ModelHelper::internalNameOrId).forEach(edit.getForwardMessageCategories()::add);
            CollectionHelper.orEmpty(adminDTO.getPayments()).stream().map(ModelHelper::internalNameOrId).forEach(edit.getPayments()::add);
            // Alert types use the alerts helper enum converters rather than internalNameOrId,
            // mirroring toSystemAlertType and toUserAlertType on the inbound side.
            CollectionHelper.orEmpty(adminDTO.getSystemAlerts()).stream().map(alertsApiHelper::toSystemAlertTypeEnum).forEach(edit.getSystemAlerts()::add);
            CollectionHelper.orEmpty(adminDTO.getUserAlerts()).stream().map(alertsApiHelper::toUserAlertTypeEnum).forEach(edit.getUserAlerts()::add);
            CollectionHelper.orEmpty(adminDTO.getUserGroups()).stream().map(ModelHelper::internalNameOrId).forEach(edit.getUserGroups()::add);
            CollectionHelper.orEmpty(adminDTO.getVoucherConfigurations()).stream().map(ModelHelper::internalNameOrId).forEach(edit.getVoucherConfigurations()::add);
            CollectionHelper.orEmpty(adminDTO.getVoucherConfigurationsBuying()).stream().map(ModelHelper::internalNameOrId).forEach(edit.getVoucherConfigurationsBuying()::add);
        }
        // A DTO of neither subtype yields a form holding only the version and the notifications.
        return edit;
    }

    /**
     * Converts one submitted kind and its mediums into a stored setting; every field is always
     * written, so partial input cannot leave a flag from an earlier state.
     */
    private NotificationTypeSettingsDTO toNotificationTypeSettingsDTO(NotificationKindMediums input) {
        NotificationTypeSettingsDTO dto = new NotificationTypeSettingsDTO();
        // An unknown or null kind gives a null type here rather than an error, so validation of
        // the type, if any, happens further on.
        dto.setType(toNotificationType(input.getKind()));
        // Boolean.TRUE.equals maps null and false to false, e.g. internal true, email null, sms
        // false stores true, false, false.
        dto.setNotifyByInternal(Boolean.TRUE.equals(input.getInternal()));
        dto.setNotifyByEmail(Boolean.TRUE.equals(input.getEmail()));
        dto.setNotifyBySms(Boolean.TRUE.equals(input.getSms()));
        return dto;
    }

}
