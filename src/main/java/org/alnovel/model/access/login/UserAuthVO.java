package org.alnovel.model.access.login;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.passwords.PasswordData;

public class UserAuthVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    private boolean hasExpiredPassword;
    private boolean hasExpiredSecondaryPassword;
    private boolean hasPendingAgreements;
    private boolean hasPendingSecondaryPassword;
    private List<PasswordData> pendingPasswords = new ArrayList<>();
    private String sessionToken;

    public boolean isHasExpiredPassword() {
        return hasExpiredPassword;
    }

    public void setHasExpiredPassword(final boolean hasExpiredPassword) {
        this.hasExpiredPassword = hasExpiredPassword;
    }

    public boolean isHasExpiredSecondaryPassword() {
        return hasExpiredSecondaryPassword;
    }

    public void setHasExpiredSecondaryPassword(final boolean hasExpiredSecondaryPassword) {
        this.hasExpiredSecondaryPassword = hasExpiredSecondaryPassword;
    }

    public boolean isHasPendingAgreements() {
        return hasPendingAgreements;
    }

    public void setHasPendingAgreements(final boolean hasPendingAgreements) {
        this.hasPendingAgreements = hasPendingAgreements;
    }

    public boolean isHasPendingSecondaryPassword() {
        return hasPendingSecondaryPassword;
    }

    public void setHasPendingSecondaryPassword(final boolean hasPendingSecondaryPassword) {
        this.hasPendingSecondaryPassword = hasPendingSecondaryPassword;
    }

    public List<PasswordData> getPendingPasswords() {
        return pendingPasswords;
    }

    public void setPendingPasswords(final List<PasswordData> pendingPasswords) {
        this.pendingPasswords = pendingPasswords;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

}
