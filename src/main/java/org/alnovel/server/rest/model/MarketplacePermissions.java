/*
 * Gathers marketplace permissions into one response: eight nullable Boolean flags, plus four
 * nested permission objects. The my* fields hold MyMarketplacePermissions and the user* fields
 * hold UserBaseAdPermissions, each present once for simple ads and once for webshop ads. The
 * nested objects start out null and are never created here, so a reader must check each one for
 * null before use.
 */
package org.alnovel.server.rest.model;

/**
 * Marketplace permissions
 */
public class MarketplacePermissions implements RestModel {

    private Boolean search;
    private Boolean viewAdvertisements;
    private Boolean viewWebshop;
    /**
     * ownAdvertisements and manageOwnAdvertisements are independent flags, and nothing in this
     * class ties one to the other.
     */
    private Boolean ownAdvertisements;
    private Boolean manageOwnAdvertisements;
    private Boolean purchase;
    private Boolean interests;
    private Boolean questions;
    /**
     * mySimple and myWebshop share the same type, so which kind a MyMarketplacePermissions object
     * applies to is known only from the field that holds it.
     */
    private MyMarketplacePermissions mySimple;
    private MyMarketplacePermissions myWebshop;
    /**
     * userSimple and userWebshop are stored by reference as given, and setting null clears them.
     */
    private UserBaseAdPermissions userSimple;
    private UserBaseAdPermissions userWebshop;

    public Boolean getSearch() {
        return search;
    }

    public void setSearch(final Boolean search) {
        this.search = search;
    }

    public Boolean getViewAdvertisements() {
        return viewAdvertisements;
    }

    public void setViewAdvertisements(final Boolean viewAdvertisements) {
        this.viewAdvertisements = viewAdvertisements;
    }

    public Boolean getViewWebshop() {
        return viewWebshop;
    }

    public void setViewWebshop(final Boolean viewWebshop) {
        this.viewWebshop = viewWebshop;
    }

    public Boolean getOwnAdvertisements() {
        return ownAdvertisements;
    }

    public void setOwnAdvertisements(final Boolean ownAdvertisements) {
        this.ownAdvertisements = ownAdvertisements;
    }

    public Boolean getManageOwnAdvertisements() {
        return manageOwnAdvertisements;
    }

    public void setManageOwnAdvertisements(final Boolean manageOwnAdvertisements) {
        this.manageOwnAdvertisements = manageOwnAdvertisements;
    }

    public Boolean getPurchase() {
        return purchase;
    }

    public void setPurchase(final Boolean purchase) {
        this.purchase = purchase;
    }

    public Boolean getInterests() {
        return interests;
    }

    public void setInterests(final Boolean interests) {
        this.interests = interests;
    }

    public Boolean getQuestions() {
        return questions;
    }

    public void setQuestions(final Boolean questions) {
        this.questions = questions;
    }

    public MyMarketplacePermissions getMySimple() {
        return mySimple;
    }

    public void setMySimple(final MyMarketplacePermissions mySimple) {
        this.mySimple = mySimple;
    }

    public MyMarketplacePermissions getMyWebshop() {
        return myWebshop;
    }

    public void setMyWebshop(final MyMarketplacePermissions myWebshop) {
        this.myWebshop = myWebshop;
    }

    public UserBaseAdPermissions getUserSimple() {
        return userSimple;
    }

    public void setUserSimple(final UserBaseAdPermissions userSimple) {
        this.userSimple = userSimple;
    }

    public UserBaseAdPermissions getUserWebshop() {
        return userWebshop;
    }

    public void setUserWebshop(final UserBaseAdPermissions userWebshop) {
        this.userWebshop = userWebshop;
    }
}
