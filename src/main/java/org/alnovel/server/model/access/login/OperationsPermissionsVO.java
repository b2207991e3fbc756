package org.alnovel.server.model.access.login;

import java.util.List;

/**
 * The custom operations that may be run, for the user and for the system
 */
public class OperationsPermissionsVO {

    private List<OperationPermissionsVO> user;
    private List<OperationPermissionsVO> system;

    public List<OperationPermissionsVO> getUser() {
        return user;
    }

    public void setUser(final List<OperationPermissionsVO> user) {
        this.user = user;
    }

    public List<OperationPermissionsVO> getSystem() {
        return system;
    }

    public void setSystem(final List<OperationPermissionsVO> system) {
        this.system = system;
    }
}
