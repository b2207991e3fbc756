/*
 * Configuration entity for message categories, with no fields of its own and three constructors.
 */
package org.alnovel.model.messaging.messagecategories;

import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.Property;

/**
 * A category of the messages to the administration
 */
public class MessageCategoryVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public MessageCategoryVO() {
    }

    public MessageCategoryVO(final Long id) {
        setId(id);
    }

    /**
     * The ? super bound also accepts properties declared for supertypes.
     */
    public <T> MessageCategoryVO(final Property<T, ? super MessageCategoryVO> property, final T value) {
        set(property, value);
    }
}
