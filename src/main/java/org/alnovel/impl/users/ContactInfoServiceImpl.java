/*
 * Manages the additional contact infos of users through the generic CRUD service, adding rules
 * from the owner's member products and custom field values. Every new entity is built by the
 * private newEntity, which attaches the user and the defaults of the enabled contact info fields.
 * toEntity, getData and resolveValidator read those same enabled fields, so stored values, display
 * and validation stay in line. Saves of new entities are checked against the product maximum in
 * onBeforeSave. onAfterSave and onAfterRemove keep the user's loaded collection of contact infos
 * in step with the database.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QContactInfo;
import org.alnovel.entities.users.QContactInfoFieldValue;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the additional contact infos of users
 */
@Service
public class ContactInfoServiceImpl extends CRUDServiceImpl<ContactInfo, QContactInfo, ContactInfoDTO, ContactInfoData, UserLocatorVO> implements ContactInfoServiceLocal {

    /**
     * Not copied by the generic DTO conversion: toEntity resolves the user separately and sets
     * custom values from the enabled fields.
     */
    private static final Object[] EXCLUDED_PROPERTIES = { ContactInfoDTO.USER, ContactInfoDTO.CUSTOM_VALUES };

    @Autowired
    private ContactInfoFieldServiceLocal contactInfoFieldService;
    @Autowired
    private ConfigurationServiceLocal configurationService;

    public ContactInfoServiceImpl() {
        super(ContactInfo.class, QContactInfo.contactInfo, ContactInfoDTO.class);
    }

    @Override
    public boolean canHaveContactInfos(final User user) {
        // A null user or a member maximum of 0 means no contact infos; the number of infos that
        // already exist is not looked at here.
        return user != null && productsHandler.getAccessor(user).member().getMaxContactInfos() > 0;
    }

    @Override
    public ContactInfoListData getContactInfoListData(final UserLocatorVO locator, final boolean view) {
        final User user = userLocatorHandler.locate(locator).getUser();
        final DBQuery<?> query = from().where($.user().eq(user));
        // In view mode, hidden contact infos are filtered out unless the logged user may view
        // hidden data of this user; in edit mode all of them are listed.
        if (view && !profileFieldHandler.canViewHidden(user)) {
            query.where($.hidden.isFalse());
        }
        final ContactInfoListData data = new ContactInfoListData();
        data.setUser(conversionHandler.convert(UserVO.class, user));
        data.setContactInfos(query.orderBy($.name.asc()).list(ContactInfoVO.class, $));
        // Editing is offered only outside view mode.
        final boolean canEdit = !view && canManage(user);
        data.setCanEdit(canEdit);
        // Example: with a maximum of 3 and 3 existing infos, canCreate is false; list counts every
        // info, hidden ones included.
        data.setCanCreate(canEdit && list(user).size() < productsHandler.getAccessor(user).member().getMaxContactInfos());
        return data;
    }

    @Override
    public ContactInfoData getDataForNew(final Group group) {
        // The user is new and unsaved, so getData sends no addresses and marks the data as
        // editable.
        return getData(newEntity(new User(group)));
    }

    @Override
    public List<ContactInfo> list(final User user) {
        // Not filtered by the hidden flag, which makes it fit for the count checks against the
        // product maximum.
        return from().where($.user().eq(user)).orderBy($.name.asc()).list($);
    }

    @Override
    public ContactInfo newEntity(final UserLocatorVO locator) {
        return newEntity(userLocatorHandler.locate(locator).getUser());
    }

    @Override
    protected ContactInfoData getData(final ContactInfo contactInfo) {
        final User user = contactInfo.getUser();
        // Read only for its phone configuration, near the end of this method.
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final ContactInfoData data = new ContactInfoData();
        data.setDto(toDTO(contactInfo));
        // A user that is not yet saved has no addresses to offer, so an empty list is sent
        // instead.
        if (user.isPersistent()) {
            data.setAddresses(conversionHandler.convertList(UserAddressVO.class, CollectionHelper.sort(user.getAddresses())));
        } else {
            data.setAddresses(Collections.emptyList());
        }
        final List<CustomFieldDetailedVO> customFields = conversionHandler.convertList(CustomFieldDetailedVO.class, contactInfoFieldService.listEnabled(user));
        final Map<String, Object> fieldVariables = new HashMap<>();
        fieldVariables.put("contactInfo", contactInfo);
        // Scripts of the enabled fields may load possible values, with the contact info bound
        // under the name contactInfo.
        customFieldValueHandler.fillValuesFromScript(ContactInfoField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, customFields);
        data.setCustomFields(customFields);
        data.setPhoneConfiguration(configurationService.toPhoneConfiguration(configuration));
        // A user still being registered is always editable; otherwise the logged user must be the
        // owner, or must manage the user and hold the manage permission.
        data.setEditable(user.isTransient() || canManage(user));
        return data;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final ContactInfoDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected void doRemove(final ContactInfo contactInfo, final boolean flush) {
        // The contact info's custom field values are removed before the contact info itself.
        customFieldValueHandler.removeAll(contactInfo);
        super.doRemove(contactInfo, flush);
    }

    @Override
    protected void onAfterRemove(final ContactInfo contactInfo) {
        // Keeps the user's loaded collection in step after the removal.
        contactInfo.getUser().getContactInfos().remove(contactInfo);
    }

    @Override
    protected void onAfterSave(final ContactInfo contactInfo, final ContactInfo currentCopy, final Object dataFromOnBeforeSave) {
        // A null current copy marks a new contact info, which is added to the user's collection;
        // an updated one is already in it.
        if (currentCopy == null) {
            contactInfo.getUser().getContactInfos().add(contactInfo);
        }
        // Custom field values are processed only after the entity is saved.
        customFieldValueHandler.processAfterSave(contactInfo);
    }

    @Override
    protected Object onBeforeSave(final ContactInfo contactInfo, final ContactInfo currentCopy) {
        // Only creation is limited, so editing an existing info never runs into the maximum.
        if (currentCopy == null) {
            final User user = contactInfo.getUser();
            // Example: with a maximum of 2 and 2 existing infos, a MaxItemsException carrying 2 is
            // thrown; with 1 existing info the save goes on. A maximum of 0 rejects every new
            // info.
            if (list(user).size() >= productsHandler.getAccessor(user).member().getMaxContactInfos()) {
                throw new MaxItemsException(productsHandler.getAccessor(user).member().getMaxContactInfos());
            }
        }
        // No data is passed on to onAfterSave.
        return null;
    }

    @Override
    public ContactInfo toEntity(final ContactInfoDTO dto) {
        final ContactInfo contactInfo = super.toEntity(dto);
        // The owner is set only for new entities, so an existing contact info keeps its user
        // whatever user the DTO names.
        if (contactInfo.isTransient()) {
            contactInfo.setUser(userLocatorHandler.toUserOrCurrent(dto.getUser()));
        }
        final List<ContactInfoField> enabledFields = contactInfoFieldService.listEnabled(contactInfo.getUser());
        // The same enabled list is passed for both field arguments.
        customFieldValueHandler.setCustomValues(contactInfo, enabledFields, enabledFields, dto.getCustomValues());
        return contactInfo;
    }

    @Override
    protected Validator resolveValidator(final ContactInfoDTO dto) {
        final Validator validator = new Validator();
        // Updates are validated against the stored entity and creations against a fresh one with
        // default values, so the custom field rules see the real user.
        final ContactInfo contactInfo = dto.isPersistent() ? find(dto.getId()) : newEntity(userLocatorHandler.toUserOrCurrent(dto.getUser()));
        final User user = contactInfo.getUser();
        // Without a user nothing is checked, and an empty validator is returned.
        if (user == null) {
            return validator;
        }
        // Phone numbers are checked against the country in the user's configuration.
        final String country = configurationHandler.getAccessor(user).getCountry();
        validator.property(ContactInfoDTO.NAME, GeneralKeys.Ui.NAME).required();
        validator.property(ContactInfoDTO.EMAIL, UsersKeys.ContactInfos.EMAIL).email();
        validator.property(ContactInfoDTO.MOBILE_PHONE, UsersKeys.ContactInfos.MOBILE_PHONE).phoneNumber(country, PhoneNature.MOBILE);
        validator.property(ContactInfoDTO.LAND_LINE_PHONE, UsersKeys.ContactInfos.LAND_LINE_PHONE).phoneNumber(country, PhoneNature.LANDLINE);
        final Property extension = validator.property(ContactInfoDTO.LAND_LINE_EXTENSION, UsersKeys.ContactInfos.LAND_LINE_EXTENSION);
        extension.maxLength(PhoneServiceLocal.MAX_EXTENSION_LENGTH);
        // An extension without a land line phone is rejected, for example extension 12 with a
        // blank phone.
        if (StringHelper.isNotBlank(dto.getLandLineExtension()) && StringHelper.isBlank(dto.getLandLinePhone())) {
            extension.invalid(UsersKeys.ContactInfos.ERROR_LAND_LINE_EXTENSION_NO_PHONE);
        }
        // Field validations get the contact info bound under the name contactInfo, the same name
        // getData uses for scripts.
        final Map<String, Object> bindings = Collections.singletonMap("contactInfo", contactInfo);
        for (final ContactInfoField field : contactInfoFieldService.listEnabled(user)) {
            customFieldValueHandler.addValueValidation(validator, field, QContactInfoFieldValue.contactInfoFieldValue, bindings);
        }
        return validator;
    }

    private boolean canManage(final User user) {
        // && binds tighter than ||, so the owner always passes, while anyone else must both manage
        // the user and hold the permission.
        return user.equals(getLoggedUser()) || getSessionData().manages(user) && hasPermission(Permission.USER_CONTACT_INFO_MANAGE);
    }

    private ContactInfo newEntity(final User user) {
        final ContactInfo contactInfo = new ContactInfo();
        contactInfo.setUser(user);
        // Default values come from the fields enabled for that user.
        customFieldValueHandler.setDefaultValues(contactInfo, contactInfoFieldService.listEnabled(user));
        return contactInfo;
    }
}
