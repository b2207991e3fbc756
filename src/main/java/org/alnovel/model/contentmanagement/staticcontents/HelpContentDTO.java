/*
 * Abstract base for help contents that adds to StaticContentDTO whether the content is the
 * ORIGINAL one or a CUSTOM one. AdminHelpContentDTO, MobileHelpContentDTO and
 * MobilePosHelpContentDTO extend it.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;

/**
 * The data of a help content
 */
public abstract class HelpContentDTO extends StaticContentDTO {

    private static final long serialVersionUID = 7948099562295836L;

    public static final BasicProperty<HelpContentDefinitionType, HelpContentDTO> DEFINITION_TYPE = new BasicProperty<>(HelpContentDTO.class, "definitionType", HelpContentDefinitionType.class, HelpContentDTO::getDefinitionType, HelpContentDTO::setDefinitionType);

    /**
     * Null until set, in which case it is neither ORIGINAL nor CUSTOM.
     */
    private HelpContentDefinitionType definitionType;

    public HelpContentDefinitionType getDefinitionType() {
        return definitionType;
    }

    public void setDefinitionType(final HelpContentDefinitionType definitionType) {
        this.definitionType = definitionType;
    }
}
