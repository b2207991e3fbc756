/*
 * Defines how changes to user addresses are written to entity logs: which UserAddressDTO
 * properties are logged, under which label keys, and which are ignored. Only UserAddress instances
 * take part, since isLogEnabled rejects other addresses and getEntityToViewLog returns null for
 * them. resolveLogDescriptor builds the descriptor in three steps: fixed properties, then each
 * address field switched on or off by the owner's address configuration, then a nested
 * contact-info section when the owner can have contact infos.
 */
package org.alnovel.impl.users;

import java.util.Set;

import org.alnovel.entities.users.Address;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.contactinfos.AddressContactInfoDTO;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AddressEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<Address, UserAddressDTO> {

    @Autowired
    private ContactInfoServiceLocal contactInfoService;
    @Autowired
    private ContactInfoFieldServiceLocal contactInfoFieldService;

    @Override
    public Class<Address> getEntityClass() {
        return Address.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.ADDRESS;
    }

    @Override
    public boolean isLogEnabled(final Address address) {
        return address instanceof UserAddress;
    }

    @Override
    public EntityLogDescriptor<UserAddressDTO> resolveLogDescriptor(final Address address) {
        EntityLogDescriptor<UserAddressDTO> log = new EntityLogDescriptor<UserAddressDTO>(UserAddressDTO.class)
                .property(UserAddressDTO.NAME, GeneralKeys.Ui.NAME)
                .property(UserAddressDTO.HIDDEN, UsersKeys.Addresses.HIDDEN)
                .property(UserAddressDTO.DEFAULT_ADDRESS, UsersKeys.Addresses.DEFAULT)
                // Ignored properties
                .ignore(UserAddressDTO.USER)
                .ignore(UserAddressDTO.LOCATION)
                .ignore(UserAddressDTO.LOCATED);

        // we check which fields are enabled for the address configuration in order to map them to the DTO and hide/show the proper information
        Set<AddressFields> enabledFields = configurationHandler.getAccessor(((UserAddress) address).getUser()).getAddressConfiguration().getEnabledAddressFields();
        // Each AddressFields value is handled, so every address property is either logged with its
        // resolved label or explicitly ignored; a field missing from enabledFields, such as one
        // turned off in the configuration, is ignored.
        for (AddressFields field : AddressFields.values()) {
            org.alnovel.model.Property<String, AddressDTO> property = AddressHelper.getDTOPropertyForField(field);
            // The label key depends on the enabled set as well as on the field itself.
            MessageKey key = AddressHelper.resolveKey(enabledFields, field);
            boolean enabled = enabledFields.contains(field);
            log.propertyOrIgnore(property, key, enabled);
        }

        // contact infos
        if (address instanceof UserAddress) {
            User user = ((UserAddress) address).getUser();
            // A null user, or one that can't have contact infos, gets the whole contact-info
            // section ignored.
            if (user != null && contactInfoService.canHaveContactInfos(user)) {
                // Contact info is logged as a nested descriptor: the raw custom values are ignored
                // and replaced by the user's enabled contact-info custom fields, and addNested
                // attaches the section to the outer log.
                log.nested(UserAddressDTO.CONTACT_INFO)
                        .property(AddressContactInfoDTO.EMAIL, UsersKeys.ContactInfos.EMAIL)
                        .property(AddressContactInfoDTO.MOBILE_PHONE, UsersKeys.ContactInfos.MOBILE_PHONE)
                        .property(AddressContactInfoDTO.LAND_LINE_PHONE, UsersKeys.ContactInfos.LAND_LINE_PHONE)
                        .property(AddressContactInfoDTO.LAND_LINE_EXTENSION, UsersKeys.ContactInfos.LAND_LINE_EXTENSION)
                        .ignore(AddressContactInfoDTO.CUSTOM_VALUES)
                        .customFields(contactInfoFieldService.listEnabled(user), customFieldValueHandler).addNested();
            } else {
                log.ignore(UserAddressDTO.CONTACT_INFO);
            }
        } else {
            log.ignore(UserAddressDTO.CONTACT_INFO);
        }

        return log;
    }

    @Override
    protected Address getEntityToViewLog(long entityId) {
        // Only user addresses are returned, otherwise null
        Address address = find(Address.class, entityId);
        if (address instanceof UserAddress) {
            return address;
        } else {
            return null;
        }
    }

    @Override
    protected BasicUser getRelatedUser(Address entity) {
        // Expects a UserAddress; any other Address throws ClassCastException here.
        return ((UserAddress) entity).getUser();
    }
}
