/*
 * Holds one password's state: its status, its type, a date, whether a change asks for the old
 * password, and the set of actions offered on it. Every field except actions stays null or false
 * until set. Each setter stores the reference it is given.
 */
package org.alnovel.model.access.passwords;

import java.util.HashSet;
import java.util.Set;
import org.alnovel.model.Bean;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.utils.DateTime;

public class PasswordData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty HashSet rather than null. setActions keeps the caller's set itself, so
     * the caller's later changes show through here, and passing null replaces this empty default
     * with null.
     */
    private Set<PasswordAction> actions = new HashSet<>();
    private boolean requireOldPasswordForChange;
    private PasswordStatus status;
    private PasswordTypeVO type;
    private DateTime date;

    public Set<PasswordAction> getActions() {
        return actions;
    }

    public void setActions(final Set<PasswordAction> actions) {
        this.actions = actions;
    }

    public boolean isRequireOldPasswordForChange() {
        return requireOldPasswordForChange;
    }

    public void setRequireOldPasswordForChange(final boolean requireOldPasswordForChange) {
        this.requireOldPasswordForChange = requireOldPasswordForChange;
    }

    public PasswordStatus getStatus() {
        return status;
    }

    public void setStatus(final PasswordStatus status) {
        this.status = status;
    }

    public PasswordTypeVO getType() {
        return type;
    }

    public void setType(final PasswordTypeVO type) {
        this.type = type;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

}
