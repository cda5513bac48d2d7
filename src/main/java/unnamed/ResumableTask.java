/*
 * Runnable task that resumes a wrapped continuation with the state from takeState, inside the
 * continuation's context. A failed state resumes with its cause. In modes 1 and 2, a successful
 * state is replaced by the job's cancellation when the job is no longer active. Any throwable
 * escaping this work goes to handleFatalException.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class ResumableTask extends DelayedTask {

	public int mode;

	public ResumableTask(int mode) {
		super(0L, false);
		this.mode = mode;
	}

	public void onCancellation(CancellationException cause){

	}

	/**
	 * Only a FailedState carries a cause; any other state, including null, yields null.
	 */
	public Throwable getCauseOrNull(Object receiver) {
		FailedState failure;
		if (receiver instanceof FailedState) {
			failure = (FailedState) receiver;
		} else {
			failure = null;
		}
		if (failure != null) {
			return failure.cause;
		}
		return null;
	}

	/**
	 * Returns the state unchanged; an override changes what a successful resume passes on.
	 */
	public Object getSuccessfulResult(Object obj) {
		return obj;
	}

	public abstract TaskContinuation getDelegate();

	public final void handleFatalException(Throwable exception) {
		CoroutineFailure failure = new CoroutineFailure("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
		HashSpreader.reportException(getDelegate().getContext(), failure);
	}

	@Override
	public final void run() {
		try {
			TaskContinuation delegate = getDelegate();

			ContinuationWrapper dispatchedContinuation = (ContinuationWrapper) delegate;

			BaseContinuation continuation = dispatchedContinuation.continuation;

			Object obj = dispatchedContinuation.contextState;

			Callback2 context = continuation.getContext();
			Object previousState = ReflectionUtil.enterContext(context, obj);
			// The context is entered before resuming, and when the previous state is not
			// NO_CONTEXT, a completion object decides later whether restoring happens.
			ContextCompletion completion = previousState != ReflectionUtil.NO_CONTEXT ? CodecBase.prepareUndispatched(continuation, context, previousState) : null;

			try {
				Callback2 context2 = continuation.getContext();
				Object takeState = takeState();

				Throwable causeOrNull = getCauseOrNull(takeState);

				CoroutineJob job;

				// The job is looked up only for a successful state in mode 1 or 2, so failures and
				// other modes always resume directly.
				if (causeOrNull != null || !((mode == 1) || (mode == 2))) {
					job = null;
				} else {
					job = (CoroutineJob) context2.getElement(UninitializedMarker.JOB_KEY);
				}

				if (job == null || job.isActive()) {
					if (causeOrNull != null) {
						continuation.resumeWithResult(new FailureResult(causeOrNull));
					} else {
						continuation.resumeWithResult(getSuccessfulResult(takeState));
					}
				} else {
					// An inactive job turns the resume into a failure carrying its cancellation
					// exception, after onCancellation has seen it.
					CancellationException cancellation = ((CoroutineJobImpl) job).getCancellationException();
					onCancellation(cancellation);
					continuation.resumeWithResult(new FailureResult(cancellation));
				}

			} catch (Throwable th) {
				// Restoration runs on both the throwing and the normal path, like a finally block.
				if (completion == null || completion.clearContext()) {
					ReflectionUtil.restoreContext(context, previousState);
				}
				throw th;
			}
			if (completion == null || completion.clearContext()) {
				ReflectionUtil.restoreContext(context, previousState);
			}

		} catch (Throwable e) {
			// Throwables from getDelegate, the casts or the resume itself end here instead of
			// leaving run.
			handleFatalException(e);
		}
	}

	public abstract Object takeState();
}
