package unnamed;

/** A transport context: its uploader (u), whether its upload was scheduled (t), and the lock (v). */
public final class UploadTransportContext {
    public final Object v = new Object();
    public boolean t;
    public Object u;
}
