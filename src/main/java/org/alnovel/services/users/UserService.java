/*
 * Declares user operations on top of the CRUD contract typed with UserDTO, UserData and
 * UserDataParams. Only the three registration paths write: register, registerByMember and
 * publicRegister, each returning a UserRegistrationResult. Every other added method is read-only.
 * Public registration is fed by getPublicRegistrationGroups and by getPublicRegistrationData for
 * one chosen InitialGroupVO.
 */
package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistrationByMemberDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.users.users.UserWithRolesVO;
import org.alnovel.model.users.users.ValidateRegistrationFieldParams;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for user
 */
public interface UserService extends CRUDService<UserDTO, UserData, UserDataParams> {

    /**
     * Export and search share UserQuery. exportUsers produces a FileInfo in the given
     * ExportFormatVO and declares FrameworkException, while search declares QueryParseException
     * and returns a Page of UserWithFieldsVO.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportUsers(ExportFormatVO format, UserQuery params) throws FrameworkException;

    /**
     * Declares only EntityNotFoundException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ActiveConfigurationData getActiveConfiguration(UserLocatorVO locator) throws EntityNotFoundException;

    /**
     * Takes no argument and returns a UserWithRolesVO.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserWithRolesVO getCurrentUser() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    PublicRegistrationData getPublicRegistrationData(InitialGroupVO group) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<InitialGroupVO> getPublicRegistrationGroups() throws FrameworkException;

    /**
     * Takes a UserSearchContext and a second locator named brokerVO.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserSearchData getSearchData(UserSearchContext context, UserLocatorVO brokerVO) throws FrameworkException;

    /**
     * The boolean asMember selects which list of InitialGroupVO is returned, which pairs with the
     * member and non-member registration calls.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<InitialGroupVO> getUserRegistrationGroups(boolean asMember) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    ViewProfileData getViewProfileData(UserLocatorVO locator);

    /**
     * Resolves a UserLocatorVO, the locator type used across these user services, to a UserVO.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserVO locate(UserLocatorVO locator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    UserRegistrationResult publicRegister(PublicRegistrationDTO dto) throws FrameworkException;

    /**
     * Declares ValidationException and PasswordException specifically, where the other
     * registrations declare FrameworkException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    UserRegistrationResult register(UserRegistrationDTO dto) throws ValidationException, PasswordException;

    @Transaction(TransactionLevel.READ_WRITE)
    UserRegistrationResult registerByMember(UserRegistrationByMemberDTO dto) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<UserWithFieldsVO> search(UserQuery query) throws QueryParseException;

    /**
     * Checks one field described by ValidateRegistrationFieldParams in a read-only transaction and
     * returns a String.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String validateRegistrationField(ValidateRegistrationFieldParams params) throws FrameworkException;
}
