package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.server.rest.model.TokenStatusEnum;
import org.alnovel.utils.DateTime;

/**
 * The REST API for tokens
 */
public interface TokensApi {

    /**
     * The parameters for searching tokens of any user
     */
    class SearchGeneralTokensParams {
        /** The token type, by id or internal name */
        public String type;
        /** The token owner, by any principal */
        public String user;
        public String value;
        /** The activation period, as its begin and end */
        public List<DateTime> activationPeriod;
        /** The expiry period, as its begin and end */
        public List<DateTime> expiryPeriod;
        public List<String> brokers;
        public List<String> groups;
        public List<TokenStatusEnum> statuses;
        public Integer page;
        public Integer pageSize;
        public Boolean skipTotalCount;
    }
}
