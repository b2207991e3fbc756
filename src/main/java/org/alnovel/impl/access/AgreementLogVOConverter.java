/*
 * Converts agreement log entities to VOs, leaving out who performed the action and the remote
 * address unless the session user manages the log's user. Any other source is converted with the
 * caller's exclusions unchanged.
 */
package org.alnovel.impl.access;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.entities.access.AgreementLog;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.springframework.stereotype.Component;

@Component
public class AgreementLogVOConverter extends EntityVOConverter<AgreementLogVO> {

    public AgreementLogVOConverter() {
        super(AgreementLogVO.class);
    }

    @Override
    protected void fill(final Object source, final AgreementLogVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        if (source instanceof AgreementLog) {
            final AgreementLog log = (AgreementLog) source;
            final SessionData sessionData = getSessionData();
            // The exclusions are copied into an ArrayList because the list from Arrays.asList is
            // fixed-size and cannot be appended to.
            final List<Object> excluding = new ArrayList<Object>(Arrays.asList(excludingProperties));
            if (!sessionData.isManagerOf(log.getUser())) {
                excluding.add(AgreementLogVO.BY);
                excluding.add(AgreementLogVO.REMOTE_ADDRESS);
            }
            super.fill(source, vo, excluding.toArray(), context);
        } else {
            super.fill(source, vo, excludingProperties, context);
        }
    }

}
