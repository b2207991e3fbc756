package org.alnovel.impl.messaging;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Component;

import org.alnovel.entities.messaging.PendingMail;
import org.alnovel.entities.messaging.QPendingMail;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.utils.notifications.MailHandlerImplementor;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;

/**
 * Sends the queued e-mails ({@link PendingMail}), each through the mail sender of its configuration. A sent e-mail leaves the
 * queue; one which fails is tried again in the next runs, up to {@link #MAX_ATTEMPTS} times.
 */
@Component
public class MailProcessingPollingTask extends EntityBatchPollingTask<PendingMail> {

    /**
     * How many times an e-mail is tried before it is discarded
     */
    public static final int MAX_ATTEMPTS = 3;

    @Autowired
    private MailHandlerImplementor mailHandler;

    public MailProcessingPollingTask() {
        super(PendingMail.class);
    }

    @Override
    public String getName() {
        return "Mail processing";
    }

    @Override
    protected void finish(final PendingMail mail, final Throwable error) throws Throwable {
        if (error != null) {
            failed(mail);
        }
    }

    @Override
    protected int getSleepSeconds() {
        return 60;
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        final QPendingMail m = QPendingMail.pendingMail;
        return from(m).orderBy(m.id.asc()).limit(100).list(m.id);
    }

    @Override
    protected void process(final PendingMail mail) throws Throwable {
        final Configuration configuration = mail.getConfiguration();
        final JavaMailSender sender = configuration == null ? mailHandler.getMailSender() : mailHandler.getMailSender(configuration);
        if (mailHandler.sendNow(mail, sender)) {
            remove(mail);
        } else {
            failed(mail);
        }
    }

    /**
     * Only failed e-mails are finished: a sent one is no longer stored
     */
    @Override
    protected boolean shouldSkipFinish(final Long id, final Throwable error) {
        return error == null;
    }

    private void failed(final PendingMail mail) {
        final int attempts = (mail.getAttempts() == null ? 0 : mail.getAttempts()) + 1;
        if (attempts >= MAX_ATTEMPTS) {
            remove(mail);
        } else {
            mail.setAttempts(attempts);
        }
    }
}
