/*
 * Adds the agreement text to the AgreementVO fields, so one object carries both the summary and
 * the text.
 */
package org.alnovel.model.access.agreements;

public class AgreementWithContentVO extends AgreementVO {

    private static final long serialVersionUID = 1L;

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

}
