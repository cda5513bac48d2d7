package unnamed;

/**
 * One missing permission of the start screen and the text that explains why the app needs it.
 */
public final class PermissionRequest {
    public final String message;
    public final String permission;

    public PermissionRequest(String message, String permission) {
        this.message = message;
        this.permission = permission;
    }
}
