/*
 * CRUD service for record types, which come in two concrete kinds, user and system, each with its
 * own DTO class. The listing methods read which types are enabled or viewable from products, those
 * of a given user or of the session. Each takes the holder's keys with the flag set and returns
 * them sorted in a new list. New types start with one field column, and validation rules differ by
 * kind.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.QProductSystemRecordType;
import org.alnovel.entities.users.QProductUserRecordType;
import org.alnovel.entities.users.QRecordType;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.recordtypes.SystemRecordTypeDTO;
import org.alnovel.model.users.recordtypes.UserRecordTypeDTO;
import org.alnovel.utils.CollectionHelper;
import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.springframework.stereotype.Service;

/**
 * Implementation for record type service
 */
@Service
public class RecordTypeServiceImpl extends CRUDServiceImpl<RecordType, QRecordType, RecordTypeDTO, RecordTypeData, RecordTypeNature> implements RecordTypeServiceLocal {

    /**
     * A bidirectional map lets the base class go from entity subclass to DTO subclass and back.
     * Each class must appear only once, because a BidiMap drops an earlier mapping that shares a
     * key or a value.
     */
    private static final BidiMap<Class<? extends RecordType>, Class<? extends RecordTypeDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<>();
    static {
        SUBCLASS_MAPPINGS.put(UserRecordType.class, UserRecordTypeDTO.class);
        SUBCLASS_MAPPINGS.put(SystemRecordType.class, SystemRecordTypeDTO.class);
    }


    public RecordTypeServiceImpl() {
        super(RecordType.class, QRecordType.recordType, RecordTypeDTO.class);
    }

    @Override
    public List<RecordTypeVO> list() {
        // All types of both kinds, ordered by name.
        return conversionHandler.convertList(RecordTypeVO.class, from().orderBy($.name.asc()).list($));
    }

    @Override
    public List<UserRecordType> listEnabled(final User user) {
        final QProductMyRecordType prt = QProductMyRecordType.productMyRecordType;
        // This uses the given user's products rather than the session's, and the enabled flag
        // rather than view.
        return sorted(productsHandler.getAccessor(user).product().getMyRecordTypes().keysSet(prt.enabled));
    }

    @Override
    public List<UserRecordType> listVisibleMyTypes() {
        final QProductMyRecordType prt = QProductMyRecordType.productMyRecordType;
        return sorted(getSessionData().getProducts().product().getMyRecordTypes().keysSet(prt.view));
    }

    @Override
    public List<UserRecordType> listVisibleSharedRecordTypes() {
        final List<UserRecordType> types = listVisibleUserTypes();
        // Only visible user types that link at least one shared field are kept. sorted returns a
        // new list, so removing from it changes no holder.
        types.removeIf(t -> t.getSharedFields().isEmpty());
        return types;
    }

    @Override
    public List<SystemRecordType> listVisibleSystemTypes() {
        final QProductSystemRecordType prt = QProductSystemRecordType.productSystemRecordType;
        return sorted(getSessionData().getProducts().admin().getSystemRecordTypes().keysSet(prt.view));
    }

    @Override
    public List<UserRecordType> listVisibleUserTypes() {
        final QProductUserRecordType prt = QProductUserRecordType.productUserRecordType;
        return sorted(getSessionData().getProducts().userManagement().getUserRecordTypes().keysSet(prt.view));
    }

    @Override
    public RecordType newEntity(final RecordTypeNature nature) {
        // Any nature other than SYSTEM, null included, gives a user record type.
        final RecordType type = nature == RecordTypeNature.SYSTEM ? new SystemRecordType() : new UserRecordType();
        // One column matches the smallest value the validator accepts for field columns.
        type.setFieldColumns(1);
        return type;
    }

    @Override
    protected RecordTypeData getData(final RecordType type) {
        final RecordTypeData data = new RecordTypeData();
        data.setDto(toDTO(type));
        data.setSections(conversionHandler.convertList(RecordSectionVO.class, type.getSections()));
        // Editing is allowed only with the system configuration manage permission, while reading
        // is not gated here.
        data.setEditable(hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE));
        return data;
    }

    @Override
    protected Validator resolveValidator(final RecordTypeDTO dto) {
        final Validator validator = new Validator();
        validator.property(RecordTypeDTO.PLURAL_NAME, UsersKeys.RecordTypes.PLURAL_NAME).required().maxLength(100);
        // At least one field column is required. The field service also uses this count as the
        // largest colspan a field of the type may take.
        validator.property(RecordTypeDTO.FIELD_COLUMNS, UsersKeys.RecordTypes.FIELD_COLUMNS).required().greaterEquals(1);
        validator.property(RecordTypeDTO.RESULTS_LAYOUT, UsersKeys.RecordTypes.RESULTS_LAYOUT).required();
        // User types require a menu and a profile section, while system types require the admin
        // menu instead.
        if (dto instanceof UserRecordTypeDTO) {
            validator.property(UserRecordTypeDTO.USER_MENU, UsersKeys.RecordTypes.MENU).required();
            validator.property(UserRecordTypeDTO.PROFILE_SECTION, UsersKeys.RecordTypes.PROFILE_SECTION).required();
        } else {
            validator.property(SystemRecordTypeDTO.ADMIN_MENU, UsersKeys.RecordTypes.MENU).required();
        }
        return validator;
    }

    @Override
    protected BidiMap<Class<? extends RecordType>, Class<? extends RecordTypeDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    private <T extends RecordType> List<T> sorted(final java.util.Collection<T> types) {
        // Copying into an ArrayList lets callers change the result, as
        // listVisibleSharedRecordTypes does when it removes types.
        return new ArrayList<>(CollectionHelper.sort(types));
    }
}
