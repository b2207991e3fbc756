package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.function.Function;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.access.UserPrincipal;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.DataWithBasicProfileFields;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.utils.SendMedium;

/**
 * Class used to query and perform actions on profile fields
 */
public interface ProfileFieldHandler {
    /**
     * As interface fields these are implicitly public, static and final, so every implementation
     * shares the same key strings.
     */
    final String ATTR_SEARCH_CONTEXT = "searchContext";
    /**
     * These keys are plain strings, so renaming one is not caught at places that use the literal
     * value.
     */
    final String ATTR_OVER_BROKERED_USERS = "overBrokeredUsers";

    /**
     * Returns true if the given user can edit it's profile, false otherwise
     */
    boolean canEditProfile(BasicUser user);

    /**
     * Returns true if the logged user can view hidden fields from the given user
     */
    boolean canViewHidden(BasicUser user);

    /**
     * Returns true if the profile fields are enabled to enable privacy control features. Otherwise all profile fields have
     * everybody actions, and the
     * privacy control UI / options / features should be disabled.
     */
    boolean enablePrivacy(BasicUser user);

    /**
     * Fills extended information in the user data
     */
    void fill(DataWithBasicProfileFields data);

    /**
     * Filters a set of fields by those enabled for the given user
     */
    void filterEnabledForUser(BasicUser user, BooleanPropertiesHolder<ProfileField> fields);

    /**
     * Returns the list of address fields that might be searched on member searches
     */
    List<AddressQueryField> getAddressQueryFields();

    /**
     * Returns the list of all profile fields.
     */
    List<ProfileField> getAllProfileFields();

    /**
     * Returns all profile fields that can be chosen by operators
     */
    List<ProfileField> getAllProfileFieldsForOperators();

    /**
     * Returns the list of custom fields from those considering only the given fields
     */
    List<UserCustomField> getCustomFields(Collection<? extends ProfileField> fields);

    /**
     * Returns the list of profile fields visible to the given user
     */
    List<ProfileField> getEnabledProfileFields(BasicUser user);

    /**
     * Returns, for a given profile field, the available profile field actions as well as the default
     */
    List<UserProfileFieldActions> getFieldActions(BasicUser user);

    /**
     * Returns the set of profile field actions that should be shown on user profiles. Either everybody if enablePrivacy() is not
     * true, or adapted to the relationships of the currently logged user.
     */
    Set<ProfileFieldAction> getFieldActions(BasicUser user, ProfileField field);

    /**
     * Returns a map with all profile fields and their available actions, based on {@link #getFieldActions(BasicUser, ProfileField)}
     */
    Map<ProfileField, Set<ProfileFieldAction>> getFieldActionsMap(BasicUser user);

    /**
     * Returns a list of profile fields which contains the given field action.
     */
    List<ProfileField> getFieldsByAction(BasicUser user, ProfileFieldAction action);

    /**
     * Return the context based on the permissions and scope
     */
    FieldsContext getFieldsContext(BasicUser user);

    /**
     * Returns a list containig only the basic profile fields that should be automatically added as a result of map/position
     * searches
     */
    List<ProfileField> getFieldsInMapResult();

    /**
     * Returns the fields which may be shown on users list
     */
    List<ProfileField> getFieldsInUserList();

    /**
     * Returns the value of the given user profile field for the given user
     */
    Object getFieldValue(BasicUser user, ProfileField field) throws FrameworkException;

    /**
     * Returns the list of profile fields that are currently enabled
     */
    List<ProfileField> getMatchingFields(BooleanPropertiesHolder<ProfileField> fields, BooleanPath path);

    /**
     * Returns the list of profile fields fields that are currently enabled and have the same value of the given expected value
     */
    List<ProfileField> getMatchingFields(BooleanPropertiesHolder<ProfileField> fields, BooleanPath path, Boolean expectedValue);

    /**
     * Returns the list of profile fields that are currently enabled and contain the tested conditions
     */
    List<ProfileField> getMatchingFields(BooleanPropertiesHolder<ProfileField> fields, Map<BooleanPath, Boolean> expectedValues);

    /**
     * Returns the user principal for the given channel type
     */
    UserPrincipal getPrincipal(BasicUser user, ChannelAccessAccessor channelAccessAccessor);

    /**
     * Returns the user principal for the given principal type
     */
    UserPrincipal getPrincipal(BasicUser user, PrincipalType principalType);

    /**
     * Returns the profile field corresponding to the given principal type
     */
    ProfileField getProfileFieldFor(PrincipalType principalType);

    /**
     * Returns a function that allows to obtain data from the user to be used as variables. The variables may correspond to
     * profile fields, address (for members) and account fields. The values are already formatted
     */
    Function<String, String> getProfileFieldsFunction(BasicUser user);

    /**
     * Returns the list of profile fields shown in the operators list of the given user
     */
    List<ProfileField> getProfileFieldsInOperatorsList(User operator);

    /**
     * Returns the list of visible fields available for search filters, according to the configuration for the logged user and the
     * given context.
     */
    List<ProfileField> getSearchFilters(ProfileFieldSearchContext context, boolean forAdvanced, Map<String, Object> context2);

    /**
     * Returns the send mediums for the given user, based on profile field preferences.
     */
    Set<SendMedium> getSendMediums(BasicUser user);

    /**
     * Returns the value of the given single-valued field
     */
    Object getSingleFieldValue(BasicUser user, ProfileField field);

    /**
     * Returns the user profile fields display, filtered for the scope of the given user.
     */
    List<ProductUserProfileFieldDTO> getUserProfileFields(ProductAccessor accessor);

    /**
     * Returns the profile fields that are visible to the given user
     */
    List<ProfileField> getVisibleProfileFields(BasicUser user);

    /**
     * Returns whether a user could view the given profile field
     */
    boolean isAllowed(BasicUser user, ProfileField field, ProfileFieldAction action);

    /**
     * Returns true if the given profile field is allowed for operators
     */
    boolean isAllowedForOperator(ProfileField field);

    /**
     * Returns true if the typed field should be hidden for new users of the given group, according to the default configuration
     */
    boolean isDefaultHidden(Group group, ProfileField field) throws FrameworkException;

    /**
     * Returns true if the profile field is currently enabled for the given user
     */
    boolean isEnabled(BasicUser user, ProfileField field);

    /**
     * Returns true if the typed field should be hidden for the given user with the given value
     */
    boolean isHidden(BasicUser user, ProfileField field, Object value) throws FrameworkException;

    /**
     * Returns the principal type of the profile field, or null if not an username
     */
    PrincipalType principalTypeFor(ProfileField field);

    /**
     * Purge all values from disabled fields for the given user
     */
    void purgeDisabled(BasicUser user);

    /**
     * Returns a view object of the given entity
     */
    ProfileField toBasicVO(ProfileField entity);

    /**
     * Returns view objects of the given entities
     */
    List<ProfileField> toBasicVOs(Collection<ProfileField> entities);

    /**
     * Converts a collection of view objects to a list of entities
     */
    List<ProfileField> toEntities(Collection<ProfileField> vos);

    /**
     * Converts a view object to an entity
     */
    ProfileField toEntity(ProfileField vo);

    /**
     * Converts a list to a sorted map
     */
    SortedMap<Object, Object> toSearchFiltersMap(List<ProfileField> searchFilters, Collection<? extends BaseValueForSearchDTO> values, boolean forAvailable);

    /**
     * Returns a view object of the given entity
     */
    ProfileField toVO(ProfileField entity);

    /**
     * Returns view objects of the given entities
     */
    List<ProfileField> toVOs(Collection<ProfileField> entities);
}
