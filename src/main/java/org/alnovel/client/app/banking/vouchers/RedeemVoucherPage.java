/*
 * Runs a two-step voucher redemption. Loading fetches the initial data, which includes the token
 * mask, and then shows the token form. Submitting or scanning a token fetches the redeem data and
 * swaps in a confirmation form. That form's submit redeems the voucher and opens its details page,
 * while its cancel returns to an empty token form. Both remote calls share one failure handler
 * that turns the redemption exceptions into messages or a token validation error.
 */
package org.alnovel.client.app.banking.vouchers;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.Submodules;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.model.banking.vouchers.RedeemVoucherResult;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedForUserException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedForVoucherException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedTodayException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedYetException;
import org.alnovel.model.banking.vouchers.RedeemingUserBlockedException;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.banking.VoucherRpcService;
import org.alnovel.utils.Submodule;

public class RedeemVoucherPage extends AbstractMutableFormPage {
    private VoucherRpcService voucherService = VoucherRpcService.get();

    /**
     * initialForm, dataParams and the redeem form hold the current step; dataParams carries the
     * token over from step one to the redeem DTO in step two.
     */
    private InitialRedeemVoucherForm initialForm;
    private InitialRedeemVoucherData initialData;
    private RedeemVoucherDataParams dataParams;
    private RedeemVoucherData data;
    private RedeemVoucherDTO dto;
    private RedeemVoucherForm form;

    @Override
    public void onDisplay() {
        IsForm form = resolveCurrentForm();
        if (form != null) {
            form.focusFirstField();
        }
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.VOUCHERS, BankingSubmodule.ACCOUNTS);
    }

    /**
     * dataParams and form are not cleared here; showInitialForm and showRedeemForm replace them
     * each time they run.
     */
    @Override
    public void reset() {
        initialForm = null;
        initialData = null;
        data = null;
        dto = null;
        super.reset();
    }

    @Override
    protected void initializeComponents() {
        // The callback fires after the response arrives, so the token form is built only once
        // initialData is set.
        voucherService.getRedeemInitialData(getUserLocator(), initialData -> {
            this.initialData = initialData;
            showInitialForm();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Vouchers.HEADING_REDEEM));
    }

    /**
     * Only the user-redeem anchor targets a specific user, read from the required userId
     * parameter; every other anchor passes a null locator.
     */
    private UserLocatorVO getUserLocator() {
        if (getPageAnchor() == VouchersPageAnchor.USER_REDEEM) {
            return new UserLocatorVO(parameters.getRequiredLong("userId"));
        } else {
            return null;
        }
    }

    private void showInitialForm() {
        clear();
        dataParams = new RedeemVoucherDataParams();
        dataParams.setUser(getUserLocator());
        // One action serves both the submit button and a QR scan. On success the fetched data is
        // kept for showRedeemForm.
        Consumer<RedeemVoucherDataParams> getRedeemDataAction = param -> {
            voucherService.getRedeemData(param, new BaseRedeemAsyncCallback<RedeemVoucherData>() {
                @Override
                public void onSuccess(RedeemVoucherData result) {
                    RedeemVoucherPage.this.data = result;
                    showRedeemForm();
                }
            });
        };
        initialForm = new InitialRedeemVoucherForm(initialData, dataParams, getRedeemDataAction);
        initialForm.addAction(message(GeneralKeys.Ui.SUBMIT), getRedeemDataAction, ActionPanel.Position.RIGHT);
        add(new FormContainer(initialForm));
        setCurrentForm(initialForm);
        initialForm.focusFirstField();
    }

    /**
     * A warning asks the user to confirm before the content is cleared and the confirmation form
     * is built from the fetched data.
     */
    private void showRedeemForm() {
        Notification.warning(message(BankingKeys.Vouchers.REDEEM_CONFIRM));
        clear();
        dto = new RedeemVoucherDTO();
        dto.setUser(getUserLocator());
        // The token comes from dataParams, which the step-one field was bound to.
        dto.setToken(dataParams.getToken());
        dto.setCustomValues(new ArrayList<>());
        form = new RedeemVoucherForm(data, dto);

        // Cancel builds a new, empty token form instead of redisplaying the old one.
        form.addAction(message(GeneralKeys.Ui.CANCEL), param -> {
            showInitialForm();
        }, ActionPanel.Position.LEFT);
        form.addAction(message(GeneralKeys.Ui.SUBMIT), param -> {
            voucherService.redeem(dto, new BaseRedeemAsyncCallback<RedeemVoucherResult>() {
                @Override
                public void onSuccess(RedeemVoucherResult result) {
                    Notification.information(message(BankingKeys.Vouchers.REDEEM_DONE)).incrementStickiness();
                    // The notification is made sticky so it stays visible after navigation.
                    // Navigation.replace goes to the voucher's details page by its id.
                    Navigation.replace(VouchersPageAnchor.DETAILS, "id", result.getVoucherId());
                }
            });
        }, ActionPanel.Position.RIGHT);
        add(new FormContainer(form));
        form.focusFirstField();
    }

    /**
     * Success handling is left to each call; failures share the mapping below.
     */
    private abstract class BaseRedeemAsyncCallback<T> implements RpcCallback<T> {
        @Override
        public void onFailure(Throwable caught) {
            try {
                // Rethrowing the failure lets each known exception type reach its own catch
                // branch.
                throw caught;
            } catch (EntityNotFoundException e) {
                String message = message(GeneralKeys.Errors.INVALID, message(BankingKeys.Vouchers.TOKEN));
                // An unknown token is reported as a validation error on the token field rather
                // than as a notification.
                throw new ValidationException("token", message);
            } catch (RedeemingNotAllowedForVoucherException e) {
                VoucherStatus status = e.getStatus();
                String label = message(status.getMessageKey());
                Notification.error(message(BankingKeys.Vouchers.REDEEM_ERROR_VOUCHER_STATUS, label));
            } catch (RedeemingNotAllowedForUserException e) {
                Notification.error(message(BankingKeys.Vouchers.REDEEM_ERROR_USER));
            } catch (RedeemingNotAllowedYetException e) {
                Notification.error(message(BankingKeys.Vouchers.REDEEM_ERROR_NOT_ALLOWED_YET, e.getRedeemAfterDate()));
            } catch (RedeemingNotAllowedTodayException e) {
                Notification.error(message(BankingKeys.Vouchers.REDEEM_ERROR_NOT_ALLOWED_TODAY, e.getAllowedDays()));
            } catch (RedeemingUserBlockedException e) {
                Notification.errorFull(message(BankingKeys.Vouchers.REDEEM_ERROR_USER_BLOCKED));
            } catch (Throwable t) {
                // Any other failure falls back to the interface's default handling, given the
                // original throwable.
                RpcCallback.super.onFailure(caught);
            }
        }
    }
}
