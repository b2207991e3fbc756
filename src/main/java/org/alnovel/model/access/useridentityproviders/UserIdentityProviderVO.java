/*
 * Holds an identity provider, an email, a link date and a status from UserIdentityProviderStatus,
 * on top of what NamedEntityVO provides; all four start null.
 */
package org.alnovel.model.access.useridentityproviders;

import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.utils.DateTime;

public class UserIdentityProviderVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    private String email;
    private IdentityProviderVO identityProvider;
    private DateTime linkDate;
    /**
     * One of DISABLED, LINKED or NOT_LINKED, or null. It is stored as set and is not derived from
     * linkDate.
     */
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

    public DateTime getLinkDate() {
        return linkDate;
    }

    public void setLinkDate(final DateTime linkDate) {
        this.linkDate = linkDate;
    }

    public UserIdentityProviderStatus getStatus() {
        return status;
    }

    public void setStatus(final UserIdentityProviderStatus status) {
        this.status = status;
    }

}
