package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;

/**
 * Gives the translation of one key for true and of another for false
 */
public class BooleanLabelResolver implements LabelResolver<Boolean> {

    private MessageKey trueKey;
    private MessageKey falseKey;

    public BooleanLabelResolver(final MessageKey trueKey, final MessageKey falseKey) {
        this.trueKey = trueKey;
        this.falseKey = falseKey;
    }

    @Override
    public String resolveLabelFor(final Boolean value) {
        if (value == null) {
            return "";
        }
        return Translation.message(value ? trueKey : falseKey);
    }
}
