package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.EntityData;

/**
 * The data to edit a static content
 */
public class StaticContentData extends EntityData<StaticContentDTO> {

    private static final long serialVersionUID = 416285456872229589L;
}
