package unnamed;

/** Uploads data (a) and gives the server's answer. */
public interface PayloadUploader {
    Object a(UploadPayload data) throws Exception;
}
