package org.alnovel.impl.logging;

import java.text.SimpleDateFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Writes the service logs to the <code>org.alnovel.services</code> logger, one line per invocation, with its fields separated by tabs:
 * date, result (OK or ERROR), time taken in milliseconds, remote address, network, channel, user, service.method, parameters and the
 * result or error
 */
@Component
public class LoggingHandlerImpl implements LoggingHandler {

    private static final Logger SERVICES = LogManager.getLogger("org.alnovel.services");

    @Override
    public void logService(final ServiceLogParams params) {
        final StringBuilder sb = new StringBuilder();
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(params.getDate())).append('\t');
        sb.append(params.isSuccess() ? "OK" : "ERROR").append('\t');
        sb.append(params.getTimeTaken()).append("ms").append('\t');
        sb.append(value(params.getRemoteAddress())).append('\t');
        sb.append(value(params.getNetwork())).append('\t');
        sb.append(value(params.getChannel())).append('\t');
        sb.append(value(params.getUser())).append('\t');
        sb.append(value(params.getService())).append('.').append(value(params.getMethod())).append('\t');
        sb.append(value(params.getParametersJson())).append('\t');
        sb.append(value(params.isSuccess() ? params.getResultJson() : params.getError()));
        if (params.isSuccess()) {
            SERVICES.info(sb.toString());
        } else {
            SERVICES.warn(sb.toString());
        }
    }

    private String value(final Object value) {
        return value == null ? "-" : value.toString();
    }

}
