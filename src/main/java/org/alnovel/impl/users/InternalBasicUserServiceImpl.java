/*
 * Routes profile operations on a basic user to either the operator services or the user services,
 * chosen by whether the located user is an operator, and reads or saves a full profile in one
 * call. The full profile covers basic fields, phones, addresses, contact infos and images.
 * saveFullProfile first runs the private validate(params), which collects ownership, validation
 * and count-limit errors into one aggregate and throws it before any write is made. Only after
 * that are the user fields, phones and user-only collections saved, in a fixed order. Operators
 * only have phones, so the address, contact info and image parameters must be empty for them.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Image;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.BaseContactInfo;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.LandLinePhone;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserImage;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.Property;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.Role;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.images.ImagesListData;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.BasicUserEditProfileData;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.EditProfileConfirmationField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.model.AggregatedFrameworkExceptions;
import org.alnovel.server.model.NestedFrameworkException;
import org.alnovel.server.model.users.users.SaveFullProfileData;
import org.alnovel.server.model.users.users.SaveFullProfileParams;
import org.alnovel.server.model.users.users.SaveFullProfileResult;
import org.alnovel.server.model.users.users.UserProfileAddressesData;
import org.alnovel.server.model.users.users.UserProfileContactInfosData;
import org.alnovel.server.model.users.users.UserProfileImagesData;
import org.alnovel.server.model.users.users.UserProfilePhonesData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InternalBasicUserServiceImpl extends BaseServiceImpl implements InternalBasicUserServiceLocal {

    /**
     * The create, modify, remove, add and reorder names are read as property names from
     * SaveFullProfileParams through InvocationContext, so each must match a params property. They
     * are also used as the error paths for their items. The other names (user,
     * confirmationPassword, landLinePhones, mobilePhones, addresses, contactInfos, images) only
     * key errors.
     */
    private static final String USER = "user";
    private static final String CONFIRMATION_PASSWORD = "confirmationPassword";
    private static final String LAND_LINE_PHONES = "landLinePhones";
    private static final String CREATE_LAND_LINE_PHONES = "createLandLinePhones";
    private static final String MODIFY_LAND_LINE_PHONES = "modifyLandLinePhones";
    private static final String MOBILE_PHONES = "mobilePhones";
    private static final String CREATE_MOBILE_PHONES = "createMobilePhones";
    private static final String MODIFY_MOBILE_PHONES = "modifyMobilePhones";
    private static final String REMOVE_PHONES = "removePhones";
    private static final String ADDRESSES = "addresses";
    private static final String CREATE_ADDRESSES = "createAddresses";
    private static final String MODIFY_ADDRESSES = "modifyAddresses";
    private static final String REMOVE_ADDRESSES = "removeAddresses";
    private static final String CONTACT_INFOS = "contactInfos";
    private static final String CREATE_CONTACT_INFOS = "createContactInfos";
    private static final String MODIFY_CONTACT_INFOS = "modifyContactInfos";
    private static final String REMOVE_CONTACT_INFOS = "removeContactInfos";
    private static final String IMAGES = "images";
    private static final String ADD_IMAGES = "addImages";
    private static final String REMOVE_IMAGES = "removeImages";
    private static final String REORDER_IMAGES = "reorderImages";
    /**
     * Exposes the confirmation password of a SaveFullProfileParams to the generic Validator, so
     * the password handler's required validation can run on the params object. The object passed
     * to get must be a SaveFullProfileParams, or the cast fails.
     */
    private static class ConfirmationPasswordAccess implements org.alnovel.impl.utils.validation.PropertyAccess {
        public Object get(Object entity) {
            final SaveFullProfileParams params = (SaveFullProfileParams) entity;
            return params.getConfirmationPassword();
        }

        /**
         * The identifier is the property name, so validation errors come out under
         * confirmationPassword, the same key validate(params) uses when it aggregates them.
         */
        public Object getIdentifier() {
            return getPropertyName();
        }

        public String getPropertyName() {
            return CONFIRMATION_PASSWORD;
        }
    }

    /**
     * The accessor holds no state, so one shared instance serves every call.
     */
    private final static ConfirmationPasswordAccess CONFIRMATION_PASSWORD_ACCESS = new ConfirmationPasswordAccess();

    /**
     * Operator and user services come in pairs; each public method below picks one side by the
     * kind of the located user.
     */
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private UserAddressServiceLocal userAddressService;
    @Autowired
    private ContactInfoServiceLocal contactInfoService;
    @Autowired
    private ContactInfoFieldServiceLocal contactInfoFieldService;
    @Autowired
    private UserImageServiceLocal userImageService;
    @Autowired
    private OperatorGroupServiceLocal operatorGroupService;
    @Autowired
    private UserGroupServiceLocal userGroupService;

    /**
     * For a non-system session, fields the session may not edit get the entity's current value
     * written into the DTO, so a later save cannot change them. For users, hide flags the session
     * may not manage are reset in the same way. A system session returns at once and leaves the
     * DTO as sent.
     */
    @Override
    public void applyPermissionsToBasicFields(final BasicUserDTO dto, final BasicUser basicUser) {
        final SessionData sessionData = getSessionData();
        if (sessionData.isSystem()) {
            // Everything can be done on system
            return;
        }

        // Non-editable fields keep the current value
        final Map<ProfileField, Set<ProfileFieldAction>> fieldActions = profileFieldHandler.getFieldActionsMap(basicUser);
        // A field missing from the action map gives null actions, so it counts as neither editable
        // nor privacy-managed.
        for (final BasicProfileField profileField : BasicProfileField.simple()) {
            final Set<ProfileFieldAction> actions = fieldActions.get(profileField);
            final boolean editable = actions != null && actions.contains(ProfileFieldAction.EDIT);
            if (!editable) {
                final Property<String, ?> property = profileField.property();
                // Simple basic fields have String properties, which is why the value read from the
                // entity is cast to String.
                dto.set(property, (String) profileFieldHandler.getFieldValue(basicUser, profileField));
            }

            // Hide flags apply only when both the DTO and the entity are user types, so operators
            // keep only the editability rule.
            if (dto instanceof UserDTO && basicUser instanceof User) {
                final User user = (User) basicUser;
                final Property<Boolean, ?> hideProperty = profileField.hideProperty();
                if (hideProperty != null) {
                    final boolean managePrivacy = actions != null && actions.contains(ProfileFieldAction.MANAGE_PRIVACY);
                    if (!managePrivacy) {
                        // A transient user has no stored hidden setting yet, so the group's
                        // default is used; a persisted user keeps its current hidden state.
                        if (basicUser.isTransient()) {
                            dto.set(hideProperty, profileFieldHandler.isDefaultHidden(user.getGroup(), profileField));
                        } else {
                            dto.set(hideProperty, profileFieldHandler.isHidden(basicUser, profileField, null));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void changeGroup(final ChangeGroupDTO params) {
        final BasicUser basicUser = conversionHandler.convert(BasicUser.class, params.getUser());
        if (basicUser.isOperator()) {
            operatorGroupService.changeGroup(toChangeOperatorGroupDTO(params, basicUser));
        } else {
            userGroupService.changeGroup(params);
        }
    }

    @Override
    public void filterGroupSets(final BasicChangeGroupData data) {
        // Works in place on the caller's data, leaving only plain groups as candidates.
        data.getPossibleNewGroups().removeIf(g -> {
            return g instanceof GroupSetVO;
        });
    }

    @Override
    public BasicChangeGroupData getChangeGroupData(final UserLocatorVO locator) throws FrameworkException {
        final BasicUser basicUser = conversionHandler.convert(BasicUser.class, locator);
        if (basicUser.isOperator()) {
            return operatorGroupService.getChangeGroupData(locator);
        } else {
            // Only user data is filtered; operator change-group data is returned as the operator
            // service builds it.
            final ChangeGroupData data = userGroupService.getChangeGroupData(locator);
            filterGroupSets(data);
            return data;
        }
    }

    @Override
    public BasicUserEditProfileData<?> getEditData(final UserLocatorVO locator) {
        // Delegates by the operator flag, passing only the resolved id.
        final BasicUser basicUser = conversionHandler.convert(BasicUser.class, locator);
        if (basicUser.isOperator()) {
            return operatorService.getData(basicUser.getId());
        } else {
            return userService.getData(basicUser.getId());
        }
    }

    @Override
    public SaveFullProfileData getEditFullProfileData(final UserLocatorVO locator) throws FrameworkException {
        final BasicUser basicUser = conversionHandler.convert(BasicUser.class, locator);
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(basicUser);
        final ProductsAccessor products = productsHandler.getAccessor(basicUser);

        final SaveFullProfileData profile = new SaveFullProfileData();
        profile.setUserVO(conversionHandler.convert(BasicUserVO.class, basicUser));
        final BasicUserEditProfileData<?> data;
        if (basicUser instanceof Operator) {
            data = operatorService.getData(basicUser.getId());
        } else {
            data = userService.getData(basicUser.getId());
        }
        profile.setUser(data);
        // The same call follows the single password check in saveFullProfile; here it comes before
        // the nested service data calls below.
        passwordHandler.ignoreNextConfirmationPasswords();

        // Phones
        final UserProfilePhonesData phoneConfig = new UserProfilePhonesData();
        phoneConfig.setConfiguration(configurationService.toPhoneConfiguration(configuration));
        phoneConfig.setLandLineRequired(configuration.isLandLineRequired());
        phoneConfig.setMobileRequired(configuration.isMobileRequired());
        phoneConfig.setMaxLandLines(products.product().getMaxLandlinePhones());
        phoneConfig.setMaxMobiles(products.product().getMaxMobilePhones());
        // One PhoneDataParams is reused, so the landline template must be fetched before the
        // nature is switched to MOBILE.
        final PhoneDataParams phoneParams = new PhoneDataParams();
        phoneParams.setSuggestPhoneName(true);
        phoneParams.setUser(locator);
        phoneParams.setNature(PhoneNature.LANDLINE);
        phoneConfig.setLandLinePhone((LandLinePhoneDTO) phoneService.getDataForNew(phoneParams).getDto());
        phoneParams.setNature(PhoneNature.MOBILE);
        phoneConfig.setMobilePhone((MobilePhoneDTO) phoneService.getDataForNew(phoneParams).getDto());
        profile.setPhoneConfiguration(phoneConfig);
        // Phones are converted once and then split by DTO class. A phone DTO of neither class
        // appears in neither list.
        final List<PhoneDTO> phoneDTOs = phoneService.listByUser(basicUser, null).stream().map(phoneService::toDTO).collect(Collectors.toList());
        profile.setLandLinePhones(phoneDTOs.stream().filter(LandLinePhoneDTO.class::isInstance).map(LandLinePhoneDTO.class::cast).collect(Collectors.toList()));
        profile.setMobilePhones(phoneDTOs.stream().filter(MobilePhoneDTO.class::isInstance).map(MobilePhoneDTO.class::cast).collect(Collectors.toList()));

        if (basicUser instanceof User) {
            final User user = (User) basicUser;

            // Addresses
            final UserProfileAddressesData addressConfig = new UserProfileAddressesData();
            addressConfig.setConfiguration(configurationService.toAddressConfiguration(configuration));
            addressConfig.setMaxAddresses(products.product().getMaxAddresses());
            addressConfig.setRequired(configuration.isRequiredAddress());
            final UserAddressDataParams addressParams = new UserAddressDataParams();
            addressParams.setUser(locator);
            addressParams.setSuggestAddressName(true);
            addressConfig.setAddress(userAddressService.getDataForNew(addressParams).getDto());
            profile.setAddressConfiguration(addressConfig);
            profile.setAddresses(userAddressService.listByUser(user).stream().map(userAddressService::toDTO).collect(Collectors.toList()));

            // Contact infos
            final UserProfileContactInfosData contactInfoConfig = new UserProfileContactInfosData();
            profile.setContactInfoConfiguration(contactInfoConfig);
            // When the user cannot have contact infos, the configuration gets no custom fields and
            // a maximum of 0, and the profile's contact info list is left unset.
            if (contactInfoService.canHaveContactInfos(user)) {
                contactInfoConfig.setCustomFields(conversionHandler.convertList(CustomFieldDetailedVO.class, contactInfoFieldService.listEnabled(user)));
                contactInfoConfig.setMaxContactInfos(products.member().getMaxContactInfos());
                contactInfoConfig.setContactInfo(contactInfoService.getDataForNew(locator).getDto());
                profile.setContactInfos(contactInfoService.list(user).stream().map(contactInfoService::toDTO).collect(Collectors.toList()));
            } else {
                contactInfoConfig.setCustomFields(Collections.emptyList());
                contactInfoConfig.setMaxContactInfos(0);
            }

            // Images
            final UserProfileImagesData imagesConfig = new UserProfileImagesData();
            // Image permission, limit and current images all come from a single list-data call.
            final ImagesListData imagesListData = userImageService.getListData(locator);
            imagesConfig.setCanManage(imagesListData.isCanManage());
            imagesConfig.setMaxImages(imagesListData.getMaxImages());
            profile.setImageConfiguration(imagesConfig);
            profile.setImages(imagesListData.getImages());
        }
        return profile;
    }

    @Override
    public Role getMainRole(final UserLocatorVO locator) throws FrameworkException {
        // Returns null when the locator resolves to no basic user.
        final BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);
        return user == null ? null : user.getMainRole();
    }

    @Override
    public AbstractViewProfileData getViewProfileData(final UserLocatorVO locator) throws FrameworkException {
        // The delegate gets a locator holding only the resolved id, whatever form the original
        // locator had.
        final BasicUser basicUser = userLocatorHandler.locate(locator).getBasicUser();
        final UserLocatorVO loc = new UserLocatorVO(basicUser.getId());
        if (basicUser instanceof Operator) {
            return operatorService.getViewProfileData(loc);
        } else {
            return userService.getViewProfileData(loc);
        }
    }

    @Override
    public void remove(@NotNull final UserLocatorVO locator) {
        final BasicUser basicUser = conversionHandler.convert(BasicUser.class, locator);
        if (basicUser.isOperator()) {
            operatorService.remove((Operator) basicUser);
        } else {
            userService.remove((User) basicUser);
        }
    }

    @Override
    public void save(final UserLocatorVO locator, final BasicUserDTO dto, final String confirmationPassword) {
        final BasicUser basicUser = conversionHandler.convert(BasicUser.class, locator);
        if (dto.getId() == null) {
            // Allow giving either null or this entity's id
            dto.setId(basicUser.getId());
        } else if (!dto.getId().equals(basicUser.getId())) {
            // Invoking with different id's leads to entity not found
            throw new EntityNotFoundException(User.class, dto.getId());
        }
        applyPermissionsToBasicFields(dto, basicUser);
        if (basicUser.isOperator()) {
            operatorService.saveWithConfirmationPassword(ensureOperatorDTO(dto), confirmationPassword);
        } else {
            // Non-operators must send a UserDTO; operators may send any BasicUserDTO, which
            // ensureOperatorDTO converts.
            userService.saveWithConfirmationPassword((UserDTO) dto, confirmationPassword);
        }
    }

    @Override
    public SaveFullProfileResult saveFullProfile(final SaveFullProfileParams params) throws FrameworkException {
        final BasicUser basicUser = validate(params);
        final SessionData sessionData = getSessionData();
        final BasicUser loggedUser = sessionData.getLoggedBasicUser();
        // The confirmation password is checked only when editing one's own profile;
        // validate(params) has already required it to be present in that case.
        if (basicUser.equals(loggedUser)) {
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(params.getConfirmationPassword(), EditProfileConfirmationField.confirmation());
        }
        passwordHandler.ignoreNextConfirmationPasswords();

        final SaveFullProfileResult result = new SaveFullProfileResult();

        // User
        final BasicUserDTO dto = params.getUser();
        // The user part is optional. Its failure is reported under "user" so the client can tell
        // it apart from collection errors.
        if (dto != null) {
            try {
                applyPermissionsToBasicFields(dto, basicUser);
                if (basicUser.isOperator()) {
                    operatorService.save(ensureOperatorDTO(dto));
                } else {
                    userService.save((UserDTO) dto);
                }
            } catch (final FrameworkException e) {
                throw new NestedFrameworkException(e, USER);
            }
        }

        // Phones
        result.setCreatedLandLinePhones(save(params, CREATE_LAND_LINE_PHONES, phoneService));
        save(params, MODIFY_LAND_LINE_PHONES, phoneService);
        result.setCreatedMobilePhones(save(params, CREATE_MOBILE_PHONES, phoneService));
        save(params, MODIFY_MOBILE_PHONES, phoneService);
        remove(params, REMOVE_PHONES, phoneService);

        // Operators skip this block; validate(params) has already rejected non-empty address,
        // contact info and image parameters for them.
        if (basicUser instanceof User) {
            final User user = (User) basicUser;

            // Addresses
            result.setCreatedAddresses(save(params, CREATE_ADDRESSES, userAddressService));
            save(params, MODIFY_ADDRESSES, userAddressService);
            remove(params, REMOVE_ADDRESSES, userAddressService);

            // Images
            result.setCreatedImages(doThrowing(params, ADD_IMAGES, (Long id) -> {
                final TempImage image = entityManagerHandler.find(TempImage.class, id);
                return userImageService.importTempImage(user, image);
            }));
            // Removing an image that no longer exists is ignored, while other failures are
            // reported with their index.
            processEach(params, REMOVE_IMAGES, (Long id) -> {
                try {
                    userImageService.remove(id);
                } catch (final EntityNotFoundException e) {
                    // Ignore if not found
                }
            });
            // The request's reorder list is rewritten in place. Any id also found in addImages is
            // replaced by the created id at the same index. Example: addImages [101, 102] creates
            // [5, 6], so reorder [3, 102, 101] becomes [3, 6, 5]. Ids not in addImages stay as
            // they are.
            final List<Long> reorderImages = params.getReorderImages();
            if (CollectionHelper.isNotEmpty(reorderImages)) {
                // Replace the temp image ids with the ids of the created images
                final List<Long> tempIds = CollectionHelper.orEmpty(params.getAddImages());
                final List<Long> newIds = CollectionHelper.orEmpty(result.getCreatedImages());
                for (int i = 0; i < reorderImages.size(); i++) {
                    final Long id = reorderImages.get(i);
                    final int tempIndex = tempIds.indexOf(id);
                    if (tempIndex >= 0) {
                        reorderImages.set(i, newIds.get(tempIndex));
                    }
                }
                userImageService.saveOrder(new UserLocatorVO(user.getId()), reorderImages);
            }

            // Contact infos
            result.setCreatedContactInfos(save(params, CREATE_CONTACT_INFOS, contactInfoService));
            save(params, MODIFY_CONTACT_INFOS, contactInfoService);
            remove(params, REMOVE_CONTACT_INFOS, contactInfoService);
        }
        return result;
    }

    @Override
    public ChangeOperatorGroupDTO toChangeOperatorGroupDTO(final ChangeGroupDTO params, final BasicUser basicUser) {
        final OperatorGroup group = conversionHandler.convert(OperatorGroup.class, params.getGroup());
        final ChangeOperatorGroupDTO op = new ChangeOperatorGroupDTO();
        op.setOperator(new OperatorVO(basicUser.getId()));
        op.setGroup(group == null ? null : new OperatorGroupVO(group.getId()));
        op.setComment(params.getComment());
        return op;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Only checks the maximum; the collection is not required.
     */
    private void checkMinMax(final AggregatedFrameworkExceptions agg, final String propertyName, final int current, final int creating, final int removing, final int max) throws ValidationException {
        checkMinMax(agg, propertyName, current, creating, removing, max, false, null);
    }

    /**
     * The count after the request is current + creating - removing. A max of 0 or less means no
     * limit. The required check runs only when the max is not exceeded. Example: current 2,
     * creating 1, removing 0, max 2 gives next 3, so MaxItemsException(2) is set. Current 1,
     * removing 1, required gives next 0, so a required error is set, labelled with requiredKey's
     * message. agg.set keeps one error per property.
     */
    private void checkMinMax(final AggregatedFrameworkExceptions agg, final String propertyName, final int current, final int creating, final int removing, final int max, final boolean required, final MessageKey requiredKey) throws ValidationException {
        final int next = current + creating - removing;
        if (max > 0 && next > max) {
            agg.set(propertyName, new MaxItemsException(max));
        } else if (next <= 0 && required) {
            final String label = message(requiredKey);
            agg.set(propertyName, new ValidationException(message(GeneralKeys.Errors.REQUIRED, label)));
        }
    }

    /**
     * Reads the list named by propertyName from params and applies process to each item in order,
     * collecting the results. A null or empty list gives an empty list. The first
     * FrameworkException stops the loop and is rethrown nested under the property and index, e.g.
     * the third item of createMobilePhones fails as createMobilePhones[2]. Items must be of the
     * type process expects, as the cast is unchecked.
     */
    private <T, R> List<R> doThrowing(final SaveFullProfileParams params, final String propertyName, final Function<T, R> process) {
        final List<T> elements = (List<T>) InvocationContext.wrap(params).getPropertyValue(propertyName);
        if (CollectionHelper.isEmpty(elements)) {
            return Collections.emptyList();
        }
        final List<R> result = new ArrayList<>(elements.size());
        for (int i = 0; i < elements.size(); i++) {
            final T element = elements.get(i);
            try {
                result.add(process.apply(element));
            } catch (final FrameworkException e) {
                throw new NestedFrameworkException(e, propertyName, i);
            }
        }
        return result;
    }

    /**
     * A null or empty collection passes; a non-empty one gets a ValidationException without a
     * message under the property.
     */
    private void ensureEmpty(final AggregatedFrameworkExceptions agg, final String property, final Collection<?> elements) {
        if (CollectionHelper.isNotEmpty(elements)) {
            agg.add(property, new ValidationException());
        }
    }

    /**
     * When the DTO is not already an OperatorDTO, its properties are copied into a new one. Values
     * set earlier, such as those from applyPermissionsToBasicFields, are carried over.
     */
    private OperatorDTO ensureOperatorDTO(BasicUserDTO dto) {
        if (!(dto instanceof OperatorDTO)) {
            // Create an OperatorDTO for operators
            final OperatorDTO operator = new OperatorDTO();
            dto.copyPropertiesTo(operator);
            dto = operator;
        }
        return (OperatorDTO) dto;
    }

    /**
     * Checks ownership only, with no extra validity test.
     */
    private <E extends BaseEntity> void ensureUser(final BasicUser basicUser, final AggregatedFrameworkExceptions agg, final SaveFullProfileParams params, final String propertyName, final Class<E> type, final Function<E, ? extends BasicUser> userResolver) {
        ensureUser(basicUser, agg, params, propertyName, type, userResolver, null);
    }

    /**
     * Each id in the named list is loaded and its owner resolved. It is reported as not found when
     * the owner differs from basicUser or when isValid rejects it. An id the user may not touch
     * therefore looks missing rather than forbidden. agg.add is called for every id, with null
     * when the id passes. Example: removePhones [10, 11], where 11 belongs to someone else, gives
     * an error only for the second id. A null list is skipped.
     */
    private <E extends BaseEntity> void ensureUser(final BasicUser basicUser, final AggregatedFrameworkExceptions agg, final SaveFullProfileParams params, final String propertyName, final Class<E> type, final Function<E, ? extends BasicUser> userResolver, final Predicate<E> isValid) {
        final List<Long> ids = (List<Long>) InvocationContext.wrap(params).getPropertyValue(propertyName);
        if (ids == null) {
            return;
        }
        for (final Long id : ids) {
            final E entity = entityManagerHandler.find(type, id);
            final BasicUser entityUser = userResolver.apply(entity);
            EntityNotFoundException e = null;
            if (!basicUser.equals(entityUser) || isValid != null && !isValid.test(entity)) {
                e = new EntityNotFoundException(entity.getClass(), entity.getId());
            }
            agg.add(propertyName, e);
        }
    }

    /**
     * Adapts a consumer to doThrowing, so items get the same in-order processing, stop at the
     * first failure and nesting by index.
     */
    private void processEach(final SaveFullProfileParams params, final String propertyName, final Consumer<Long> consumer) {
        doThrowing(params, propertyName, (Long id) -> {
            consumer.accept(id);
            return null;
        });
    }

    /**
     * Removes each id in the named list through the given CRUD service.
     */
    private void remove(final SaveFullProfileParams params, final String propertyName, final CRUDServiceLocal<?, ?, ?, ?> service) {
        processEach(params, propertyName, (Long id) -> service.remove(id));
    }

    /**
     * Saves each DTO in the named list and returns the new or existing ids in list order.
     */
    private <DTO extends EntityDTO, ADTO extends DTO, E extends BaseEntity> List<Long> save(final SaveFullProfileParams params, final String propertyName, final CRUDServiceLocal<E, DTO, ?, ?> service) {
        return doThrowing(params, propertyName, (DTO dto) -> service.save(dto));
    }

    /**
     * For a persistent DTO, the entity is loaded and must belong to user, or it is reported as not
     * found and is not validated. For a new DTO, setUser assigns the owner first so the service
     * validates it with an owner. agg.add is called once per DTO with null, the ownership error or
     * the validation error, so errors line up with list positions. A null list is skipped.
     */
    private <DTO extends EntityDTO, ADTO extends DTO, E extends BaseEntity> void validate(final BasicUser user, final AggregatedFrameworkExceptions agg, final SaveFullProfileParams params, final String propertyName, final CRUDServiceLocal<E, DTO, ?, ?> service, final Function<E, ? extends BasicUser> userResolver, final Consumer<DTO> setUser) {
        final List<ADTO> dtos = (List<ADTO>) InvocationContext.wrap(params).getPropertyValue(propertyName);
        if (dtos == null) {
            return;
        }
        for (final ADTO dto : dtos) {
            RuntimeException e = null;
            if (dto.isPersistent()) {
                final E entity = service.find(dto.getId());
                final BasicUser entityUser = userResolver.apply(entity);
                if (!user.equals(entityUser)) {
                    e = new EntityNotFoundException(entity.getClass(), entity.getId());
                }
            } else {
                setUser.accept(dto);
            }
            if (e == null) {
                try {
                    service.validate(dto);
                } catch (final FrameworkException e1) {
                    e = e1;
                }
            }
            // Here e is null, an EntityNotFoundException or a caught FrameworkException.
            agg.add(propertyName, (FrameworkException) e);
        }
    }

    /**
     * Collects every error into one aggregate and throws it at the end, so the client sees all
     * problems together. A DTO id that differs from the located user is the only case thrown at
     * once. Returns the located user for saveFullProfile.
     */
    private BasicUser validate(final SaveFullProfileParams params) {
        final SessionData sessionData = getSessionData();
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        final BasicUser basicUser = conversionHandler.convert(BasicUser.class, params.getLocator());
        final BasicUserVO vo = new BasicUserVO(basicUser.getId());
        final AggregatedFrameworkExceptions agg = new AggregatedFrameworkExceptions();

        // Confirmation password, when editing the own profile
        if (basicUser.equals(loggedBasicUser)) {
            final Validator validator = new Validator();
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).addRequiredValidation(validator, CONFIRMATION_PASSWORD_ACCESS);
            try {
                validate(validator, params);
            } catch (final FrameworkException e1) {
                agg.set(CONFIRMATION_PASSWORD, e1);
            }
        }

        // User
        if (params.getUser() != null) {
            final BasicUserDTO dto = params.getUser();
            // Same id rule as save: null takes the located id, a different id is reported as not
            // found.
            if (dto.getId() == null) {
                // Allow giving either null or this entity's id
                dto.setId(basicUser.getId());
            } else if (!dto.getId().equals(basicUser.getId())) {
                // Invoking with different id's leads to entity not found
                throw new EntityNotFoundException(User.class, dto.getId());
            }
            try {
                if (basicUser.isOperator()) {
                    operatorService.validate(ensureOperatorDTO(dto));
                } else {
                    userService.validate((UserDTO) dto);
                }
            } catch (final FrameworkException e1) {
                agg.set(USER, e1);
            }
        }

        // Phones
        final java.util.function.Consumer<PhoneDTO> processPhone = (final PhoneDTO dto) -> dto.setUser(vo);
        final Function<Phone, BasicUser> phoneUser = Phone::getUser;
        validate(basicUser, agg, params, CREATE_LAND_LINE_PHONES, phoneService, phoneUser, processPhone);
        validate(basicUser, agg, params, MODIFY_LAND_LINE_PHONES, phoneService, phoneUser, processPhone);
        validate(basicUser, agg, params, CREATE_MOBILE_PHONES, phoneService, phoneUser, processPhone);
        validate(basicUser, agg, params, MODIFY_MOBILE_PHONES, phoneService, phoneUser, processPhone);
        // Phone ids to remove must belong to this user.
        ensureUser(basicUser, agg, params, REMOVE_PHONES, Phone.class, phoneUser);

        if (basicUser instanceof User) {
            // Only for users, not operators
            final User user = (User) basicUser;
            final UserVO userVO = new UserVO(user.getId());

            final java.util.function.Consumer<UserAddressDTO> processAddress = (final UserAddressDTO dto) -> dto.setUser(userVO);
            final Function<UserAddress, BasicUser> addressUser = UserAddress::getUser;
            validate(user, agg, params, CREATE_ADDRESSES, userAddressService, addressUser, processAddress);
            validate(user, agg, params, MODIFY_ADDRESSES, userAddressService, addressUser, processAddress);
            ensureUser(user, agg, params, REMOVE_ADDRESSES, UserAddress.class, addressUser);

            final java.util.function.Consumer<ContactInfoDTO> processContactInfos = (final ContactInfoDTO dto) -> dto.setUser(userVO);
            final Function<ContactInfo, BasicUser> contactInfoUser = BaseContactInfo::getUser;
            validate(user, agg, params, CREATE_CONTACT_INFOS, contactInfoService, contactInfoUser, processContactInfos);
            validate(user, agg, params, MODIFY_CONTACT_INFOS, contactInfoService, contactInfoUser, processContactInfos);
            ensureUser(user, agg, params, REMOVE_CONTACT_INFOS, ContactInfo.class, contactInfoUser);

            // A temp image may be added only if it belongs to this user, targets the user profile,
            // and was uploaded by the logged user.
            ensureUser(user, agg, params, ADD_IMAGES, TempImage.class, TempImage::getUser, (final TempImage i) -> {
                return i.getTarget() == TempImageTarget.USER_PROFILE && i.getByUser() != null && i.getByUser().equals(loggedBasicUser);
            });
            ensureUser(user, agg, params, REMOVE_IMAGES, UserImage.class, UserImage::getUser);
            // Reorder ids may be temp images added in this request, under the same rules as
            // addImages, or existing user images. Any other image resolves to a null owner and is
            // reported as not found.
            ensureUser(user, agg, params, REORDER_IMAGES, Image.class, (final Image i) -> {
                if (i instanceof TempImage) {
                    final TempImage temp = (TempImage) i;
                    if (temp.getTarget() == TempImageTarget.USER_PROFILE && temp.getByUser() != null && temp.getByUser().equals(loggedBasicUser)) {
                        return temp.getUser();
                    }
                    return null;
                } else if (i instanceof UserImage) {
                    return ((UserImage) i).getUser();
                } else {
                    return null;
                }
            });
        } else {
            // Params should be empty for operators
            ensureEmpty(agg, CREATE_ADDRESSES, params.getCreateAddresses());
            ensureEmpty(agg, MODIFY_ADDRESSES, params.getModifyAddresses());
            ensureEmpty(agg, REMOVE_ADDRESSES, params.getRemoveAddresses());
            ensureEmpty(agg, CREATE_CONTACT_INFOS, params.getCreateContactInfos());
            ensureEmpty(agg, MODIFY_CONTACT_INFOS, params.getModifyContactInfos());
            ensureEmpty(agg, REMOVE_CONTACT_INFOS, params.getRemoveContactInfos());
            ensureEmpty(agg, ADD_IMAGES, params.getAddImages());
            ensureEmpty(agg, REMOVE_IMAGES, params.getRemoveImages());
            ensureEmpty(agg, REORDER_IMAGES, params.getReorderImages());
        }

        final ConfigurationAccessor configuration = configurationHandler.getAccessor(basicUser);
        final ProductsAccessor products = productsHandler.getAccessor(basicUser);

        // Phones
        final List<Phone> phones = phoneService.listByUser(basicUser, null);
        // Phones to remove are loaded so they can be counted by kind. Example: 1 landline, 1
        // landline created and 1 landline removed gives 1.
        final List<Phone> removePhones = CollectionHelper.orEmpty(params.getRemovePhones()).stream().map(id -> entityManagerHandler.find(Phone.class, id)).collect(Collectors.toList());
        // Land lines count
        final int createLandLinePhones = CollectionHelper.size(params.getCreateLandLinePhones());
        final int removeLandLinePhones = (int) removePhones.stream().filter(LandLinePhone.class::isInstance).count();
        checkMinMax(agg, LAND_LINE_PHONES, (int) phones.stream().filter(LandLinePhone.class::isInstance).count(), createLandLinePhones, removeLandLinePhones, products.product()
                .getMaxLandlinePhones(), configuration.isLandLineRequired(), UsersKeys.Users.LAND_LINE_PHONE);
        // Mobile count
        final int createMobilePhones = CollectionHelper.size(params.getCreateMobilePhones());
        final int removeMobilePhones = (int) removePhones.stream().filter(MobilePhone.class::isInstance).count();
        checkMinMax(agg, MOBILE_PHONES, (int) phones.stream().filter(MobilePhone.class::isInstance).count(), createMobilePhones, removeMobilePhones, products.product()
                .getMaxMobilePhones(), configuration.isMobileRequired(), UsersKeys.Users.MOBILE_PHONE);

        if (basicUser instanceof User) {
            final User user = (User) basicUser;

            // Addresses
            final int createAddresses = CollectionHelper.size(params.getCreateAddresses());
            // Address and contact info removals are counted by id count, since their ownership was
            // checked above.
            final int removeAddresses = CollectionHelper.size(params.getRemoveAddresses());
            checkMinMax(agg, ADDRESSES, userAddressService.listByUser(user).size(), createAddresses, removeAddresses, products.product().getMaxAddresses(), configuration.isRequiredAddress(),
                    UsersKeys.Users.ADDRESS);

            // Contact infos
            final int createContactInfos = CollectionHelper.size(params.getCreateContactInfos());
            final int removeContactInfos = CollectionHelper.size(params.getRemoveContactInfos());
            // Contact infos have a maximum only, taken from the member products rather than the
            // product.
            checkMinMax(agg, CONTACT_INFOS, contactInfoService.list(user).size(), createContactInfos, removeContactInfos, products.member().getMaxContactInfos());

            // Images
            final int addImages = CollectionHelper.size(params.getAddImages());
            final int removeImages = CollectionHelper.size(params.getRemoveImages());
            // Images added and removed are counted against the product's profile image limit.
            checkMinMax(agg, IMAGES, userImageService.listByCategory(user).size(), addImages, removeImages, products.product().getMaxProfileImages());
        }

        // Throws the collected errors if there are any; otherwise the request may be saved.
        agg.throwIfHasExceptions();
        return basicUser;
    }

}
