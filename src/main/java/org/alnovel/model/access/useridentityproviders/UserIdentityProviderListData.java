/*
 * Holds a basic user, a list of UserIdentityProviderVO entries and two flags, canLink and
 * canManage, both false until set.
 */
package org.alnovel.model.access.useridentityproviders;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.BasicUserVO;

public class UserIdentityProviderListData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive flags, independent of each other and of whether the list has entries.
     */
    private boolean canLink;
    private boolean canManage;
    /**
     * Starts as an empty ArrayList that the getter returns live. setIdentityProviders swaps in the
     * caller's list itself, null included.
     */
    private List<UserIdentityProviderVO> identityProviders = new ArrayList<>();
    private BasicUserVO user;

    public boolean isCanLink() {
        return canLink;
    }

    public void setCanLink(final boolean canLink) {
        this.canLink = canLink;
    }

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public List<UserIdentityProviderVO> getIdentityProviders() {
        return identityProviders;
    }

    public void setIdentityProviders(final List<UserIdentityProviderVO> identityProviders) {
        this.identityProviders = identityProviders;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
