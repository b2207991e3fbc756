package org.alnovel.model.contentmanagement.mobilepages;

import org.alnovel.model.EntityData;

/**
 * The data to edit a mobile page
 */
public class MobilePageData extends EntityData<MobilePageDTO> {

    private static final long serialVersionUID = 437450054458596884L;
}
