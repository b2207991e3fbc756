package org.alnovel.entities.contentmanagement;

import javax.persistence.MappedSuperclass;

/**
 * The content of a home page
 */
@MappedSuperclass
public abstract class BaseHomeContent extends BaseStaticContent {

    private static final long serialVersionUID = -338019325365016306L;
}
