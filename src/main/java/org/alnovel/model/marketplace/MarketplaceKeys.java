/*
 * Gathers the marketplace module's message keys as public static final MessageKey constants, split
 * into static nested classes by MarketplaceSubmodule. Each constant is built once, when its nested
 * class is first initialized, by passing a submodule and a key string to the MessageKey
 * constructor. Callers reach a key through its nested class, for example
 * MarketplaceKeys.WebshopOrders.CHECKOUT. There are no methods and no non-final fields, so the one
 * rule to keep is that each constant pairs the right submodule with the right string. The same
 * string can recur in several nested classes, where only the submodule argument differs.
 */
package org.alnovel.model.marketplace;

import org.alnovel.utils.MessageKey;

/**
 * The message keys of the marketplace module, in one nested class per {@link MarketplaceSubmodule}. Each key is the camel-case form of
 * its constant name.
 */
public class MarketplaceKeys {

    /**
     * Advertisements
     */
    public static class Advertisements {

        /**
         * Every constant in this class is built with MarketplaceSubmodule.ADVERTISEMENTS. The
         * first use of Advertisements initializes all of its constants in textual order, and this
         * does not trigger initialization of the other nested classes.
         */
        public static final MessageKey ACTIONS = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "actions");
        /**
         * ACTIONS is followed by five keys that share its prefix. Each string comes from its
         * constant name: split on underscores, lower-case the first word and capitalize the
         * others, so ACTIONS_ADD_TO_CART gives "actionsAddToCart".
         */
        public static final MessageKey ACTIONS_ADD_TO_CART = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "actionsAddToCart");
        public static final MessageKey ACTIONS_ASK_QUESTION = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "actionsAskQuestion");
        public static final MessageKey ACTIONS_SEND_PERSONAL_MESSAGE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "actionsSendPersonalMessage");
        public static final MessageKey ACTIONS_SEND_SYSTEM_MESSAGE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "actionsSendSystemMessage");
        public static final MessageKey ACTIONS_VIEW_QUESTIONS = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "actionsViewQuestions");
        /**
         * Constants are listed by name with the underscore sorting after letters, as in ASCII.
         * That is why ADDED_PRODUCT comes before ADD_TO_CART, which comes before AD_HIDDEN, since
         * 'D' sorts before '_'.
         */
        public static final MessageKey ADDED_PRODUCT = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "addedProduct");
        public static final MessageKey ADD_TO_CART = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "addToCart");
        /**
         * Two-letter words follow the same camel-case rule as longer ones, so AD_HIDDEN becomes
         * "adHidden" and AD_UNHIDDEN becomes "adUnhidden".
         */
        public static final MessageKey AD_HIDDEN = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "adHidden");
        public static final MessageKey AD_UNHIDDEN = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "adUnhidden");
        public static final MessageKey ALLOW_DECIMAL = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "allowDecimal");
        public static final MessageKey AUTHORIZATION_NOTES = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "authorizationNotes");
        public static final MessageKey AUTHORIZE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "authorize");
        public static final MessageKey AUTHORIZED = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "authorized");
        public static final MessageKey BACK_TO_DRAFT = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "backToDraft");
        public static final MessageKey BEGIN_DATE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "beginDate");
        public static final MessageKey CATEGORIES = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "categories");
        public static final MessageKey CATEGORY = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "category");
        /**
         * CONFIRM_EDIT_PUBLISHED_AD, EDITING_PUBLISHED_AD and EDIT_PUBLISHED_AD_FEES_DUE are three
         * distinct strings. Only the string reaches MessageKey, so renaming a constant without
         * changing its string keeps the old key.
         */
        public static final MessageKey CONFIRM_EDIT_PUBLISHED_AD = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "confirmEditPublishedAd");
        public static final MessageKey CUSTOM_ADDRESSES_SECTION = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "customAddressesSection");
        /**
         * Advertisements.DATE and WebshopOrders.DATE are built with the same string "date". They
         * differ only in the submodule argument.
         */
        public static final MessageKey DATE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "date");
        public static final MessageKey DELIVERY_METHODS = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "deliveryMethods");
        public static final MessageKey EDITING_PUBLISHED_AD = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "editingPublishedAd");
        public static final MessageKey EDIT_PUBLISHED_AD_FEES_DUE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "editPublishedAdFeesDue");
        public static final MessageKey END_DATE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "endDate");
        /**
         * This starts a run of seven ERROR_ keys. The prefix stays in the string, so
         * ERROR_STOCK_LIMIT_GREATER_THAN_STOCK becomes "errorStockLimitGreaterThanStock".
         */
        public static final MessageKey ERROR_INVALID_ADDRESSES = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "errorInvalidAddresses");
        public static final MessageKey ERROR_INVALID_CATEGORY = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "errorInvalidCategory");
        public static final MessageKey ERROR_INVALID_DELIVERY_METHODS = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "errorInvalidDeliveryMethods");
        public static final MessageKey ERROR_INVALID_DESCRIPTION_SIZE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "errorInvalidDescriptionSize");
        public static final MessageKey ERROR_MAX_PUBLICATION_PERIOD_EXCEEDED = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "errorMaxPublicationPeriodExceeded");
        public static final MessageKey ERROR_NO_AVAILABLE_ACCOUNTS = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "errorNoAvailableAccounts");
        public static final MessageKey ERROR_STOCK_LIMIT_GREATER_THAN_STOCK = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "errorStockLimitGreaterThanStock");
        /**
         * Four HEADING_ keys follow. The MY and USER variants are separate strings, for example
         * "headingMyAds" and "headingUserAds".
         */
        public static final MessageKey HEADING_MY_ADS = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "headingMyAds");
        public static final MessageKey HEADING_MY_WEB_SHOP = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "headingMyWebShop");
        public static final MessageKey HEADING_USER_ADS = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "headingUserAds");
        public static final MessageKey HEADING_USER_WEB_SHOP = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "headingUserWebShop");
        public static final MessageKey HIDE_AD = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "hideAd");
        public static final MessageKey INFORMATION = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "information");
        /**
         * INVALID_ANSWER and INVALID_QUESTION do not use the ERROR_ prefix. Nothing in this class
         * groups keys by prefix, so a prefix matters only for the name-to-string rule and for the
         * sort order.
         */
        public static final MessageKey INVALID_ANSWER = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "invalidAnswer");
        public static final MessageKey INVALID_QUESTION = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "invalidQuestion");
        /**
         * IN_STOCK sorts after INVALID_QUESTION because '_' comes after 'V', even though "IN" is
         * the shorter word.
         */
        public static final MessageKey IN_STOCK = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "inStock");
        public static final MessageKey LOGIN_REQUIRED = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "loginRequired");
        /**
         * MAX_ALLOWED_IN_CART and MIN_ALLOWED_IN_CART are kept apart by MESSAGE_HEADING,
         * MESSAGE_SENT and MINIMUM_STOCK_LIMIT. This follows from 'I' sorting before '_' in MINI
         * versus MIN_.
         */
        public static final MessageKey MAX_ALLOWED_IN_CART = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "maxAllowedInCart");
        public static final MessageKey MESSAGE_HEADING = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "messageHeading");
        public static final MessageKey MESSAGE_SENT = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "messageSent");
        public static final MessageKey MINIMUM_STOCK_LIMIT = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "minimumStockLimit");
        public static final MessageKey MIN_ALLOWED_IN_CART = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "minAllowedInCart");
        public static final MessageKey MISSING_DELIVERY_METHOD_AMOUNT = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "missingDeliveryMethodAmount");
        public static final MessageKey MORE_ACTIONS = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "moreActions");
        public static final MessageKey NAME = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "name");
        public static final MessageKey NOT_SET = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "notSet");
        public static final MessageKey OUT_OF_STOCK = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "outOfStock");
        public static final MessageKey OWNER = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "owner");
        public static final MessageKey PAYMENT_DESCRIPTION = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "paymentDescription");
        /**
         * WebshopDeliveryMethods.PRICE is built with the same string "price" as this one. The two
         * constants are separate objects that carry different submodules.
         */
        public static final MessageKey PRICE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "price");
        public static final MessageKey PRODUCT_NUMBER = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "productNumber");
        public static final MessageKey PROMOTIONAL_PERIOD = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "promotionalPeriod");
        public static final MessageKey PROMOTIONAL_PRICE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "promotionalPrice");
        public static final MessageKey PUBLICATION_PERIOD = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "publicationPeriod");
        public static final MessageKey PUBLISHED_BY = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "publishedBy");
        public static final MessageKey PUBLISHED_SINCE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "publishedSince");
        public static final MessageKey QUESTIONS = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "questions");
        public static final MessageKey QUESTION_ASKED = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "questionAsked");
        public static final MessageKey QUESTION_HEADING = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "questionHeading");
        public static final MessageKey QUESTION_NO_QUESTIONS = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "questionNoQuestions");
        public static final MessageKey REJECT = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "reject");
        public static final MessageKey REJECTED = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "rejected");
        public static final MessageKey REJECT_AUTH_HEADING = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "rejectAuthHeading");
        public static final MessageKey SET_AS_DRAFT = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "setAsDraft");
        public static final MessageKey SET_AS_DRAFT_HEADING = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "setAsDraftHeading");
        public static final MessageKey SHOW_ADDRESS_ON_MAP = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "showAddressOnMap");
        /**
         * STATUS comes before seven STATUS_ keys, from ACTIVE to SCHEDULED. STATUS_DRAFT has the
         * same string as WebshopOrders.STATUS_DRAFT but a different submodule.
         */
        public static final MessageKey STATUS = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "status");
        public static final MessageKey STATUS_ACTIVE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "statusActive");
        public static final MessageKey STATUS_DISABLED = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "statusDisabled");
        public static final MessageKey STATUS_DRAFT = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "statusDraft");
        public static final MessageKey STATUS_EXPIRED = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "statusExpired");
        public static final MessageKey STATUS_HIDDEN = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "statusHidden");
        public static final MessageKey STATUS_PENDING = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "statusPending");
        public static final MessageKey STATUS_SCHEDULED = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "statusScheduled");
        public static final MessageKey STOCK_QUANTITY = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "stockQuantity");
        public static final MessageKey STOCK_TYPE = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "stockType");
        /**
         * The two TYPE_ keys give "typeAdvertisement" and "typeWebShop". WEB_SHOP has two words,
         * so "Shop" is capitalized.
         */
        public static final MessageKey TYPE_ADVERTISEMENT = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "typeAdvertisement");
        public static final MessageKey TYPE_WEB_SHOP = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "typeWebShop");
        public static final MessageKey UNHIDE_AD = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "unhideAd");
        /**
         * VIEW_ADVERTISEMENT is the last key bound to ADVERTISEMENTS. Any new key in this class
         * needs that same submodule argument to sit in the same group as its neighbours.
         */
        public static final MessageKey VIEW_ADVERTISEMENT = new MessageKey(MarketplaceSubmodule.ADVERTISEMENTS, "viewAdvertisement");
    }

    /**
     * Advertisement custom fields
     */
    public static class Fields {

        /**
         * Both constants in Fields are built with MarketplaceSubmodule.FIELDS. This class
         * initializes independently of Advertisements when it is first used.
         */
        public static final MessageKey SEARCH_VISIBILITY = new MessageKey(MarketplaceSubmodule.FIELDS, "searchVisibility");
        public static final MessageKey VISIBILITY_DETAILS = new MessageKey(MarketplaceSubmodule.FIELDS, "visibilityDetails");
    }

    /**
     * Advertisement interests
     */
    public static class Interests {

        /**
         * All five keys in Interests are built with MarketplaceSubmodule.INTERESTS.
         * ERROR_MISSING_DATA follows the same camel-case rule as the other classes and gives
         * "errorMissingData".
         */
        public static final MessageKey ERROR_MISSING_DATA = new MessageKey(MarketplaceSubmodule.INTERESTS, "errorMissingData");
        public static final MessageKey HEADING_DETAILS = new MessageKey(MarketplaceSubmodule.INTERESTS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(MarketplaceSubmodule.INTERESTS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(MarketplaceSubmodule.INTERESTS, "headingNew");
        public static final MessageKey PRICE_RANGE = new MessageKey(MarketplaceSubmodule.INTERESTS, "priceRange");
    }

    /**
     * Web shop delivery methods
     */
    public static class WebshopDeliveryMethods {

        /**
         * All six keys in WebshopDeliveryMethods are built with
         * MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS. Three of their strings, "price",
         * "maxDeliveryTime" and "minDeliveryTime", also appear under other submodules.
         */
        public static final MessageKey CHARGE_TYPE = new MessageKey(MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS, "chargeType");
        public static final MessageKey DETAILS = new MessageKey(MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS, "details");
        public static final MessageKey ENABLE = new MessageKey(MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS, "enable");
        /**
         * MAX_DELIVERY_TIME and MIN_DELIVERY_TIME have exactly the same strings as the constants
         * of the same name in WebshopOrders. Only the submodule tells the two pairs apart.
         */
        public static final MessageKey MAX_DELIVERY_TIME = new MessageKey(MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS, "maxDeliveryTime");
        public static final MessageKey MIN_DELIVERY_TIME = new MessageKey(MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS, "minDeliveryTime");
        public static final MessageKey PRICE = new MessageKey(MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS, "price");
    }

    /**
     * Web shop orders
     */
    public static class WebshopOrders {

        /**
         * WebshopOrders is the largest group, 71 constants all built with
         * MarketplaceSubmodule.WEBSHOP_ORDERS. Moving a constant here from another nested class
         * also changes its submodule argument.
         */
        public static final MessageKey ACCEPT = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "accept");
        /**
         * AMOUNT_ALREADY_RESERVED and RESERVE_AMOUNT are separate keys with the strings
         * "amountAlreadyReserved" and "reserveAmount".
         */
        public static final MessageKey AMOUNT_ALREADY_RESERVED = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "amountAlreadyReserved");
        public static final MessageKey BUYER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "buyer");
        public static final MessageKey CHECKOUT = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "checkout");
        public static final MessageKey CONFIRM_ORDER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "confirmOrder");
        public static final MessageKey CURRENCY = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "currency");
        public static final MessageKey DATE = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "date");
        public static final MessageKey DELIVERY_ADDRESS = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "deliveryAddress");
        public static final MessageKey DELIVERY_ADDRESS_CUSTOM = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "deliveryAddressCustom");
        public static final MessageKey DELIVERY_METHOD = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "deliveryMethod");
        public static final MessageKey DELIVERY_METHOD_CUSTOM = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "deliveryMethodCustom");
        public static final MessageKey DELIVERY_METHOD_NAME = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "deliveryMethodName");
        /**
         * Short words are capitalized too, so DELIVERY_METHOD_TO_BE_CONFIRMED_BY_SELLER becomes
         * "deliveryMethodToBeConfirmedBySeller".
         */
        public static final MessageKey DELIVERY_METHOD_TO_BE_CONFIRMED_BY_SELLER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "deliveryMethodToBeConfirmedBySeller");
        public static final MessageKey DELIVERY_PRICE = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "deliveryPrice");
        /**
         * DELIVERY_PRICE_TO_BE_CONFIRMED and DELIVERY_PRICE_TO_BE_CONFIRMED_BY_SELLER are two keys
         * where one string is a prefix of the other. Each constructor call receives its whole
         * string.
         */
        public static final MessageKey DELIVERY_PRICE_NOT_SET_YET = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "deliveryPriceNotSetYet");
        public static final MessageKey DELIVERY_PRICE_TO_BE_CONFIRMED = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "deliveryPriceToBeConfirmed");
        public static final MessageKey DELIVERY_PRICE_TO_BE_CONFIRMED_BY_SELLER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "deliveryPriceToBeConfirmedBySeller");
        public static final MessageKey DELIVERY_TIME_NOT_SET_YET = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "deliveryTimeNotSetYet");
        public static final MessageKey DELIVERY_TIME_TO_BE_CONFIRMED_BY_SELLER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "deliveryTimeToBeConfirmedBySeller");
        public static final MessageKey DIFFERENT_DELIVERY_METHODS = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "differentDeliveryMethods");
        public static final MessageKey DISCOUNT = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "discount");
        /**
         * EMPTY_CHECKOUT and EMPTY_CHECKOUT_LINK sort with the shorter name first, because the
         * longer one only adds a trailing word.
         */
        public static final MessageKey EMPTY_CHECKOUT = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "emptyCheckout");
        public static final MessageKey EMPTY_CHECKOUT_LINK = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "emptyCheckoutLink");
        /**
         * This starts a run of ten ERROR_ keys, ending at ERROR_STOCK_LIMIT_EXCEEDED.
         * ERROR_NOT_DRAFT sorts before ERROR_NO_CURRENCY because 'T' comes before '_'.
         */
        public static final MessageKey ERROR_BUYER_NOT_VISIBLE_TO_SELLER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "errorBuyerNotVisibleToSeller");
        public static final MessageKey ERROR_ITEMS_NO_LONGER_AVAILABLE = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "errorItemsNoLongerAvailable");
        public static final MessageKey ERROR_ITEMS_OUT_OF_STOCK = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "errorItemsOutOfStock");
        public static final MessageKey ERROR_NOT_DRAFT = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "errorNotDraft");
        public static final MessageKey ERROR_NO_CURRENCY = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "errorNoCurrency");
        public static final MessageKey ERROR_NO_TRANSFER_TYPE = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "errorNoTransferType");
        /**
         * ERROR_PROPERTY_MAX_EXCEEDED and ERROR_PROPERTY_MIN_EXCEEDED differ only in the word MAX
         * or MIN, which carries through to "errorPropertyMaxExceeded" and
         * "errorPropertyMinExceeded".
         */
        public static final MessageKey ERROR_PROPERTY_MAX_EXCEEDED = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "errorPropertyMaxExceeded");
        public static final MessageKey ERROR_PROPERTY_MIN_EXCEEDED = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "errorPropertyMinExceeded");
        public static final MessageKey ERROR_QUANTITY_POSITIVE = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "errorQuantityPositive");
        public static final MessageKey ERROR_STOCK_LIMIT_EXCEEDED = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "errorStockLimitExceeded");
        /**
         * These two delivery-time strings repeat those in WebshopDeliveryMethods. Only the
         * submodule argument distinguishes them.
         */
        public static final MessageKey MAX_DELIVERY_TIME = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "maxDeliveryTime");
        public static final MessageKey MIN_DELIVERY_TIME = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "minDeliveryTime");
        public static final MessageKey MY_PURCHASES = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "myPurchases");
        public static final MessageKey MY_SALES = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "mySales");
        /**
         * NO_AVAILABLE gives "noAvailable". Its two-word name is camel-cased like any other.
         */
        public static final MessageKey NO_AVAILABLE = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "noAvailable");
        public static final MessageKey NUMBER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "number");
        public static final MessageKey ORDER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "order");
        public static final MessageKey ORIGINAL_PRICE = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "originalPrice");
        public static final MessageKey PAYMENT_AMOUNT = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "paymentAmount");
        public static final MessageKey PAYMENT_TYPE = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "paymentType");
        public static final MessageKey PRODUCTS = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "products");
        public static final MessageKey PRODUCT_NAME = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "productName");
        public static final MessageKey PRODUCT_TOTAL = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "productTotal");
        public static final MessageKey QUANTITY = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "quantity");
        public static final MessageKey REMARKS = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "remarks");
        public static final MessageKey REQUIRING_MY_CONFIRMATION = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "requiringMyConfirmation");
        public static final MessageKey RESERVE_AMOUNT = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "reserveAmount");
        public static final MessageKey SELLER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "seller");
        public static final MessageKey STATUS = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "status");
        /**
         * This starts twelve STATUS_ keys, from STATUS_COMPLETED to STATUS_SHOPPING_CART.
         * STATUS_DRAFT here and in Advertisements share the string "statusDraft".
         */
        public static final MessageKey STATUS_COMPLETED = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "statusCompleted");
        public static final MessageKey STATUS_DISPOSED = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "statusDisposed");
        public static final MessageKey STATUS_DRAFT = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "statusDraft");
        public static final MessageKey STATUS_PAYMENT_CANCELED = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "statusPaymentCanceled");
        public static final MessageKey STATUS_PAYMENT_DENIED = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "statusPaymentDenied");
        public static final MessageKey STATUS_PAYMENT_EXPIRED = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "statusPaymentExpired");
        public static final MessageKey STATUS_PAYMENT_PENDING = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "statusPaymentPending");
        public static final MessageKey STATUS_PENDING_BUYER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "statusPendingBuyer");
        public static final MessageKey STATUS_PENDING_SELLER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "statusPendingSeller");
        public static final MessageKey STATUS_REJECTED_BY_BUYER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "statusRejectedByBuyer");
        public static final MessageKey STATUS_REJECTED_BY_SELLER = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "statusRejectedBySeller");
        public static final MessageKey STATUS_SHOPPING_CART = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "statusShoppingCart");
        /**
         * SUB_TOTAL has two words, so its string is "subTotal" with a capital T. "subtotal" would
         * be a different key.
         */
        public static final MessageKey SUB_TOTAL = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "subTotal");
        public static final MessageKey TOTAL = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "total");
        public static final MessageKey TOTAL_CART_PRICE = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "totalCartPrice");
        public static final MessageKey USER_PURCHASES = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "userPurchases");
        public static final MessageKey USER_SALES = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "userSales");
        /**
         * The two WAITING_FOR_ keys drop nothing but the underscores: WAITING_FOR_BUYERS_APPROVAL
         * becomes "waitingForBuyersApproval".
         */
        public static final MessageKey WAITING_FOR_BUYERS_APPROVAL = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "waitingForBuyersApproval");
        public static final MessageKey WAITING_FOR_SELLERS_APPROVAL = new MessageKey(MarketplaceSubmodule.WEBSHOP_ORDERS, "waitingForSellersApproval");
    }

    /**
     * Web shop settings
     */
    public static class WebshopSettings {

        /**
         * All seven keys in WebshopSettings are built with MarketplaceSubmodule.WEBSHOP_SETTINGS.
         * ERROR_INVALID_NUMBER_GENERATION gives "errorInvalidNumberGeneration".
         */
        public static final MessageKey ERROR_INVALID_NUMBER_GENERATION = new MessageKey(MarketplaceSubmodule.WEBSHOP_SETTINGS, "errorInvalidNumberGeneration");
        public static final MessageKey ORDER_NUMBER = new MessageKey(MarketplaceSubmodule.WEBSHOP_SETTINGS, "orderNumber");
        /**
         * ORDER_NUMBER and three ORDER_NUMBER_ keys follow one another because a shared prefix
         * keeps them adjacent in the sort. ORDER_NUMBER_PAD_LENGTH gives "orderNumberPadLength".
         */
        public static final MessageKey ORDER_NUMBER_PAD_LENGTH = new MessageKey(MarketplaceSubmodule.WEBSHOP_SETTINGS, "orderNumberPadLength");
        public static final MessageKey ORDER_NUMBER_PREFIX = new MessageKey(MarketplaceSubmodule.WEBSHOP_SETTINGS, "orderNumberPrefix");
        public static final MessageKey ORDER_NUMBER_SUFFIX = new MessageKey(MarketplaceSubmodule.WEBSHOP_SETTINGS, "orderNumberSuffix");
        public static final MessageKey PRODUCT_NUMBER_MASK = new MessageKey(MarketplaceSubmodule.WEBSHOP_SETTINGS, "productNumberMask");
        /**
         * SETTINGS is the only key in this class whose string is a single word, so camel-casing
         * leaves it as "settings".
         */
        public static final MessageKey SETTINGS = new MessageKey(MarketplaceSubmodule.WEBSHOP_SETTINGS, "settings");
    }
}
