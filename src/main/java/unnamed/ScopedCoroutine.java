/*
 * Two small suspend lambdas chosen by kind: kind 0 finishes with unit, and any other kind yields
 * the ConfigMessage3 default instance. invoke builds a new instance of the same kind through
 * create and runs it at once.
 */
package unnamed;

final public class ScopedCoroutine extends SuspendBase implements Invoker {
	public final int kind;

	public ScopedCoroutine(int i, ContinuationHandle continuation, int i2) {
		super(i, continuation);
		this.kind = i2;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		switch (this.kind) {
			case 0:
				Preconditions2.checkResult(obj);
				return UnitValue.INSTANCE;
			default:
				Preconditions2.checkResult(obj);
				ConfigMessage3 configMessage3 = ConfigMessage3.getDefaultInstance();
				configMessage3.getClass();
				return configMessage3;
		}
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int i = this.kind;
		UnitValue unit = UnitValue.INSTANCE;
		switch (i) {
			// Kind 0 discards the step's result and returns unit; other kinds return that result.
			case 0:
				FlowSink flowSink = (FlowSink) obj;
				((ScopedCoroutine) create((ContinuationHandle) obj2, flowSink)).invokeSuspend(unit);
				return unit;
			default:
				return ((ScopedCoroutine) create((ContinuationHandle) obj2, (ConfigMessage3) obj)).invokeSuspend(unit);
		}
	}

	/**
	 * The object argument is ignored; only the kind and the continuation carry over.
	 */
	@Override
	public final ContinuationHandle create(ContinuationHandle continuation, Object obj) {
		switch (this.kind) {
			case 0:
				ScopedCoroutine scopedCoroutine = new ScopedCoroutine(2, continuation, 0);
				return scopedCoroutine;
			default:
				ScopedCoroutine scopedCoroutine2 = new ScopedCoroutine(2, continuation, 1);
				return scopedCoroutine2;
		}
	}
}
