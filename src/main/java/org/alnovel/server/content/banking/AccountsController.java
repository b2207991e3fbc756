/*
 * Serves downloadable exports of account data: account history, balance limits overview, histories
 * overview, payment amount limits overview and users with balances. Every handler takes the same
 * path. It wraps the format path segment in an ExportFormatVO tagged as an internal name, and
 * parses the "query" request parameter as JSON into the matching query class through the inherited
 * jsonConverter. It then asks the account service for a FileInfo and hands that to ServletHelper
 * to write back. No state is kept between requests; the only field is the injected service.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.security.Security;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.AccountService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller for some actions related to accounts
 *
 */
@Controller
public class AccountsController extends BaseContentController {
    @Autowired
    @Security
    private AccountService accountService;

    /**
     * No method attribute is given, so Spring maps any HTTP method on this path; the query travels
     * as a request parameter, as in accountHistory/export/{format}?query={...}.
     */
    @RequestMapping("accountHistory/export/{format}")
    public void exportAccountHistory(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable("format") final String formatName,
            @RequestParam("query") final String json) throws IOException {
        // Parsing happens before the service is called, so malformed JSON ends the request with
        // the converter's exception and no file is built.
        final AccountHistoryQuery query = jsonConverter.readValue(json, AccountHistoryQuery.class);
        // The path segment is passed as the format's internal name, so the URL alone picks the
        // export format.
        final ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        final FileInfo file = accountService.exportAccountHistory(format, query);
        // The request is handed over along with the response, and the FileInfo from the service,
        // not anything built here, becomes the response content.
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("accountBalanceLimitsOverview/export/{format}")
    public void exportBalanceLimitsOverview(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable("format") final String formatName,
            @RequestParam("query") final String json) throws IOException {
        final ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        // Here the format is built before the query is parsed; the order does not matter, since
        // neither step depends on the other.
        final AccountBalanceLimitsOverviewQuery query = jsonConverter.readValue(json, AccountBalanceLimitsOverviewQuery.class);
        final FileInfo file = accountService.exportAccountBalanceLimitsOverview(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("accountHistoriesOverview/export/{format}")
    public void exportHistoriesOverview(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable("format") final String formatName,
            @RequestParam("query") final String json) throws IOException {
        final ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        // The JSON must fit the histories overview query; each endpoint reads the parameter only
        // as its own query class.
        final AccountHistoriesOverviewQuery query = jsonConverter.readValue(json, AccountHistoriesOverviewQuery.class);
        final FileInfo file = accountService.exportAccountHistoriesOverview(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("accountPaymentAmountLimitsOverview/export/{format}")
    public void exportPaymentAmountLimitsOverview(
            final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable("format") final String formatName,
            @RequestParam("query") final String json) throws IOException {
        final ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        final AccountPaymentAmountLimitsOverviewQuery query = jsonConverter.readValue(json, AccountPaymentAmountLimitsOverviewQuery.class);
        // Same flow as the other exports, ending in the service's payment amount limits overview
        // export.
        final FileInfo file = accountService.exportAccountPaymentAmountLimitsOverview(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("usersWithBalances/export/{format}")
    public void exportUsersWithBalance(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable("format") final String formatName,
            @RequestParam("query") final String json) throws IOException {
        final ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        // The URL says usersWithBalances while the query class is UserWithBalanceQuery; the JSON
        // must match that class.
        final UserWithBalanceQuery query = jsonConverter.readValue(json, UserWithBalanceQuery.class);
        final FileInfo file = accountService.exportUsersWithBalances(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }
}
