package org.alnovel.client.ui.widgets;

import java.util.Arrays;
import java.util.List;

/**
 * A radio button group whose options are enum constants
 */
public class EnumRadioButtonGroupField<E extends Enum<E>> extends RadioButtonGroupField<E> {

    /**
     * Offers every constant of the enum
     */
    public EnumRadioButtonGroupField(final Class<E> enumType, final String label) {
        super(label);
        setOptions(Arrays.asList(enumType.getEnumConstants()));
    }

    /**
     * Offers the given constants, labeled by the given resolver
     */
    public EnumRadioButtonGroupField(final List<E> options, final LabelResolver<E> labelResolver, final String label) {
        super(label);
        setLabelResolver(labelResolver);
        setOptions(options);
    }
}
