package org.alnovel.impl.utils.notifications;

/**
 * Gives the handlers of each kind of notification for a user
 */
public interface UserNotificationsHandlerAccessor {

    AccountNotificationsHandler account();

    BrokeringNotificationsHandler brokering();

    FeedbackAndReferenceNotificationsHandler feedbackAndReference();

    MarketplaceBuyerNotificationsHandler marketplaceBuyer();

    MarketplaceSellerNotificationsHandler marketplaceSeller();

    PersonalNotificationsHandler personal();

}
