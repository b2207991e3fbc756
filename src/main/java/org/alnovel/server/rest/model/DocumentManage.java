/*
 * Holds the fields a client may set on a document, shared by DocumentNew and by DocumentEdit,
 * which adds a version. Each field is a String or a Boolean wrapper and starts null, so a field
 * left out stays null rather than false or empty.
 */
package org.alnovel.server.rest.model;

/**
 * The fields of a document which may be edited
 */
public class DocumentManage implements RestModel {

    private String name;
    private String description;
    private Boolean enabled;
    /**
     * A plain string here, while Document carries its category as an EntityReference.
     */
    private String category;
    private Boolean userVisible;
    /**
     * brokerVisible and brokerManageable are set separately, and nothing here makes one depend on
     * the other or on userVisible.
     */
    private Boolean brokerVisible;
    private Boolean brokerManageable;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(final Boolean enabled) {
        this.enabled = enabled;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public Boolean getUserVisible() {
        return userVisible;
    }

    public void setUserVisible(final Boolean userVisible) {
        this.userVisible = userVisible;
    }

    public Boolean getBrokerVisible() {
        return brokerVisible;
    }

    public void setBrokerVisible(final Boolean brokerVisible) {
        this.brokerVisible = brokerVisible;
    }

    public Boolean getBrokerManageable() {
        return brokerManageable;
    }

    public void setBrokerManageable(final Boolean brokerManageable) {
        this.brokerManageable = brokerManageable;
    }
}
