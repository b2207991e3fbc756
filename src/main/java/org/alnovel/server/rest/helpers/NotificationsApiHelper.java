/*
 * Converts notification data from the model layer into the REST model: a NotificationVO becomes a
 * Notification, a NotificationsStatusVO becomes a NotificationsStatus, and REST
 * NotificationQueryFilters become a NotificationQuery. toNotification is the main path. It fills
 * scalar fields directly, asks UsersApiHelper for the related user, and hands the type to the
 * overloaded toNotificationTypeEnum methods. Those overloads dispatch with instanceof from
 * INotificationType to either the admin enum or one of six user-side enums, then switch constant
 * by constant. Null or unmatched input gives null in most methods, but
 * toNotificationEntityTypeEnum throws for a constant it does not list.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceSellerNotificationType;
import org.alnovel.model.messaging.notifications.NotificationEntityType;
import org.alnovel.model.messaging.notifications.NotificationQuery;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.server.rest.model.Notification;
import org.alnovel.server.rest.model.NotificationEntityTypeEnum;
import org.alnovel.server.rest.model.NotificationQueryFilters;
import org.alnovel.server.rest.model.NotificationTypeEnum;
import org.alnovel.server.rest.model.NotificationsStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean that fills both helper fields by injection and keeps no state of its own between
 * calls, so one instance can serve every request.
 */
@Component
public class NotificationsApiHelper {

	/**
	 * Supplies newEntity and newQuery, which build the REST and query objects before this class
	 * sets the notification-specific fields; the static ApiHelper.toId is also used, without going
	 * through this field.
	 */
	@Autowired
	private ApiHelper apiHelper;
	/**
	 * Used only to convert the notification's related user into the REST user representation.
	 */
	@Autowired
	private UsersApiHelper usersApiHelper;

	/**
	 * Returns null for a null vo. The entity type is taken from the separate
	 * notificationEntityType argument rather than from the vo, so a caller must supply it
	 * alongside the vo.
	 */
	public Notification toNotification(final NotificationVO vo, final NotificationEntityType notificationEntityType) {
		if (vo == null) {
			return null;
		}
		// The REST object is created through ApiHelper first, and every setter below then
		// overwrites or adds fields on that instance.
		final Notification notification = apiHelper.newEntity(Notification.class, vo);
		notification.setDate(vo.getDate());
		// When the vo has no type, setType is skipped and the notification keeps whatever type
		// newEntity gave it. A type that is neither admin nor user-side still yields null from the
		// dispatcher, and that null is stored.
		if (vo.getType() != null) {
			notification.setType(toNotificationTypeEnum(vo.getType()));
		}
		notification.setRead(vo.isRead());
		// The related user goes through UsersApiHelper instead of being copied, so the REST user
		// shape is decided in one place.
		notification.setRelatedUser(usersApiHelper.toUser(vo.getRelatedUser()));
		notification.setEntityId(ApiHelper.toId(vo.getEntityId()));
		// This can throw IllegalArgumentException when the entity type is a constant the switch
		// does not list, and the whole conversion then fails.
		notification.setEntityType(toNotificationEntityTypeEnum(notificationEntityType));
		notification.setSubject(vo.getSubject());
		notification.setMessage(vo.getMessage());
		return notification;
	}

	/**
	 * Maps each listed model entity type to the REST constant with the same name, for example
	 * NotificationEntityType.ORDER to NotificationEntityTypeEnum.ORDER, and returns null for null.
	 */
	public NotificationEntityTypeEnum toNotificationEntityTypeEnum(final NotificationEntityType type) {
		if (type == null) {
			return null;
		}
		switch (type) {
			case AD_QUESTION:
				return NotificationEntityTypeEnum.AD_QUESTION;
			case ERROR_LOG:
				return NotificationEntityTypeEnum.ERROR_LOG;
			case FEEDBACK:
				return NotificationEntityTypeEnum.FEEDBACK;
			case INSTALLMENT:
				return NotificationEntityTypeEnum.INSTALLMENT;
			case MARKETPLACE:
				return NotificationEntityTypeEnum.MARKETPLACE;
			case NETWORK:
				return NotificationEntityTypeEnum.NETWORK;
			case OCCURRENCE:
				return NotificationEntityTypeEnum.OCCURRENCE;
			case ORDER:
				return NotificationEntityTypeEnum.ORDER;
			case PASSWORD_TYPE:
				return NotificationEntityTypeEnum.PASSWORD_TYPE;
			case REFERENCE:
				return NotificationEntityTypeEnum.REFERENCE;
			case SYSTEM_ALERT:
				return NotificationEntityTypeEnum.SYSTEM_ALERT;
			case TOKEN:
				return NotificationEntityTypeEnum.TOKEN;
			case TRANSACTION:
				return NotificationEntityTypeEnum.TRANSACTION;
			case TRANSFER:
				return NotificationEntityTypeEnum.TRANSFER;
			case USER:
				return NotificationEntityTypeEnum.USER;
			case USER_ALERT:
				return NotificationEntityTypeEnum.USER_ALERT;
			case USER_IMPORTED_FILE:
				return NotificationEntityTypeEnum.USER_IMPORTED_FILE;
			case VOUCHER:
				return NotificationEntityTypeEnum.VOUCHER;
			case VOUCHER_TYPE:
				return NotificationEntityTypeEnum.VOUCHER_TYPE;
			// Unlike the type mappers, which fall back to null, an entity type that is not listed
			// above is rejected here. A new model constant therefore makes toNotification throw
			// until a case is added for it.
			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	 * The filters must be non-null, because their getters are called directly. ApiHelper builds
	 * the query from the filters first, and the two flags below are then set on the result.
	 */
	public NotificationQuery toNotificationQuery(final NotificationQueryFilters filters) {
		final NotificationQuery query = apiHelper.newQuery(NotificationQuery.class, filters);
		// Boolean.TRUE.equals turns the nullable Boolean into a primitive flag. An absent filter
		// (null) and false both become false, so only an explicit true restricts the results; the
		// same holds for onlyNew below.
		query.setOnlyUnread(Boolean.TRUE.equals(filters.getOnlyUnread()));
		query.setOnlyNew(Boolean.TRUE.equals(filters.getOnlyNew()));
		return query;
	}

	/**
	 * Returns null for a null status; otherwise copies the last view date and the new and unread
	 * counts into a fresh REST object.
	 */
	public NotificationsStatus toNotificationStatus(final NotificationsStatusVO status) {
		if (status == null) {
			return null;
		}
		final NotificationsStatus result = new NotificationsStatus();
		result.setLastViewDate(status.getLastViewDate());
		result.setNewNotifications(status.getNewNotifications());
		result.setUnreadNotifications(status.getUnreadNotifications());
		return result;
	}

	/**
	 * Maps admin notification types. Four constants get different REST names:
	 * AD_PENDING_AUTHORIZATION, PAYMENT_AWAITING_AUTHORIZATION and the two EXTERNAL_PAYMENT ones.
	 * The brokering and account enums use those same names for their own same-named REST
	 * constants, so distinct targets keep the admin variants separate in the single REST enum.
	 * Null, or a constant without a case, returns null.
	 */
	public NotificationTypeEnum toNotificationTypeEnum(final AdminNotificationType type) {
		NotificationTypeEnum result = null;
		if (type != null) {
			switch (type) {
				case APPLICATION_ERROR:
					result = NotificationTypeEnum.APPLICATION_ERROR;
					break;
				// The target name includes BY_ADMIN because
				// NotificationTypeEnum.AD_PENDING_AUTHORIZATION is already produced by the
				// brokering mapper.
				case AD_PENDING_AUTHORIZATION:
					result = NotificationTypeEnum.AD_PENDING_BY_ADMIN_AUTHORIZATION;
					break;
				case NETWORK_CREATED:
					result = NotificationTypeEnum.NETWORK_CREATED;
					break;
				case PAYMENT_PERFORMED:
					result = NotificationTypeEnum.PAYMENT_PERFORMED;
					break;
				// The target name includes ADMIN so that it stays apart from
				// NotificationTypeEnum.PAYMENT_AWAITING_AUTHORIZATION, which the account mapper
				// produces.
				case PAYMENT_AWAITING_AUTHORIZATION:
					result = NotificationTypeEnum.PAYMENT_AWAITING_ADMIN_AUTHORIZATION;
					break;
				// The admin external-payment failure maps to an EXTERNAL_USER variant, while the
				// account enum's same-named constant maps to plain
				// EXTERNAL_PAYMENT_PERFORMED_FAILED. The expiry case below is split the same way.
				case EXTERNAL_PAYMENT_PERFORMED_FAILED:
					result = NotificationTypeEnum.EXTERNAL_USER_PAYMENT_PERFORMED_FAILED;
					break;
				case EXTERNAL_PAYMENT_EXPIRED:
					result = NotificationTypeEnum.EXTERNAL_USER_PAYMENT_EXPIRED;
					break;
				case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
					result = NotificationTypeEnum.GENERATED_VOUCHERS_ABOUT_TO_EXPIRE;
					break;
				case GENERATED_VOUCHERS_EXPIRED:
					result = NotificationTypeEnum.GENERATED_VOUCHERS_EXPIRED;
					break;
				case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
					result = NotificationTypeEnum.VOUCHER_BUYING_ABOUT_TO_EXPIRE;
					break;
				case USER_REGISTRATION:
					result = NotificationTypeEnum.USER_REGISTRATION;
					break;
				// One of the few renames in this switch: the model name ends in REGISTRATION, but
				// the REST constant is just USER_IMPORT.
				case USER_IMPORT_REGISTRATION:
					result = NotificationTypeEnum.USER_IMPORT;
					break;
				case USER_ALERT:
					result = NotificationTypeEnum.USER_ALERT;
					break;
				case SYSTEM_ALERT:
					result = NotificationTypeEnum.SYSTEM_ALERT;
					break;
			}
		}
		return result;
	}

	/**
	 * Entry point for a type of unknown concrete kind, used by toNotification.
	 * AdminNotificationType is checked first, and only otherwise UserNotificationType. A null
	 * iType fails both instanceof tests and returns null.
	 */
	public NotificationTypeEnum toNotificationTypeEnum(final INotificationType iType) {
		NotificationTypeEnum result = null;
		if (iType instanceof AdminNotificationType) {
			// The cast selects the AdminNotificationType overload at compile time. Without it, the
			// call would resolve to this same method and recurse until the stack overflows.
			result = toNotificationTypeEnum((AdminNotificationType) iType);
		} else if (iType instanceof UserNotificationType) {
			result = toNotificationTypeEnum((UserNotificationType) iType);
		}
		return result;
	}

	/**
	 * Second dispatch level. It tests the argument against the six user-side enum types in order
	 * and calls the matching private overload, for example PersonalNotificationType.NEW_TOKEN
	 * giving NotificationTypeEnum.NEW_TOKEN. An argument that matches none of them, including
	 * null, returns null.
	 */
	public NotificationTypeEnum toNotificationTypeEnum(final UserNotificationType type) {
		NotificationTypeEnum result = null;
		if (type instanceof AccountNotificationType) {
			// As with the dispatcher above, each cast in this chain decides which private overload
			// runs. Removing one would make the call resolve back to this public method and
			// recurse.
			result = toNotificationTypeEnum((AccountNotificationType) type);
		} else if (type instanceof BrokeringNotificationType) {
			result = toNotificationTypeEnum((BrokeringNotificationType) type);
		} else if (type instanceof MarketplaceBuyerNotificationType) {
			result = toNotificationTypeEnum((MarketplaceBuyerNotificationType) type);
		} else if (type instanceof MarketplaceSellerNotificationType) {
			result = toNotificationTypeEnum((MarketplaceSellerNotificationType) type);
		} else if (type instanceof FeedbackAndReferenceNotificationType) {
			result = toNotificationTypeEnum((FeedbackAndReferenceNotificationType) type);
		} else if (type instanceof PersonalNotificationType) {
			result = toNotificationTypeEnum((PersonalNotificationType) type);
		}
		return result;
	}

	/**
	 * Maps account notification types name for name. The three names shared with the admin enum
	 * keep the plain REST name here, while the admin mapper uses renamed targets for them. Null,
	 * or a constant without a case, returns null.
	 */
	private NotificationTypeEnum toNotificationTypeEnum(final AccountNotificationType type) {
		NotificationTypeEnum result = null;
		if (type != null) {
			switch (type) {
				case LIMIT_CHANGE:
					result = NotificationTypeEnum.LIMIT_CHANGE;
					break;
				case TICKET_WEBHOOK_FAILED:
					result = NotificationTypeEnum.TICKET_WEBHOOK_FAILED;
					break;
				case SMS_PERFORMED_PAYMENT:
					result = NotificationTypeEnum.SMS_PERFORMED_PAYMENT;
					break;
				case ALL_NON_SMS_PERFORMED_PAYMENTS:
					result = NotificationTypeEnum.ALL_NON_SMS_PERFORMED_PAYMENTS;
					break;
				case PAYMENT_RECEIVED:
					result = NotificationTypeEnum.PAYMENT_RECEIVED;
					break;
				// This plain-named target belongs to account notifications, while admin payments
				// awaiting authorization go to PAYMENT_AWAITING_ADMIN_AUTHORIZATION.
				case PAYMENT_AWAITING_AUTHORIZATION:
					result = NotificationTypeEnum.PAYMENT_AWAITING_AUTHORIZATION;
					break;
				case AUTHORIZED_PAYMENT_CANCELED:
					result = NotificationTypeEnum.AUTHORIZED_PAYMENT_CANCELED;
					break;
				case AUTHORIZED_PAYMENT_DENIED:
					result = NotificationTypeEnum.AUTHORIZED_PAYMENT_DENIED;
					break;
				case AUTHORIZED_PAYMENT_EXPIRED:
					result = NotificationTypeEnum.AUTHORIZED_PAYMENT_EXPIRED;
					break;
				case AUTHORIZED_PAYMENT_SUCCEEDED:
					result = NotificationTypeEnum.AUTHORIZED_PAYMENT_SUCCEEDED;
					break;
				case OPERATOR_AUTHORIZED_PAYMENT_CANCELED:
					result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_CANCELED;
					break;
				case OPERATOR_PAYMENT_AWAITING_AUTHORIZATION:
					result = NotificationTypeEnum.OPERATOR_PAYMENT_AWAITING_AUTHORIZATION;
					break;
				case OPERATOR_AUTHORIZED_PAYMENT_DENIED:
					result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_DENIED;
					break;
				case OPERATOR_AUTHORIZED_PAYMENT_EXPIRED:
					result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_EXPIRED;
					break;
				case OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED:
					result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED;
					break;
				case OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING:
					result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING;
					break;
				case RECURRING_PAYMENT_FAILED:
					result = NotificationTypeEnum.RECURRING_PAYMENT_FAILED;
					break;
				case RECURRING_PAYMENT_OCCURRENCE_PROCESSED:
					result = NotificationTypeEnum.RECURRING_PAYMENT_OCCURRENCE_PROCESSED;
					break;
				case INCOMING_RECURRING_PAYMENT_RECEIVED:
					result = NotificationTypeEnum.INCOMING_RECURRING_PAYMENT_RECEIVED;
					break;
				case INCOMING_RECURRING_PAYMENT_FAILED:
					result = NotificationTypeEnum.INCOMING_RECURRING_PAYMENT_FAILED;
					break;
				case INCOMING_RECURRING_PAYMENT_CANCELED:
					result = NotificationTypeEnum.INCOMING_RECURRING_PAYMENT_CANCELED;
					break;
				case SCHEDULED_PAYMENT_FAILED:
					result = NotificationTypeEnum.SCHEDULED_PAYMENT_FAILED;
					break;
				case SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED:
					result = NotificationTypeEnum.SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED;
					break;
				case INCOMING_SCHEDULED_PAYMENT_RECEIVED:
					result = NotificationTypeEnum.INCOMING_SCHEDULED_PAYMENT_RECEIVED;
					break;
				case INCOMING_SCHEDULED_PAYMENT_FAILED:
					result = NotificationTypeEnum.INCOMING_SCHEDULED_PAYMENT_FAILED;
					break;
				case INCOMING_SCHEDULED_PAYMENT_CANCELED:
					result = NotificationTypeEnum.INCOMING_SCHEDULED_PAYMENT_CANCELED;
					break;
				case PAYMENT_REQUEST_RECEIVED:
					result = NotificationTypeEnum.PAYMENT_REQUEST_RECEIVED;
					break;
				case PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
					result = NotificationTypeEnum.PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
					break;
				case SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
					result = NotificationTypeEnum.SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
					break;
				case PAYMENT_REQUEST_PROCESSED:
					result = NotificationTypeEnum.PAYMENT_REQUEST_PROCESSED;
					break;
				case PAYMENT_REQUEST_EXPIRED:
					result = NotificationTypeEnum.PAYMENT_REQUEST_EXPIRED;
					break;
				case PAYMENT_REQUEST_DENIED:
					result = NotificationTypeEnum.PAYMENT_REQUEST_DENIED;
					break;
				case PAYMENT_REQUEST_CANCELED:
					result = NotificationTypeEnum.PAYMENT_REQUEST_CANCELED;
					break;
				case SCHEDULED_PAYMENT_REQUEST_FAILED:
					result = NotificationTypeEnum.SCHEDULED_PAYMENT_REQUEST_FAILED;
					break;
				// The two external-payment cases that share names with admin types (this one and
				// EXTERNAL_PAYMENT_EXPIRED) keep the plain names here.
				case EXTERNAL_PAYMENT_PERFORMED_FAILED:
					result = NotificationTypeEnum.EXTERNAL_PAYMENT_PERFORMED_FAILED;
					break;
				case EXTERNAL_PAYMENT_RECEIVED_FAILED:
					result = NotificationTypeEnum.EXTERNAL_PAYMENT_RECEIVED_FAILED;
					break;
				case EXTERNAL_PAYMENT_EXPIRED:
					result = NotificationTypeEnum.EXTERNAL_PAYMENT_EXPIRED;
					break;
				case BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE:
					result = NotificationTypeEnum.BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE;
					break;
				case BOUGHT_VOUCHERS_EXPIRED:
					result = NotificationTypeEnum.BOUGHT_VOUCHERS_EXPIRED;
					break;
				case BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED:
					result = NotificationTypeEnum.BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED;
					break;
			}
		}
		return result;
	}

	/**
	 * Maps brokering types name for name, and gives null for null or an unlisted constant. Its
	 * AD_PENDING_AUTHORIZATION owns the plain REST name, which is why the admin version is
	 * renamed.
	 */
	private NotificationTypeEnum toNotificationTypeEnum(final BrokeringNotificationType type) {
		NotificationTypeEnum result = null;
		if (type != null) {
			switch (type) {
				case MEMBER_UNASSIGNED:
					result = NotificationTypeEnum.MEMBER_UNASSIGNED;
					break;
				case MEMBER_ASSIGNED:
					result = NotificationTypeEnum.MEMBER_ASSIGNED;
					break;
				case AD_PENDING_AUTHORIZATION:
					result = NotificationTypeEnum.AD_PENDING_AUTHORIZATION;
					break;
			}
		}
		return result;
	}

	/**
	 * Maps feedback and reference types to the same-named REST constants. A constant without a
	 * case, or null, yields null rather than an exception.
	 */
	private NotificationTypeEnum toNotificationTypeEnum(final FeedbackAndReferenceNotificationType type) {
		NotificationTypeEnum result = null;
		if (type != null) {
			switch (type) {
				case REFERENCE_CREATED:
					result = NotificationTypeEnum.REFERENCE_CREATED;
					break;
				case REFERENCE_CHANGED:
					result = NotificationTypeEnum.REFERENCE_CHANGED;
					break;
				case FEEDBACK_REQUIRED:
					result = NotificationTypeEnum.FEEDBACK_REQUIRED;
					break;
				case FEEDBACK_OPTIONAL:
					result = NotificationTypeEnum.FEEDBACK_OPTIONAL;
					break;
				case FEEDBACK_CREATED:
					result = NotificationTypeEnum.FEEDBACK_CREATED;
					break;
				case FEEDBACK_CHANGED:
					result = NotificationTypeEnum.FEEDBACK_CHANGED;
					break;
				case FEEDBACK_REPLY_CREATED:
					result = NotificationTypeEnum.FEEDBACK_REPLY_CREATED;
					break;
				case FEEDBACK_EXPIRATION_REMINDER:
					result = NotificationTypeEnum.FEEDBACK_EXPIRATION_REMINDER;
					break;
			}
		}
		return result;
	}

	/**
	 * Maps marketplace buyer types to constants with the same names, suffixes included. There is
	 * no default, so any constant not listed yields null.
	 */
	private NotificationTypeEnum toNotificationTypeEnum(final MarketplaceBuyerNotificationType type) {
		NotificationTypeEnum result = null;
		if (type != null) {
			switch (type) {
				case AD_INTEREST_NOTIFICATION:
					result = NotificationTypeEnum.AD_INTEREST_NOTIFICATION;
					break;
				case AD_QUESTION_ANSWERED:
					result = NotificationTypeEnum.AD_QUESTION_ANSWERED;
					break;
				case ORDER_CANCELED_BUYER:
					result = NotificationTypeEnum.ORDER_CANCELED_BUYER;
					break;
				case ORDER_PENDING_BUYER:
					result = NotificationTypeEnum.ORDER_PENDING_BUYER;
					break;
				case SALE_PENDING_BUYER:
					result = NotificationTypeEnum.SALE_PENDING_BUYER;
					break;
				case ORDER_PENDING_DELIVERY_DATA_BUYER:
					result = NotificationTypeEnum.ORDER_PENDING_DELIVERY_DATA_BUYER;
					break;
				case ORDER_PENDING_AUTHORIZATION_BUYER:
					result = NotificationTypeEnum.ORDER_PENDING_AUTHORIZATION_BUYER;
					break;
				case ORDER_REALIZED_SELLER:
					result = NotificationTypeEnum.ORDER_REALIZED_SELLER;
					break;
				case ORDER_REJECTED_BY_SELLER:
					result = NotificationTypeEnum.ORDER_REJECTED_BY_SELLER;
					break;
				case SALE_REJECTED_SELLER:
					result = NotificationTypeEnum.SALE_REJECTED_SELLER;
					break;
				case ORDER_PAYMENT_DENIED_BUYER:
					result = NotificationTypeEnum.ORDER_PAYMENT_DENIED_BUYER;
					break;
				case ORDER_PAYMENT_CANCELED_BUYER:
					result = NotificationTypeEnum.ORDER_PAYMENT_CANCELED_BUYER;
					break;
				case ORDER_PAYMENT_EXPIRED_BUYER:
					result = NotificationTypeEnum.ORDER_PAYMENT_EXPIRED_BUYER;
					break;
			}
		}
		return result;
	}

	/**
	 * Maps marketplace seller types to constants with the same names. There is no default, so a
	 * constant not listed here, or a null argument, yields null.
	 */
	private NotificationTypeEnum toNotificationTypeEnum(final MarketplaceSellerNotificationType type) {
		NotificationTypeEnum result = null;
		if (type != null) {
			switch (type) {
				case AD_QUESTION_CREATED:
					result = NotificationTypeEnum.AD_QUESTION_CREATED;
					break;
				case AD_EXPIRED:
					result = NotificationTypeEnum.AD_EXPIRED;
					break;
				case AD_AUTHORIZED:
					result = NotificationTypeEnum.AD_AUTHORIZED;
					break;
				case AD_REJECTED:
					result = NotificationTypeEnum.AD_REJECTED;
					break;
				case LOW_STOCK_QUANTITY:
					result = NotificationTypeEnum.LOW_STOCK_QUANTITY;
					break;
				case ORDER_CANCELED_SELLER:
					result = NotificationTypeEnum.ORDER_CANCELED_SELLER;
					break;
				case ORDER_CREATED:
					result = NotificationTypeEnum.ORDER_CREATED;
					break;
				case ORDER_PENDING_DELIVERY_DATA_SELLER:
					result = NotificationTypeEnum.ORDER_PENDING_DELIVERY_DATA_SELLER;
					break;
				case ORDER_PENDING_AUTHORIZATION_SELLER:
					result = NotificationTypeEnum.ORDER_PENDING_AUTHORIZATION_SELLER;
					break;
				case ORDER_REALIZED_BUYER:
					result = NotificationTypeEnum.ORDER_REALIZED_BUYER;
					break;
				case SALE_REALIZED_BUYER:
					result = NotificationTypeEnum.SALE_REALIZED_BUYER;
					break;
				case ORDER_REJECTED_BY_BUYER:
					result = NotificationTypeEnum.ORDER_REJECTED_BY_BUYER;
					break;
				case ORDER_PAYMENT_DENIED_SELLER:
					result = NotificationTypeEnum.ORDER_PAYMENT_DENIED_SELLER;
					break;
				case ORDER_PAYMENT_CANCELED_SELLER:
					result = NotificationTypeEnum.ORDER_PAYMENT_CANCELED_SELLER;
					break;
				case ORDER_PAYMENT_EXPIRED_SELLER:
					result = NotificationTypeEnum.ORDER_PAYMENT_EXPIRED_SELLER;
					break;
				case ARTICLE_OUT_OF_STOCK:
					result = NotificationTypeEnum.ARTICLE_OUT_OF_STOCK;
					break;
			}
		}
		return result;
	}

	/**
	 * Maps personal types, such as password, user and token status changes, broker assignment and
	 * the monthly SMS limit, to the same-named REST constants. Null or an unlisted constant gives
	 * null.
	 */
	private NotificationTypeEnum toNotificationTypeEnum(final PersonalNotificationType type) {
		NotificationTypeEnum result = null;
		if (type != null) {
			switch (type) {
				case PASSWORD_STATUS_CHANGED:
					result = NotificationTypeEnum.PASSWORD_STATUS_CHANGED;
					break;
				case USER_STATUS_CHANGED:
					result = NotificationTypeEnum.USER_STATUS_CHANGED;
					break;
				case NEW_TOKEN:
					result = NotificationTypeEnum.NEW_TOKEN;
					break;
				case NEW_TOKEN_PENDING_ACTIVATION:
					result = NotificationTypeEnum.NEW_TOKEN_PENDING_ACTIVATION;
					break;
				case TOKEN_STATUS_CHANGED:
					result = NotificationTypeEnum.TOKEN_STATUS_CHANGED;
					break;
				case BROKER_UNASSIGNED:
					result = NotificationTypeEnum.BROKER_UNASSIGNED;
					break;
				case BROKER_ASSIGNED:
					result = NotificationTypeEnum.BROKER_ASSIGNED;
					break;
				case MAX_SMS_PER_MONTH_REACHED:
					result = NotificationTypeEnum.MAX_SMS_PER_MONTH_REACHED;
					break;
			}
		}
		return result;
	}

}
