/*
 * Base fragment that inflates its layout once and reuses that view when the fragment's view is
 * created again. It binds views with ButterKnife, runs loadData only on the first onViewCreated,
 * and offers helpers for a progress dialog, toasts and runtime permissions. In the permission
 * flow, requestPermissions shows a rationale MessageDialog when a permission is missing.
 * Confirming it stores the callback and the permissions, then passes the request to
 * EasyPermissions. EasyPermissions sends the results back through onRequestPermissionsResult to
 * onPermissionsGranted or onPermissionsDenied, and from there to the stored PermissionCallback.
 * showSettingsDialog records a request code, so the matching onActivityResult reports
 * onSettingsReturned.
 */
package app.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belmero.yuzhiconnect.R;
import app.base.callback.PermissionCallback;
import ui.dialog.MessageDialog;
import app.util.LogUtils;
import ui.dialog.ProgressDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * Fragment base handling layout reuse, a loading dialog, toasts and runtime permission flow, and
 * it receives permission results as EasyPermissions.PermissionCallbacks.
 */
public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    /**
     * This field lives on the fragment instance, not on the view, so it survives view re-creation
     * and loadData runs once per instance.
     */
    private boolean firstLaunch = true;
    public static final int REQUEST_CODE_BASE = 10000;
    /**
     * Only showSettingsDialog sets this field, and it starts at 0, so before that call only a
     * result with request code 0 can match it.
     */
    private int requestCode;
    /**
     * This array is set together with permissionCallback in requestPermissionsAfterRationale, so
     * it is non-null whenever the callback is.
     */
    private String[] permissions;
    private PermissionCallback permissionCallback;
    public View rootView;
    public Unbinder unbinder;
    public final String tag = getClass().getSimpleName();
    public ProgressDialog progressDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && null != permissionCallback) {
            permissionCallback.onSettingsReturned();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initData receives the arguments bundle, not saved state, and it runs again on every
        // attach.
        initData(getArguments());
    }

    public boolean useEventBus() {
        return false;
    }

    public void initData(Bundle savedInstanceState) {
    }



    private void onRationaleConfirmed(int rationaleRes, int requestCode, PermissionCallback permissionCallback, String[] perms, DialogInterface dialogInterface, int i) {
        requestPermissionsAfterRationale(rationaleRes, requestCode, permissionCallback, perms);
        dialogInterface.dismiss();
    }

    /**
     * Returns true when every permission is already held; in that case no dialog is shown and no
     * callback fires. Returns false once the rationale dialog is up, and the outcome then arrives
     * through the callback.
     */
    public boolean requestPermissions(int rationaleRes, int requestCode, PermissionCallback permissionCallback, String... perms) {
        if (!EasyPermissions.hasPermissions(getContext(), perms)) {
            new MessageDialog.Builder(requireContext())
                    .setTitleRes(rationaleRes)
                    .setPositiveButtonRes(R.string.confirms_, (i, is) -> onRationaleConfirmed(rationaleRes, requestCode, permissionCallback, perms, i, is))
                    .setNegativeButtonRes(R.string.s_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancelling reports a denial with a null list, so callbacks must
                            // accept a null perms.
                            permissionCallback.onPermissionDenied(requestCode, null);
                            dialogInterface.dismiss();
                        }
                    }).create();
            return false;
        }
        return true;
    }

    /**
     * A dialog is created only while isAdded() holds; if it never held, nothing is shown.
     */
    public void showProgressDialog() {
        // One dialog is created and then reused by later calls.
        if (isAdded() && progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (null != progressDialog) {
            progressDialog.show();
        }
    }


    public void showProgressDialogRes(int resid) {
        showProgressDialogText(getString(resid));
    }

    public void showProgressDialogText(String msg) {
        if (isAdded() && progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (progressDialog != null) {
            // An empty or null message hides the message line, as ProgressDialog.setMessage does.
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * Dismisses only while isAdded() holds and the dialog is showing, so a call with no dialog does
     * nothing.
     */
    public void hideProgressDialog() {
        if (isAdded() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToastRes(int resid) {
        Toast.makeText(getActivity(), resid, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public boolean hasPermissions(String... perms) {
        return EasyPermissions.hasPermissions(getContext(), perms);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflation, binding and initViews happen only on the first call.
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews(rootView);
        } else {
            // On later calls the same view still sits in its old parent, and a view can have only
            // one parent, so it is detached before it is returned.
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        if (firstLaunch) {
            firstLaunch = false;
            loadData();
        }
        // Unlike loadData, listeners are set up again each time the view is created.
        initListeners();
    }


    public void initListeners() {

    }


    public abstract int getLayoutId();

    public void initViews(View rootView) {
    }


    public void loadData() {
    }


    public void showSettingsDialog(@StringRes int title, @StringRes int rationale, int requestCode) {
        // This stores the code so that onActivityResult can recognize the return from the settings
        // screen.
        this.requestCode = requestCode;
        new AppSettingsDialog.Builder(this).setTitle(title).setRationale(rationale).setRequestCode(requestCode).build().show();
    }

    public void setWindowAlpha(float bgAlpha) {
        // Needs an attached activity, because getActivity() is used without a check.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.log(tag + "---onRequestPermissionsResult");
        // EasyPermissions splits the results into granted and denied lists and calls this
        // fragment's PermissionCallbacks methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Results for a request made without requestPermissionsAfterRationale are ignored here.
        if (null == permissionCallback) return;
        // only granted when every requested permission was granted; a partial grant is reported
        // once, by onPermissionsDenied with the denied ones
        if (permissions.length == perms.size()) {
            // Example: 3 requested and 2 granted gives perms.size() of 2, which is not 3, so
            // nothing is sent here.
            permissionCallback.onPermissionGranted(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (null == permissionCallback) return;
        // A permanent denial is reported first, and the denial is then reported as well, so such a
        // callback receives both calls.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            permissionCallback.onPermissionPermanentlyDenied(requestCode, perms);
        }
        permissionCallback.onPermissionDenied(requestCode, perms);
    }

    public void requestPermissionsAfterRationale(@StringRes int rationaleRes, int requestCode, PermissionCallback permissionCallback, String... perms) {
        // Stored before the request is sent so the result handlers can find them; a later request
        // overwrites both.
        this.permissionCallback = permissionCallback;
        this.permissions = perms;
        EasyPermissions.requestPermissions(this, getString(rationaleRes), requestCode, perms);
    }

}
