/*
 * Holds user-search options on top of AbstractUserQuery: a sort order, a user locator stored as
 * excludeBrokeredBy, and five flags. Each option has a matching static descriptor that reaches the
 * field through its accessor pair, so code can read or write options by property name.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;

/**
 * Parameters to search users
 */
public class UserQuery extends AbstractUserQuery {

    /**
     * When instances are Java-serialized, this value is compared with the one stored in the
     * serialized form, and a change makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -1075859239L;

    /**
     * Stays null until set; this class picks no default ordering, so a null order is passed on as
     * is.
     */
    public static final BasicProperty<UserOrderBy, UserQuery> ORDER_BY = new BasicProperty<>(UserQuery.class, "orderBy", UserOrderBy.class, UserQuery::getOrderBy, UserQuery::setOrderBy);
    public static final BasicProperty<UserLocatorVO, UserQuery> EXCLUDE_BROKERED_BY = new BasicProperty<>(UserQuery.class, "excludeBrokeredBy", UserLocatorVO.class, UserQuery::getExcludeBrokeredBy, UserQuery::setExcludeBrokeredBy);
    /**
     * The flag descriptors are typed Boolean while the fields are primitive, so reading boxes the
     * value and writing a null Boolean through a setter reference throws NullPointerException on
     * unboxing.
     */
    public static final BasicProperty<Boolean, UserQuery> FROM_MENU = new BasicProperty<>(UserQuery.class, "fromMenu", Boolean.class, UserQuery::isFromMenu, UserQuery::setFromMenu);
    public static final BasicProperty<Boolean, UserQuery> LOCATE_FIRST = new BasicProperty<>(UserQuery.class, "locateFirst", Boolean.class, UserQuery::isLocateFirst, UserQuery::setLocateFirst);
    public static final BasicProperty<Boolean, UserQuery> MAP_DIRECTORY = new BasicProperty<>(UserQuery.class, "mapDirectory", Boolean.class, UserQuery::isMapDirectory, UserQuery::setMapDirectory);
    public static final BasicProperty<Boolean, UserQuery> MESSAGES_ENABLED = new BasicProperty<>(UserQuery.class, "messagesEnabled", Boolean.class, UserQuery::isMessagesEnabled, UserQuery::setMessagesEnabled);
    public static final BasicProperty<Boolean, UserQuery> INCLUDE_GLOBAL = new BasicProperty<>(UserQuery.class, "includeGlobal", Boolean.class, UserQuery::isIncludeGlobal, UserQuery::setIncludeGlobal);

    private UserOrderBy orderBy;
    /**
     * Null until set; the setter stores the reference it receives without copying it.
     */
    private UserLocatorVO excludeBrokeredBy;
    /**
     * All five flags start false through Java's default for primitive fields, since no initializer
     * sets them.
     */
    private boolean fromMenu;
    private boolean locateFirst;
    private boolean mapDirectory;
    private boolean messagesEnabled;
    private boolean includeGlobal;

    public UserLocatorVO getExcludeBrokeredBy() {
        return excludeBrokeredBy;
    }

    public void setExcludeBrokeredBy(final UserLocatorVO excludeBrokeredBy) {
        this.excludeBrokeredBy = excludeBrokeredBy;
    }

    public boolean isFromMenu() {
        return fromMenu;
    }

    public void setFromMenu(final boolean fromMenu) {
        this.fromMenu = fromMenu;
    }

    public boolean isIncludeGlobal() {
        return includeGlobal;
    }

    public void setIncludeGlobal(final boolean includeGlobal) {
        this.includeGlobal = includeGlobal;
    }

    public boolean isLocateFirst() {
        return locateFirst;
    }

    public void setLocateFirst(final boolean locateFirst) {
        this.locateFirst = locateFirst;
    }

    public boolean isMapDirectory() {
        return mapDirectory;
    }

    public void setMapDirectory(final boolean mapDirectory) {
        this.mapDirectory = mapDirectory;
    }

    public boolean isMessagesEnabled() {
        return messagesEnabled;
    }

    public void setMessagesEnabled(final boolean messagesEnabled) {
        this.messagesEnabled = messagesEnabled;
    }

    public UserOrderBy getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(final UserOrderBy orderBy) {
        this.orderBy = orderBy;
    }

}
