/*
 * Fills an alert view with the base properties, then builds its text from the message key of the
 * system or user alert type. The text uses the alert's five stored arguments, trimmed of trailing
 * nulls. Other sources get only the base fill.
 */
package org.alnovel.impl.messaging;

import java.util.Arrays;

import org.springframework.stereotype.Component;

import org.alnovel.entities.messaging.Alert;
import org.alnovel.entities.messaging.SystemAlert;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.messaging.alerts.AlertVO;
import org.alnovel.utils.MessageKey;

/**
 * Converts alerts to their views, whose text is the text of the alert's type with the alert's arguments
 */
@Component
public class AlertVOConverter extends ObjectConverter<AlertVO> {

    public AlertVOConverter() {
        super(AlertVO.class);
    }

    @Override
    protected void fill(final Object source, final AlertVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        super.fill(source, vo, excludingProperties, context);
        final MessageKey key;
        if (source instanceof SystemAlert) {
            key = ((SystemAlert) source).getType().keyForText();
        } else if (source instanceof UserAlert) {
            key = ((UserAlert) source).getType().keyForText();
        } else {
            return;
        }
        final Alert alert = (Alert) source;
        final Object[] arguments = {alert.getArg0(), alert.getArg1(), alert.getArg2(), alert.getArg3(), alert.getArg4()};
        // Only the arguments given when the alert was raised
        int count = arguments.length;
        // Only trailing nulls are dropped. With arguments "a", null, "b", null, null, count goes
        // from 5 to 3 and the inner null is still passed.
        while (count > 0 && arguments[count - 1] == null) {
            count--;
        }
        vo.setText(message(key, Arrays.copyOf(arguments, count)));
    }
}
