/*
 * Adds a definition type to static content, stored by name, and an original content held only in
 * memory.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;

/**
 * A help content, whose original text is shipped with the application
 */
@MappedSuperclass
public abstract class BaseHelpContent extends BaseStaticContent {

    private static final long serialVersionUID = 272752938112506442L;

    /**
     * Stored as a name of at most 20 characters, so a longer HelpContentDefinitionType constant
     * would not fit.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "definition_type", length = 20)
    private HelpContentDefinitionType definitionType;

    /**
     * Never persisted, so it is null after loading until it is set.
     */
    @Transient
    private String originalContent;

    public HelpContentDefinitionType getDefinitionType() {
        return definitionType;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public void setDefinitionType(final HelpContentDefinitionType definitionType) {
        this.definitionType = definitionType;
    }

    public void setOriginalContent(final String originalContent) {
        this.originalContent = originalContent;
    }
}
