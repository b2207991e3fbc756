/*
 * Describes a request to start a flow with an identity provider: which provider, a group, and what
 * the request is for (link, login or register). Each of the three fields has a BasicProperty
 * descriptor that binds its name and value type to its getter and setter by method reference.
 */
package org.alnovel.model.access.identityproviders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.groups.GroupVO;

public class IdentityProviderRequest extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<GroupVO, IdentityProviderRequest> GROUP = new BasicProperty<>(IdentityProviderRequest.class, "group", GroupVO.class, IdentityProviderRequest::getGroup, IdentityProviderRequest::setGroup);
    public static final BasicProperty<IdentityProviderVO, IdentityProviderRequest> IDENTITY_PROVIDER = new BasicProperty<>(IdentityProviderRequest.class, "identityProvider", IdentityProviderVO.class, IdentityProviderRequest::getIdentityProvider, IdentityProviderRequest::setIdentityProvider);
    /**
     * With REGISTER, isFullProfile() on this value returns true. With LINK or LOGIN it returns
     * false.
     */
    public static final BasicProperty<IdentityProviderRequestType, IdentityProviderRequest> TYPE = new BasicProperty<>(IdentityProviderRequest.class, "type", IdentityProviderRequestType.class, IdentityProviderRequest::getType, IdentityProviderRequest::setType);

    /**
     * Null unless set. Nothing in this class requires a group for any request type.
     */
    private GroupVO group;
    private IdentityProviderVO identityProvider;
    private IdentityProviderRequestType type;

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public IdentityProviderVO getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(final IdentityProviderVO identityProvider) {
        this.identityProvider = identityProvider;
    }

    public IdentityProviderRequestType getType() {
        return type;
    }

    public void setType(final IdentityProviderRequestType type) {
        this.type = type;
    }

}
