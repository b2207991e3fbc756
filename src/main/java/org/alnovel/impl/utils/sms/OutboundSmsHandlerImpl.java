/*
 * Sends SMS messages and records every attempt, sent or not, as a persisted OutboundSms row with
 * its status. All three public methods end in log; send and sendEvenIfDisabled go through doSend,
 * and sendToUnregistered does unless its per-number cap is reached. doSend checks in a fixed order
 * (invalid setup, global monthly cap, per-user cap) and only then calls either the configured
 * script or the HTTP gateway, whose outcome is mapped to a status instead of thrown. All monthly
 * caps count only SUCCESS rows dated from the start of the current month.
 */
package org.alnovel.impl.utils.sms;

import java.io.InterruptedIOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.messaging.QOutboundSms;
import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.system.configurations.SmsRequestType;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Sends SMS messages with the outbound SMS configuration of the recipient: either through its script, which gets the variables
 * <code>phoneNumber</code> and <code>message</code> bound and returns whether it succeeded, or by an HTTP request to its gateway URL.
 * In the URL, headers and POST body, the variables {to}, {message}, {username} and {password} are replaced, URL encoded in the URL.
 */
@Component
public class OutboundSmsHandlerImpl extends BaseNetworkedHandlerImpl implements OutboundSmsHandler {

    /**
     * Used for both the connect and the socket read timeout; exceeding either raises an
     * InterruptedIOException subclass, which sendRequest maps to TIMEOUT.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * Injected lazily as a proxy, so the script service bean is resolved only when runScript first
     * uses it.
     */
    @Autowired
    @Lazy
    private CustomScriptServiceLocal customScriptService;

    @Override
    public int getCurrentSmsCountForUser(final User user) {
        final QOutboundSms sms = QOutboundSms.outboundSms;
        // Failed or blocked attempts are also logged but don't count toward the user's monthly
        // quota.
        return from(sms).where(sms.user().eq(user), sms.status.eq(OutboundSmsStatus.SUCCESS), sms.date.goe(monthStart())).count();
    }

    @Override
    public List<OutboundSms> send(final BasicUser user, final String message, final OutboundSmsType type) {
        final List<OutboundSms> result = new ArrayList<>();
        // A user without phones gets an empty list; each phone that is both enabled and verified
        // gets its own attempt and log row.
        for (final MobilePhone phone : user.getMobilePhones()) {
            if (phone.isEnabledForSms() && phone.isVerified()) {
                result.add(doSend(user, phone.getNormalizedNumber(), message, type, configurationHandler.getAccessor(user), true));
            }
        }
        return result;
    }

    @Override
    public OutboundSms sendEvenIfDisabled(final MobilePhone phone, final String message, final OutboundSmsType type) {
        final BasicUser user = phone.getUser();
        // Neither the phone's enabled and verified flags nor the per-user monthly cap are checked
        // here.
        return doSend(user, phone.getNormalizedNumber(), message, type, configurationHandler.getAccessor(user), false);
    }

    @Override
    public OutboundSms sendToUnregistered(final ConfigurationAccessor configuration, final String phoneNumber, final String message, final OutboundSmsType type,
            final Integer maxMessagesPerMonth) {
        // A null cap means unlimited. For example, with a cap of 3 and three successful messages
        // to that number this month, the fourth is logged as MAX_UNREGISTERED_MESSAGES_REACHED and
        // nothing is sent; a cap of 0 blocks every message.
        if (maxMessagesPerMonth != null) {
            final QOutboundSms sms = QOutboundSms.outboundSms;
            final long count = from(sms).where(sms.user().isNull(), sms.phoneNumber.eq(phoneNumber), sms.status.eq(OutboundSmsStatus.SUCCESS), sms.date.goe(monthStart())).count();
            if (count >= maxMessagesPerMonth) {
                return log(null, phoneNumber, message, type, OutboundSmsStatus.MAX_UNREGISTERED_MESSAGES_REACHED, configuration);
            }
        }
        return doSend(null, phoneNumber, message, type, configuration, false);
    }

    private OutboundSms doSend(final BasicUser user, final String phoneNumber, final String message, final OutboundSmsType type, final ConfigurationAccessor configuration,
            final boolean checkUserLimit) {
        final OutboundSmsConfiguration smsConfiguration = configuration.getOutboundSmsConfiguration();
        OutboundSmsStatus status;
        // The first matching case wins, so a disabled configuration gives INVALID even when a cap
        // is also reached.
        if (smsConfiguration == null || !smsConfiguration.isEnabled() || StringHelper.isBlank(phoneNumber)) {
            status = OutboundSmsStatus.INVALID;
        } else if (smsConfiguration.getMaxMessagesPerMonth() != null && countThisMonth() >= smsConfiguration.getMaxMessagesPerMonth()) {
            status = OutboundSmsStatus.MAX_GLOBAL_MESSAGES_REACHED;
        } else if (checkUserLimit && user != null && getCurrentSmsCountForUser(user.getUser()) >= productsHandler.getAccessor(user.getUser()).product().getMaxSmsPerMonth()) {
            status = OutboundSmsStatus.MAX_USER_MESSAGES_REACHED;
        } else {
            // Only the text sent is reduced to ASCII; the log below keeps the original message.
            final String text = smsConfiguration.isAsciiOnly() ? toAscii(message) : message;
            // A configured script takes precedence over the gateway URL.
            status = smsConfiguration.getScript() == null ? sendRequest(smsConfiguration, phoneNumber, text) : runScript(smsConfiguration, phoneNumber, text);
        }
        return log(user, phoneNumber, message, type, status, configuration);
    }

    private long countThisMonth() {
        final QOutboundSms sms = QOutboundSms.outboundSms;
        return from(sms).where(sms.status.eq(OutboundSmsStatus.SUCCESS), sms.date.goe(monthStart())).count();
    }

    private OutboundSms log(final BasicUser user, final String phoneNumber, final String message, final OutboundSmsType type, final OutboundSmsStatus status,
            final ConfigurationAccessor configuration) {
        final OutboundSms sms = new OutboundSms();
        sms.setDate(new Date());
        sms.setUser(user);
        sms.setPhoneNumber(phoneNumber);
        sms.setMessage(message);
        sms.setType(type);
        sms.setStatus(status);
        // Messages to unregistered numbers take the network of the configuration, others that of
        // the user.
        sms.setNetwork(user == null ? configuration.getConfiguration().getNetwork() : user.getNetwork());
        rawEntityManagerHandler.persist(sms);
        return sms;
    }

    /**
     * Uses the default time zone; for example, a call on the 17th at 14:05 gives the 1st at
     * 00:00:00.000 of the same month.
     */
    private Date monthStart() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private OutboundSmsStatus runScript(final OutboundSmsConfiguration smsConfiguration, final String phoneNumber, final String message) {
        try {
            final Boolean result = customScriptService.newAccessor(smsConfiguration.getScript(), smsConfiguration.getScriptParameters())
                    .bind("phoneNumber", phoneNumber).bind("message", message).run(Boolean.class);
            // Only an explicit false counts as rejected; a null or true result is taken as
            // success.
            return Boolean.FALSE.equals(result) ? OutboundSmsStatus.REJECTED : OutboundSmsStatus.SUCCESS;
        } catch (final RuntimeException e) {
            getLogger().warn("Error sending SMS through script", e);
            return OutboundSmsStatus.UNKNOWN_ERROR;
        }
    }

    private OutboundSmsStatus sendRequest(final OutboundSmsConfiguration smsConfiguration, final String phoneNumber, final String message) {
        // A blank encoding falls back to UTF-8, used both for URL encoding and for the POST body.
        final Charset charset = StringHelper.isBlank(smsConfiguration.getEncoding()) ? StandardCharsets.UTF_8 : Charset.forName(smsConfiguration.getEncoding());
        final Function<String, String> plain = variables(smsConfiguration, phoneNumber, message);
        final Function<String, String> encoded = name -> {
            final String value = plain.apply(name);
            // Form encoding, so for example "Hi you" is placed in the URL as "Hi+you".
            return value == null ? null : URLEncoder.encode(value, charset);
        };
        final String url = StringHelper.replaceVariables(smsConfiguration.getGatewayUrl(), encoded);
        final HttpRequestBase request;
        if (smsConfiguration.getRequestType() == SmsRequestType.POST) {
            final HttpPost post = new HttpPost(url);
            // The body and the headers below use the plain values, not URL encoded ones; a missing
            // body becomes empty.
            final String body = StringHelper.replaceVariables(StringHelper.emptyIfNull(smsConfiguration.getPostBody()), plain);
            post.setEntity(new StringEntity(body, charset));
            request = post;
        } else {
            request = new HttpGet(url);
        }
        // Each line is split at its first colon, so "X-Key: {password}" gives header "X-Key" with
        // the password substituted; lines with no colon, or starting with one, are skipped.
        StringHelper.forEachLine(smsConfiguration.getHeaders(), true, line -> {
            final int index = line.indexOf(':');
            if (index > 0) {
                request.addHeader(line.substring(0, index).trim(), StringHelper.replaceVariables(line.substring(index + 1).trim(), plain));
            }
        });
        request.setConfig(RequestConfig.custom().setConnectTimeout(TIMEOUT_MILLIS).setSocketTimeout(TIMEOUT_MILLIS).build());
        // A new client is created and closed together with the response for each message.
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(request)) {
            final int code = response.getStatusLine().getStatusCode();
            // Any 2xx code is success; any other code means the gateway answered but refused.
            return code >= 200 && code < 300 ? OutboundSmsStatus.SUCCESS : OutboundSmsStatus.REJECTED;
        } catch (final InterruptedIOException e) {
            return OutboundSmsStatus.TIMEOUT;
        } catch (final Exception e) {
            getLogger().warn("Error sending SMS to gateway " + smsConfiguration.getGatewayUrl(), e);
            return OutboundSmsStatus.GATEWAY_UNREACHABLE;
        }
    }

    private String toAscii(final String text) {
        // NFD splits accented letters into base letter and combining mark, and the marks are then
        // removed, so "ção" becomes "cao"; characters with no ASCII base, such as "€", are
        // dropped.
        return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^\\x00-\\x7F]", "");
    }

    /**
     * Only these four names resolve; any other variable name gives null, and a missing username or
     * password becomes empty.
     */
    private Function<String, String> variables(final OutboundSmsConfiguration smsConfiguration, final String phoneNumber, final String message) {
        return name -> {
            switch (name) {
                case "to":
                    return phoneNumber;
                case "message":
                    return message;
                case "username":
                    return StringHelper.emptyIfNull(smsConfiguration.getUsername());
                case "password":
                    return StringHelper.emptyIfNull(smsConfiguration.getPassword());
                default:
                    return null;
            }
        };
    }

}
