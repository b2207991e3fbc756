/*
 * Sets up entity logging for users: which User changes get recorded, how they are shown, and which
 * log entries a viewer may see. resolveLogDescriptor picks a DTO class for the user through
 * resolveDTOType. It then tracks or ignores properties according to the profile fields enabled for
 * that user, and adds the custom fields last. doApplyLogFilters works from the profile fields the
 * given user may VIEW: it narrows the query for USER-type entries and returns which of the ADDRESS
 * and PHONE log types stay allowed. The custom field value handler is only handed on to the
 * descriptor.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.AbstractSimpleUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationByMemberDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class UserEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<User, UserDTO> {

    @Autowired
    @Lazy
    private CustomFieldValueHandler customFieldValueHandler;

    @Override
    public Set<EntityLogType> doApplyLogFilters(final DBQuery<?> query, final long userId) {

        final User user = find(User.class, userId);
        // Both ADDRESS and PHONE start allowed, and the switch below removes each one whose basic
        // field the user cannot view; EnumSet.of returns a mutable set, which that removal needs.
        final Set<EntityLogType> types = EnumSet.of(EntityLogType.ADDRESS, EntityLogType.PHONE);

        final Collection<Long> allowedCustomFieldIds = new ArrayList<Long>();

        final List<ProfileField> viewableFields = profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.VIEW);
        // Every basic field begins as forbidden and is removed once found viewable, so a basic
        // field absent from viewableFields stays forbidden.
        final Set<BasicProfileField> forbiddenBasicFields = new HashSet<BasicProfileField>(Arrays.asList(BasicProfileField.values()));

        // Separate basic from custom fields and ensure that only the viewable fields can be seen
        for (final ProfileField pf : viewableFields) {

            if (pf instanceof BasicProfileField) {
                forbiddenBasicFields.remove(pf);
            }

            else {
                // Any profile field that is not a BasicProfileField is treated as a custom field
                // entity and identified by its id.
                allowedCustomFieldIds.add(((BaseEntity) pf).getId());
            }
        }

        // ensure that the access to the phones and adresses log is allowed
        for (final BasicProfileField bpf : BasicProfileField.values()) {
            // After this switch only FULL_NAME, LOGIN_NAME and EMAIL can remain forbidden: PHONE
            // and ADDRESS are handled by dropping their log type instead, and ACCOUNT_NUMBER and
            // IMAGE are always cleared. Example: a user who may view PHONE but not ADDRESS gets
            // {PHONE} back, and the property-name filter never lists either field.
            switch (bpf) {
                case FULL_NAME:
                case LOGIN_NAME:
                case EMAIL:
                    // Already contemplated by the UserEntityLogHandlerImpl
                    break;
                case PHONE:
                case ADDRESS:
                    if (forbiddenBasicFields.contains(bpf)) {
                        types.remove(bpf == BasicProfileField.ADDRESS ? EntityLogType.ADDRESS : EntityLogType.PHONE);
                    }
                    forbiddenBasicFields.remove(bpf);
                    break;
                case ACCOUNT_NUMBER:
                case IMAGE:
                    forbiddenBasicFields.remove(bpf);
                    break;
                default:
                    // Reached only by a BasicProfileField constant not listed above, so adding a
                    // constant to that enum needs a case here.
                    throw new IllegalArgumentException("Unknown basic profile field: " + bpf);
            }
        }

        // Add filters for viewable custom fields
        query.where(el.type.ne(EntityLogType.USER).or($.customFieldId.isNull()).or($.customFieldId.in(allowedCustomFieldIds)));

        //if there is any forbidden basic fields..
        if (CollectionHelper.isNotEmpty(forbiddenBasicFields)) {
            // with this query will find and ignore those values from the forbidden basic
            // fields by having the property name inside this set of forbidden properties
            // (field.getProperty()), querying all of them and ignoring all logs that have
            // the property name associated
            query.where(el.type.ne(EntityLogType.USER).or($.propertyName.notIn(CollectionUtils.collect(forbiddenBasicFields, new Transformer<BasicProfileField, String>() {
                @Override
                public String transform(final BasicProfileField field) {
                    // Each forbidden field is compared by its property name; entries of other log
                    // types, or with no property name, pass this condition regardless.
                    return field.property().getName();
                }
            }))).or($.propertyName.isNull()));
        }
        // The returned set holds only the log types still allowed; the restrictions on USER
        // entries are already applied to the query itself.
        return types;
    }

    @Override
    public Class<User> getEntityClass() {
        return User.class;
    }

    @Override
    public String getEntityLogName(final User oldEntity, final User newEntity, final EntityLogEvent event) {
        // The new snapshot is passed first and the old one as the default, and the chosen User is
        // run through the formatter to name the log entry.
        final User user = ObjectHelper.defaultValue(newEntity, oldEntity);
        return getFormatter().format(user);
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.USER;
    }

    @Override
    public EntityLogDescriptor<? extends UserDTO> resolveLogDescriptor(final User user) {
        // Transient users get a registration DTO type, persisted users plain UserDTO.
        final Class<? extends UserDTO> dtoType = resolveDTOType(user);
        final List<ProfileField> profileFields = profileFieldHandler.getEnabledProfileFields(user);
        // NAME, USERNAME and EMAIL are tracked only when the matching basic field is enabled for
        // this user, otherwise ignored, and HIDE_EMAIL follows EMAIL. GROUP and CUSTOM_VALUES are
        // always ignored here, custom values being added through customFields at the end.
        final EntityLogDescriptor<UserDTO> log = new EntityLogDescriptor<UserDTO>(dtoType)
                .propertyOrIgnore(UserDTO.NAME, UsersKeys.Users.NAME, profileFields.contains(BasicProfileField.FULL_NAME))
                .propertyOrIgnore(UserDTO.USERNAME, UsersKeys.Users.USERNAME, profileFields.contains(BasicProfileField.LOGIN_NAME))
                .propertyOrIgnore(UserDTO.EMAIL, UsersKeys.Users.EMAIL, profileFields.contains(BasicProfileField.EMAIL))
                .propertyOrIgnore(UserDTO.HIDE_EMAIL, UsersKeys.Users.HIDDEN_EMAIL, profileFields.contains(BasicProfileField.EMAIL))
                .ignore(UserDTO.GROUP)
                .ignore(UserDTO.CUSTOM_VALUES);
        // Each nested check adds the ignores for one level of the DTO hierarchy, so a deeper
        // registration DTO also receives the ignores of the levels above it.
        if (AbstractSimpleUserRegistrationDTO.class.isAssignableFrom(dtoType)) {
            log.cast()
                    .ignore(AbstractSimpleUserRegistrationDTO.ADDRESSES)
                    .ignore(AbstractSimpleUserRegistrationDTO.CONTACT_INFOS)
                    .ignore(AbstractSimpleUserRegistrationDTO.LAND_LINE_PHONES)
                    .ignore(AbstractSimpleUserRegistrationDTO.MOBILE_PHONES)
                    .ignore(AbstractSimpleUserRegistrationDTO.NFC_TOKEN)
                    .ignore(AbstractSimpleUserRegistrationDTO.UPLOADED_IMAGES);
            if (AbstractUserRegistrationDTO.class.isAssignableFrom(dtoType)) {
                log.cast()
                        .ignore(AbstractUserRegistrationDTO.PASSWORDS)
                        .ignore(AbstractUserRegistrationDTO.SECURITY_ANSWER)
                        .ignore(AbstractUserRegistrationDTO.SECURITY_QUESTION);
                // PublicRegistrationDTO and UserRegistrationDTO are treated as alternatives: a
                // type is tested against UserRegistrationDTO only when it is not a
                // PublicRegistrationDTO.
                if (PublicRegistrationDTO.class.isAssignableFrom(dtoType)) {
                    log.cast()
                            .ignore(PublicRegistrationDTO.AGREEMENT)
                            .ignore(PublicRegistrationDTO.CAPTCHA_ID)
                            .ignore(PublicRegistrationDTO.CAPTCHA_TEXT)
                            .ignore(PublicRegistrationDTO.SECURITY_QUESTION)
                            .ignore(PublicRegistrationDTO.SECURITY_ANSWER);
                } else {
                    if (UserRegistrationDTO.class.isAssignableFrom(dtoType)) {
                        log.cast()
                                .ignore(UserRegistrationDTO.ACCOUNT_CONFIGURATIONS)
                                .ignore(UserRegistrationDTO.CREATION_DATE)
                                .ignore(UserRegistrationDTO.SKIP_ACTIVATION_EMAIL)
                                .ignore(UserRegistrationDTO.BROKER);
                    }
                }
            }
        }

        // Get custom fields that are visible in the profile
        final List<UserCustomField> customFields = profileFieldHandler.getCustomFields(profileFields);
        // Custom fields come only from the enabled profile fields, so fields not enabled for this
        // user are left out of the log.
        log.customFields(customFields, customFieldValueHandler);
        return log;
    }

    @Override
    protected User getEntityToViewLog(final long entityId) {
        return find(User.class, entityId);
    }

    @Override
    protected BasicUser getRelatedUser(final User entity) {
        // A user's log entries are related to that same user.
        return entity;
    }

    /**
     * Example: a transient user with registration type MEMBER maps to UserRegistrationByMemberDTO,
     * and a transient ADMIN, BROKER or POPULATOR user maps to UserRegistrationDTO. Any persisted
     * user maps to UserDTO, whatever its registration type.
     */
    private Class<? extends UserDTO> resolveDTOType(final User user) {
        if (user.isTransient()) {
            switch (user.getRegistrationType()) {
                case PUBLIC:
                    return PublicRegistrationDTO.class;
                case ADMIN:
                case BROKER:
                case POPULATOR:
                    return UserRegistrationDTO.class;
                case MEMBER:
                    return UserRegistrationByMemberDTO.class;
                default:
                    // Any registration type constant not listed above fails here.
                    throw new IllegalArgumentException("Invalid user registration when resolving UserDTO subclass: " + user.getRegistrationType());
            }
        } else {
            return UserDTO.class;
        }
    }
}
