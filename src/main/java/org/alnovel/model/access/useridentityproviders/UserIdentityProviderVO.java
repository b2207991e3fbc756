package org.alnovel.model.access.useridentityproviders;

import java.util.Date;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;

public class UserIdentityProviderVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    private String email;
    private IdentityProviderVO identityProvider;
    private Date linkDate;
    private UserIdentityProviderStatus status;

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public IdentityProviderVO getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(final IdentityProviderVO identityProvider) {
        this.identityProvider = identityProvider;
    }

    public Date getLinkDate() {
        return linkDate;
    }

    public void setLinkDate(final Date linkDate) {
        this.linkDate = linkDate;
    }

    public UserIdentityProviderStatus getStatus() {
        return status;
    }

    public void setStatus(final UserIdentityProviderStatus status) {
        this.status = status;
    }

}
