/*
 * Groups token permissions into four lists, each starting empty. Per-type permissions go under my
 * and user, token types under personalizeNfcTokensAsMember, and NFC permissions under nfc.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Token permissions
 */
public class TokensPermissions implements RestModel {

    /**
     * A token type missing from a list simply has no entry. The getters return the live lists, so
     * callers can add to them, and the setters replace them with the caller's own list.
     */
    private List<TokenPermissions> my = new ArrayList<>();
    private List<TokenPermissions> user = new ArrayList<>();
    private List<TokenType> personalizeNfcTokensAsMember = new ArrayList<>();
    private List<NfcTokenPermissions> nfc = new ArrayList<>();

    public List<TokenPermissions> getMy() {
        return my;
    }

    public void setMy(final List<TokenPermissions> my) {
        this.my = my;
    }

    public List<TokenPermissions> getUser() {
        return user;
    }

    public void setUser(final List<TokenPermissions> user) {
        this.user = user;
    }

    public List<TokenType> getPersonalizeNfcTokensAsMember() {
        return personalizeNfcTokensAsMember;
    }

    public void setPersonalizeNfcTokensAsMember(final List<TokenType> personalizeNfcTokensAsMember) {
        this.personalizeNfcTokensAsMember = personalizeNfcTokensAsMember;
    }

    public List<NfcTokenPermissions> getNfc() {
        return nfc;
    }

    public void setNfc(final List<NfcTokenPermissions> nfc) {
        this.nfc = nfc;
    }
}
