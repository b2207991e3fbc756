package org.alnovel.client.utils;

import com.google.gwt.user.client.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the requests and uploads in progress. On navigation the pending requests are canceled,
 * except the ignored ones, and the browser warns before a page unload loses a pending upload.
 */
public class CancelableOperationsManager {

    private static final List<AlnovelRequest> REQUESTS = new ArrayList<>();
    private static int pendingUploads;
    private static boolean registered;

    /**
     * Cancels every pending request that isn't ignored
     */
    public static void cancelAll() {
        final List<AlnovelRequest> requests = new ArrayList<>(REQUESTS);
        REQUESTS.clear();
        for (final AlnovelRequest request : requests) {
            if (request.isIgnored()) {
                if (request.isPending()) {
                    REQUESTS.add(request);
                }
            } else {
                request.cancel();
            }
        }
    }

    /**
     * Returns whether a file upload is in progress
     */
    public static boolean hasPendingUploads() {
        return pendingUploads > 0;
    }

    /**
     * Marks the given request so it isn't canceled on navigation
     */
    public static void ignore(final AlnovelRequest request) {
        if (request != null) {
            request.setIgnored(true);
        }
    }

    /**
     * Registers the browser hook that warns before leaving the application with pending uploads
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        Window.addWindowClosingHandler(event -> {
            if (hasPendingUploads()) {
                event.setMessage(Translation.message(org.alnovel.model.general.GeneralKeys.Ui.PENDING_UPLOAD_SAVE_CONFIRMATION));
            }
        });
    }

    /**
     * Notifies that an upload has finished, either completed or failed
     */
    public static void uploadFinished() {
        if (pendingUploads > 0) {
            pendingUploads--;
        }
    }

    /**
     * Notifies that an upload has started
     */
    public static void uploadStarted() {
        pendingUploads++;
    }

    /**
     * Starts tracking the given request, dropping the finished ones
     */
    public static AlnovelRequest track(final AlnovelRequest request) {
        REQUESTS.removeIf(r -> !r.isPending());
        REQUESTS.add(request);
        return request;
    }
}
