package org.alnovel.model.users.operators;

import org.alnovel.model.users.users.AbstractViewProfileData;

/**
 * What is needed to show view operator profile
 */
public class ViewOperatorProfileData extends AbstractViewProfileData {

    private static final long serialVersionUID = -2082360681L;
}
