package unnamed;

/** An error event with the mode it is reported in (1 or 3). */
public final class ReportRequest {
    public final int mode;
    public final BannerPayload event;

    public ReportRequest(int mode, BannerPayload event) {
        this.mode = mode;
        this.event = event;
    }
}
