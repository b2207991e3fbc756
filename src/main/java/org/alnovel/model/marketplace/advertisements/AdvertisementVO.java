package org.alnovel.model.marketplace.advertisements;

/**
 * A view of a simple advertisement
 */
public class AdvertisementVO extends BasicAdVO {

    private static final long serialVersionUID = -536866486567244869L;

    public AdvertisementVO() {
    }

    public AdvertisementVO(final Long id) {
        setId(id);
    }
}
