/*
 * Shows one token in detail. On top of the token's own fields it adds the type, the owner, an
 * activation deadline, and a set of flags saying which actions may be taken on the token.
 */
package org.alnovel.server.rest.model;

import org.alnovel.utils.DateTime;

/**
 * The details of a token
 */
public class TokenView extends Token implements RestModel {

    private TokenType type;
    private User user;
    /**
     * The activation deadline is held apart from the inherited activation and expiry dates and is
     * null until set.
     */
    private DateTime activationDeadline;
    /**
     * Each action flag is a nullable Boolean, set independently of the others and of status. Null
     * means unset, and unboxing it throws NullPointerException.
     */
    private Boolean activate;
    private Boolean assign;
    private Boolean block;
    private Boolean unblock;
    private Boolean cancel;
    /**
     * setActivationDeadline and setExpiryDate are flags, not dates, which is why their setters
     * read setSet…. getSetActivationDeadline returns the flag, while the date itself is read
     * through getActivationDeadline.
     */
    private Boolean setActivationDeadline;
    private Boolean setExpiryDate;

    public TokenType getType() {
        return type;
    }

    public void setType(final TokenType type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public DateTime getActivationDeadline() {
        return activationDeadline;
    }

    public void setActivationDeadline(final DateTime activationDeadline) {
        this.activationDeadline = activationDeadline;
    }

    public Boolean getActivate() {
        return activate;
    }

    public void setActivate(final Boolean activate) {
        this.activate = activate;
    }

    public Boolean getAssign() {
        return assign;
    }

    public void setAssign(final Boolean assign) {
        this.assign = assign;
    }

    public Boolean getBlock() {
        return block;
    }

    public void setBlock(final Boolean block) {
        this.block = block;
    }

    public Boolean getUnblock() {
        return unblock;
    }

    public void setUnblock(final Boolean unblock) {
        this.unblock = unblock;
    }

    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(final Boolean cancel) {
        this.cancel = cancel;
    }

    public Boolean getSetActivationDeadline() {
        return setActivationDeadline;
    }

    public void setSetActivationDeadline(final Boolean setActivationDeadline) {
        this.setActivationDeadline = setActivationDeadline;
    }

    public Boolean getSetExpiryDate() {
        return setExpiryDate;
    }

    public void setSetExpiryDate(final Boolean setExpiryDate) {
        this.setExpiryDate = setExpiryDate;
    }
}
