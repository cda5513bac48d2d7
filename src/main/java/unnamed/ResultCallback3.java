/*
 * When the ht3.y5 flag reads true and host.v is non-null, queues dp with the result code on
 * UploadExecutors.a; otherwise nothing happens.
 */
package unnamed;

import android.os.Bundle;

public final class ResultCallback3 extends c20 {

	public final rt3 host;

	public ResultCallback3(rt3 host) {
		this.host = host;
	}

	@Override
	public final void e(int resultCode, Bundle resultData) {
		rt3 target = host;

		if (((Boolean) dm3.e.c.a(ht3.y5)).booleanValue()
				&& target.v != null) {
			UploadExecutors.a.execute(new dp(target, resultCode, 7));
		}
	}
}
