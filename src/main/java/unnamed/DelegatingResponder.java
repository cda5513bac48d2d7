/*
 * Receives callbacks and sends them to two optional targets. Failure reports (onAdFailed, onError,
 * onStatus) and onCancel's result go to the responder set by setResponder. Every other event
 * except onWarning goes to the delegate set by setDelegate. Every method is synchronized on this
 * object, and onAdFailed, onError and onCancel also lock the responder. When a target is null, its
 * events are dropped. Forwarding does not follow the names: onReady calls onResumed, onResume
 * calls onCompleted, onEnd calls onDismissed, onFinish calls onCancelled, onTimeout calls onReset,
 * onComplete calls onDestroyed and onCancel calls onShown.
 */
package unnamed;

public final class DelegatingResponder extends ListenerStub implements ValueType {

    /**
     * Target for failures. Its finished flag is read and set only while its monitor is held, which
     * lets onAdFailed and onError deliver a single error between them. The field stays null until
     * setResponder is called.
     */
    public AudioChannelConfig cultureDetector;
    /**
     * Target for forwarded lifecycle events. It is assigned only by setDelegate, and while it is
     * null those events are ignored.
     */
    public ClientCallbackInterface clientCallbackInterface;

    @Override
    public final synchronized void onAdFailed(BannerPayload bannerPayload) {
        if (null != this.cultureDetector) {
            // Only the first failure is delivered
            synchronized (this.cultureDetector) {
                if (!this.cultureDetector.finished) {
                    this.cultureDetector.finished = true;
                    // The flag is set before delivery, so a failure reported from inside
                    // deliverError on the same thread finds it already true and is ignored.
                    this.cultureDetector.deliverError(bannerPayload);
                }
            }
        }
    }

    @Override
    public final synchronized void onStatus(int status) {
        if (null != this.cultureDetector) {
            // Unlike onAdFailed and onError, this neither takes the responder's lock nor checks or
            // sets finished. Whatever fail does is left to the responder.
            this.cultureDetector.fail(status);
        }
    }

    @Override
    public final synchronized void onEvent(ResponseEvent responseEvent) {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onAdResponse(responseEvent);
        }
    }

    @Override
    public final synchronized void onSignal(DataPayload dataPayload) {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onSignalReady(dataPayload);
        }
    }

    @Override
    public final synchronized void onStart() {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onStarted();
        }
    }

    @Override
    public final synchronized void onError(int code, String message) {
        if (null != this.cultureDetector) {
            // Only the first failure is delivered; a missing message is derived from the code
            synchronized (this.cultureDetector) {
                if (!this.cultureDetector.finished) {
                    this.cultureDetector.finished = true;
                    // When message is null, the responder's config must be an AdapterInfo, or the
                    // cast throws. For example, onError(3, null) builds a BannerPayload with code
                    // 3, the text ErrorCodes gives for code 3 and that adapter's name, and
                    // "undefined" as its third field.
                    String text = message == null
                            ? ErrorCodes.messageFor(code, ((AdapterInfo) this.cultureDetector.config).name)
                            : message;
                    this.cultureDetector.deliverError(new BannerPayload(code, text, "undefined", null, null));
                }
            }
        }
    }

    @Override
    public final synchronized void onFailure(int code) {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onFailedToLoad(code);
        }
    }

    @Override
    public final synchronized void onInit() {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onInitialized();
        }
    }

    /**
     * Warnings are ignored and neither target is told about them.
     */
    @Override
    public final synchronized void onWarning(WarningInfo warningInfo, String message) {
    }

    @Override
    public final synchronized void onMessage(String message) {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onMessage(message);
        }
    }

    @Override
    public final synchronized void onReady() {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onResumed();
        }
    }

    @Override
    public final synchronized void onRequest(BannerPayload bannerPayload) {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onRequestSent(bannerPayload);
        }
    }

    @Override
    public final synchronized void onPause() {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onPaused();
        }
    }

    @Override
    public final synchronized void onClose() {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onClosed();
        }
    }

    @Override
    public final synchronized void setResponder(AudioChannelConfig audioChannelConfig) {
        // Swapping the responder means the new object's own finished flag decides which later
        // failures are delivered.
        this.cultureDetector = audioChannelConfig;
    }

    public final synchronized void setDelegate(ResponseDelegate responseDelegate) {
        this.clientCallbackInterface = responseDelegate;
    }

    @Override
    public final synchronized void onEnd() {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onDismissed();
        }
    }

    /**
     * The delegate is told first. Then the responder's callback, which must be a ResultCallback,
     * receives a null result while the responder's lock is held.
     */
    @Override
    public final synchronized void onCancel() {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onShown();
        }
        if (null != this.cultureDetector) {
            synchronized (this.cultureDetector) {
                ((ResultCallback) this.cultureDetector.callback).onResult(null);
            }
        }
    }

    @Override
    public final synchronized void onFinish() {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onCancelled();
        }
    }

    @Override
    public final synchronized void onStop() {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onStopped();
        }
    }

    @Override
    public final synchronized void onResume() {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onCompleted();
        }
    }

    @Override
    public final synchronized void onPair(String key, String value) {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onKeyValue(key, value);
        }
    }

    @Override
    public final synchronized void onTimeout() {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onReset();
        }
    }

    @Override
    public final synchronized void onComplete() {
        if (null != this.clientCallbackInterface) {
            this.clientCallbackInterface.onDestroyed();
        }
    }
}
