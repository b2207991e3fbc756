package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the template of the e-mails
 */
public class EmailTemplateDTO extends StaticContentDTO {

    private static final long serialVersionUID = -24451034615704021L;
}
