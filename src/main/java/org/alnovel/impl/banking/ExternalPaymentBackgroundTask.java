package org.alnovel.impl.banking;

import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Background task that processes an external payment to a user who was registered with the principal it was sent to
 */
public class ExternalPaymentBackgroundTask extends AbstractBackgroundTask {

    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;

    @Override
    public String getName() {
        return "External payment processing";
    }

    @Override
    protected long doExecute(final String context) {
        // The context is "paymentId,userId"
        final String[] parts = StringUtils.split(context, ",");
        externalPaymentService.processExternalPayment(Long.valueOf(parts[0]), Long.valueOf(parts[1]));
        return 1L;
    }
}
