/*
 * Decides which profile fields, the built-in basic fields plus user custom fields, a user's data
 * exposes to the current session, and which actions (view, edit, manage privacy) are allowed on
 * each. It also derives related data from those fields: login principals, send mediums, search
 * filters, list columns and field values. Most public checks resolve the session, a FieldsContext
 * from getFieldsContext and the user's products accessor, then pass them to doGetActions or
 * doGetFieldsByAction. Those two combine product-level enabling, privacy-controlled hiding,
 * per-context product or guest flags and the isEditProfileAllowed gate. The static maps, filled
 * once when the class loads, translate each action or search context into the QueryDSL boolean
 * path tested on product profile-field properties.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.ConfigurationGuestProfileField;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.PrivacyControl;
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.entities.users.QProductOperatorProfileField;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.GuestSessionData;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SimpleUserPrincipal;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.access.UserPrincipal;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.fields.UserCustomFieldDetailedVO;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.UserBasicFieldActions;
import org.alnovel.model.users.products.UserCustomFieldActions;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.AddressFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.model.users.users.DataWithBasicProfileFields;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Default {@link ProfileFieldHandler} implementation
 */
@Component
public class ProfileFieldHandlerImpl extends BaseNetworkedHandlerImpl implements ProfileFieldHandler {

    /**
     * Shared QueryDSL path for my-profile field settings; its boolean paths (enabled, visible,
     * editable, editableAtRegistration, managePrivacy) are the keys tested on the user's own
     * product or operator field properties.
     */
    private static final QProductMyProfileField mpf = QProductMyProfileField.productMyProfileField;
    /**
     * Shared QueryDSL path for user-profile field settings; its boolean paths are the keys tested
     * on the logged user's product properties when looking at other users and building search
     * filters or lists.
     */
    private static final QProductUserProfileField upf = QProductUserProfileField.productUserProfileField;
    /**
     * Tells getFieldActions(user) which boolean property to set to true on a
     * UserProfileFieldActions object for each action the field allows.
     */
    private final static Map<ProfileFieldAction, Property<Boolean, UserProfileFieldActions>> ACTIONS_PROPERTY = new HashMap<ProfileFieldAction, Property<Boolean, UserProfileFieldActions>>();
    /**
     * Paths used by doGetFieldsByAction in the MY_PROFILE context. Each action reads its own
     * my-profile flag.
     */
    private final static Map<ProfileFieldAction, BooleanPath> MY_PROFILE_FIELD_PATHS = new HashMap<ProfileFieldAction, BooleanPath>();
    /**
     * Paths used in both registration contexts. VIEW and EDIT both map to editableAtRegistration,
     * so during registration a field is listed for viewing exactly when it is editable there.
     */
    private final static Map<ProfileFieldAction, BooleanPath> MY_PROFILE_FIELD_REGISTRATION_PATHS = new HashMap<ProfileFieldAction, BooleanPath>();

    /**
     * Paths used when another user's profile is listed. MANAGE_PRIVACY maps to the editable flag,
     * the same path as EDIT, because the user-profile settings carry no separate privacy flag.
     */
    private final static Map<ProfileFieldAction, BooleanPath> USER_PROFILE_FIELD_PATHS = new HashMap<ProfileFieldAction, BooleanPath>();

    /**
     * Maps each search context to the product flag that makes a field a filter or keyword in it.
     * Both user and map directory keyword searches share the userKeywords flag.
     */
    private final static Map<ProfileFieldSearchContext, BooleanPath> SEARCH_PATHS = new HashMap<ProfileFieldSearchContext, BooleanPath>();
    static {
        // Fills the three action maps in one pass. An action not named in the switch gets no entry
        // in any of them, so a later get for it returns null.
        for (ProfileFieldAction action : ProfileFieldAction.values()) {
            switch (action) {
                case VIEW:
                    ACTIONS_PROPERTY.put(action, UserProfileFieldActions.VIEW);
                    MY_PROFILE_FIELD_PATHS.put(action, mpf.visible);
                    MY_PROFILE_FIELD_REGISTRATION_PATHS.put(action, mpf.editableAtRegistration);
                    USER_PROFILE_FIELD_PATHS.put(action, upf.visible);
                    break;
                case EDIT:
                    ACTIONS_PROPERTY.put(action, UserProfileFieldActions.EDIT);
                    MY_PROFILE_FIELD_PATHS.put(action, mpf.editable);
                    MY_PROFILE_FIELD_REGISTRATION_PATHS.put(action, mpf.editableAtRegistration);
                    USER_PROFILE_FIELD_PATHS.put(action, upf.editable);
                    break;
                case MANAGE_PRIVACY:
                    ACTIONS_PROPERTY.put(action, UserProfileFieldActions.MANAGE_PRIVACY);
                    MY_PROFILE_FIELD_PATHS.put(action, mpf.managePrivacy);
                    MY_PROFILE_FIELD_REGISTRATION_PATHS.put(action, mpf.managePrivacy);
                    USER_PROFILE_FIELD_PATHS.put(action, upf.editable);
                    break;
                default:
            }
        }
        // Fills SEARCH_PATHS only for the contexts named in the switch. getSearchFilters reads
        // this map for logged-in sessions, so a context left out here reaches getMatchingFields
        // with a null path.
        for (ProfileFieldSearchContext context : ProfileFieldSearchContext.values()) {
            switch (context) {
                case USER_FILTER:
                    SEARCH_PATHS.put(context, upf.userFilter);
                    break;
                case MAP_DIRECTORY_FILTER:
                    SEARCH_PATHS.put(context, upf.mapFilter);
                    break;
                case USER_KEYWORDS:
                case MAP_DIRECTORY_KEYWORDS:
                    SEARCH_PATHS.put(context, upf.userKeywords);
                    break;
                case AD_FILTER:
                    SEARCH_PATHS.put(context, upf.adFilter);
                    break;
                case AD_KEYWORDS:
                    SEARCH_PATHS.put(context, upf.adKeywords);
                    break;
                case RECORD_FILTER:
                    SEARCH_PATHS.put(context, upf.recordFilter);
                    break;
                case RECORD_KEYWORDS:
                    SEARCH_PATHS.put(context, upf.recordKeywords);
                    break;
            }
        }
    }

    @Autowired
    @Lazy
    private UserCustomFieldServiceLocal userCustomFieldService;
    @Autowired
    @Lazy
    private UserAddressServiceLocal addressService;
    @Autowired
    @Lazy
    private UserImageServiceLocal userImageService;
    @Autowired
    @Lazy
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    @Lazy
    private TokenServiceLocal tokenService;
    @Autowired
    @Lazy
    private PhoneServiceLocal phoneService;
    @Autowired
    @Lazy
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    @Lazy
    private PrivacySettingsServiceLocal privacySettingsService;
    @Autowired
    @Lazy
    private BeanHandler beanHandler;

    /**
     * Returns true when the session may either edit or manage privacy of at least one field of the
     * user. Each getFieldsByAction call recomputes the session, context and products, and runs the
     * full doGetFieldsByAction rules.
     */
    @Override
    public boolean canEditProfile(final BasicUser basicUser) {
        // False only when both lists are empty. A user whose fields allow privacy management but
        // no edits can still open the profile for editing.
        if (!CollectionHelper.isNotEmpty(getFieldsByAction(basicUser, ProfileFieldAction.EDIT)) &&
                !CollectionHelper.isNotEmpty(getFieldsByAction(basicUser, ProfileFieldAction.MANAGE_PRIVACY))) {
            return false;
        }

        return true;
    }

    /**
     * Decides whether fields the user marked hidden are still shown to the current session.
     * doGetActions, doGetFieldsByAction and isHidden-based filtering all consult it.
     */
    @Override
    public boolean canViewHidden(BasicUser user) {
        SessionData sessionData = getSessionData();
        // Guest branch: a guest filling a registration form (transient user) or reviewing the user
        // it just registered publicly sees everything. The id comparison uses Objects.equals, so
        // two null ids would also match.
        if (sessionData instanceof GuestSessionData
                && (user.isTransient() || Objects.equals(((GuestSessionData) sessionData).getPublicRegisteredUserId(), user.getId()))) {
            // Can view hidden when reviewing a public registered member
            return true;
        }
        // Operators are guarded by the operator management permission rather than the
        // hidden-fields permission, checked against the given user.
        if (user instanceof Operator) {
            return permission(user).user(Permission.USER_OPERATORS_MANAGE).my().granted();
        } else {
            return permission(user).user(Permission.USERS_VIEW_HIDDEN_FIELDS).my().granted();
        }
    }

    /**
     * Privacy settings apply only to users that are neither global nor operators; every other
     * combination returns false.
     */
    @Override
    public boolean enablePrivacy(BasicUser user) {
        if (!user.isGlobal() && !user.isOperator()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prepares form data. The account number mask is set only when an account number configuration
     * exists and is enabled, otherwise the previous mask on data is left as is. The mobile phone
     * example is always set.
     */
    @Override
    public void fill(DataWithBasicProfileFields data) {
        SessionData sessionData = getSessionData();
        AccountNumberConfiguration accountNumberConfiguration = sessionData.getConfiguration().getAccountNumberConfiguration();
        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
            data.setAccountNumberMask(accountNumberConfiguration.getMask());
        }
        data.setMobilePhoneExample(phoneService.getExampleNumber(PhoneNature.MOBILE));
    }

    /**
     * Drops from holder every entry whose field is not enabled for the user. The user's own
     * product fields are used, or the operator fields for operators. A field missing from those
     * settings counts as disabled and is removed too.
     */
    @Override
    public void filterEnabledForUser(BasicUser user, BooleanPropertiesHolder<ProfileField> holder) {
        ProductsAccessor products = productsHandler.getAccessor(user);
        BooleanPropertiesHolder<ProfileField> myProfileFields = getMyProfileFields(user, products);
        holder.entries().removeIf(entry -> {
            ProfileField profileField = entry.getKey();
            BooleanProperties productProfileField = myProfileFields.get(profileField);
            // Keeps the entry only when the product settings exist for the field and carry the
            // enabled flag.
            if (productProfileField != null && productProfileField.isSet(mpf.enabled)) {
                return false;
            } else {
                return true;
            }
        });
    }

    /**
     * Collects the query field of every enabled address field. The EnumSet removes duplicates when
     * several address fields share one query field, and yields them in enum declaration order.
     */
    @Override
    public List<AddressQueryField> getAddressQueryFields() {
        Set<AddressQueryField> queryFields = EnumSet.noneOf(AddressQueryField.class);
        for (AddressFields field : getConfiguration().getAddressConfiguration().getEnabledAddressFields()) {
            queryFields.add(field.queryField());
        }
        return new ArrayList<AddressQueryField>(queryFields);
    }

    /**
     * Builds a fresh mutable list on each call, basic fields first in enum order, then every
     * custom field as listAll returns them. Callers such as getAllProfileFieldsForOperators rely
     * on being able to remove from it.
     */
    @Override
    public List<ProfileField> getAllProfileFields() {
        List<ProfileField> profileFields = new ArrayList<ProfileField>();
        profileFields.addAll(EnumSet.allOf(BasicProfileField.class));
        profileFields.addAll(userCustomFieldService.listAll());
        return profileFields;
    }

    /**
     * Same list as getAllProfileFields minus the fields isAllowedForOperator rejects. Custom
     * fields always stay; basic fields stay per their own operator flag.
     */
    @Override
    public List<ProfileField> getAllProfileFieldsForOperators() {
        List<ProfileField> profileFields = getAllProfileFields();
        profileFields.removeIf(f -> !isAllowedForOperator(f));
        return profileFields;
    }

    /**
     * Keeps only the custom-field entities, in input order. Basic fields and any other
     * ProfileField types are skipped.
     */
    @Override
    public List<UserCustomField> getCustomFields(final Collection<? extends ProfileField> profileFields) {
        List<UserCustomField> customFields = new ArrayList<UserCustomField>();
        for (ProfileField profileField : profileFields) {
            if (profileField instanceof UserCustomField) {
                customFields.add((UserCustomField) profileField);
            }
        }

        return customFields;
    }

    /**
     * Applies isEnabled to every known field, so each field re-resolves the products accessor for
     * the user. The result keeps the basic-then-custom order of getAllProfileFields.
     */
    @Override
    public List<ProfileField> getEnabledProfileFields(final BasicUser user) {
        List<ProfileField> enabled = new ArrayList<ProfileField>();

        for (ProfileField field : getAllProfileFields()) {
            if (isEnabled(user, field)) {
                enabled.add(field);
            }
        }

        return enabled;
    }

    /**
     * Computes the fields allowed for each action, takes their union sorted by
     * ProfileFieldComparator, and emits one actions object per field. Only fields in the VIEW list
     * produce an object, so a field listed for EDIT or MANAGE_PRIVACY but not VIEW is left out
     * entirely.
     */
    @Override
    public List<UserProfileFieldActions> getFieldActions(final BasicUser user) {
        SessionData sessionData = getSessionData();
        FieldsContext context = getFieldsContext(user);
        ProductsAccessor products = productsHandler.getAccessor(user);
        final Set<ProfileField> allProfileFields = new HashSet<ProfileField>();
        final Map<ProfileFieldAction, List<ProfileField>> fieldsByAction = new HashMap<ProfileFieldAction, List<ProfileField>>();
        for (final ProfileFieldAction action : ProfileFieldAction.values()) {
            // Session, context and products are resolved once above and shared by all three action
            // queries, instead of calling getFieldsByAction three times.
            final List<ProfileField> profileFields = doGetFieldsByAction(user, action, sessionData, context, products);
            fieldsByAction.put(action, profileFields);
            allProfileFields.addAll(profileFields);
        }

        final List<ProfileField> allProfileFieldsList = new ArrayList<ProfileField>(allProfileFields);
        // The union is a HashSet with no defined order, so sorting gives callers a stable field
        // order.
        Collections.sort(allProfileFieldsList, ProfileFieldComparator.getInstance());

        final List<UserProfileFieldActions> result = new ArrayList<UserProfileFieldActions>();
        for (final ProfileField profileField : allProfileFieldsList) {
            final Set<ProfileFieldAction> actionSet = EnumSet.noneOf(ProfileFieldAction.class);
            for (final ProfileFieldAction action : ProfileFieldAction.values()) {
                final List<ProfileField> fields = fieldsByAction.get(action);
                // Rebuilds the per-field action set by membership in each list; list contains is
                // linear, which is fine for the small number of profile fields.
                if (fields != null && fields.contains(profileField)) {
                    actionSet.add(action);
                }
            }
            // Example: a field in the VIEW and EDIT lists but not MANAGE_PRIVACY yields an object
            // with the VIEW and EDIT properties set and MANAGE_PRIVACY left at its default.
            if (actionSet.contains(ProfileFieldAction.VIEW)) {
                UserProfileFieldActions fieldActionsObj;
                if (profileField instanceof BasicProfileField) {
                    fieldActionsObj = new UserBasicFieldActions();
                    ((UserBasicFieldActions) fieldActionsObj).setBasicField((BasicProfileField) profileField);
                } else if (profileField instanceof UserCustomField) {
                    fieldActionsObj = new UserCustomFieldActions();
                    final UserCustomFieldDetailedVO customFieldVO = conversionHandler.convert(UserCustomFieldDetailedVO.class, profileField);
                    ((UserCustomFieldActions) fieldActionsObj).setCustomField(customFieldVO);
                } else {
                    // Reached only for a ProfileField that is neither a basic field nor a
                    // custom-field entity.
                    throw new IllegalStateException();
                }
                // Only allowed actions are set to true; the others keep whatever default the new
                // actions object has.
                for (final ProfileFieldAction action : actionSet) {
                    final Property<Boolean, UserProfileFieldActions> property = ACTIONS_PROPERTY.get(action);
                    fieldActionsObj.set(property, true);
                }
                result.add(fieldActionsObj);
            }
        }
        return result;
    }

    /**
     * Single-field variant; resolves the same context and products as the bulk methods, then
     * delegates to doGetActions.
     */
    @Override
    public Set<ProfileFieldAction> getFieldActions(final BasicUser user, final ProfileField profileField) {
        SessionData sessionData = getSessionData();
        FieldsContext context = getFieldsContext(user);
        ProductsAccessor products = productsHandler.getAccessor(user);
        return doGetActions(user, profileField, sessionData, context, products);
    }

    /**
     * Keys are only the fields enabled for the user. A key's action set may be empty, for example
     * when privacy controls hide the field from a manager.
     */
    @Override
    public Map<ProfileField, Set<ProfileFieldAction>> getFieldActionsMap(final BasicUser user) {
        SessionData sessionData = getSessionData();
        FieldsContext context = getFieldsContext(user);
        ProductsAccessor products = productsHandler.getAccessor(user);
        // getEnabledProfileFields is recomputed here even though doGetActions re-checks isEnabled
        // for each field.
        final List<ProfileField> profileFields = getEnabledProfileFields(user);
        final Map<ProfileField, Set<ProfileFieldAction>> fieldActions = new HashMap<ProfileField, Set<ProfileFieldAction>>();
        for (final ProfileField profileField : profileFields) {
            fieldActions.put(profileField, doGetActions(user, profileField, sessionData, context, products));
        }
        return fieldActions;
    }

    /**
     * Public entry that resolves the session-dependent inputs, then delegates to
     * doGetFieldsByAction.
     */
    @Override
    public List<ProfileField> getFieldsByAction(final BasicUser user, final ProfileFieldAction action) {
        SessionData sessionData = getSessionData();
        FieldsContext context = getFieldsContext(user);
        ProductsAccessor products = productsHandler.getAccessor(user);
        return doGetFieldsByAction(user, action, sessionData, context, products);
    }

    /**
     * Picks the context that decides which settings govern the fields. Operators: if the logged
     * user belongs to the same owning user, a transient operator is PUBLIC_REGISTRATION and a
     * persisted one MY_PROFILE. Otherwise they are INTERNAL_REGISTRATION or USER_PROFILE. Members
     * follow the branch below.
     */
    @Override
    public FieldsContext getFieldsContext(final BasicUser user) {
        // Fails immediately on a null user, before any session or product lookups run with it.
        if (user == null) {
            throw new NullPointerException();
        }
        SessionData sessionData = getSessionData();
        BasicUser loggedUser = sessionData.getLoggedBasicUser();
        // Operators are matched through getUser(), the user owning the operator, rather than by
        // comparing the operator itself to the logged user.
        if (user instanceof Operator) {
            // Check if the logged user belongs to the same user as the operator
            if (loggedUser != null && loggedUser.getUser().equals(user.getUser())) {
                // Transient here means the operator is being created, not edited.
                if (user.isTransient()) {
                    return FieldsContext.PUBLIC_REGISTRATION;
                } else {
                    // Handling an operator of the own user is more similar to "my profile" than to user profile
                    return FieldsContext.MY_PROFILE;
                }
            } else {
                // We are someone else managing the operator
                if (user.isTransient()) {
                    return FieldsContext.INTERNAL_REGISTRATION;
                } else {
                    return FieldsContext.USER_PROFILE;
                }
            }
        }

        // We are handling a member
        if ((loggedUser != null && loggedUser.equals(user)) ||
                (sessionData instanceof GuestSessionData && user.getId() != null && user.getId().equals(((GuestSessionData) sessionData).getPublicRegisteredUserId()))) {
            // The guest match requires a non-null user id, so a transient user never matches a
            // session lacking a public-registered id. The match covers a guest reviewing its own
            // just-completed public registration.
            return FieldsContext.MY_PROFILE;
        }
        // Transient members are registrations. MEMBER and PUBLIC registration types use the
        // registrant's own product rules, and any other type is treated as an internal
        // registration by someone else.
        if (user.isTransient()) {
            if (ObjectHelper.isOneOf(user.getRegistrationType(), UserRegistration.MEMBER, UserRegistration.PUBLIC)) {
                return FieldsContext.PUBLIC_REGISTRATION;
            } else {
                return FieldsContext.INTERNAL_REGISTRATION;
            }
        } else {
            return FieldsContext.USER_PROFILE;
        }
    }

    /**
     * Map result columns: logged users use the product mapResult flag, guests the guest
     * configuration mapResult flag.
     */
    @Override
    public List<ProfileField> getFieldsInMapResult() {
        return doGetFieldsForList(QProductUserProfileField.productUserProfileField.mapResult, pf -> pf.isMapResult());
    }

    /**
     * User list columns, chosen the same way as the map result fields but through the userList
     * flags.
     */
    @Override
    public List<ProfileField> getFieldsInUserList() {
        return doGetFieldsForList(QProductUserProfileField.productUserProfileField.userList, pf -> pf.isUserList());
    }

    /**
     * Returns the raw value backing a field: plain values for name, username and email,
     * collections for phones, addresses, account numbers and images, or the stored custom value.
     * Addresses, account numbers and images exist only on User, so any other BasicUser such as an
     * operator gets null for them.
     */
    @Override
    public Object getFieldValue(final BasicUser user, final ProfileField profileField) throws FrameworkException {
        if (profileField instanceof BasicProfileField) {
            final BasicProfileField basicField = (BasicProfileField) profileField;
            switch (basicField) {
                case FULL_NAME:
                    return user.getName();
                case LOGIN_NAME:
                    return user.getUsername();
                case EMAIL:
                    return user.getEmail();
                case PHONE:
                    return user.getPhones();
                case ADDRESS:
                    return user instanceof User ? ((User) user).getAddresses() : null;
                case ACCOUNT_NUMBER:
                    if (user instanceof User) {
                        final List<String> accountNumbers = new ArrayList<String>();
                        // Builds a list of account numbers, skipping accounts whose number
                        // resolves to null; a user without numbered accounts gets an empty list,
                        // not null.
                        for (final UserAccount account : ((User) user).getAccounts()) {
                            String accountNumber = accountHandler.getAccountNumber(account);
                            if (accountNumber != null) {
                                accountNumbers.add(accountNumber);
                            }
                        }
                        return accountNumbers;
                    }
                    return null;
                case IMAGE:
                    return user instanceof User ? ((User) user).getImages() : null;
            }
        } else if (profileField instanceof UserCustomField) {
            return CustomFieldHelper.findValue((UserCustomField) profileField, user.getCustomValues());
        }
        // Reached for custom-field VOs or other ProfileField types, and for any basic field the
        // switch above does not return for.
        throw new IllegalStateException("Unhandled profile field: " + profileField);
    }

    /**
     * Shorthand for requiring the path to be set.
     */
    @Override
    public List<ProfileField> getMatchingFields(final BooleanPropertiesHolder<ProfileField> holder, final BooleanPath path) {
        return getMatchingFields(holder, path, true);
    }

    /**
     * Wraps the single path and flag in an immutable one-entry map for the general overload; a
     * null filter therefore matches every field.
     */
    @Override
    public List<ProfileField> getMatchingFields(final BooleanPropertiesHolder<ProfileField> holder, final BooleanPath path, final Boolean filter) {
        return getMatchingFields(holder, Collections.singletonMap(path, filter));
    }

    /**
     * Returns, in the holder's entry order, the fields whose properties match every filter. A null
     * map or a null flag imposes no condition. Example: filters {visible=true, editable=false}
     * keep a field that is visible and not editable, and drop one that is both.
     */
    @Override
    public List<ProfileField> getMatchingFields(final BooleanPropertiesHolder<ProfileField> holder, final Map<BooleanPath, Boolean> filters) {
        final List<ProfileField> fields = new ArrayList<ProfileField>();
        for (final Entry<ProfileField, BooleanProperties> entry : holder.entries()) {
            final BooleanProperties booleanProperties = entry.getValue();
            boolean included = true;
            if (filters != null) {
                for (final Entry<BooleanPath, Boolean> filter : filters.entrySet()) {
                    Boolean flag = filter.getValue();
                    // The null check runs first, so only real constraints are compared against the
                    // property value.
                    if (flag != null && flag != booleanProperties.isSet(filter.getKey())) {
                        included = false;
                        break;
                    }
                }
            }
            if (included) {
                fields.add(entry.getKey());
            }
        }
        return fields;
    }

    /**
     * Finds a login principal for the user on a channel. The channel's default principal type is
     * tried first, then all the channel's principal types in the order principalTypeService.sort
     * gives. The first non-null principal wins and null means none matched.
     */
    @Override
    public UserPrincipal getPrincipal(final BasicUser basicUser, final ChannelAccessAccessor channelAccess) {
        final PrincipalType defaultPrincipalType = channelAccess.getDefaultPrincipalType();
        UserPrincipal principal = null;

        // First, try the default (if any)
        if (defaultPrincipalType != null) {
            principal = getPrincipal(basicUser, defaultPrincipalType);
        }

        // Then try any other
        if (principal == null) {
            // Sorts a copy, so the channel's own principal type collection is not reordered. The
            // default type may be tried again here if it is also in that collection.
            final List<PrincipalType> principalTypes = new ArrayList<PrincipalType>(channelAccess.getPrincipalTypes());
            principalTypeService.sort(principalTypes);
            for (PrincipalType principalType : principalTypes) {
                principal = getPrincipal(basicUser, principalType);
                if (principal != null) {
                    break;
                }
            }
        }
        return principal;
    }

    /**
     * Delegates directly; whether a principal exists depends on the user's stored data for that
     * type.
     */
    @Override
    public UserPrincipal getPrincipal(final BasicUser user, final PrincipalType principalType) {
        return doGetPrincipal(user, principalType);
    }

    /**
     * Reverse of principalTypeFor: maps a principal type to the profile field holding its
     * identifier. Trusted devices, unknown built-in types and principal types of any other class
     * have no field and yield null.
     */
    @Override
    public ProfileField getProfileFieldFor(final PrincipalType principalType) {
        if (principalType instanceof BuiltInPrincipalType) {
            BuiltInPrincipalType builtin = (BuiltInPrincipalType) principalType;
            switch (builtin.getBuiltInType()) {
                case USERNAME:
                    return BasicProfileField.LOGIN_NAME;
                case EMAIL:
                    return BasicProfileField.EMAIL;
                case MOBILE_PHONE:
                    return BasicProfileField.PHONE;
                case ACCOUNT_NUMBER:
                    return BasicProfileField.ACCOUNT_NUMBER;
                case TRUSTED_DEVICE:
                default:
                    return null;
            }
        } else if (principalType instanceof CustomFieldPrincipalType) {
            CustomFieldPrincipalType custom = (CustomFieldPrincipalType) principalType;
            return custom.getCustomField();
        } else {
            return null;
        }
    }

    /**
     * Creates a ProfileVariablesFunction bean through beanHandler with the user as its constructor
     * argument and returns it as a String-to-String function.
     */
    @Override
    public Function<String, String> getProfileFieldsFunction(BasicUser user) {
        return beanHandler.autowireWithArgs(ProfileVariablesFunction.class, user);
    }

    /**
     * Lists the fields shown as columns in an operators list, sorted by ProfileFieldComparator.
     * Without a user, a logged member holding MY_OPERATORS_ENABLE falls back to itself; otherwise
     * an empty immutable list is returned.
     */
    @Override
    public List<ProfileField> getProfileFieldsInOperatorsList(User user) {
        SessionData sessionData = getSessionData();
        if (user == null && sessionData.isMember() && sessionData.hasPermission(Permission.MY_OPERATORS_ENABLE)) {
            user = sessionData.getLoggedUser();
        }
        if (user == null) {
            return Collections.emptyList();
        }
        QProductOperatorProfileField pf = QProductOperatorProfileField.productOperatorProfileField;
        // Reads the operator profile field settings from the member-or-broker products and keeps
        // only those flagged for the operator list.
        Set<ProfileField> fields = productsHandler.getAccessor(user).memberOrBroker().getOperatorProfileFields().keysSet(pf.operatorList);
        return CollectionHelper.sort(fields, ProfileFieldComparator.getInstance());
    }

    /**
     * Returns the profile fields usable as filters or keywords in a search context. Logged-in
     * sessions use product flags through SEARCH_PATHS, guests the guest profile field
     * configuration. For map directory filters the configured directory field is moved first, and
     * script variables, when given, trigger loading custom field values from scripts.
     */
    @Override
    public List<ProfileField> getSearchFilters(final ProfileFieldSearchContext context, final boolean searchOverBrokeredUsers, final Map<String, Object> loadValuesScriptVariables) {
        final SessionData sessionData = getSessionData();
        final boolean isMapDirectoryFilter = context == ProfileFieldSearchContext.MAP_DIRECTORY_FILTER;
        List<ProfileField> filters;
        if (sessionData.isLoggedIn()) {
            // A real member. Get by the product profile fields
            BooleanPropertiesHolder<ProfileField> profileFields;
            // Brokers pick between the broker and member product settings depending on whether the
            // search is over their brokered users; everyone else uses the plain product settings.
            if (isBroker()) {
                if (searchOverBrokeredUsers) {
                    profileFields = sessionData.getProducts().broker().getUserProfileFields();
                } else {
                    profileFields = sessionData.getProducts().member().getUserProfileFields();
                }
            } else {
                profileFields = sessionData.getProducts().product().getUserProfileFields();
            }

            filters = getMatchingFields(profileFields, SEARCH_PATHS.get(context));
        } else {
            // A guest. Get the fields from the configuration
            filters = sessionData.getConfiguration().getGuestProfileFields().stream().filter(pf -> {
                // Guest flags per context. Contexts not listed, such as the record contexts, fall
                // to the default and give guests no fields.
                switch (context) {
                    case USER_FILTER:
                        return pf.isUserFilter();
                    case USER_KEYWORDS:
                    case MAP_DIRECTORY_KEYWORDS:
                        return pf.isUserKeywords();
                    case AD_FILTER:
                        return pf.isAdFilter();
                    case AD_KEYWORDS:
                        return pf.isAdKeywords();
                    case MAP_DIRECTORY_FILTER:
                        return pf.isMapFilter();
                    default:
                        return false;
                }
            }).map(pf -> pf.getProfileField()).collect(Collectors.toList());
        }
        // Moves the map directory field to the front, removing it first so it never appears twice.
        // Example: [A, M, B] with M as the directory field becomes [M, A, B], and [A, B] becomes
        // [M, A, B].
        if (isMapDirectoryFilter) {
            UserCustomField mapDirectoryField = sessionData.getConfiguration().getMapDirectoryField();
            if (mapDirectoryField != null) {
                filters.remove(mapDirectoryField);
                filters.add(0, mapDirectoryField);
            }
        }
        // When script variables are given, the fields are converted to VOs so the custom ones can
        // have their selectable values filled by the FILTER load-values script. Without variables
        // the entities are returned as is.
        if (loadValuesScriptVariables != null) {
            filters = toVOs(filters);
            Map<String, Object> fieldVariables = new HashMap<>();
            fieldVariables.put("searchContext", context);
            fieldVariables.put("overBrokeredUsers", searchOverBrokeredUsers);
            // Caller variables are added last, so a caller key named searchContext or
            // overBrokeredUsers replaces the values set just above.
            fieldVariables.putAll(loadValuesScriptVariables);
            List<CustomFieldDetailedVO> customFields = filters.stream().filter(CustomFieldDetailedVO.class::isInstance)
                    .map(CustomFieldDetailedVO.class::cast)
                    .collect(Collectors.toList());
            // Only custom-field VOs go to the script; basic fields stay in filters untouched.
            customFieldValueHandler.fillValuesFromScript(UserCustomField.class, LoadValuesScriptFunction.FILTER, fieldVariables, customFields);
        }
        return filters;
    }

    /**
     * Collects the channels a user can be messaged on. Email needs the EMAIL field enabled and a
     * non-null address; SMS needs the PHONE field enabled and a mobile enabled for SMS.
     */
    @Override
    public Set<SendMedium> getSendMediums(final BasicUser user) {
        final Set<SendMedium> sendMediums = EnumSet.noneOf(SendMedium.class);
        if (isEnabled(user, BasicProfileField.EMAIL)) {
            if (user.getEmail() != null) {
                sendMediums.add(SendMedium.EMAIL);
            }
        }
        if (isEnabled(user, BasicProfileField.PHONE)) {
            if (user.hasMobileEnabledForSMS()) {
                sendMediums.add(SendMedium.SMS);
            }
        }
        return sendMediums;
    }

    /**
     * Like getFieldValue but reduces collection-valued fields to one value: the first resolvable
     * account number, the default address, the preferred phone or the main image. Every other
     * field delegates to getFieldValue unchanged.
     */
    @Override
    public Object getSingleFieldValue(BasicUser user, ProfileField profileField) {
        if (profileField == BasicProfileField.ACCOUNT_NUMBER) {
            if (user instanceof User) {
                for (final UserAccount account : ((User) user).getAccounts()) {
                    String accountNumber = accountHandler.getAccountNumber(account);
                    if (accountNumber != null) {
                        return accountNumber;
                    }
                }
            }
            return null;
        } else if (profileField == BasicProfileField.ADDRESS) {
            return user instanceof User ? ((User) user).getDefaultAddress() : null;
        } else if (profileField == BasicProfileField.PHONE) {
            return user.getPreferredPhone();
        } else if (profileField == BasicProfileField.IMAGE) {
            return user instanceof User ? ((User) user).getImage() : null;
        }
        return getFieldValue(user, profileField);
    }

    /**
     * Builds one DTO per known field from the product's user profile field settings, in
     * getAllProfileFields order.
     */
    @Override
    public List<ProductUserProfileFieldDTO> getUserProfileFields(final ProductAccessor products) {
        BooleanPropertiesHolder<ProfileField> myProfileFields = products.getUserProfileFields();
        return getProfileFields(ProductUserProfileFieldDTO.class, myProfileFields);
    }

    /**
     * Filters all fields by the visible flag of the user's own product or operator settings only;
     * unlike the action methods it does not look at the session, privacy or the enabled flag.
     */
    @Override
    public List<ProfileField> getVisibleProfileFields(final BasicUser user) {
        final List<ProfileField> visible = new ArrayList<ProfileField>();
        for (ProfileField field : getAllProfileFields()) {
            if (isVisible(user, field)) {
                visible.add(field);
            }
        }
        return visible;
    }

    /**
     * Computes the full action set for the field and tests the single action, so the cost equals
     * getFieldActions(user, field).
     */
    @Override
    public boolean isAllowed(final BasicUser user, final ProfileField profileField, final ProfileFieldAction action) {
        SessionData sessionData = getSessionData();
        FieldsContext context = getFieldsContext(user);
        ProductsAccessor products = productsHandler.getAccessor(user);
        return doGetActions(user, profileField, sessionData, context, products).contains(action);
    }

    /**
     * Custom field entities are always allowed for operators. Basic fields decide through their
     * own flag, and any other ProfileField type is rejected.
     */
    @Override
    public boolean isAllowedForOperator(final ProfileField profileField) {
        if (profileField instanceof BasicProfileField) {
            return ((BasicProfileField) profileField).isAllowedForOperator();
        } else if (profileField instanceof UserCustomField) {
            return true;
        }
        return false;
    }

    /**
     * Resolves the group's configuration and applies the same default privacy rules as for a user.
     */
    @Override
    public boolean isDefaultHidden(final Group group, final ProfileField profileField) throws FrameworkException {
        return isDefaultHidden(configurationHandler.getAccessor(group), profileField);
    }

    /**
     * A field is enabled only if it passes the operator restriction, the product limits for
     * special fields, and finally the enabled flag in the user's own or operator field settings.
     */
    @Override
    public boolean isEnabled(final BasicUser user, final ProfileField profileField) {
        ProductsAccessor products = productsHandler.getAccessor(user);

        // For operators the operator whitelist is checked before any product settings.
        if (user.isOperator()) {
            if (!isAllowedForOperator(profileField)) {
                // This field is not enabled for operators
                return false;
            }
        }

        // Check if special profile fields are disabled at product
        if (profileField == BasicProfileField.PHONE) {
            // Phones are disabled only when both phone limits are zero. Example: max mobile 0 and
            // max landline 1 falls through to the enabled flag, while 0 and 0 returns false
            // regardless of the flag.
            if (products.product().getMaxMobilePhones() == 0 && products.product().getMaxLandlinePhones() == 0) {
                return false;
            }
        } else if (profileField == BasicProfileField.IMAGE) {
            // A zero image limit disables the IMAGE field even if the product flag enables it.
            if (products.product().getMaxProfileImages() == 0) {
                return false;
            }
        } else if (profileField == BasicProfileField.ADDRESS) {
            if (products.product().getMaxAddresses() == 0) {
                return false;
            }
        }

        // Operators read the operator field settings of the member-or-broker products; other users
        // their product's my-profile settings.
        BooleanPropertiesHolder<ProfileField> fields = getMyProfileFields(user, products);
        return fields.isSet(profileField, mpf.enabled);
    }

    @Override
    public boolean isHidden(final BasicUser user, final ProfileField profileField, final Object value) throws FrameworkException {
        // Basic fields: fields that cannot be hidden are never hidden and operator fields always
        // are. Email uses the user's flag. Phone and address need the specific value to answer;
        // with a null value the switch breaks and the method returns false.
        if (profileField instanceof BasicProfileField) {
            final BasicProfileField basic = (BasicProfileField) profileField;
            if (!basic.canHide()) {
                // Cannot hide this field
                return false;
            }
            // Operators take this branch before the switch, so the User casts below only see
            // non-operator users.
            if (user instanceof Operator) {
                // Operator fields are always considered hidden
                return true;
            }
            switch ((BasicProfileField) profileField) {
                case EMAIL:
                    // Assumes a non-operator BasicUser here is a User; a different type would fail
                    // the cast.
                    return ((User) user).isHideEmail();
                case PHONE:
                    // The value must belong to the same user; a phone of another user or a
                    // non-phone object is rejected with an exception rather than answered.
                    if (value instanceof Phone) {
                        final Phone phone = (Phone) value;
                        if (!user.equals(phone.getUser())) {
                            throw new IllegalStateException("Received a phone of an unexpected user. Got: " + phone.getUser() + ", expected " + user);
                        }
                        return phone.isHidden();
                    } else if (value != null) {
                        throw new IllegalStateException("In a check for hidden phone, received an unexpected object: " + value);
                    }
                    // With a null value there is no single phone to ask, so control falls to the
                    // final false.
                    break;
                case ADDRESS:
                    if (value instanceof UserAddress) {
                        final UserAddress address = (UserAddress) value;
                        if (!user.equals(address.getUser())) {
                            throw new IllegalStateException("Received an address of an unexpected user. Got: " + address.getUser() + ", expected " + user);
                        }
                        return address.isHidden();
                    } else if (value != null) {
                        throw new IllegalStateException("In a check for hidden address, received an unexpected object: " + value);
                    }
                    break;
                default:
                    break;
            }
        } else if (profileField instanceof UserCustomField) {
            if (user instanceof Operator) {
                // Operator fields are always considered hidden
                return true;
            }
            // When ifType yields null (no custom value given), the user's stored value for the
            // field is looked up instead.
            UserCustomFieldValue customValue = ObjectHelper.ifType(value, UserCustomFieldValue.class);
            if (customValue == null) {
                customValue = CustomFieldHelper.findValue((UserCustomField) profileField, user.getCustomValues());
            } else {
                // A supplied value must belong to both this field and this user, otherwise the
                // call fails with an exception.
                if (!profileField.equals(customValue.getField())) {
                    throw new IllegalStateException("Received a custom field value which is not of the expected field. Got: " + customValue.getField() + ", expected " + profileField);
                }
                if (!user.equals(customValue.getOwner())) {
                    throw new IllegalStateException("Received a custom field of an unexpected user. Got: " + customValue.getOwner() + ", expected " + user);
                }
            }
            // With no stored value the field's or configuration's default privacy decides.
            // Example: a custom field marked hidden by default with no value counts as hidden.
            return customValue == null ? isDefaultHidden(configurationHandler.getAccessor(user), profileField) : customValue.isHidden();
        }
        return false;
    }

    @Override
    public PrincipalType principalTypeFor(final ProfileField profileField) {
        // Maps a field to the principal type that identifies users by it, or null. Only login
        // name, email, phone and account number qualify among the basic fields.
        if (profileField instanceof BasicProfileField) {
            // Usernames, emails, phones and account numbers can be principal types
            switch ((BasicProfileField) profileField) {
                case LOGIN_NAME:
                    return principalTypeService.getUsername();
                case EMAIL:
                    return principalTypeService.getEmail();
                case PHONE:
                    return principalTypeService.getMobilePhone();
                case ACCOUNT_NUMBER:
                    return principalTypeService.getAccountNumber();
                default:
                    return null;
            }
        }
        if (profileField instanceof UserCustomField) {
            final UserCustomField customField = (UserCustomField) profileField;
            // A custom field without a principal type makes the service throw; that case is turned
            // into a null result.
            try {
                return principalTypeService.getCustomField(customField);
            } catch (final EntityNotFoundException e) {
                // A custom field without its principal type
            }
        }
        return null;
    }

    @Override
    public void purgeDisabled(final BasicUser basicUser) {
        // Clears or deletes the user's data for every field not enabled for it, so disabled fields
        // keep no stored values. Name and email are nulled on the entity; phones, addresses,
        // images and custom values go through their services.
        List<ProfileField> enabled = getEnabledProfileFields(basicUser);
        if (!enabled.contains(BasicProfileField.FULL_NAME)) {
            basicUser.setName(null);
        }
        if (!enabled.contains(BasicProfileField.EMAIL)) {
            basicUser.setEmail(null);
        }
        if (!enabled.contains(BasicProfileField.PHONE)) {
            // Iterates a copy, so the loop is unaffected if removing a phone changes the user's
            // own phone set.
            final Set<Phone> phones = basicUser.getPhones();
            if (CollectionHelper.isNotEmpty(phones)) {
                new LinkedList<>(phones).forEach(phoneService::remove);
            }
        }
        if (basicUser instanceof User) {
            final User user = (User) basicUser;
            final Set<UserAddress> addresses = user.getAddresses();
            if (CollectionHelper.isNotEmpty(addresses)) {
                // With addresses enabled only the individual disabled address fields are nulled on
                // each address; with addresses disabled every address is removed.
                if (enabled.contains(BasicProfileField.ADDRESS)) {
                    // We still have the address field enabled. Only remove the disabled address fields
                    ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
                    // Enabled address fields come from the user's configuration; every other
                    // AddressFields value is set to null.
                    Set<AddressFields> enabledFields = configuration.getAddressConfiguration().getEnabledAddressFields();
                    for (UserAddress address : addresses) {
                        for (AddressFields field : AddressFields.values()) {
                            if (!enabledFields.contains(field)) {
                                AddressHelper.setValue(field, address, null);
                            }
                        }
                    }
                } else {
                    // Remove all addresses
                    new LinkedList<>(addresses).forEach(addressService::remove);
                }
            }
            // Images are removed only for User instances; other BasicUser types carry no images
            // here.
            if (!enabled.contains(BasicProfileField.IMAGE)) {
                userImageService.removeAll(user);
            }
        }

        // Check custom fields
        final Set<UserCustomFieldValue> customValues = CollectionHelper.orEmpty(basicUser.getCustomValues());
        // Values whose field is missing from the enabled list are removed both through the handler
        // and from the user's in-memory set, so the entity matches after the purge.
        final Set<UserCustomFieldValue> toRemove = customValues.stream().filter(fv -> !enabled.contains(fv.getField())).collect(Collectors.toSet());
        if (!toRemove.isEmpty()) {
            toRemove.forEach(customFieldValueHandler::remove);
            customValues.removeAll(toRemove);
        }

    }

    /**
     * Basic fields are returned as is; anything else is converted to a plain CustomFieldVO.
     */
    @Override
    public ProfileField toBasicVO(final ProfileField profileField) {
        if (profileField instanceof BasicProfileField) {
            return profileField;
        } else {
            return (ProfileField) conversionHandler.convert(CustomFieldVO.class, profileField);
        }
    }

    /**
     * Converts each field with toBasicVO, keeping input order and size.
     */
    @Override
    public List<ProfileField> toBasicVOs(final Collection<ProfileField> profileFields) {
        final List<ProfileField> result = new ArrayList<ProfileField>(profileFields.size());
        for (ProfileField profileField : profileFields) {
            result.add(toBasicVO(profileField));
        }

        return result;
    }

    /**
     * Converts each field with toEntity, keeping input order and size.
     */
    @Override
    public List<ProfileField> toEntities(final Collection<ProfileField> profileFields) {
        List<ProfileField> result = new ArrayList<ProfileField>(profileFields.size());
        for (ProfileField profileField : profileFields) {
            result.add(toEntity(profileField));
        }

        return result;
    }

    /**
     * Reverse of the VO conversions: basic fields pass through, anything else is converted to its
     * UserCustomField entity.
     */
    @Override
    public ProfileField toEntity(final ProfileField profileField) {
        if (profileField instanceof BasicProfileField) {
            return profileField;
        } else {
            return conversionHandler.convert(UserCustomField.class, profileField);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public SortedMap<Object, Object> toSearchFiltersMap(final List<ProfileField> fieldsInSearch, final Collection<? extends BaseValueForSearchDTO> fieldValues, final boolean sanitize) {
        // The TreeMap orders keys with ProfileOrAddressFieldComparator, which must handle basic
        // fields, address fields and custom field entities together since all three are used as
        // keys.
        final SortedMap<Object, Object> profileFields = new TreeMap<Object, Object>((Comparator) ProfileOrAddressFieldComparator.getInstance());
        for (final BaseValueForSearchDTO fieldValue : CollectionHelper.orEmpty(fieldValues)) {
            Object field = null;
            Object value = null;
            // Basic fields use the string value, except IMAGE, whose search value is a boolean
            // such as having an image.
            if (fieldValue instanceof BasicProfileFieldValueForSearchDTO) {
                final BasicProfileFieldValueForSearchDTO basicValue = (BasicProfileFieldValueForSearchDTO) fieldValue;
                field = basicValue.getField();
                if (field == BasicProfileField.IMAGE) {
                    value = fieldValue.getBooleanValue();
                } else {
                    value = fieldValue.getStringValue();
                }
            } else if (fieldValue instanceof AddressFieldValueForSearchDTO) {
                final AddressFieldValueForSearchDTO addressValue = (AddressFieldValueForSearchDTO) fieldValue;
                // Address values are keyed by the address field itself, not by
                // BasicProfileField.ADDRESS.
                field = addressValue.getAddressField();
                value = fieldValue.getStringValue();
            } else if (fieldValue instanceof CustomFieldValueForSearchDTO) {
                final CustomFieldValueForSearchDTO customFieldValue = (CustomFieldValueForSearchDTO) fieldValue;
                // The DTO's field is converted to its entity so it can serve as the map key and be
                // passed to the value handler.
                final UserCustomField customField = conversionHandler.convert(UserCustomField.class, customFieldValue.getField());
                field = customField;
                value = customFieldValueHandler.getValueForSearch(customField, customFieldValue, true);
            }
            // Entries with no recognised field or no value are dropped; a later value for the same
            // key replaces an earlier one.
            if (field != null && value != null) {
                profileFields.put(field, value);
            }
        }
        return profileFields;
    }

    /**
     * Basic fields pass through; custom fields become the detailed VO, which carries enough to
     * render search filters.
     */
    @Override
    public ProfileField toVO(final ProfileField profileField) {
        if (profileField instanceof BasicProfileField) {
            return profileField;
        } else {
            return conversionHandler.convert(CustomFieldDetailedVO.class, profileField);
        }
    }

    /**
     * Converts each field with toVO, keeping input order and size.
     */
    @Override
    public List<ProfileField> toVOs(final Collection<ProfileField> profileFields) {
        List<ProfileField> result = new ArrayList<ProfileField>(profileFields.size());
        for (ProfileField profileField : profileFields) {
            result.add(toVO(profileField));
        }

        return result;
    }

    /**
     * Computes the actions allowed on one field. Disabled fields and fields hidden by privacy
     * controls get none and the system session gets all. Otherwise the context picks the settings
     * read, and the isEditProfileAllowed gate can still remove edit and privacy rights at the end.
     */
    private Set<ProfileFieldAction> doGetActions(final BasicUser user, final ProfileField profileField, SessionData sessionData, FieldsContext context, ProductsAccessor products) {
        // Check if it's enabled or not at product level
        if (!isEnabled(user, profileField) || getPrivacyHiddenFields(sessionData, user).contains(profileField)) {
            // Returns an immutable empty set; callers must not add to it.
            return Collections.emptySet();
        }

        // The system session bypasses context flags and the edit gate; it is still subject to the
        // enabled and privacy checks above.
        if (sessionData.isSystem()) {
            return EnumSet.allOf(ProfileFieldAction.class);
        }

        boolean view = false, edit = false, managePrivacy = false;
        switch (context) {
            case MY_PROFILE:
                // Own profile: all three actions come directly from the my-profile flags of the
                // user's product or operator settings.
                BooleanProperties myActions = getMyProfileFields(user, products).get(profileField);
                view = myActions.isSet(mpf.visible);
                edit = myActions.isSet(mpf.editable);
                managePrivacy = myActions.isSet(mpf.managePrivacy);
                break;
            case USER_PROFILE:
                if (sessionData.isGuest()) {
                    // Guests may only view: the field must be visible in the guest configuration,
                    // and if the user hid it the guest also needs canViewHidden. Edit and privacy
                    // stay false.
                    view = sessionData.getConfiguration().getGuestProfileFields().stream().anyMatch(pf -> profileField.equals(pf.getProfileField()) && pf.isVisible())
                            && (canViewHidden(user) || !isHidden(user, profileField, null));
                } else {
                    BooleanPropertiesHolder<ProfileField> actionsHolder;
                    // Managers use the user management settings of their products; other members
                    // use the member settings for viewing other users.
                    if (sessionData.isManagerOf(user)) {
                        // When managing a user
                        actionsHolder = sessionData.getProducts().userManagement().getUserProfileFields();
                    } else {
                        // Some other member viewing someone else
                        actionsHolder = sessionData.getProducts().member().getUserProfileFields();
                    }
                    boolean viewHidden = canViewHidden(user);
                    boolean hidden = isHidden(user, profileField, null);
                    // Example: a hidden field seen without the hidden-fields permission gives
                    // forbid true, so view and edit are false even if the product flags allow
                    // them.
                    boolean forbid = hidden && !viewHidden;
                    final BooleanProperties userActions = actionsHolder.get(profileField);
                    view = !forbid && userActions.isSet(upf.visible);
                    edit = !forbid && userActions.isSet(upf.editable);
                    // Privacy management is derived rather than read from a flag: it needs edit
                    // rights plus the hidden-fields permission.
                    managePrivacy = edit && viewHidden; // We are allowed to manage the privacy if we are allowed to edit and view the user hidden fields
                }
                break;
            case INTERNAL_REGISTRATION:
            case PUBLIC_REGISTRATION:
                BooleanProperties regActions = getMyProfileFields(user, products).get(profileField);
                // At registration a field is either fully usable (viewable and editable) or not at
                // all.
                view = edit = regActions.isSet(mpf.editableAtRegistration);
                if (context == FieldsContext.INTERNAL_REGISTRATION) {
                    // On an internal registration, also check if the field is editable in the logged user's product
                    if (!edit) {
                        // The fallback reads the logged user's own product, since an internal
                        // registration is done by someone else on behalf of the new user.
                        view = edit = sessionData.getProducts().product().getUserProfileFields().isSet(profileField, upf.editable);
                    }
                    managePrivacy = edit && canViewHidden(user);
                } else {
                    // Public registrations take privacy management directly from the registrant's
                    // my-profile flag.
                    managePrivacy = regActions.isSet(mpf.managePrivacy);
                }
                break;
        }

        // Applied last so no context can grant editing where editing the profile is not allowed,
        // such as on a removed user.
        if (!isEditProfileAllowed(sessionData.getLoggedBasicUser(), user)) {
            managePrivacy = false;
            edit = false;
        }
        // Builds the result from the three booleans, in enum order.
        final Set<ProfileFieldAction> actions = EnumSet.noneOf(ProfileFieldAction.class);
        CollectionHelper.addOrRemove(actions, ProfileFieldAction.VIEW, view);
        CollectionHelper.addOrRemove(actions, ProfileFieldAction.EDIT, edit);
        CollectionHelper.addOrRemove(actions, ProfileFieldAction.MANAGE_PRIVACY, managePrivacy);
        return actions;
    }

    /**
     * List counterpart of doGetActions for one action. It starts from the enabled fields minus
     * privacy-hidden ones, finds the fields the context's flags allow, then keeps the
     * intersection. The result follows getAllProfileFields order.
     */
    private List<ProfileField> doGetFieldsByAction(final BasicUser user, final ProfileFieldAction action, SessionData sessionData, FieldsContext context, ProductsAccessor products) {

        // Edit and privacy lists are empty when editing this profile is not allowed; VIEW
        // continues to the normal rules.
        if (!isEditProfileAllowed(sessionData.getLoggedBasicUser(), user) &&
                ObjectHelper.isOneOf(action, ProfileFieldAction.EDIT, ProfileFieldAction.MANAGE_PRIVACY)) {
            return Collections.emptyList();
        }

        // Filter by enabled profile fields
        List<ProfileField> enabledProfileFields = getEnabledProfileFields(user);
        // Computed once before the branches because both the privacy branch and the user-profile
        // filtering need it.
        final boolean canViewHidden = canViewHidden(user);
        // getEnabledProfileFields returns a fresh list, so removing privacy-hidden fields from it
        // does not affect other callers.
        getPrivacyHiddenFields(sessionData, user).forEach(enabledProfileFields::remove);

        final List<ProfileField> profileFields;
        // System sessions keep every enabled field not hidden by privacy.
        if (sessionData.isSystem()) {
            profileFields = enabledProfileFields;
        } else if (ProfileFieldAction.MANAGE_PRIVACY == action && !canViewHidden) {
            // Without the hidden-fields permission no field can have its privacy managed, in any
            // context.
            profileFields = Collections.emptyList();
        } else {
            // The user's own settings are used by the my-profile and registration branches; the
            // user-profile branch reads the logged user's products instead.
            BooleanPropertiesHolder<ProfileField> myProfileFields = getMyProfileFields(user, products);
            switch (context) {
                case MY_PROFILE:
                    profileFields = getMatchingFields(myProfileFields, MY_PROFILE_FIELD_PATHS.get(action));
                    break;
                case USER_PROFILE:
                    if (sessionData.isGuest()) {
                        // Guests get viewable fields from the guest configuration of the user's
                        // configuration; for edit and privacy their list stays empty.
                        profileFields = new ArrayList<ProfileField>();
                        if (action == ProfileFieldAction.VIEW) {
                            configurationHandler.getAccessor(user).getGuestProfileFields().stream().filter(pf -> pf.isVisible())
                                    .map(pf -> pf.getProfileField())
                                    .forEach(profileFields::add);
                        }
                    } else {
                        final BooleanPropertiesHolder<ProfileField> fieldActions;
                        // Same choice as in doGetActions: user management settings for managers,
                        // member settings otherwise.
                        if (sessionData.isManagerOf(user)) {
                            fieldActions = sessionData.getProducts().userManagement().getUserProfileFields();
                        } else {
                            fieldActions = sessionData.getProducts().member().getUserProfileFields();
                        }
                        // MANAGE_PRIVACY maps to the editable path here, and the earlier check
                        // already required canViewHidden for it.
                        profileFields = getMatchingFields(
                                fieldActions,
                                USER_PROFILE_FIELD_PATHS.get(action));
                    }
                    // Without the hidden-fields permission the fields this user hid are removed;
                    // the lists built above are mutable, which removeIf requires.
                    if (!canViewHidden) {
                        profileFields.removeIf(f -> isHidden(user, f, null));
                    }
                    break;
                case INTERNAL_REGISTRATION:
                case PUBLIC_REGISTRATION:
                    // Registration lists reuse the registration paths, so VIEW and EDIT return the
                    // same fields.
                    profileFields = getMatchingFields(myProfileFields, MY_PROFILE_FIELD_REGISTRATION_PATHS.get(action));
                    if (context == FieldsContext.INTERNAL_REGISTRATION) {
                        // Internal registrations also accept any field editable in the logged
                        // user's product; duplicates do no harm because the list only feeds
                        // retainAll.
                        profileFields.addAll(sessionData.getProducts().product().getUserProfileFields().keysSet(upf.editable));
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled context: " + context);
            }
        }

        // Only keep the fields which are enabled
        enabledProfileFields.retainAll(profileFields);
        // The list is ordered like getAllProfileFields, basic fields first, not like
        // profileFields.
        return enabledProfileFields;
    }

    /**
     * Picks list or map columns: the product flag for logged-in sessions, the guest predicate for
     * guests. Binary custom fields, images and addresses are always removed, and the result is
     * sorted by ProfileFieldComparator.
     */
    private List<ProfileField> doGetFieldsForList(BooleanPath productPath, Predicate<ConfigurationGuestProfileField> guestFlag) {
        SessionData sessionData = getSessionData();
        List<ProfileField> profileFields;
        if (sessionData.isLoggedIn()) {
            profileFields = new ArrayList<ProfileField>(sessionData.getProducts().product().getUserProfileFields().keysSet(productPath));
        } else {
            profileFields = sessionData.getConfiguration().getGuestProfileFields().stream().filter(guestFlag).map(pf -> pf.getProfileField()).collect(Collectors.toList());
        }
        profileFields.removeIf(field -> {
            if (field instanceof UserCustomField) {
                UserCustomField customField = (UserCustomField) field;
                // Binary custom fields cannot be shown as a list column, so they are excluded
                // regardless of the flags.
                return customField.getType().isBinary();
            } else if (field == BasicProfileField.IMAGE || field == BasicProfileField.ADDRESS) {
                // The images and address are not available here
                return true;
            } else {
                return false;
            }
        });
        Collections.sort(profileFields, ProfileFieldComparator.getInstance());
        return profileFields;
    }

    /**
     * Builds or finds the principal that identifies the user for one principal type, returning
     * null when the user has no such identifier. The checks below include username, email, mobile
     * phone, account number, custom field and token types.
     */
    private UserPrincipal doGetPrincipal(final BasicUser basicUser, final PrincipalType principalType) {
        // Null for non-User types such as operators, which therefore never get an account number
        // principal.
        final User user = ObjectHelper.ifType(basicUser, User.class);
        switch (principalType.getNature()) {
            case BUILT_IN:
                switch (((BuiltInPrincipalType) principalType).getBuiltInType()) {
                    case USERNAME:
                        // Username and email principals are created on the fly from the stored
                        // value; the other types return an existing object that is itself the
                        // principal.
                        return basicUser.getUsername() == null ? null : new SimpleUserPrincipal(basicUser, principalType, basicUser.getUsername());
                    case EMAIL:
                        return basicUser.getEmail() == null ? null : new SimpleUserPrincipal(basicUser, principalType, basicUser.getEmail());
                    case MOBILE_PHONE:
                        // The preferred mobile phone is returned as the principal, so null when
                        // the user has none.
                        return basicUser.getPreferredMobilePhone();
                    case ACCOUNT_NUMBER:
                        // The first account having a number becomes the principal; accounts
                        // without numbers are skipped.
                        return user == null ? null : (UserPrincipal) user.getAccounts().stream().filter(a -> a.getNumber() != null).findFirst().orElse(null);
                    case TRUSTED_DEVICE:
                        // No relation between the user and the ID
                        return null;
                }
                // Reached only when the built-in type matched none of the cases above.
                break;
            case CUSTOM_FIELD:
                final UserCustomField customField = ((CustomFieldPrincipalType) principalType).getCustomField();
                // The first stored value of the type's custom field is the principal, or null when
                // the user has no value for it.
                return (UserPrincipal) basicUser.getCustomValues().stream().filter(fv -> fv.getField().equals(customField)).findFirst().orElse(null);
            case TOKEN:
            case NFC_TOKEN:
                TokenPrincipalType tokenType = (TokenPrincipalType) principalType;
                // Tokens and NFC tokens both resolve to the user's first active token of that
                // type.
                return tokenService.firstActive(basicUser, tokenType);
        }
        return null;
    }

    /**
     * Operators take their field settings from the operator profile fields of the member-or-broker
     * products; everyone else from the product's my-profile fields. isEnabled, isVisible and the
     * action methods all rely on this choice.
     */
    private BooleanPropertiesHolder<ProfileField> getMyProfileFields(BasicUser user, ProductsAccessor products) {
        BooleanPropertiesHolder<ProfileField> fields;
        if (user.isOperator()) {
            fields = products.memberOrBroker().getOperatorProfileFields();
        } else {
            fields = products.product().getMyProfileFields();
        }
        return fields;
    }

    /**
     * Returns the set of {@link ProfileField}'s that the logged SessionData is not allowed to view because they are hidden by the user
     * due privacy controls
     */
    private Set<ProfileField> getPrivacyHiddenFields(final SessionData sessionData, final BasicUser basicUser) {
        // Uses the owning user, so an operator's fields follow the privacy controls of the user it
        // belongs to.
        User user = basicUser.getUser();
        // The system session and the owning user themselves always see everything.
        if (sessionData.isSystem() || user.equals(sessionData.getLoggedUser())) {
            // When the user owns the field, or is SYSTEM, then he is allowed to view all fields
            return Collections.emptySet();
        }
        // A user with no control set hides nothing.
        Set<PrivacyControl> controls = privacySettingsService.getControls(user);
        if (controls == null) {
            return Collections.emptySet();
        }
        // Only the fields the configuration puts under privacy control can be hidden.
        Set<ProfileField> controlledFields = configurationHandler.getAccessor(user).getPrivacyControlledProfileFields();
        if (controlledFields.isEmpty()) {
            // If there are no fields controlled, then nothing is hidden
            return Collections.emptySet();
        }
        // Users who are not managers of this user get an empty set here; their access is limited
        // elsewhere, by the member product settings and hidden-field checks.
        if (!sessionData.isManagerOf(user)) {
            return Collections.emptySet();
        } else {
            // When managing the user, the fields are visible when the manager's privacy controls grant fields always visible,
            // or when the manager's privacy controls and the user's privacy controls have a non empty intersection
            List<PrivacyControl> privacyControls = sessionData.getProducts().userManagement().getPrivacyControls();
            // Example: a manager whose controls include one enabled control with fields always
            // visible sees everything. A manager sharing one control with the user sees everything
            // too, while a manager sharing none has all controlled fields hidden. The
            // shared-control check does not look at isEnabled.
            boolean allowed = privacyControls.stream().anyMatch(c -> c.isEnabled() && c.isFieldsAlwaysVisible()) ||
                    CollectionUtils.containsAny(controls, privacyControls);
            return allowed ? Collections.emptySet() : controlledFields;
        }
    }

    /**
     * Creates one bean of the result type per known field from that field's boolean properties. It
     * then sets the bean's profileField property, through a Spring BeanWrapper, to the field's VO.
     */
    private <T> List<T> getProfileFields(Class<T> resultType, BooleanPropertiesHolder<ProfileField> booleanProperties) {
        final List<T> result = new ArrayList<T>();
        for (final ProfileField field : getAllProfileFields()) {
            final BooleanProperties props = booleanProperties.get(field);
            final T bean = props.instantiate(resultType);
            final BeanWrapper wrapped = InvocationContext.wrap(bean);
            // The property is set by name, so the result type must expose a writable profileField
            // property or the wrapper fails.
            wrapped.setPropertyValue("profileField", toVO(field));
            result.add(bean);
        }

        return result;
    }

    /**
     * Custom fields use their own hidden-by-default flag. Email, address and phone use the
     * configured default privacy. Every other basic field keeps HIDDEN_FOR_OTHER_USERS and is
     * therefore hidden by default.
     */
    private boolean isDefaultHidden(final ConfigurationAccessor configuration, final ProfileField profileField) throws FrameworkException {
        if (profileField instanceof UserCustomField) {
            return ((UserCustomField) profileField).isHiddenByDefault();
        } else {
            UserDataPrivacyConfiguration privacy = UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS;
            if (profileField == BasicProfileField.EMAIL) {
                privacy = configuration.getDefaultEmailPrivacy();
            } else if (profileField == BasicProfileField.ADDRESS) {
                privacy = configuration.getDefaultAddressPrivacy();
            } else if (profileField == BasicProfileField.PHONE) {
                privacy = configuration.getDefaultPhonePrivacy();
            }
            // Any other privacy value, or a null default from the configuration, yields false.
            if (privacy == UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Final gate on editing another or one's own profile. A global admin in the network cannot
     * edit itself and removed users cannot be edited. Restricted operators editing themselves
     * depend on their group's editOwnProfile flag; everything else is allowed.
     */
    private boolean isEditProfileAllowed(BasicUser loggedBasicUser, BasicUser basicUser) {
        if (basicUser.equals(loggedBasicUser) && getSessionData().isGlobalAdminInNetwork()) {
            return false;
        }

        // Checked before the operator rule, so a removed restricted operator is refused even if
        // its group allows editing.
        if (basicUser.isRemoved()) {
            return false;
        }

        // Only applies when the restricted operator is the logged user; others managing that
        // operator fall through to true.
        if (basicUser.isRestrictedOperator() && loggedBasicUser != null && loggedBasicUser.equals(basicUser)) {
            return ((Operator) basicUser).getGroup().isEditOwnProfile();
        }
        return true;
    }

    /**
     * Reads only the visible flag of the user's own or operator field settings, with a fresh
     * products accessor per call.
     */
    private boolean isVisible(final BasicUser user, final ProfileField profileField) {
        final ProductsAccessor products = productsHandler.getAccessor(user);
        BooleanPropertiesHolder<ProfileField> myProfileFields = getMyProfileFields(user, products);
        return myProfileFields.isSet(profileField, mpf.visible);
    }

}
