/*
 * Processes overdue installments, handling scheduled payment installments and recurring payment
 * occurrences in batches. nextIds selects at most 200 SCHEDULED installments whose due date has
 * passed, process sends each to the service for its kind, and finish marks it failed when
 * processing threw. Any other installment kind throws IllegalStateException in both process and
 * finish.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.dsl.DateTimeExpression;

import java.util.Collection;

import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.QInstallment;
import org.alnovel.entities.banking.RecurringPaymentOccurrence;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InstallmentProcessingPollingTask extends EntityBatchPollingTask<Installment> {
    @Autowired
    private ScheduledPaymentServiceLocal scheduledPaymentService;
    @Autowired
    private RecurringPaymentServiceLocal recurringPaymentService;

    public InstallmentProcessingPollingTask() {
        super(Installment.class);
    }

    @Override
    public String getName() {
        return "Installment processing";
    }

    @Override
    protected void finish(Installment installment, Throwable error) throws Throwable {
        // Only a failed installment is marked; a successful one needs no further step here.
        if (error != null) {
            if (installment instanceof ScheduledPaymentInstallment) {
                scheduledPaymentService.markAsFailed((ScheduledPaymentInstallment) installment);
            } else if (installment instanceof RecurringPaymentOccurrence) {
                recurringPaymentService.markAsFailed((RecurringPaymentOccurrence) installment);
            } else {
                throw new IllegalStateException("Unhandled installment kind: " + installment);
            }
        }
    }

    @Override
    protected void generateErrorLog(Long networkId, Throwable error) {
        // Transfer failures are expected outcomes of a payment, so they are kept out of the error
        // log while any other error is still logged.
        if (!(error instanceof TransferException)) {
            super.generateErrorLog(networkId, error);
        }
    }

    @Override
    protected boolean logProcessingErrors(Installment entity) {
        // Errors are not logged per entity, since finish already marks the installment as failed.
        return false;
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QInstallment i = QInstallment.installment;
        // Selects only SCHEDULED installments whose due date is before the database's current
        // time.
        return from(i)
                .where(i.status.eq(InstallmentStatus.SCHEDULED),
                        i.dueDate.before(DateTimeExpression.currentTimestamp()))
                .limit(200).list(i.id);
    }

    @Override
    protected void process(Installment installment) throws Throwable {
        if (installment instanceof ScheduledPaymentInstallment) {
            scheduledPaymentService.processInstallment((ScheduledPaymentInstallment) installment);
        } else if (installment instanceof RecurringPaymentOccurrence) {
            recurringPaymentService.processOccurrence((RecurringPaymentOccurrence) installment);
        } else {
            throw new IllegalStateException("Unhandled installment kind: " + installment);
        }
    }
}
