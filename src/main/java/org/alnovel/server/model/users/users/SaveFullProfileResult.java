/*
 * Returns, for each item kind, the ids of the items a full profile save created, as Long lists.
 * Land-line and mobile phones are listed separately, even though SaveFullProfileParams removes
 * phones through one shared id list. Images also have a created list, while the params add images
 * as existing ids.
 */
package org.alnovel.server.model.users.users;

import java.util.List;

/**
 * The ids of what a full profile save created
 */
public class SaveFullProfileResult {

    /**
     * Every list stays null until set, which is distinct from an empty list.
     */
    private List<Long> createdLandLinePhones;
    private List<Long> createdMobilePhones;
    private List<Long> createdAddresses;
    private List<Long> createdContactInfos;
    private List<Long> createdImages;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Long> getCreatedLandLinePhones() {
        return createdLandLinePhones;
    }

    public void setCreatedLandLinePhones(final List<Long> createdLandLinePhones) {
        this.createdLandLinePhones = createdLandLinePhones;
    }

    public List<Long> getCreatedMobilePhones() {
        return createdMobilePhones;
    }

    public void setCreatedMobilePhones(final List<Long> createdMobilePhones) {
        this.createdMobilePhones = createdMobilePhones;
    }

    public List<Long> getCreatedAddresses() {
        return createdAddresses;
    }

    public void setCreatedAddresses(final List<Long> createdAddresses) {
        this.createdAddresses = createdAddresses;
    }

    public List<Long> getCreatedContactInfos() {
        return createdContactInfos;
    }

    public void setCreatedContactInfos(final List<Long> createdContactInfos) {
        this.createdContactInfos = createdContactInfos;
    }

    public List<Long> getCreatedImages() {
        return createdImages;
    }

    public void setCreatedImages(final List<Long> createdImages) {
        // Stores the given reference unchanged, including null.
        this.createdImages = createdImages;
    }
}
