/*
 * Pairs a TokenDTO, through the EntityData<TokenDTO> base, with seven permission flags and a mask
 * string, so one object carries both the token and the actions allowed on it. Every flag is a
 * primitive boolean that starts false, so an action reads as disallowed until its setter turns it
 * on.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.EntityData;

public class TokenData extends EntityData<TokenDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * The seven flags are independent: setting one never changes another, so each must be set on
     * its own.
     */
    private boolean canActivate;
    private boolean canAssign;
    private boolean canBlock;
    private boolean canCancel;
    private boolean canChangeActivationDeadline;
    private boolean canChangeExpiryDate;
    private boolean canUnblock;
    /**
     * The only reference field here; it starts null, and nothing in this class checks it against
     * the token's value.
     */
    private String tokenMask;

    public boolean isCanActivate() {
        return canActivate;
    }

    public void setCanActivate(final boolean canActivate) {
        this.canActivate = canActivate;
    }

    public boolean isCanAssign() {
        return canAssign;
    }

    public void setCanAssign(final boolean canAssign) {
        this.canAssign = canAssign;
    }

    public boolean isCanBlock() {
        return canBlock;
    }

    public void setCanBlock(final boolean canBlock) {
        this.canBlock = canBlock;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(final boolean canCancel) {
        this.canCancel = canCancel;
    }

    public boolean isCanChangeActivationDeadline() {
        return canChangeActivationDeadline;
    }

    public void setCanChangeActivationDeadline(final boolean canChangeActivationDeadline) {
        this.canChangeActivationDeadline = canChangeActivationDeadline;
    }

    public boolean isCanChangeExpiryDate() {
        return canChangeExpiryDate;
    }

    public void setCanChangeExpiryDate(final boolean canChangeExpiryDate) {
        this.canChangeExpiryDate = canChangeExpiryDate;
    }

    public boolean isCanUnblock() {
        return canUnblock;
    }

    public void setCanUnblock(final boolean canUnblock) {
        this.canUnblock = canUnblock;
    }

    public String getTokenMask() {
        return tokenMask;
    }

    public void setTokenMask(final String tokenMask) {
        this.tokenMask = tokenMask;
    }

}
