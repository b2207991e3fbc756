/*
 * Editable data of an access client: the principal type it belongs to, the user it is for, a name,
 * an IP whitelist and its AccessClientStatus. Only name has a BasicProperty descriptor, NAME, so
 * it is the only field here reachable through that generic mechanism.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserVO;

public class AccessClientDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, AccessClientDTO> NAME = new BasicProperty<>(AccessClientDTO.class, "name", String.class, AccessClientDTO::getName, AccessClientDTO::setName);

    private PrincipalTypeVO type;
    private UserVO user;
    private String name;
    /**
     * The whitelist is one unparsed string; this class does no splitting or checking of addresses.
     */
    private String ipWhitelist;
    private AccessClientStatus status;

    public PrincipalTypeVO getType() {
        return type;
    }

    public void setType(final PrincipalTypeVO type) {
        this.type = type;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getIpWhitelist() {
        return ipWhitelist;
    }

    public void setIpWhitelist(final String ipWhitelist) {
        this.ipWhitelist = ipWhitelist;
    }

    public AccessClientStatus getStatus() {
        return status;
    }

    public void setStatus(final AccessClientStatus status) {
        this.status = status;
    }

}
