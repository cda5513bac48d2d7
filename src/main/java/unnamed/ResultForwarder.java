/*
 * Turns three outcomes into messages for the sink: two fixed objects for a and p, and an mz3 for
 * an error. The mz3 carries the request's tag and id, captured at construction.
 */
package unnamed;

public final class ResultForwarder implements zx3 {
    public final String requestId;
    public final wi4 sink;
    public final String tag;
    public final z44 errorInfo;

    public ResultForwarder(wi4 sink, v45 request) {
        this.sink = sink;
        this.errorInfo = request.l;
        this.tag = request.j;
        this.requestId = request.k;
    }

    @Override
    public final void a() {
        this.sink.O1(bf4.B);
    }

    @Override
    public final void c0(z44 error) {
        // An error stored on the request replaces the one passed in.
        z44 override = this.errorInfo;
        if (override != null) {
            error = override;
        }
        String message = "";
        int code = 1;
        // With no error at all the message stays empty and the code is 1; otherwise both come from
        // the chosen z44, e.g. s "timeout" and t 7 give r44("timeout", 7).
        if (error != null) {
            message = error.s;
            code = error.t;
        }
        this.sink.O1(new mz3(new r44(message, code), this.tag, this.requestId, 3, false));
    }

    @Override
    public final void p() {
        this.sink.O1(kf4.A);
    }
}
