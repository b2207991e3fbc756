/*
 * Describes how phone entities are recorded in the entity change log. For each phone it builds a
 * descriptor listing which DTO properties are logged, with their labels, and which are ignored.
 * The set of properties depends on whether the phone is a landline or a mobile. It also loads a
 * phone by id and gives its owning user when a log is viewed.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.LandLinePhone;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Phone;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneDTO;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so it is discovered by component scanning.
 */
@Component
public class PhoneEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<Phone, PhoneDTO> {

    @Override
    public Class<Phone> getEntityClass() {
        return Phone.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.PHONE;
    }

    @Override
    public EntityLogDescriptor<? extends PhoneDTO> resolveLogDescriptor(final Phone phone) {
        // Name, raw number and hidden flag are logged with labels; the formatted number,
        // normalized number and user are explicitly ignored.
        EntityLogDescriptor<PhoneDTO> log = new EntityLogDescriptor<PhoneDTO>(resolveDTOType(phone))
                .property(PhoneDTO.NAME, GeneralKeys.Ui.NAME)
                .property(PhoneDTO.RAW_NUMBER, UsersKeys.Phones.NUMBER)
                .property(PhoneDTO.HIDDEN, UsersKeys.Phones.HIDDEN)
                .ignore(PhoneDTO.FORMATTED_NUMBER).ignore(PhoneDTO.NORMALIZED_NUMBER).ignore(PhoneDTO.USER);
        // cast() lets properties of the subtype DTO be registered on the same descriptor that was
        // built for the base phone DTO.
        if (phone instanceof LandLinePhone) {
            log.cast().property(LandLinePhoneDTO.EXTENSION, UsersKeys.Phones.EXTENSION);
        } else if (phone instanceof MobilePhone) {
            log.cast()
                    .property(MobilePhoneDTO.VERIFIED, UsersKeys.Phones.VERIFIED)
                    .property(MobilePhoneDTO.ENABLED_FOR_SMS, UsersKeys.Phones.ENABLED_FOR_SMS)
                    .ignore(MobilePhoneDTO.VERIFICATION_CODE_SEND_DATE);
        }
        return log;
    }

    @Override
    protected Phone getEntityToViewLog(final long entityId) {
        // Loads the phone by id through the inherited find, using the entity class above.
        return find(getEntityClass(), entityId);
    }

    @Override
    protected BasicUser getRelatedUser(final Phone entity) {
        return entity.getUser();
    }

    private Class<? extends PhoneDTO> resolveDTOType(final Phone phone) {
        // Any phone that is not a MobilePhone, including any other subtype, resolves to the
        // landline DTO type.
        return phone instanceof MobilePhone ? MobilePhoneDTO.class : LandLinePhoneDTO.class;
    }

}
