package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.EntityData;

/**
 * The data to edit a banner
 */
public class BannerData extends EntityData<BannerDTO> {

    private static final long serialVersionUID = -324856411678856288L;
}
