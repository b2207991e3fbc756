/*
 * Declares the login and logout operations and the reads around them. login and loginUser take
 * login parameters, run read-write, and may throw LoginException or RemoteAddressBlockedException.
 * Each returns its own result type, and loginUser's is the detailed one. logout and logoutUser end
 * access, replaceSession returns a String, and the read-only methods expose login data, the
 * authenticated user and the secondary-password input.
 */
package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.users.users.LoginDTO;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.users.users.UserLoginDetailedResult;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for logins and logouts
 */
public interface LoginService extends Service {

    /**
     * Returns nothing, so a failed check can only surface as an unchecked exception, since none is
     * declared.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    void checkSecondaryPassword(String password);

    @Transaction(TransactionLevel.READ_ONLY)
    UserAuthVO getAuthenticatedUser() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    LoginData getLoginData(String channelName, Long deviceId, PinLocatorVO pinLocator);

    @Transaction(TransactionLevel.READ_ONLY)
    PasswordInputDTO getSecondaryPasswordInput();

    @Transaction(TransactionLevel.READ_WRITE)
    UserLoginResult login(LoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException;

    @Transaction(TransactionLevel.READ_WRITE)
    UserLoginDetailedResult loginUser(UserLoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException;

    @Transaction(TransactionLevel.READ_WRITE)
    void logout() throws FrameworkException;

    /**
     * Takes a token and reports its outcome as a boolean, unlike logout, which takes no argument
     * and returns nothing.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    boolean logoutUser(String token) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    String replaceSession() throws FrameworkException;
}
