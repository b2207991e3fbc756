package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.services.users.RecordTypeService;

public interface RecordTypeServiceLocal extends RecordTypeService, CRUDServiceLocal<RecordType, RecordTypeDTO, RecordTypeData, RecordTypeNature> {

    /**
     * Returns the user record types enabled by the products of the given user, sorted
     */
    List<UserRecordType> listEnabled(User user);

    /**
     * Returns the user record types the logged user views for itself, sorted
     */
    List<UserRecordType> listVisibleMyTypes();

    /**
     * Returns the user record types the logged user views for other users which have shared fields, sorted
     */
    List<UserRecordType> listVisibleSharedRecordTypes();

    /**
     * Returns the system record types the logged administrator views, sorted
     */
    List<SystemRecordType> listVisibleSystemTypes();

    /**
     * Returns the user record types the logged user views for the users it manages, sorted
     */
    List<UserRecordType> listVisibleUserTypes();
}
