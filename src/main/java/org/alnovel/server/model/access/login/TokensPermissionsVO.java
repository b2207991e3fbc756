/*
 * Groups three lists: my and user hold TokenPermissionsVO entries, while
 * personalizeNfcTokensAsMember holds TokenPrincipalTypeVO entries, so it lists types rather than
 * permission objects. Each starts null, and each setter stores the caller's list, not a copy.
 */
package org.alnovel.server.model.access.login;

import java.util.List;

import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;

/**
 * Token permissions: own, over other users, and NFC types which may be personalized
 */
public class TokensPermissionsVO {

    private List<TokenPermissionsVO> my;
    private List<TokenPermissionsVO> user;
    private List<TokenPrincipalTypeVO> personalizeNfcTokensAsMember;

    public List<TokenPermissionsVO> getMy() {
        return my;
    }

    public void setMy(final List<TokenPermissionsVO> my) {
        this.my = my;
    }

    public List<TokenPermissionsVO> getUser() {
        return user;
    }

    public void setUser(final List<TokenPermissionsVO> user) {
        this.user = user;
    }

    public List<TokenPrincipalTypeVO> getPersonalizeNfcTokensAsMember() {
        return personalizeNfcTokensAsMember;
    }

    /**
     * The only setter here that takes TokenPrincipalTypeVO; passing a TokenPermissionsVO list is a
     * compile error.
     */
    public void setPersonalizeNfcTokensAsMember(final List<TokenPrincipalTypeVO> personalizeNfcTokensAsMember) {
        this.personalizeNfcTokensAsMember = personalizeNfcTokensAsMember;
    }
}
