package app.base.callback;

import java.util.List;

/**
 * Receives permission outcomes keyed by request code, plus a signal when the user returns from the
 * app settings screen.
 */
public interface PermissionCallback {

    void onSettingsReturned();

    void onPermissionGranted(int requestCode, List<String> perms);

    void onPermissionDenied(int requestCode, List<String> perms);

    void onPermissionPermanentlyDenied(int requestCode, List<String> perms);
}
