/*
 * Holds three nullable flags for one kind of advertisement. MarketplacePermissions keeps two
 * instances of this type, in its mySimple and myWebshop fields.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over the own advertisements of a kind
 */
public class MyMarketplacePermissions implements RestModel {

    private Boolean enable;
    private Boolean manage;
    private Boolean questions;

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(final Boolean enable) {
        this.enable = enable;
    }

    public Boolean getManage() {
        return manage;
    }

    public void setManage(final Boolean manage) {
        this.manage = manage;
    }

    public Boolean getQuestions() {
        return questions;
    }

    public void setQuestions(final Boolean questions) {
        this.questions = questions;
    }
}
