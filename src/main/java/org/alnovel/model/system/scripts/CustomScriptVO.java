/*
 * Refers to a custom script by the id and name inherited from NamedEntityVO, plus its ScriptType.
 * It is the element type of the dependencies in CustomScriptDTO and of the choices in
 * CustomScriptData.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.Property;

/**
 * A reference to a custom script
 */
public class CustomScriptVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ScriptType, CustomScriptVO> TYPE = new BasicProperty<>(CustomScriptVO.class, "type", ScriptType.class, CustomScriptVO::getType, CustomScriptVO::setType);

    private ScriptType type;

    public CustomScriptVO() {
    }

    /**
     * Builds a reference from an id alone through the inherited setId. The type stays null.
     */
    public CustomScriptVO(final Long id) {
        setId(id);
    }

    /**
     * Sets one property through the inherited set, for example TYPE with a ScriptType. The
     * property's owner must be this class or a supertype.
     */
    public <T> CustomScriptVO(final Property<T, ? super CustomScriptVO> property, final T value) {
        set(property, value);
    }

    public ScriptType getType() {
        return type;
    }

    public void setType(final ScriptType type) {
        this.type = type;
    }
}
