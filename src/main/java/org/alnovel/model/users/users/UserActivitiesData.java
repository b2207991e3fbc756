/*
 * Adds four things to the activity data inherited from ActivitiesData: the counts of
 * advertisements and of webshop products, the reference statistics and the feedback statistics,
 * each with its own visibility flag. Values and flags are set and read independently through
 * getters and setters. The getters return the values whatever their flag says, so the caller
 * decides how a flag is honoured. The static property constants expose each field by name with its
 * getter and setter.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.references.ReferencePeriodStatisticsVO;

/**
 * What a user did: advertisements, references and feedbacks
 */
public class UserActivitiesData extends ActivitiesData {

    private static final long serialVersionUID = 905390417L;

    /**
     * The counts use the boxed Integer type in both the property and the field, so null is a
     * possible value and is distinct from a count of zero.
     */
    public static final BasicProperty<Integer, UserActivitiesData> ADVERTISEMENTS = new BasicProperty<>(UserActivitiesData.class, "advertisements", Integer.class, UserActivitiesData::getAdvertisements, UserActivitiesData::setAdvertisements);
    public static final BasicProperty<Integer, UserActivitiesData> WEBSHOP_PRODUCTS = new BasicProperty<>(UserActivitiesData.class, "webshopProducts", Integer.class, UserActivitiesData::getWebshopProducts, UserActivitiesData::setWebshopProducts);
    /**
     * References and feedbacks share the ReferencePeriodStatisticsVO type, so only the field they
     * are stored in tells them apart.
     */
    public static final BasicProperty<ReferencePeriodStatisticsVO, UserActivitiesData> REFERENCE_STATISTICS = new BasicProperty<>(UserActivitiesData.class, "referenceStatistics", ReferencePeriodStatisticsVO.class, UserActivitiesData::getReferenceStatistics, UserActivitiesData::setReferenceStatistics);
    public static final BasicProperty<ReferencePeriodStatisticsVO, UserActivitiesData> FEEDBACK_STATISTICS = new BasicProperty<>(UserActivitiesData.class, "feedbackStatistics", ReferencePeriodStatisticsVO.class, UserActivitiesData::getFeedbackStatistics, UserActivitiesData::setFeedbackStatistics);
    /**
     * The visibility properties are Boolean over primitive boolean fields, so each flag reads
     * false until set and is never null when read.
     */
    public static final BasicProperty<Boolean, UserActivitiesData> ADVERTISEMENTS_VISIBLE = new BasicProperty<>(UserActivitiesData.class, "advertisementsVisible", Boolean.class, UserActivitiesData::isAdvertisementsVisible, UserActivitiesData::setAdvertisementsVisible);
    public static final BasicProperty<Boolean, UserActivitiesData> WEBSHOP_PRODUCTS_VISIBLE = new BasicProperty<>(UserActivitiesData.class, "webshopProductsVisible", Boolean.class, UserActivitiesData::isWebshopProductsVisible, UserActivitiesData::setWebshopProductsVisible);
    public static final BasicProperty<Boolean, UserActivitiesData> REFERENCE_STATISTICS_VISIBLE = new BasicProperty<>(UserActivitiesData.class, "referenceStatisticsVisible", Boolean.class, UserActivitiesData::isReferenceStatisticsVisible, UserActivitiesData::setReferenceStatisticsVisible);
    public static final BasicProperty<Boolean, UserActivitiesData> FEEDBACK_STATISTICS_VISIBLE = new BasicProperty<>(UserActivitiesData.class, "feedbackStatisticsVisible", Boolean.class, UserActivitiesData::isFeedbackStatisticsVisible, UserActivitiesData::setFeedbackStatisticsVisible);

    /**
     * Example: a fresh instance has advertisements null and advertisementsVisible false; after
     * setAdvertisements(3) and setAdvertisementsVisible(true) both getters return the new values,
     * and neither setter touches the other field.
     */
    private Integer advertisements;
    private Integer webshopProducts;
    private ReferencePeriodStatisticsVO referenceStatistics;
    private ReferencePeriodStatisticsVO feedbackStatistics;
    private boolean advertisementsVisible;
    private boolean webshopProductsVisible;
    private boolean referenceStatisticsVisible;
    private boolean feedbackStatisticsVisible;

    /**
     * Returns the stored Integer as it is, so callers that unbox it to int must handle null first.
     */
    public Integer getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(final Integer advertisements) {
        this.advertisements = advertisements;
    }

    public boolean isAdvertisementsVisible() {
        return advertisementsVisible;
    }

    public void setAdvertisementsVisible(final boolean advertisementsVisible) {
        this.advertisementsVisible = advertisementsVisible;
    }

    /**
     * Returns the stored statistics object itself rather than a copy, so any change made to it
     * through the result is seen by this instance.
     */
    public ReferencePeriodStatisticsVO getFeedbackStatistics() {
        return feedbackStatistics;
    }

    public void setFeedbackStatistics(final ReferencePeriodStatisticsVO feedbackStatistics) {
        this.feedbackStatistics = feedbackStatistics;
    }

    public boolean isFeedbackStatisticsVisible() {
        return feedbackStatisticsVisible;
    }

    public void setFeedbackStatisticsVisible(final boolean feedbackStatisticsVisible) {
        this.feedbackStatisticsVisible = feedbackStatisticsVisible;
    }

    public ReferencePeriodStatisticsVO getReferenceStatistics() {
        return referenceStatistics;
    }

    public void setReferenceStatistics(final ReferencePeriodStatisticsVO referenceStatistics) {
        this.referenceStatistics = referenceStatistics;
    }

    public boolean isReferenceStatisticsVisible() {
        return referenceStatisticsVisible;
    }

    public void setReferenceStatisticsVisible(final boolean referenceStatisticsVisible) {
        this.referenceStatisticsVisible = referenceStatisticsVisible;
    }

    public Integer getWebshopProducts() {
        return webshopProducts;
    }

    public void setWebshopProducts(final Integer webshopProducts) {
        this.webshopProducts = webshopProducts;
    }

    public boolean isWebshopProductsVisible() {
        return webshopProductsVisible;
    }

    public void setWebshopProductsVisible(final boolean webshopProductsVisible) {
        this.webshopProductsVisible = webshopProductsVisible;
    }

}
