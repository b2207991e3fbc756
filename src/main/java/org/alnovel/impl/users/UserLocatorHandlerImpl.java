/*
 * Resolves a user from a locator: an internal id, username, email, mobile phone, account number,
 * custom field value, token or PIN. It then decides whether the current session may see the user
 * it found. Every public locate call ends in doLocate, which gets a raw result from performLocate
 * through the invocation context and then applies status, relationship, field visibility and
 * product checks. performLocate picks one doLocateBy method from the shape of the locator, and
 * doLocateByPrincipal tries the candidate principal types in order until a lookup succeeds. Lookup
 * failures surface as LocateUserException through the throwNotFoundException helpers, and a
 * separate VO filler batch-loads display names and images for many users in a single query.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.NonUniqueResultException;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QPin;
import org.alnovel.entities.access.QToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QMobilePhone;
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.entities.users.QProductMyTokenType;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.entities.users.QProductUserTokenType;
import org.alnovel.entities.users.QUserCustomFieldValue;
import org.alnovel.entities.users.QUserImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.FailedAction;
import org.alnovel.impl.access.FailedActionHandler;
import org.alnovel.impl.access.GuestSessionData;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SimpleUserPrincipal;
import org.alnovel.impl.access.UserPrincipal;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.validations.PropertyValidations;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.UserStatusException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.LocateUserException;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.security.contentmanagement.ImageVOConverter;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class UserLocatorHandlerImpl extends BaseNetworkedHandlerImpl implements UserLocatorHandler {

    /**
     * Shared Querydsl path for BasicUser, used by the username and email lookups.
     */
    private static final QBasicUser bu = QBasicUser.basicUser;
    /**
     * Any whitespace or colon anywhere in a username makes doLocateByUsername reject it before
     * querying, so "john doe" or "a:b" is reported as not found without touching the database.
     */
    private static final Pattern INVALID_USERNAME = Pattern.compile("\\s|\\:");
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private FailedActionHandler failedActionHandler;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    @Lazy
    private UserServiceLocal userService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;

    @Override
    public LocateUserResult locate(final Network network, final UserLocatorVO locator) throws FrameworkException {
        return locate(network, locator, null, null, null);
    }

    @Override
    public LocateUserResult locate(final Network network, final UserLocatorVO locator, final Set<LocateUserOption> options) throws FrameworkException {
        return locate(network, locator, options, null, null);
    }

    /**
     * Overloads taking an explicit network pass enforceRelatesTo as false. This skips the relation
     * check against the logged user and the hidden-value check in doLocate, while the status,
     * principal type visibility and product checks still apply.
     */
    @Override
    public LocateUserResult locate(final Network network, final UserLocatorVO locator, final Set<LocateUserOption> options, final Collection<PrincipalType> principalTypes, final PrincipalType defaultPrincipalType) throws FrameworkException {
        return doLocate(network, locator, false, options, principalTypes, defaultPrincipalType);
    }

    @Override
    public LocateUserResult locate(final UserLocatorVO locator) throws FrameworkException {
        return locate(locator, null, null, null);
    }

    @Override
    public LocateUserResult locate(final UserLocatorVO locator, final Set<LocateUserOption> options) throws FrameworkException {
        return locate(locator, options, null, null);
    }

    /**
     * Overloads without a network take it from the current session and pass enforceRelatesTo as
     * true. The located user must then also relate to the logged user (or the reverse with
     * INVERSE_RELATION), unless one of the self, public-registration or registered-by shortcuts in
     * doLocate applies.
     */
    @Override
    public LocateUserResult locate(final UserLocatorVO locator, final Set<LocateUserOption> options,
            final Collection<PrincipalType> principalTypes, final PrincipalType defaultPrincipalType) {
        return doLocate(getSessionData().getNetwork(), locator, true, options, principalTypes, defaultPrincipalType);
    }

    /**
     * Returns a new filler with its own map. Callers add VOs first and then call fill, which sets
     * display, short display and image on all of them with one query.
     */
    @Override
    public BasicUserVOFiller newVoFiller() {
        return new BasicUserVOFiller() {
            // Keyed by user id; a list per id lets several VOs for the same user be filled from
            // one row.
            private Map<Long, List<BasicUserVO>> vos = new HashMap<Long, List<BasicUserVO>>();

            @Override
            public void add(final BasicUserVO vo) {
                // A null VO or id is rejected at add time, because fill matches rows back to VOs
                // only by id.
                if (vo == null || vo.getId() == null) {
                    throw new NullPointerException("VO is expected to contain the id");
                }
                vos.computeIfAbsent(vo.getId(), id -> new ArrayList<>()).add(vo);
            }

            @Override
            public void fill() {
                QBasicUser u = QBasicUser.basicUser;
                QUserImage i = QUserImage.userImage;
                SessionData sessionData = getSessionData();
                // The left join still yields a row for users without an image, with the image
                // columns null; the IN clause covers every id added so far.
                CloseableIterator<Tuple> iterator = from(u)
                        .leftJoin(u.image(), i)
                        .where(u.id.in(vos.keySet()))
                        .iterate(u.id, u.displayForManagers, u.displayForOthers, u.shortDisplay, u.brokerIds,
                                i.id, i.name, i.convertedToJpeg, i.contentType, i.width, i.height, i.length, i.key, i.lastModified);
                UserLocatorHandlerImpl.this.processBatch(iterator, tuple -> {
                    Long id = tuple.get(u.id);
                    // Display is computed per row from the session, the broker ids and the two
                    // display columns; a blank result falls back to the generic user label.
                    String display = StringHelper.trimToNull(QueryHelper.getUserDisplay(sessionData, id, tuple.get(u.brokerIds), tuple.get(u.displayForManagers), tuple.get(u.displayForOthers)));
                    if (display == null) {
                        display = message(GeneralKeys.Ui.USER);
                    }
                    String shortDisplay = tuple.get(u.shortDisplay);
                    // Null when the joined image id is null, which leaves any image already on the
                    // VO untouched.
                    ImageVO image = toImageVO(i, tuple);
                    for (BasicUserVO vo : vos.get(id)) {
                        vo.setDisplay(display);
                        vo.setShortDisplay(shortDisplay);
                        // Only UserVO instances carry an image; a plain BasicUserVO receives the
                        // display fields alone.
                        if (vo instanceof UserVO && image != null) {
                            ((UserVO) vo).setImage(image);
                        }
                    }
                });
            }
        };
    }

    @Override
    public BasicUser toBasicUserOrCurrent(final BasicUserVO vo) {
        // When the conversion yields null, the logged user is used instead; with no logged user
        // either, LocateUserException is thrown, so a non-null user is always returned.
        BasicUser user = conversionHandler.convert(BasicUser.class, vo);
        if (user == null) {
            user = getLoggedBasicUser();
        }
        if (user == null) {
            throw new LocateUserException();
        }
        return user;
    }

    @Override
    public User toUserOrCurrent(final BasicUserVO vo) {
        // Same fallback as toBasicUserOrCurrent, but converting to and falling back on a full
        // User.
        User user = conversionHandler.convert(User.class, vo);
        if (user == null) {
            user = getLoggedUser();
        }
        if (user == null) {
            throw new LocateUserException();
        }
        return user;
    }

    /**
     * Runs the raw lookup and then the access checks. Any LocateUserException raised inside the
     * try counts toward the failed-location limit of the logged user when RECORD_FAILURE is set,
     * and a success clears that count. The final product check sits outside the try, so its
     * rejection is not recorded and does not undo the clearing.
     */
    private LocateUserResult doLocate(final Network network, final UserLocatorVO locator, final boolean enforceRelatesTo, final Set<LocateUserOption> options, final Collection<PrincipalType> possiblePrincipalTypes, final PrincipalType defaultPrincipalType) throws ValidationException, LocateUserException {
        final SessionData sessionData = getSessionData();
        final boolean ignoreHidden = options != null && options.contains(LocateUserOption.IGNORE_HIDDEN);
        final boolean activeOnly = options != null && options.contains(LocateUserOption.ACTIVE_ONLY);
        final boolean statusException = options != null && options.contains(LocateUserOption.STATUS_EXCEPTION);
        final boolean recordFailure = options != null && options.contains(LocateUserOption.RECORD_FAILURE);
        final boolean inverseRelation = options != null && options.contains(LocateUserOption.INVERSE_RELATION);
        final boolean enforceChannel = options != null && options.contains(LocateUserOption.ENFORCE_CHANNEL);

        // The key is "locate:", then "active:" when ACTIVE_ONLY is set, then the locator text, so
        // an active-only lookup and an unrestricted one for the same locator are stored under
        // different attributes.
        final String attrKey = new StringBuilder("locate:")
                .append(activeOnly ? "active:" : "")
                .append(UserLocatorHandler.asString(locator))
                .toString();
        LocateUserResult result;
        try {
            // performLocate is the supplier for this attribute and sees only ACTIVE_ONLY out of
            // the options; the remaining options act on the result below.
            result = InvocationContext.ensure().getAttribute(attrKey, () -> {
                return performLocate(sessionData, network, locator, possiblePrincipalTypes, defaultPrincipalType, activeOnly);
            });
            // The result's entities are reattached to the current entity manager before they are
            // read below.
            result.reAttach(rawEntityManagerHandler.getEntityManager());
            final BasicUser basicUser = result.getBasicUser();

            // Three shortcuts return at once: the logged user locating itself, a guest session
            // locating the user it registered publicly, and the logged user locating a user it
            // registered. They skip every later check, including the visibility and product
            // checks.
            if (sessionData.isLoggedIn() && sessionData.getLoggedBasicUser().equals(basicUser)) {
                // Accessing if logged as that user
                return result;
            } else if (sessionData instanceof GuestSessionData && basicUser.getId().equals(((GuestSessionData) sessionData).getPublicRegisteredUserId())) {
                // Accessing the public registered user on a public registration
                return result;
            } else if (sessionData.isLoggedIn() && sessionData.getLoggedBasicUser().equals(basicUser.getRegisteredBy())) {
                // Accessing a user registered by the logged one
                return result;
            } else {
                // Check user status
                final Set<UserStatus> possibleStatuses = EnumSet.of(UserStatus.ACTIVE);
                // ACTIVE is always accepted; without ACTIVE_ONLY, BLOCKED is too, plus the
                // statuses unlocked below. For example, a non-operator viewer holding only
                // DISABLED_USERS_VIEW accepts ACTIVE, BLOCKED and DISABLED, so a PENDING user
                // fails the check that follows.
                if (!activeOnly) {
                    possibleStatuses.add(UserStatus.BLOCKED);
                    boolean allowDisabled = false;
                    boolean allowPending = false;
                    boolean allowRemoved = false;
                    boolean allowPurged = false;
                    // For operators a single flag decides: if the session manages that operator,
                    // disabled, pending, removed and purged are all accepted, otherwise none of
                    // them.
                    if (basicUser instanceof Operator) {
                        // For operators, all statuses are allowed when the logged user manages them
                        allowPurged = allowRemoved = allowPending = allowDisabled = sessionData.manages(basicUser);
                    } else {
                        allowDisabled = sessionData.hasPermission(Permission.DISABLED_USERS_VIEW);
                        allowPending = sessionData.hasPermission(Permission.PENDING_USERS_VIEW);
                        allowRemoved = sessionData.hasPermission(Permission.REMOVED_USERS_VIEW);
                        allowPurged = sessionData.hasPermission(Permission.PURGED_USERS_VIEW);
                    }
                    if (allowDisabled) {
                        possibleStatuses.add(UserStatus.DISABLED);
                    }
                    if (allowPending) {
                        possibleStatuses.add(UserStatus.PENDING);
                    }
                    if (allowRemoved) {
                        possibleStatuses.add(UserStatus.REMOVED);
                    }
                    if (allowPurged) {
                        possibleStatuses.add(UserStatus.PURGED);
                    }
                }
                // With STATUS_EXCEPTION, a rejected status gives a UserStatusException carrying
                // the user's actual status; otherwise it looks the same as not found.
                if (!possibleStatuses.contains(basicUser.getStatus())) {
                    if (statusException) {
                        throw new UserStatusException(basicUser.getStatus());
                    } else {
                        throwNotFoundException(locator);
                    }
                }

                // INVERSE_RELATION reverses the direction: the located user must relate to the
                // logged one, checked through authHandler, instead of the session relating to the
                // located user.
                if (enforceRelatesTo) {
                    if (inverseRelation && !authHandler.relatesTo(basicUser, sessionData.getLoggedBasicUser())) {
                        throwNotFoundException(locator);
                    } else if (!inverseRelation && !sessionData.relatesTo(basicUser)) {
                        throwNotFoundException(locator);
                    }
                }
            }

            final PrincipalType principalType = result.getPrincipalType();
            // Check whether the principal type can be viewed
            if (!ignoreHidden) {
                // When the principal type maps to a profile field, the viewer must be allowed to
                // view that field on the located user. A token type must instead be among the user
                // token types of the viewer's products, and other types are not checked here.
                final ProfileField profileField = profileFieldHandler.getProfileFieldFor(principalType);
                if (profileField != null) {
                    if (!profileFieldHandler.isAllowed(basicUser, profileField, ProfileFieldAction.VIEW)) {
                        throwNotFoundException(locator);
                    }
                } else if (principalType instanceof TokenPrincipalType) {
                    TokenPrincipalType tokenType = (TokenPrincipalType) principalType;
                    if (!sessionData.getProducts().userManagement().getUserTokenTypes().containsKey(tokenType)) {
                        throwNotFoundException(locator);
                    }
                }
            }

            // Check if hidden
            if (enforceRelatesTo && !ignoreHidden && principalType != null) {
                // Only email, mobile phone and custom field principal types can be hidden. The
                // phone and the field value come from the result, so the check targets the exact
                // value that matched, and a hidden value still matches when the viewer can view
                // that user's hidden fields.
                final ExistingBuiltInPrincipalType bpt = ExistingBuiltInPrincipalType.getByInternalName(principalType.getInternalName());
                boolean hidden = false;
                if (bpt == ExistingBuiltInPrincipalType.EMAIL) {
                    hidden = profileFieldHandler.isHidden(basicUser, BasicProfileField.EMAIL, null);
                } else if (bpt == ExistingBuiltInPrincipalType.MOBILE_PHONE) {
                    hidden = profileFieldHandler.isHidden(basicUser, BasicProfileField.PHONE, result.getMobilePhone());
                } else if (principalType instanceof CustomFieldPrincipalType) {
                    hidden = profileFieldHandler.isHidden(basicUser, result.getCustomFieldValue().getField(), result.getCustomFieldValue());
                }
                if (hidden && !profileFieldHandler.canViewHidden(basicUser)) {
                    throwNotFoundException(locator);
                }
            }

            // Clear the previously failed location attempts
            if (recordFailure) {
                // Reached only after every check in the try has passed, so only a fully successful
                // location resets the failure count.
                failedActionHandler.clearUserFailures(FailedAction.FAILED_USER_LOCATION, sessionData.getLoggedBasicUser());
            }
        } catch (LocateUserException e) {
            // The limit is the configured invalid POS payer attempts. Reaching it may block the
            // logged user and raises the maximum localization attempts alert, and the original
            // exception is then rethrown unchanged.
            if (recordFailure) {
                // Record a failed locate attempt and potentially block the user
                failedActionHandler.recordAndBlockUserIfMaxReached(
                        FailedAction.FAILED_USER_LOCATION,
                        sessionData.getLoggedBasicUser(),
                        sessionData.getConfiguration().getInvalidPosPayerAttempts(),
                        UserAlertType.MAX_USER_LOCALIZATION_ATTEMPTS_REACHED);
            }
            throw e;
        }

        // Check if the principal type is enabled for the located user
        {
            boolean principalTypeEnabled = true;
            final PrincipalType principalType = result.getPrincipalType();
            final ProductsAccessor products;
            // With ENFORCE_CHANNEL, the products are those of the located user for the session
            // channel and the principal type; otherwise they are the located user's products in
            // general.
            if (enforceChannel) {
                products = productsHandler.getAccessor(result.getBasicUser(), sessionData.getChannel(), principalType);
            } else {
                products = productsHandler.getAccessor(result.getBasicUser());
            }
            final ProfileField profileField = profileFieldHandler.getProfileFieldFor(principalType);
            // The located user's own products must enable the principal type. A profile-field type
            // needs that field enabled in its my-profile settings, a token type needs it enabled
            // in its member token settings, and other types pass. A disabled type ends as not
            // found, carrying the principal type.
            if (profileField != null) {
                final QProductMyProfileField pmpf = QProductMyProfileField.productMyProfileField;
                principalTypeEnabled = products.product().getMyProfileFields().isSet(profileField, pmpf.enabled);
            } else if (principalType instanceof TokenPrincipalType) {
                TokenPrincipalType tokenType = (TokenPrincipalType) principalType;
                final QProductMyTokenType pmtt = QProductMyTokenType.productMyTokenType;
                principalTypeEnabled = products.member().getMyTokenTypes().isSet(tokenType, pmtt.enable);
            }
            if (!principalTypeEnabled) {
                throwNotFoundException(locator, principalType);
            }
        }
        return result;
    }

    /**
     * Only an account owned by a user qualifies; any other account, or no account, is not found.
     * Account activity is checked later, in getLocateUserResult.
     */
    private LocateUserResult doLocateByAccountNumber(final SessionData sessionData, final PrincipalType principalType, final Network network, String accountNumber, final boolean activeOnly) {
        final Account account = accountService.findByNumber(accountNumber);
        if (!(account instanceof UserAccount)) {
            throwNotFoundException(accountNumber);
        }
        final UserAccount userAccount = (UserAccount) account;
        if (activeOnly && !userAccount.getUser().isActive()) {
            throwNotFoundException(accountNumber);
        }
        return getLocateUserResult(userAccount, accountNumber);
    }

    private LocateUserResult doLocateByEmail(final SessionData sessionData, final BuiltInPrincipalType principalType, final Network network, final String email, final boolean activeOnly) {

        // A non-null validation result means the address is malformed, so it is rejected before
        // querying. When emails are not configured as unique, email cannot locate anyone.
        if (PropertyValidations.email().validate(null, null, email) != null) {
            throwNotFoundException(email);
        }
        if (!sessionData.getConfiguration().isEmailUnique()) {
            throwNotFoundException(email, principalType);
        }
        // Matches case-insensitively within the network, or among users with no network when
        // network is null; requiredUniqueResult insists on exactly one match.
        BasicUser user = rawEntityManagerHandler.from(bu).
                where(network == null ? bu.network().isNull() : bu.network().eq(network),
                        bu.email.equalsIgnoreCase(email),
                        activeOnly ? bu.status.eq(UserStatus.ACTIVE) : bu.id.isNotNull()).requiredUniqueResult(bu);
        return getLocateUserResult(SimpleUserPrincipal.email(user), email);
    }

    private LocateUserResult doLocateByFieldValue(final SessionData sessionData, final CustomFieldPrincipalType principalType, final Network network, String value, final boolean activeOnly) {
        final UserCustomField customField = principalType.getCustomField();
        Integer intValue = null;
        // Integer fields need a numeric principal, so "12a" is not found. STRING fields with a
        // pattern have the mask stripped first, so a formatted input matches the stored unmasked
        // value.
        if (customField.getType() == CustomFieldType.INTEGER) {
            try {
                intValue = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throwNotFoundException(value);
            }
        } else {
            final String mask = customField.getPattern();
            if (customField.getType() == CustomFieldType.STRING && StringHelper.isNotBlank(mask)) {
                value = MaskHelper.removeMask(mask, value);
            }
        }
        final QUserCustomFieldValue fv = QUserCustomFieldValue.userCustomFieldValue;
        // String values compare case-insensitively and integers exactly; a null field value is
        // turned into not found by getLocateUserResult.
        final UserCustomFieldValue fieldValue = rawEntityManagerHandler.from(fv)
                .where(network == null ? fv.owner().network().isNull() : fv.owner().network().eq(network),
                        fv.field().eq(customField),
                        intValue == null ? fv.stringValue.equalsIgnoreCase(value) : fv.integerValue.eq(intValue),
                        activeOnly ? fv.owner().status.eq(UserStatus.ACTIVE) : fv.owner().id.isNotNull())
                .singleResult(fv);
        return getLocateUserResult(fieldValue, value);
    }

    private LocateUserResult doLocateById(final SessionData sessionData, final Network network, final Long id, final boolean activeOnly) {
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        // Locating the logged user by its own id skips the database and every network rule.
        if (loggedBasicUser != null && loggedBasicUser.getId().equals(id)) {
            return new LocateUserResult(loggedBasicUser);
        }

        final BasicUser user = rawEntityManagerHandler.find(BasicUser.class, id);
        // Outside a system session, a user from another network is reachable only when it is an
        // admin whose group is among the accessible global groups; two null networks count as
        // equal.
        if (!sessionData.isSystem()
                && !(user.isAdmin() && groupsHandler.getAccessibleGlobalGroups().contains(((User) user).getGroup()))
                && !ObjectHelper.equalsOrBothNull(network, user.getNetwork())) {
            throwNotFoundException(id);
        }
        if (activeOnly && !user.isActive()) {
            throwNotFoundException(id);
        }
        return new LocateUserResult(user);
    }

    /**
     * Mobile lookups require mobile numbers to be configured as unique. The input is normalized
     * through the phone service, any exception or null result counts as not found, and the
     * normalized number is then matched exactly.
     */
    private LocateUserResult doLocateByMobilePhone(final SessionData sessionData, final PrincipalType principalType, final Network network, String phoneNumber, final boolean activeOnly) {
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        if (!configuration.isMobileUnique()) {
            throwNotFoundException(phoneNumber, principalType);
        }
        try {
            phoneNumber = phoneService.normalizeNumber(configuration, phoneNumber);
            if (phoneNumber == null) {
                throw new NullPointerException();
            }
        } catch (final Exception e) {
            throwNotFoundException(phoneNumber);
        }

        final QMobilePhone mp = QMobilePhone.mobilePhone;
        final MobilePhone phone = rawEntityManagerHandler.from(mp).
                where(network == null ? mp.user().network().isNull() : mp.user().network().eq(network),
                        mp.normalizedNumber.eq(phoneNumber),
                        activeOnly ? mp.user().status.eq(UserStatus.ACTIVE) : mp.id.isNotNull())
                .requiredUniqueResult(mp);
        return getLocateUserResult(phone, phoneNumber);
    }

    /**
     * Matches the principal only among PINs of the session channel and of the given principal
     * types. No match, several matches, or an inactive user under ACTIVE_ONLY are all reported
     * with the principal replaced by "#", so the exception does not echo the PIN principal.
     */
    private LocateUserResult doLocateByPin(final SessionData sessionData, final Network network, final String principal, final Collection<PrincipalType> possiblePrincipalTypes, final boolean activeOnly) {
        try {
            final QPin p = QPin.pin;
            final Pin pin = rawEntityManagerHandler.from(p).where(
                    network == null ? p.user().network().isNull() : p.user().network().eq(network),
                    p.pinPrincipal.eq(principal),
                    // Only PINs for the same channel can be located!
                    p.channel().eq(sessionData.getChannel()),
                    possiblePrincipalTypes == null ? p.id.isNull() : p.principalType().in(possiblePrincipalTypes))
                    .requiredUniqueResult(p);
            if (activeOnly && !pin.getUser().isActive()) {
                throw new EntityNotFoundException();
            }
            return getLocateUserResult(pin, principal);
        } catch (final EntityNotFoundException | NonUniqueResultException e) {
            throwNotFoundException("#");
            // Not reached, since throwNotFoundException always throws; the return satisfies the
            // compiler. The same applies at the ends of doLocateByPrincipal and performLocate.
            return null;
        }
    }

    /**
     * Builds the list of candidate types, narrows it to one if a type is named, sorts it and tries
     * each type in order, returning the first match.
     */
    private LocateUserResult doLocateByPrincipal(final SessionData sessionData, final Network network, String principalType, final String principal, final Collection<PrincipalType> possiblePrincipalTypes, PrincipalType defaultPrincipalType, final boolean activeOnly) {
        principalType = StringHelper.trimToNull(principalType);
        List<PrincipalType> principalTypes = new ArrayList<PrincipalType>();
        // Get the searcheable principal types
        if (possiblePrincipalTypes == null) {
            // Without explicit types, a regular session may search by the profile fields its
            // products enable for user filter or keyword search, plus the token types it may view;
            // a system session may use every principal type.
            if (!sessionData.isSystem()) {
                final ProductsAccessor products = sessionData.getProducts();
                final BooleanPropertiesHolder<ProfileField> userProfileFields = products.product().getUserProfileFields();
                final Set<ProfileField> searcheableFields = new HashSet<ProfileField>();
                searcheableFields.addAll(profileFieldHandler.getMatchingFields(userProfileFields, QProductUserProfileField.productUserProfileField.userFilter));
                searcheableFields.addAll(profileFieldHandler.getMatchingFields(userProfileFields, QProductUserProfileField.productUserProfileField.userKeywords));
                for (final ProfileField profileField : searcheableFields) {
                    final PrincipalType pt = profileFieldHandler.principalTypeFor(profileField);
                    if (pt != null) {
                        principalTypes.add(pt);
                    }
                }
                final Set<TokenPrincipalType> visibleTokenTypes = products.userManagement().getUserTokenTypes().keysSet(QProductUserTokenType.productUserTokenType.view);
                principalTypes.addAll(visibleTokenTypes);
            } else {
                principalTypes = principalTypeService.listAll();
            }
        } else {
            principalTypes.addAll(possiblePrincipalTypes);
        }
        // "*" means any type and also discards the default; a blank type falls back to the
        // default's internal name, or stays null when there is no default.
        if ("*".equals(principalType)) {
            principalType = null;
            defaultPrincipalType = null;
        } else if (StringHelper.isBlank(principalType)) {
            principalType = defaultPrincipalType == null ? null : defaultPrincipalType.getInternalName();
        }
        // A named type narrows the list to the single matching candidate. It can be given by
        // internal name or as a numeric id, which is unmasked through the id mask before being
        // compared with each type's id. A name or id outside the candidates is not found.
        if (StringHelper.isNotBlank(principalType)) {
            // See if the principal type is specified by internal name or ID
            Long principalTypeId = null;
            PrincipalType toUse = null;
            try {
                principalTypeId = Long.parseLong(principalType);
            } catch (final NumberFormatException e) {
                principalTypeId = null;
            }
            for (final PrincipalType current : principalTypes) {
                if (principalType.equals(current.getInternalName())
                        || (principalTypeId != null && current.getId().equals(applicationHandler.getIdMask().remove(principalTypeId)))) {
                    toUse = current;
                    break;
                }
            }
            if (toUse == null) {
                throwNotFoundException(principal);
            }
            principalTypes.retainAll(Collections.singleton(toUse));
        }

        // Sort the principal types to be tried
        principalTypeService.sort(principalTypes);

        // An EntityNotFoundException or NonUniqueResultException from one type's lookup is
        // swallowed so the next type in sorted order is tried.
        for (final PrincipalType pt : principalTypes) {
            try {
                switch (pt.getNature()) {
                    case BUILT_IN:
                        switch (ExistingBuiltInPrincipalType.getByInternalName(pt.getInternalName())) {
                            case USERNAME:
                                return doLocateByUsername(sessionData, (BuiltInPrincipalType) pt, network, principal, activeOnly);
                            case EMAIL:
                                return doLocateByEmail(sessionData, (BuiltInPrincipalType) pt, network, principal, activeOnly);
                            case MOBILE_PHONE:
                                return doLocateByMobilePhone(sessionData, pt, network, principal, activeOnly);
                            case ACCOUNT_NUMBER:
                                return doLocateByAccountNumber(sessionData, pt, network, principal, activeOnly);
                        }
                        // Built-in types other than the four listed, such as trusted device,
                        // locate nothing here, and the loop moves on.
                        break;
                    case CUSTOM_FIELD:
                        return doLocateByFieldValue(sessionData, (CustomFieldPrincipalType) pt, network, principal, activeOnly);
                    case TOKEN:
                    case NFC_TOKEN:
                        return doLocateByToken(sessionData, (TokenPrincipalType) pt, network, principal, activeOnly);
                }
            } catch (final EntityNotFoundException e) {
                // ignore just try the next
            } catch (final NonUniqueResultException e) {
                // ignore just try the next
            }
        }
        // Reached when the list is empty or no type produced a result.
        throwNotFoundException(principal);
        return null;
    }

    /**
     * The token mask is stripped unless the token type is NFC, then the value is matched exactly
     * within the type's network; an active status and an assigned user are required later, in
     * getLocateUserResult.
     */
    private LocateUserResult doLocateByToken(final SessionData sessionData, final TokenPrincipalType type, final Network network, String value, final boolean activeOnly) {
        // If it's NFC, it doesn't have a mask
        if (!type.getTokenType().isNFC()) {
            final String mask = type.getTokenMask();
            value = MaskHelper.removeMask(mask, value);
        }
        final QToken t = QToken.token;
        final Token token = rawEntityManagerHandler.from(t)
                .where(network == null ? t.type().network().isNull() : t.type().network().eq(network),
                        t.type().eq(type), t.value.eq(value), activeOnly ? t.user().status.eq(UserStatus.ACTIVE) : t.user().isNotNull())
                .requiredUniqueResult(t);
        return getLocateUserResult(token, value);
    }

    private LocateUserResult doLocateByUsername(final SessionData sessionData, final BuiltInPrincipalType principalType, final Network network, final String username, final boolean activeOnly) {
        // Blank usernames, and any containing whitespace or a colon, are not found without
        // querying; the match itself is case-insensitive.
        if (StringHelper.isBlank(username) || INVALID_USERNAME.matcher(username).find()) {
            throwNotFoundException(username);
        }
        BasicUser user = rawEntityManagerHandler.from(bu).
                where(network == null ? bu.network().isNull() : bu.network().eq(network),
                        bu.username.equalsIgnoreCase(username),
                        activeOnly ? bu.status.eq(UserStatus.ACTIVE) : bu.id.isNotNull())
                .requiredUniqueResult(bu);
        return getLocateUserResult(SimpleUserPrincipal.username(user), username);
    }

    /**
     * Final checks shared by the principal lookups. A null principal string is taken from the
     * principal object itself, and a blank one is not found.
     */
    private LocateUserResult getLocateUserResult(final UserPrincipal userPrincipal, String principal) {
        if (userPrincipal == null) {
            throwNotFoundException(principal);
        }

        final PrincipalType principalType = userPrincipal.getPrincipalType();
        if (principal == null) {
            principal = userPrincipal.getPrincipal();
        }
        if (StringHelper.isBlank(principal)) {
            throwNotFoundException(principal, principalType);
        }

        // Check the specific data of the built in principal types
        switch (principalType.getNature()) {
            // Email and mobile must be configured as unique for the located user, an account
            // number needs an active account, and a trusted-device type only counts when reached
            // through a PIN.
            case BUILT_IN:
                switch (((BuiltInPrincipalType) principalType).getBuiltInType()) {
                    case EMAIL:
                        if (!configurationHandler.getAccessor(userPrincipal.getBasicUser()).isEmailUnique()) {
                            throwNotFoundException(principal, principalType);
                        }
                        break;
                    case MOBILE_PHONE:
                        if (!configurationHandler.getAccessor(userPrincipal.getBasicUser()).isMobileUnique()) {
                            throwNotFoundException(principal, principalType);
                        }
                        break;
                    case ACCOUNT_NUMBER:
                        if (!accountService.isActive(userPrincipal.getAccount())) {
                            throwNotFoundException(principal, principalType);
                        }
                        break;
                    case TRUSTED_DEVICE:
                        if (!(userPrincipal instanceof Pin)) {
                            throwNotFoundException(principal, principalType);
                        }
                        break;
                }
                break;
            // A token must be assigned to a user and have ACTIVE status.
            case TOKEN:
            case NFC_TOKEN:
                final Token token = userPrincipal.getToken();
                if (token.getUser() == null || token.getStatus() != TokenStatus.ACTIVE) {
                    throwNotFoundException(principal, principalType);
                }
                break;
            // Access client principals never locate a user.
            case ACCESS_CLIENT:
                throwNotFoundException(principal, principalType);
                break;
        }
        // The result carries a normalized locator, so callers see the type that actually matched
        // and the processed principal, such as the unmasked value.
        return new LocateUserResult(userPrincipal, getLocator(principalType, principal));
    }

    /**
     * A type without an internal name is identified by its id passed through the id mask, the same
     * masked form that doLocateByPrincipal accepts as a numeric type.
     */
    private UserLocatorVO getLocator(final PrincipalType principalType, final String principal) {
        final String principalTypeAsString;
        if (StringHelper.isBlank(principalType.getInternalName())) {
            principalTypeAsString = applicationHandler.getIdMask().apply(principalType.getId()).toString();
        } else {
            principalTypeAsString = principalType.getInternalName();
        }

        final UserLocatorVO locator = new UserLocatorVO();
        locator.setPrincipal(principal);
        locator.setPrincipalType(principalTypeAsString);
        return locator;
    }

    /**
     * Order matters: an id wins over everything, then the "#" PIN type, then a username; only the
     * remaining cases go through principal type resolution.
     */
    private LocateUserResult performLocate(final SessionData sessionData, final Network network, final UserLocatorVO locator, final Collection<PrincipalType> possiblePrincipalTypes, final PrincipalType defaultPrincipalType, final boolean activeOnly) {
        if (!ModelHelper.isValid(locator)) {
            throw new ValidationException();
        }

        // Check locate by ID
        if (locator.getId() != null) {
            return doLocateById(sessionData, network, locator.getId(), activeOnly);
        }

        // Locate by PIN
        if ("#".equals(locator.getPrincipalType())) {
            return doLocateByPin(sessionData, network, locator.getPrincipal(), possiblePrincipalTypes, activeOnly);
        }

        // When a username is given, use it as the principal with the username type
        if (StringHelper.isNotBlank(locator.getUsername())) {
            // A username becomes a username-typed principal and is cleared from the locator, so
            // later steps and the locator in any exception use the principal form.
            locator.setPrincipalType(ExistingBuiltInPrincipalType.USERNAME.getInternalName());
            locator.setPrincipal(locator.getUsername());
            locator.setUsername(null);
        }

        try {
            String principal = locator.getPrincipal();

            // Special case to get the logged user
            if ("self".equals(principal)) {
                // "self" resolves to the logged user without a query; a session with no logged
                // user gets not found.
                if (sessionData.isLoggedIn()) {
                    return new LocateUserResult(sessionData.getLoggedBasicUser());
                } else {
                    throwNotFoundException(locator);
                }
            }

            if (StringHelper.isNotBlank(principal)) {
                // Try by the required principal type
                return doLocateByPrincipal(sessionData, network, locator.getPrincipalType(), principal, possiblePrincipalTypes, defaultPrincipalType, activeOnly);
            }

            throwNotFoundException(locator);
        } catch (final NonUniqueResultException e) {
            throwNotFoundException(locator);
        }

        return null;
    }

    /**
     * Each overload always throws LocateUserException, built from a locator holding the id or
     * principal, with the principal type converted to its VO where one is given.
     */
    private void throwNotFoundException(final Long id) throws LocateUserException {
        throw new LocateUserException(new UserLocatorVO(id), null);
    }

    private void throwNotFoundException(final String principal) throws LocateUserException {
        throw new LocateUserException(new UserLocatorVO(UserLocatorVO.PRINCIPAL, principal), null);
    }

    private void throwNotFoundException(final String principal, final PrincipalType principalType) throws LocateUserException {
        throw new LocateUserException(new UserLocatorVO(UserLocatorVO.PRINCIPAL, principal), conversionHandler.convert(PrincipalTypeVO.class, principalType));
    }

    private void throwNotFoundException(final UserLocatorVO locator) throws LocateUserException {
        throw new LocateUserException(locator, null);
    }

    private void throwNotFoundException(final UserLocatorVO locator, final PrincipalType principalType) throws LocateUserException {
        throw new LocateUserException(locator, conversionHandler.convert(PrincipalTypeVO.class, principalType));
    }

    /**
     * Builds the image VO from the joined columns of one fill row; a null image id means the user
     * has no image.
     */
    private ImageVO toImageVO(final QUserImage i, final Tuple tuple) {
        Long id = tuple.get(i.id);
        if (id == null) {
            return null;
        }
        ImageVO image = new ImageVO();
        image.setId(id);
        image.setName(tuple.get(i.name));
        image.setConvertedToJpeg(tuple.get(i.convertedToJpeg));
        image.setContentType(tuple.get(i.contentType));
        image.setWidth(tuple.get(i.width));
        image.setHeight(tuple.get(i.height));
        image.setLength(tuple.get(i.length));
        // The key is derived from the stored key together with the width, height and content type.
        image.setKey(ImageVOConverter.getKey(tuple.get(i.key), image.getWidth(), image.getHeight(), image.getContentType()));
        Date lastModified = tuple.get(i.lastModified);
        image.setLastModified(conversionHandler.toDateTime(lastModified));
        // Last modified is exposed both as a date-time and as a millisecond string.
        image.setLastModifiedInMillis(String.valueOf(lastModified.getTime()));
        return image;
    }

}
