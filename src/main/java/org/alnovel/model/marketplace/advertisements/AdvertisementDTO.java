package org.alnovel.model.marketplace.advertisements;

/**
 * The data of a simple advertisement
 */
public class AdvertisementDTO extends BasicAdDTO {

    private static final long serialVersionUID = 570674379776185078L;
}
