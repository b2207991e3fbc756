package org.alnovel.model.users.references;

/**
 * A view of general reference
 */
public class GeneralReferenceVO extends ReferenceVO {

    private static final long serialVersionUID = -993890086L;
}
