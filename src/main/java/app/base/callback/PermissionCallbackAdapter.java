package app.base.callback;

import java.util.List;

/**
 * Implements every PermissionCallback method as a no-op, so a subclass overrides only the outcomes
 * it needs; it is abstract although it declares no abstract methods.
 */
public abstract class PermissionCallbackAdapter implements PermissionCallback {
    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onSettingsReturned() {

    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionPermanentlyDenied(int requestCode, List<String> perms) {

    }
}
