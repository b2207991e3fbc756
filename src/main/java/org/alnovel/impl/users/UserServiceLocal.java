package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Collection;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.users.AbstractUserSearchData;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.services.users.UserService;

/**
 * Server-side extension of the public user service. Adds CRUD over User entities plus
 * registration, import, counting and VO-building operations used by other components.
 */
public interface UserServiceLocal extends UserService, CRUDServiceLocal<User, UserDTO, UserData, UserDataParams> {
    /**
     * Moves the user status to active if it is pending
     */
    void activateUserIfNeeded(User user);

    /**
     * Returns true if the logged user can view the users' active configuration
     */
    boolean canViewActiveConfiguration(User user);

    /**
     * Says if the logged user can view the users' profile
     */
    boolean canViewProfile(User user);

    /**
     * Returns the count of users in the system
     */
    int countTotalUsers();

    /**
     * Returns the count of users matching the given groups and statuses.
     */
    int countUsersInGroups(Collection<? extends Group> groups, UserStatus... statuses);

    /**
     * Returns true if there is a user with the given email
     */
    boolean existsUserWithEmail(String email);

    /**
     * Returns true if there is a user with the given mobile phone
     */
    boolean existsUserWithMobilePhone(String mobilePhone);

    void fill(AbstractUserSearchData search, boolean verifyGroup);

    /**
     * Returns the properties to exclude when persisting a basic user data
     */
    Object[] getExcludedPropertiesToEntity();

    /**
     * Imports a new user
     * @return The imported user
     */
    User importUser(UserRegistrationDTO input);

    /**
     * Return iterator of users IDs that match the given query.
     */
    CloseableIterator<Long> iterateIds(UserQuery query);

    /**
     * Called after a user registration is validated
     */
    void onRegistrationValidation(User user);

    /**
     * Performs a public registration (via online populator)
     */
    User registerByPopulator(UserRegistrationDTO userDto);

    /**
     * Performs the registration via a simple SMS, returning the original content and the parsed user DTO as a result
     */
    RegisterUserBySmsResult registerBySms(RegisterUserBySmsParams params);

    /**
     * Fill the given user VO
     */
    <VO extends UserVO> VO toUserVO(Class<VO> userVoType, SessionData session, Long id, String name, String username, String email, String mobilePhone, ImageVO image);

    /**
     * Fill the given user VO
     */
    UserVO toUserVO(SessionData session, Long id, String name, String username, String email, String mobilePhone, ImageVO image);

    /**
     * Validates the DTO before persists the user
     */
    void validate(UserDTO dto, UserRegistration userRegistration);

}
