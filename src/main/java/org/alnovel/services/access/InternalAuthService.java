/*
 * Declares the service-layer authentication operations. Reading the current auth and the session
 * properties runs in read-only transactions, while logging in and changing session properties run
 * in read-write ones. Login comes in two forms, one with separate arguments and one with a
 * UserLoginDTO, and both can fail with a login error or a blocked remote address besides
 * FrameworkException.
 */
package org.alnovel.services.access;

import javax.validation.constraints.NotNull;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.model.access.login.SessionPropertiesVO;
import org.alnovel.server.model.access.login.SetSessionPropertiesDTO;
import org.alnovel.services.Service;

public interface InternalAuthService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    AuthVO getCurrentAuth() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    SessionPropertiesVO getSessionProperties() throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    AuthVO login(TimeIntervalDTO timeInterval, Long deviceId, Long challengeId, String identifier, String password) throws FrameworkException, LoginException, RemoteAddressBlockedException;

    @Transaction(TransactionLevel.READ_WRITE)
    AuthVO loginUser(@NotNull UserLoginDTO login) throws FrameworkException, LoginException, RemoteAddressBlockedException;

    @Transaction(TransactionLevel.READ_WRITE)
    void setSessionProperties(@NotNull SetSessionPropertiesDTO params) throws FrameworkException;

}
