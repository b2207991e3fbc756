/*
 * Shows a loading modal while an address query is geocoded and forwards the result to the caller's
 * callback. A timer started in the constructor runs the skip action after 20 seconds if no answer
 * came, so the time counts from construction, not from locate. alreadySaved lets only the first of
 * timeout, success or failure take effect; success and failure go through finish, which hides the
 * modal and cancels the timer.
 */
package org.alnovel.client.app.users.addresses;

import com.google.gwt.user.client.Timer;

import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.LoadingInformation;
import org.alnovel.client.ui.widgets.MapInfoProvider;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.utils.LatLongDTO;

/**
 * A widget to show a modal while locating an address.
 * The user can skip locating
 *
 */
public class LocalizeAddressInformation extends LoadingInformation {

    /**
     * Milliseconds, as the GWT Timer takes them: 20 seconds.
     */
    private static final int TIMEOUT = 20 * 1000;
    /**
     * Once true, any later geocoding answer or timeout does nothing.
     */
    private boolean alreadySaved = false;
    private Timer timer;
    private Runnable skipRunnable;

    public LocalizeAddressInformation(final Runnable skipRunnable) {
        super(Translation.message(UsersKeys.Addresses.LOCATING_DETAILS));
        this.skipRunnable = skipRunnable;

        timer = new Timer() {
            @Override
            public void run() {
                if (!alreadySaved) {
                    alreadySaved = true;
                    setVisible(false);
                    skipRunnable.run();
                }
            }
        };
        timer.schedule(TIMEOUT);
    }

    public void locate(final MapInfoProvider infoProvider, final String defaultCountry,
                       final RpcCallback<LatLongDTO> callback) {
        final String query = infoProvider.getLocalizeQuery();
        // Without a query the modal is never shown; finish cancels the timer so the skip action
        // runs only once, right here.
        if (query == null) {
            finish();
            skipRunnable.run();
        } else {
            doLocate(() -> GoogleMapsHelper.instance().locate(query, infoProvider.getLocalizeCountry(), defaultCountry, getWrapperCallback(callback)));
        }
    }

    /**
     * Shows the modal, then runs the request 50 ms later on a separate timer rather than in the
     * same event-loop turn.
     */
    private void doLocate(final Runnable runnable) {
        setVisible(true);
        Timer timer = new Timer() {
            @Override
            public void run() {
                runnable.run();
            }
        };
        timer.schedule(50);
    }

    /**
     * When the request finishes, modal needs to be removed and the timer cancelled
     */
    private void finish() {
        alreadySaved = true;
        setVisible(false);
        timer.cancel();
    }

    /**
     * Each branch calls finish before the caller's callback, and answers arriving after the
     * timeout are dropped.
     */
    private RpcCallback<LatLongDTO> getWrapperCallback(final RpcCallback<LatLongDTO> locateCallback) {
        final RpcCallback<LatLongDTO> wrapperCallback = (new RpcCallback<LatLongDTO>() {
            @Override
            public void onFailure(Throwable caught) {
                if (!alreadySaved) {
                    finish();
                    locateCallback.onFailure(caught);
                }
            }

            @Override
            public void onSuccess(LatLongDTO result) {
                if (!alreadySaved) {
                    finish();
                    locateCallback.onSuccess(result);
                }
            }
        });
        return wrapperCallback;
    }
}
