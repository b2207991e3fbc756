package org.alnovel.server.rest.api;

/**
 * The REST API for authentication
 */
public interface AuthApi {

    /**
     * The parameters for getting the data for changing a forgotten password
     */
    class GetDataForChangeForgottenPasswordParams {
        /** The user, by any principal */
        public String user;
        /** The verification code which was sent to the user */
        public String code;
        /** The validation key, when the code came by e-mail link */
        public String key;
    }
}
