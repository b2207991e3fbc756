/*
 * Holds twenty independent boolean marketplace flags, each with a plain getter and setter and no
 * other logic. As their names show, some cover the user's own advertisements, webshop, purchases,
 * questions and interests, and the ones with User in the name cover other users' advertisements,
 * webshops, purchases, sales and webshop settings. Every flag starts false, so a new instance
 * grants nothing until its flags are set one by one. No setter implies, clears or checks another
 * flag.
 */
package org.alnovel.server.model.access.login;

/**
 * Marketplace permissions: own advertisements and webshop, and those of other users
 */
public class MarketplacePermissionsVO {

    /**
     * advertisementEnabled and manageAdvertisement are separate fields: setting
     * manageAdvertisement true leaves advertisementEnabled false unless it is set too, so a reader
     * must check each flag it needs instead of inferring one from another.
     */
    private boolean advertisementEnabled;
    private boolean manageAdvertisement;
    /**
     * The same holds for webshopEnabled and manageWebshop.
     */
    private boolean webshopEnabled;
    private boolean manageWebshop;
    /**
     * These view flags are stored apart from the enabled and manage flags above; a true view flag
     * makes none of them true.
     */
    private boolean viewAdvertisement;
    private boolean viewWebshop;
    /**
     * A single flag with no link to viewWebshop or viewAdvertisement; each is read on its own.
     */
    private boolean purchase;
    /**
     * Questions have one flag per kind, so advertisementQuestions and webshopQuestions are checked
     * independently.
     */
    private boolean advertisementQuestions;
    private boolean webshopQuestions;
    /**
     * A single flag, false until set.
     */
    private boolean interests;
    /**
     * The pending flags for other users come in manage and view pairs stored as separate fields:
     * manageUserPendingAdvertisement true does not make viewUserPendingAdvertisement true, and the
     * same goes for webshops.
     */
    private boolean manageUserAdvertisement;
    private boolean manageUserPendingAdvertisement;
    private boolean viewUserPendingAdvertisement;
    private boolean manageUserWebshop;
    private boolean manageUserPendingWebshop;
    private boolean viewUserPendingWebshop;
    /**
     * Purchases and sales of other users are separate flags, so one may be granted without the
     * other.
     */
    private boolean viewUserPurchases;
    private boolean viewUserSales;
    /**
     * Webshop settings also have separate view and manage flags, with no implication between them.
     */
    private boolean viewUserWebshopSettings;
    private boolean manageUserWebshopSettings;

    public boolean isAdvertisementEnabled() {
        return advertisementEnabled;
    }

    public void setAdvertisementEnabled(final boolean advertisementEnabled) {
        this.advertisementEnabled = advertisementEnabled;
    }

    public boolean isManageAdvertisement() {
        return manageAdvertisement;
    }

    public void setManageAdvertisement(final boolean manageAdvertisement) {
        this.manageAdvertisement = manageAdvertisement;
    }

    public boolean isWebshopEnabled() {
        return webshopEnabled;
    }

    public void setWebshopEnabled(final boolean webshopEnabled) {
        this.webshopEnabled = webshopEnabled;
    }

    public boolean isManageWebshop() {
        return manageWebshop;
    }

    public void setManageWebshop(final boolean manageWebshop) {
        this.manageWebshop = manageWebshop;
    }

    public boolean isViewAdvertisement() {
        return viewAdvertisement;
    }

    public void setViewAdvertisement(final boolean viewAdvertisement) {
        this.viewAdvertisement = viewAdvertisement;
    }

    public boolean isViewWebshop() {
        return viewWebshop;
    }

    public void setViewWebshop(final boolean viewWebshop) {
        this.viewWebshop = viewWebshop;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public void setPurchase(final boolean purchase) {
        this.purchase = purchase;
    }

    public boolean isAdvertisementQuestions() {
        return advertisementQuestions;
    }

    public void setAdvertisementQuestions(final boolean advertisementQuestions) {
        this.advertisementQuestions = advertisementQuestions;
    }

    public boolean isWebshopQuestions() {
        return webshopQuestions;
    }

    public void setWebshopQuestions(final boolean webshopQuestions) {
        this.webshopQuestions = webshopQuestions;
    }

    public boolean isInterests() {
        return interests;
    }

    public void setInterests(final boolean interests) {
        this.interests = interests;
    }

    public boolean isManageUserAdvertisement() {
        return manageUserAdvertisement;
    }

    public void setManageUserAdvertisement(final boolean manageUserAdvertisement) {
        this.manageUserAdvertisement = manageUserAdvertisement;
    }

    public boolean isManageUserPendingAdvertisement() {
        return manageUserPendingAdvertisement;
    }

    public void setManageUserPendingAdvertisement(final boolean manageUserPendingAdvertisement) {
        this.manageUserPendingAdvertisement = manageUserPendingAdvertisement;
    }

    public boolean isViewUserPendingAdvertisement() {
        return viewUserPendingAdvertisement;
    }

    public void setViewUserPendingAdvertisement(final boolean viewUserPendingAdvertisement) {
        this.viewUserPendingAdvertisement = viewUserPendingAdvertisement;
    }

    public boolean isManageUserWebshop() {
        return manageUserWebshop;
    }

    public void setManageUserWebshop(final boolean manageUserWebshop) {
        this.manageUserWebshop = manageUserWebshop;
    }

    public boolean isManageUserPendingWebshop() {
        return manageUserPendingWebshop;
    }

    public void setManageUserPendingWebshop(final boolean manageUserPendingWebshop) {
        this.manageUserPendingWebshop = manageUserPendingWebshop;
    }

    public boolean isViewUserPendingWebshop() {
        return viewUserPendingWebshop;
    }

    public void setViewUserPendingWebshop(final boolean viewUserPendingWebshop) {
        this.viewUserPendingWebshop = viewUserPendingWebshop;
    }

    public boolean isViewUserPurchases() {
        return viewUserPurchases;
    }

    public void setViewUserPurchases(final boolean viewUserPurchases) {
        this.viewUserPurchases = viewUserPurchases;
    }

    public boolean isViewUserSales() {
        return viewUserSales;
    }

    public void setViewUserSales(final boolean viewUserSales) {
        this.viewUserSales = viewUserSales;
    }

    public boolean isViewUserWebshopSettings() {
        return viewUserWebshopSettings;
    }

    public void setViewUserWebshopSettings(final boolean viewUserWebshopSettings) {
        this.viewUserWebshopSettings = viewUserWebshopSettings;
    }

    public boolean isManageUserWebshopSettings() {
        return manageUserWebshopSettings;
    }

    public void setManageUserWebshopSettings(final boolean manageUserWebshopSettings) {
        this.manageUserWebshopSettings = manageUserWebshopSettings;
    }
}
