/*
 * Builds, queues and delivers HTML e-mails. Sending goes through createPendingMail, which renders
 * the body with doApplyTemplate. That method fills the configured template with built-in variables
 * and the recipient's profile fields. createPendingMail returns null when mail is skipped or a
 * required field is blank; processPendingMail then persists the PendingMail and wakes
 * MailProcessingPollingTask instead of sending right away. Delivery happens in sendNow, using a
 * JavaMailSender from getMailSender, which caches senders in the shared local cache per SMTP
 * configuration id and rebuilds them when the configuration version changes. A failed delivery is
 * logged, raised as a system alert and reported as false.
 */
package org.alnovel.impl.utils.notifications;

import com.google.common.cache.Cache;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;
import java.util.function.Function;

import javax.mail.internet.InternetAddress;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.contentmanagement.EmailTemplate;
import org.alnovel.entities.messaging.MailContext;
import org.alnovel.entities.messaging.PendingMail;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.SmtpConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.SimpleUserPrincipal;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.messaging.MailProcessingPollingTask;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.model.ValidationException;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.SmtpSecurity;
import org.alnovel.model.utils.Location;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

@Component
public class MailHandlerImpl extends BaseNetworkedHandlerImpl implements MailHandlerImplementor {

    /**
     * Placeholder that the rendered message body replaces; doApplyTemplate makes sure every
     * template contains it.
     */
    private static final String MESSAGE_VAR = "{message}";
    /**
     * Used for the connection, read and write SMTP timeouts; JavaMail reads these properties as
     * milliseconds, so each one is 15 seconds.
     */
    private static final String TIMEOUT = "15000";

    /**
     * Cache key for a mail sender, identified only by the SMTP configuration id; the exact class
     * check in equals keeps it apart from keys of any other class in the shared local cache.
     */
    private static class MailSenderCacheKey implements Serializable {
        private static final long serialVersionUID = 1L;
        private long id;
        public MailSenderCacheKey(long id) {
            this.id = id;
        }
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj == null) {
                return false;
            } else if (getClass() != obj.getClass()) {
                return false;
            }
            MailSenderCacheKey other = (MailSenderCacheKey) obj;
            if (id == other.id) {
                return true;
            }
            return false;
        }
        @Override
        public int hashCode() {
            // Consistent with equals: equal ids give equal hashes.
            return Long.hashCode(id);
        }
    }
    /**
     * Cached sender paired with the configuration version it was built from, so getMailSender can
     * detect a stale entry.
     */
    private static class MailSenderCacheValue {
        private Integer version;
        private JavaMailSender mailSender;
        public MailSenderCacheValue(Integer version, JavaMailSender mailSender) {
            this.version = version;
            this.mailSender = mailSender;
        }
    }

    @Autowired private InvokerHandler invokerHandler;
    @Autowired private PollingTaskHandler pollingHandler;
    @Autowired private AlnovelProperties alnovelProperties;
    @Autowired private ProfileFieldHandler profileFieldHandler;
    @Autowired private CacheHandler cacheHandler;
    @Autowired private LinkGeneratorHandler linkGeneratorHandler;
    @Autowired private RichTextHandler richTextHandler;
    @Autowired private AlertServiceLocal alertService;

    /**
     * Encodes the display name as UTF-8 and returns null instead of throwing if that encoding is
     * unavailable.
     */
    private static InternetAddress addressOf(String email, String name) {
        try {
            return new InternetAddress(email, name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public String applyTemplate(final ApplyMailTemplateParams params) {
        final BasicUser to = params.getTo();
        // Profile-field variables are resolved only when a recipient is known; without one,
        // unknown variables render as empty.
        final Function<String, String> variablesResolver = to == null ? null : profileFieldHandler.getProfileFieldsFunction(to);
        return doApplyTemplate(params, variablesResolver);
    }

    @Override
    public JavaMailSender getMailSender() {
        // Resolves the sender from the handler's current configuration.
        return getMailSender(getConfiguration());
    }

    @Override
    public JavaMailSender getMailSender(Configuration configuration) {
        ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration);
        return getMailSender(accessor);
    }

    @Override
    public void send(final BasicUser from, final BasicUser to, final MailContentProducer producer) {
        // No mail context, so the recipient's current address is used and no unsubscribe link is
        // shown.
        send(from, to, null, producer);
    }

    @Override
    public void send(final BasicUser from, final BasicUser to, final MailContext context, final MailContentProducer producer) {
        // A null mail, meaning e-mails are skipped or a required field is blank, is passed on and
        // ignored by processPendingMail.
        final PendingMail mail = createPendingMail(from, to, context, producer);
        processPendingMail(mail);
    }

    @Override
    public void send(final String toName, final String toEmail, final String subject, final String body) {
        // Sender name and address come from the current configuration, and applyTemplate is true,
        // so createPendingMail wraps the plain body in the template.
        final ConfigurationAccessor configuration = getConfiguration();
        final String fromName = configuration.getEmailName();
        final String fromEmail = configuration.getSmtpConfiguration().getFromAddress();
        final PendingMail mail = createPendingMail(fromName, fromEmail, toName, toEmail, subject, true, body,
                configuration.getConfiguration(), getSessionData().getNetwork());
        processPendingMail(mail);
    }

    @Override
    public boolean sendNow(final PendingMail mail, final JavaMailSender mailSender) {
        // The pause runs whether or not the send succeeded, which spaces out consecutive
        // deliveries.
        final boolean mailSent = doSend(mail, mailSender);
        sleep();
        return mailSent;
    }

    /* *** Protected methods *** */

    protected void processPendingMail(final PendingMail mail) {
        // Mail is only stored here; delivery is left to the polling task woken after the persist,
        // so the caller does not wait for SMTP.
        if (mail != null) {
            persist(mail);
            pollingHandler.scheduleAwake(MailProcessingPollingTask.class);
        }
    }

    /* *** Private methods *** */

    private PendingMail createPendingMail(final BasicUser from, BasicUser to, MailContext context, MailContentProducer producer) {
        // Checked before any template work so nothing is rendered when e-mails are disabled; the
        // inner overload checks again.
        if (alnovelProperties.isSkipEmails()) {
            return null;
        }
        // The body is built while running as the recipient, with urgent situations ignored, so
        // session-dependent calls inside the lambda use the recipient's session rather than the
        // caller's.
        final SessionData toSessionData = SessionDataFactory.direct(SimpleUserPrincipal.email(to)).ignoreAllUrgentSituations().build();
        return invokerHandler.runAs(toSessionData, () -> {
            final Function<String, String> profileFieldVariables = profileFieldHandler.getProfileFieldsFunction(to);
            final MailContent mailContent = producer.mailContent();

            // Get the subject and body
            final String subject = StringHelper.replaceVariables(mailContent.getSubject(), profileFieldVariables);
            // For NEW_EMAIL_VALIDATION the mail goes to the address awaiting validation; otherwise
            // it goes to the current one.
            final String toEmail = context == MailContext.NEW_EMAIL_VALIDATION ? to.getNewEmail() : to.getEmail();

            final ApplyMailTemplateParams params = new ApplyMailTemplateParams();
            params.setSubject(subject);
            params.setMessage(mailContent.getBody());
            params.setEmail(toEmail);
            params.setTo(to);
            // The unsubscribe link is shown only for forwarded internal messages and
            // notifications.
            params.setShowUnsubscribe(context == MailContext.FORWARD_INTERNAL_MESSAGE || context == MailContext.NOTIFICATION);

            // The body is templated here with profile fields, so the inner createPendingMail is
            // told not to apply the template again.
            final String body = doApplyTemplate(params, profileFieldVariables);

            // Build the sender and receiver
            final String toName = to.getName();

            // Obtain the network
            final Network network = to.getNetwork();

            // Obtain the email and smtp configuration
            final ConfigurationAccessor toAccessor = configurationHandler.getAccessor(to);
            // Sender name, sender address and configuration come from the recipient's
            // configuration, not the caller's.
            final String fromName = toAccessor.getEmailName();
            final String fromEmail = toAccessor.getSmtpConfiguration().getFromAddress();
            final Configuration configuration = toAccessor.getConfiguration();

            return createPendingMail(fromName, fromEmail, toName, toEmail, subject, false, body, configuration, network);
        });
    }

    private PendingMail createPendingMail(final String fromName, final String fromEmail, final String toName,
            final String toEmail, final String subject, final boolean applyTemplate, final String message, final Configuration configuration,
            final Network network) {
        // A blank sender address, subject or recipient address yields null and nothing is queued;
        // the recipient name may be blank.
        if (alnovelProperties.isSkipEmails() || StringHelper.isBlank(fromEmail) ||
                StringHelper.isBlank(subject) || StringHelper.isBlank(toEmail)) {
            return null;
        }
        String body;
        if (applyTemplate) {
            final ApplyMailTemplateParams params = new ApplyMailTemplateParams();
            params.setSubject(subject);
            params.setMessage(message);
            params.setEmail(toEmail);
            // There is no recipient and no resolver, so the salutation uses the anonymous key and
            // unknown variables render empty.
            body = doApplyTemplate(params, null);
        } else {
            body = message;
        }
        final PendingMail mail = new PendingMail();
        mail.setFromName(fromName);
        mail.setFromEmail(fromEmail);
        mail.setToName(toName);
        mail.setToEmail(toEmail);
        mail.setSubject(subject);
        mail.setBody(body);
        mail.setConfiguration(configuration);
        mail.setNetwork(network);
        return mail;
    }

    private String doApplyTemplate(final ApplyMailTemplateParams params, final Function<String, String> variablesResolver) {
        final BasicUser to = params.getTo();
        // Formatting and configuration follow the recipient when there is one, and the current
        // context otherwise.
        final FormatterImpl formatter = to == null ? getFormatter() : getFormatter(to);
        final ConfigurationAccessor configuration = formatter.getConfiguration();
        String email = params.getEmail();
        // Falls back to the recipient's stored address when the params carry none.
        if (StringHelper.isBlank(email) && to != null) {
            email = to.getEmail();
        }
        // Taken once so that date, dateTime and time all describe the same instant.
        final Date now = new Date();
        String templateContent = params.getTemplate();
        // A template given in the params overrides the configured e-mail template.
        if (StringHelper.isBlank(templateContent)) {
            EmailTemplate emailTemplate = configuration.getEmailTemplate();
            if (emailTemplate != null) {
                templateContent = emailTemplate.getContent();
            }
        }
        templateContent = richTextHandler.replaceTagsByUrls(templateContent, configuration);
        // Example: a blank template becomes just {message}, so the body is sent as is. A template
        // '<p>Hi</p>' without the placeholder becomes '<p>Hi</p>{message}', and a warning is
        // logged.
        if (StringHelper.isBlank(templateContent)) {
            templateContent = MESSAGE_VAR;
        } else if (!templateContent.contains(MESSAGE_VAR)) {
            getLogger().warn("E-mail template for configuration {} doesn't include the {} placeholder for the e-mail body. Appending the message on the end of the template.", configuration.getConfiguration().getName(), MESSAGE_VAR);
            templateContent += MESSAGE_VAR;
        }
        // email may be reassigned above, so the lambda needs an effectively final copy.
        String address = email;
        // First pass: built-in names are answered here, and any other name goes to the
        // profile-field resolver, or becomes empty when there is none.
        final String result = StringHelper.replaceVariables(templateContent, name -> {
            switch (name) {
                case "message":
                    return params.getMessage();
                case "email":
                    return address;
                case "subject":
                    return params.getSubject();
                case "date":
                    return formatter.formatAsDate(now);
                case "dateTime":
                    return formatter.format(now);
                case "time":
                    return formatter.formatAsTime(now);
                case "sentTo":
                    return translationHandler.message(MessageFormat.HTML, ContentManagementKeys.Emails.SENT_TO, new Object[] { address });
                case "applicationName":
                    return configuration.getApplicationName();
                case "salutation":
                    return translationHandler.message(MessageFormat.HTML, to == null ? ContentManagementKeys.Emails.SALUTATION_ANONYMOUS
                            : ContentManagementKeys.Emails.SALUTATION_USER, new Object[] { to });
                case "noReply":
                    return translationHandler.message(MessageFormat.HTML, ContentManagementKeys.Emails.NO_REPLY,
                            new Object[] { configuration.getFullUrl() });
                case "unsubscribe":
                    // Without the flag the placeholder is removed entirely.
                    if (params.isShowUnsubscribe()) {
                        final String notificationSettingsLink = linkGeneratorHandler.location(Location.NOTIFICATION_SETTING, to);
                        return translationHandler.message(MessageFormat.HTML, ContentManagementKeys.Emails.UNSUBSCRIBE,
                                new Object[] { notificationSettingsLink });
                    } else {
                        return "";
                    }
                default:
                    return variablesResolver == null ? "" : StringUtils.defaultString(variablesResolver.apply(name));
            }
        });
        // Second pass over the substituted text with the resolver, so variables inside inserted
        // values such as the message body are resolved too.
        return StringHelper.replaceVariables(result, variablesResolver);
    }

    /**
     * Creates and configures a {@link JavaMailSenderImpl} to send e-mails according to the given configuration
     */
    private JavaMailSenderImpl doCreateMailSender(final ConfigurationAccessor configuration) {
        final SmtpConfiguration smtpConfiguration = configuration.getSmtpConfiguration();

        final String smtpHost = smtpConfiguration.getHost();
        // A missing host fails with a validation error before any sender is built, so nothing is
        // cached for it.
        if (StringHelper.isBlank(smtpHost)) {
            throw new ValidationException(message(ContentManagementKeys.Emails.ERROR_SENDING));
        }

        final JavaMailSenderImpl impl = new JavaMailSenderImpl();
        final String smtpUser = smtpConfiguration.getUser();

        impl.setHost(smtpHost);
        impl.setPort(smtpConfiguration.getPort());
        impl.setDefaultEncoding("UTF-8");
        final Properties properties = new Properties();
        properties.setProperty("mail.smtp.connectiontimeout", TIMEOUT);
        properties.setProperty("mail.smtp.timeout", TIMEOUT);
        properties.setProperty("mail.smtp.writetimeout", TIMEOUT);
        // SMTP authentication and the password are set only when a user name is configured.
        if (StringHelper.isNotBlank(smtpUser)) {
            properties.setProperty("mail.smtp.auth", "true");
            impl.setUsername(smtpUser);
            impl.setPassword(smtpConfiguration.getPassword());
        }
        SmtpSecurity security = smtpConfiguration.getSecurity();
        // STARTTLS and SSL exclude each other here; any other value sets neither property.
        if (security == SmtpSecurity.STARTTLS) {
            properties.setProperty("mail.smtp.starttls.enable", "true");
        } else if (security == SmtpSecurity.SSL) {
            properties.setProperty("mail.smtp.ssl.enable", "true");
        }
        impl.setJavaMailProperties(properties);
        return impl;
    }

    private boolean doSend(final PendingMail mail, final JavaMailSender mailSender) {
        final String subject = mail.getSubject();
        final String fromEmail = mail.getFromEmail();
        final String toEmail = mail.getToEmail();

        // Send the message
        try {
            final MimeMessageHelper helper = new MimeMessageHelper(mailSender.createMimeMessage());
            helper.setFrom(MailHandlerImpl.addressOf(fromEmail, mail.getFromName()));
            helper.setTo(MailHandlerImpl.addressOf(toEmail, mail.getToName()));
            helper.setSubject(subject);
            String body = mail.getBody();
            // A body that is not already a full HTML document (no '<html' in any case) is wrapped
            // in a minimal page titled with the subject.
            if (!StringUtils.containsIgnoreCase(body, "<html")) {
                // Enclose the body with the usual html tags
                body = new StringBuilder("<!DOCTYPE html><html><head><title>").append(subject).append("</title></head><body>")
                        .append(body).append("</body></html>").toString();
            }
            helper.setText(body, true);

            mailSender.send(helper.getMimeMessage());
            return true;
        } catch (final Exception e) {
            final StringBuilder sb = new StringBuilder("Error sending e-mail");
            sb.append(", from: ").append(fromEmail);
            sb.append(", to: ").append(toEmail);
            sb.append(", subject: ").append(subject);

            getLogger().error(sb.toString(), e);

            // Create the system alert
            invokerHandler.runAsInCurrentOrNewTransaction(SessionDataFactory.system(mail.getNetwork()), TransactionLevel.READ_WRITE, txStatus -> {
                alertService.create(SystemAlertType.EMAIL_SENDING_FAILED, toEmail, subject);
                return null;
            });
            return false;
        }
    }

    /**
     * Obtains the mail sender to send e-mails
     */
    private JavaMailSender getMailSender(final ConfigurationAccessor configuration) {
        // If no SMTP configuration is resolved there is no sender, and the caller gets null.
        final Configuration config = configuration.getConfigurationFor(ConfigurationDTO.SMTP_CONFIGURATION.getName());
        if (config == null) {
            return null;
        }
        final Cache<Object, Object> localCache = cacheHandler.getLocalCache();
        final MailSenderCacheKey key = new MailSenderCacheKey(config.getId());
        MailSenderCacheValue currentValue = (MailSenderCacheValue) localCache.getIfPresent(key);
        if (currentValue != null) {
            // A matching version means the cached sender is reused. Example: cached at version 3
            // with the configuration now at 4, the entry is dropped and a new sender is built and
            // stored with 4.
            if (ObjectHelper.equalsOrBothNull(config.getVersion(), currentValue.version)) {
                return currentValue.mailSender;
            } else {
                localCache.invalidate(key);
            }
        }
        // If building throws, the stale entry is already gone and nothing new is stored.
        final JavaMailSenderImpl mailSender = doCreateMailSender(configuration);
        localCache.put(key, new MailSenderCacheValue(config.getVersion(), mailSender));
        return mailSender;
    }

    /**
     * Sleeps some seconds if {@link AlnovelProperties#getMailSleepSeconds()} is configured
     */
    private void sleep() {
        // Zero or a negative value disables the pause; for example, 2 sleeps 2000 ms.
        final int seconds = alnovelProperties.getMailSleepSeconds();
        if (seconds > 0) {
            try {
                Thread.sleep(seconds * 1000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

}
