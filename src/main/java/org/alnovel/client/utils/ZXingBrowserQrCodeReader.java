package org.alnovel.client.utils;

import elemental2.dom.MediaDeviceInfo;
import elemental2.promise.Promise;
import jsinterop.annotations.JsPackage;
import jsinterop.annotations.JsType;

/**
 * The QR code reader of the ZXing browser library, which the host page loads. It decodes the
 * image of a camera shown in a video element.
 */
@JsType(isNative = true, namespace = "ZXing", name = "BrowserQRCodeReader")
public class ZXingBrowserQrCodeReader {

    /**
     * A decoded code
     */
    @JsType(isNative = true, namespace = JsPackage.GLOBAL, name = "Object")
    public static class Result {

        public native String getText();
    }

    public ZXingBrowserQrCodeReader() {
    }

    /**
     * Decodes the first code seen by the camera with the given id (the default one when null),
     * shown in the video element with the given id
     */
    public native Promise<Result> decodeOnceFromVideoDevice(String deviceId, String videoElementId);

    /**
     * Lists the cameras
     */
    public native Promise<MediaDeviceInfo[]> listVideoInputDevices();

    /**
     * Stops decoding, releasing the camera
     */
    public native void reset();
}
