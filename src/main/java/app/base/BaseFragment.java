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

import app.R;
import app.base.callback.PermissionCallback;
import ui.dialog.MessageDialog;
import app.util.LogUtils;
import app.widget.LoadingDialog;

import java.util.List;

import m.a.a.c_2;
import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * Fragment base handling layout reuse, a loading dialog, toasts and runtime permission flow, and
 * it receives permission results as c_2.a.
 */
public abstract class BaseFragment extends Fragment implements c_2.a {
    private boolean firstLaunch = true;
    public static final int REQUEST_CODE_BASE = 10000;
    /**
     * Request code of the last settings dialog, matched in onActivityResult.
     */
    private int requestCode;
    /**
     * Permissions of the current request, compared with the granted list to decide full success.
     */
    private String[] permissions;
    private PermissionCallback permissionCallback;
    public View rootView;
    public Unbinder unbinder;
    public final String tag = getClass().getSimpleName();
    public LoadingDialog progressDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is dropped without calling super.
        if (requestCode == this.requestCode && null != permissionCallback) {
            permissionCallback.onSettingsReturned();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initData runs on every attach, before any view exists.
        initData(y());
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
     * Returns true when all perms are already held. Otherwise it shows a rationale dialog and
     * returns false, and the actual request happens only after the user confirms.
     */
    public boolean requestPermissions(int rationaleRes, int requestCode, PermissionCallback permissionCallback, String... perms) {
        if (!c_2.a(A(), perms)) {
            new MessageDialog.Builder(T1())
                    .setTitleRes(rationaleRes)
                    .setPositiveButtonRes(R.string.confirms_, (i, is) -> onRationaleConfirmed(rationaleRes, requestCode, permissionCallback, perms, i, is))
                    .setNegativeButtonRes(R.string.s_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // permissionCallback must not be null here, or cancelling throws.
                            permissionCallback.onPermissionDenied(requestCode, null);
                            dialogInterface.dismiss();
                        }
                    }).create();
            return false;
        }
        return true;
    }

    /**
     * A dialog is created only while t0() holds; if it never held, nothing is shown.
     */
    public void showProgressDialog() {
        if (t0() && progressDialog == null) {
            progressDialog = new LoadingDialog(q());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (null != progressDialog) {
            progressDialog.show();
        }
    }


    public void showProgressDialogRes(int resid) {
        showProgressDialogText(e0(resid));
    }

    public void showProgressDialogText(String msg) {
        if (t0() && progressDialog == null) {
            progressDialog = new LoadingDialog(q());
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (progressDialog != null) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * Dismisses only while t0() holds and the dialog is showing, so a call with no dialog does
     * nothing.
     */
    public void hideProgressDialog() {
        if (t0() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToastRes(int resid) {
        Toast.makeText(q(), resid, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(q(), msg, Toast.LENGTH_SHORT).show();
    }

    public boolean hasPermissions(String... perms) {
        return c_2.a(A(), perms);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. It must be removed from its old parent
        // before it is returned, or adding it to the new container throws.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews(rootView);
        } else {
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


        // loadData runs once per fragment instance, while initListeners runs on every view
        // creation.
        if (firstLaunch) {
            firstLaunch = false;
            loadData();
        }
        initListeners();
    }


    public void initListeners() {

    }


    public abstract int getLayoutId();

    public void initViews(View rootView) {
    }


    public void loadData() {
    }


    /**
     * Stores the code so that the return from the settings screen reaches onSettingsReturned.
     */
    public void showSettingsDialog(@StringRes int title, @StringRes int rationale, int requestCode) {
        this.requestCode = requestCode;
        new AppSettingsDialog.Builder(this).j(title).f(rationale).h(requestCode).a().f();
    }

    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = q().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        q().getWindow().setAttributes(lp);
    }

    @Override
    public void S0() {
        super.S0();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.log(tag + "---onRequestPermissionsResult");
        c_2.d(requestCode, permissions, grantResults, this);
    }

    /**
     * Reports granted only when the granted count equals the requested count; a partial grant is
     * reported as denied.
     */
    @Override
    public void c(int requestCode, List<String> perms) {
        if (null == permissionCallback) return;
        // only granted when every requested permission was granted
        if (permissions.length == perms.size()) {
            permissionCallback.onPermissionGranted(requestCode, perms);
        } else {
            permissionCallback.onPermissionDenied(requestCode, perms);
        }
    }

    @Override
    public void a(int requestCode, List<String> perms) {
        if (null == permissionCallback) return;
        // When the denial is permanent, the callback gets both onPermissionPermanentlyDenied and
        // onPermissionDenied.
        if (c_2.u(this, perms)) {
            permissionCallback.onPermissionPermanentlyDenied(requestCode, perms);
        }
        permissionCallback.onPermissionDenied(requestCode, perms);
    }

    /**
     * Stores the callback and perms before asking, since the result handlers read both.
     */
    public void requestPermissionsAfterRationale(@StringRes int rationaleRes, int requestCode, PermissionCallback permissionCallback, String... perms) {
        this.permissionCallback = permissionCallback;
        this.permissions = perms;
        c_2.m(this, e0(rationaleRes), requestCode, perms);
    }

}
