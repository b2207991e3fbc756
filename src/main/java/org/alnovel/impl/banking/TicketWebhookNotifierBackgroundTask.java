/*
 * Calls a ticket's webhook URL with an HTTP POST and sends the ticket's payer an account
 * notification when the call cannot be completed. The context carries the ticket number and URL
 * separated by a comma. The POST is tried up to three times on one client, each try limited by 10
 * second timeouts, with a 5 second pause after a failed try. Running out of tries, or an
 * IOException when closing the client, leads to notifyOnError, which loads the ticket and notifies
 * its from user.
 */
package org.alnovel.impl.banking;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.utils.notifications.AccountNotificationsHandler;
import org.alnovel.impl.utils.notifications.NotificationHandler;
import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Background task that invokes a ticket webhook, notifying the payer when the invocation fails
 */
public class TicketWebhookNotifierBackgroundTask extends AbstractBackgroundTask {
    private static final int WEBHOOK_TIMEOUT = 10000;
    private static final int WEBHOOK_WAIT_NEXT_RETRY = 5000;
    private static final int WEBHOOK_MAX_CONNECTION_TRIES = 3;
    private static Logger LOG = LogManager.getLogger(TicketWebhookNotifierBackgroundTask.class);

    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private NotificationHandler notificationHandler;
    @Autowired
    private TicketServiceLocal ticketService;

    @Override
    public String getName() {
        return "Ticket webhook processing";
    }

    @Override
    protected long doExecute(final String context) {
        // Expects "number,url"; the URL itself must contain no comma, because only the first two
        // parts are read.
        final String[] parts = StringUtils.split(context, ",");
        final String ticketNumber = parts[0];
        final String url = parts[1];
        final HttpPost post = new HttpPost(url);
        final RequestConfig config = RequestConfig.custom().setSocketTimeout(WEBHOOK_TIMEOUT).setConnectTimeout(WEBHOOK_TIMEOUT).setConnectionRequestTimeout(WEBHOOK_TIMEOUT).build();
        try (final CloseableHttpClient client = HttpClientBuilder.create().setDefaultRequestConfig(config).build();) {
            int i = 0;
            for (; i < WEBHOOK_MAX_CONNECTION_TRIES; i++) {
                try (CloseableHttpResponse response = client.execute(post);) {
                    final StatusLine statusLine = response.getStatusLine();
                    // A status of 300 or more becomes an HttpResponseException, which is an
                    // IOException, so redirects and error statuses are retried like connection
                    // failures.
                    if (statusLine.getStatusCode() >= 300) {
                        throw new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase());
                    }
                    // A status below 300 leaves the loop with i below the try count.
                    break;
                } catch (final IOException e) {
                    try {
                        Thread.sleep(WEBHOOK_WAIT_NEXT_RETRY);
                    } catch (final InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        // An interrupt during the pause ends the task at once without notifying,
                        // and the interrupt flag is restored for the caller.
                        return 1L;
                    }
                }
            }
            // i reaches the try count only when every try failed; for example, three failures
            // leave i at 3, while success on the second try breaks with i at 1.
            if (i == WEBHOOK_MAX_CONNECTION_TRIES) {
                // Passing null means nothing is logged when the tries run out; only the
                // notification is sent.
                notifyOnError(ticketNumber, null);
            }
        } catch (final IOException e) {
            notifyOnError(ticketNumber, e);
        }
        // The task reports 1 whatever the outcome.
        return 1L;
    }

    private void notifyOnError(final String ticketNumber, final Throwable e) {
        if (e != null) {
            LOG.error(String.format("Error trying to invoke webhook for ticket with number %s", ticketNumber), e);
        }
        invokerHandler.runAsInCurrentOrNewTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, tx -> {
            final Ticket ticket = ticketService.findByTicketNumber(ticketNumber);
            // The payer notification is sent in a system session for the ticket's network, inside
            // a read-write transaction.
            invokerHandler.runAs(SessionDataFactory.system(ticket.getNetwork()), () -> {
                final AccountNotificationsHandler h = notificationHandler.user(ticket.getFromUser()).account();
                h.ticketWebhookFailed(ticket, ticket.getTicketNumber(), ticket.getCurrencyAmount(), ticket.getToOwner());
                return null;
            });
            return null;
        });
    }
}
