/*
 * Holds five Boolean flags over the advertisements of other users, with value equality over all
 * five, so two instances with the same flags compare and hash alike.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * Permissions over the advertisements of a kind of other users
 */
public class UserBaseAdPermissions implements RestModel {

    /**
     * Boxed Booleans, so each flag may be null as well as true or false, and equals treats null as
     * a value of its own.
     */
    private Boolean view;
    private Boolean manage;
    private Boolean managePending;
    private Boolean viewPending;
    private Boolean purchase;

    public Boolean getView() {
        return view;
    }

    public void setView(final Boolean view) {
        this.view = view;
    }

    public Boolean getManage() {
        return manage;
    }

    public void setManage(final Boolean manage) {
        this.manage = manage;
    }

    public Boolean getManagePending() {
        return managePending;
    }

    public void setManagePending(final Boolean managePending) {
        this.managePending = managePending;
    }

    public Boolean getViewPending() {
        return viewPending;
    }

    public void setViewPending(final Boolean viewPending) {
        this.viewPending = viewPending;
    }

    public Boolean getPurchase() {
        return purchase;
    }

    public void setPurchase(final Boolean purchase) {
        this.purchase = purchase;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false.
        if (!(o instanceof UserBaseAdPermissions)) {
            return false;
        }
        final UserBaseAdPermissions other = (UserBaseAdPermissions) o;
        // Objects.equals makes two null flags equal and a null flag unequal to false.
        return Objects.equals(view, other.view) && Objects.equals(manage, other.manage) && Objects.equals(managePending, other.managePending) && Objects.equals(viewPending, other.viewPending) && Objects.equals(purchase, other.purchase);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, which keeps equal objects at equal
        // hashes. A field added to one of the two methods must be added to the other.
        return Objects.hash(view, manage, managePending, viewPending, purchase);
    }
}
