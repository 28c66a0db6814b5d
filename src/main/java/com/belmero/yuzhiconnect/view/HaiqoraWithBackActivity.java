/*
 * Adapter layer over HaiqoraBackActivity. It splits the base's intent check and view binding into
 * many optional hooks for subclasses to override. It also maps several alternative method names
 * onto the base's loading, toast, permission, status-bar and orientation helpers. Every hook does
 * nothing or returns true by default, so a screen overrides only the ones it needs.
 */
package com.belmero.yuzhiconnect.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import com.NorteNo.BaseClass.HaiqoraBackActivity;

import app.base.callback.PermissionCallback;

/**
 * Base of the screens with a back toolbar. onCreate runs the hooks in this order:
 * isIntentValid (then readIntentExtras, parseIntent, parseIntentData), getLayoutId (getLayoutResId),
 * setContentView, bindViews (initApplication, the view binding and the toolbar, then the view
 * hooks initView ... registerEventBus), initData, initEvents, initContent. So every hook after
 * bindViews sees its views bound.
 */
public abstract class HaiqoraWithBackActivity extends HaiqoraBackActivity {

    public boolean isFullScreen;
    /** Fragment tags for the dialogs the screens show. */
    public String tag = TAG;
    public String dialogTag = TAG;
    /** The handler device requests answer on. */
    public Handler requestOwner = handler;

    @Override
    public boolean isIntentValid(Intent intent) {
        // The && chain short-circuits: the first hook that returns false skips the later ones, and
        // the intent counts as invalid.
        return super.isIntentValid(intent) && readIntentExtras(intent) && parseIntent(intent)
                && parseIntentData(intent);
    }

    /**
     * Subclasses return false here to reject an intent whose extras they cannot use.
     */
    public boolean readIntentExtras(Intent intent) {
        return true;
    }

    public boolean parseIntent(Intent intent) {
        return true;
    }

    public boolean parseIntentData(Intent intent) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        // Screens override either getLayoutId or this method; if they override neither, the layout
        // id is 0.
        return 0;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // This runs before super.bindViews, so it must not touch views.
        initApplication(savedInstanceState);
        super.bindViews(savedInstanceState);
        // initView(Bundle) runs right after binding, and the no-argument initView runs after
        // initData(Bundle); the two are separate hooks.
        initView(savedInstanceState);
        initViews(savedInstanceState);
        populateViews(savedInstanceState);
        initialize(savedInstanceState);
        onInit(savedInstanceState);
        initActivity(savedInstanceState);
        onInitViews(savedInstanceState);
        initData(savedInstanceState);
        initView();
        setDefaultValues();
        refreshViews();
        onSetup();
        // Last of the view hooks, so any subscriber registered here sees a fully set-up screen.
        registerEventBus();
    }

    public void initApplication(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void populateViews(Bundle savedInstanceState) {
    }

    public void initialize(Bundle savedInstanceState) {
    }

    public void onInit(Bundle savedInstanceState) {
    }

    public void initActivity(Bundle savedInstanceState) {
    }

    public void onInitViews(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void setDefaultValues() {
    }

    public void refreshViews() {
    }

    public void onSetup() {
    }

    public void registerEventBus() {
    }

    /**
     * Not called by the base: the screen that overrides it calls it itself once its pickers exist.
     */
    public void setDefaultTimes() {
    }

    public Activity getActivityContext() {
        // The three context getters all return the same activity from getActivity.
        return getActivity();
    }

    public Activity getDialogContext() {
        return getActivity();
    }

    public Activity getSelfActivity() {
        return getActivity();
    }

    public FragmentManager getDialogFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * checkPermissions and requestPermission behave the same: both pass the rationale, request
     * code, callback and permissions to checkAndRequestPermissions and return its result.
     */
    public boolean checkPermissions(int rationaleRes, int requestCode, PermissionCallback callback,
                                    String... perms) {
        return checkAndRequestPermissions(rationaleRes, requestCode, callback, perms);
    }

    public boolean requestPermission(int rationaleRes, int requestCode, PermissionCallback callback,
                                     String... perms) {
        return checkAndRequestPermissions(rationaleRes, requestCode, callback, perms);
    }

    public void showPermissionDialog(int title, int msg, int requestCode) {
        showSettingsDialog(title, msg, requestCode);
    }

    /**
     * All the show aliases open the base's single loading indicator, and all the hide aliases
     * dismiss it, so any show can be paired with any hide.
     */
    public void showProgress() {
        showLoading();
    }

    public void showWaitDialog() {
        showLoading();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void hideProgress() {
        dismissLoading();
    }

    public void dismissProgress() {
        dismissLoading();
    }

    public void dismissWaitDialog() {
        dismissLoading();
    }

    /**
     * The string is shown as given; showError differs only in name.
     */
    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showError(String msg) {
        showToast(msg);
    }

    /** The results below are string resource ids, shown as a toast. */
    public void showToast(int resId) {
        showToastRes(resId);
    }

    public void showMessage(int resId) {
        showToastRes(resId);
    }

    public void showResult(Integer resId) {
        showToastRes(resId);
    }

    public void showResultMessage(Integer resId) {
        showToastRes(resId);
    }

    public void handleResultCode(Integer resId) {
        showToastRes(resId);
    }

    public void handleError(Integer resId) {
        showToastRes(resId);
    }

    public void onRequestError(Integer resId) {
        showToastRes(resId);
    }

    public void showSnapResult(Integer resId) {
        showToastRes(resId);
    }

    /**
     * enterFullScreen and hideSystemBars only hide the status bar; neither changes isFullScreen.
     */
    public void enterFullScreen() {
        hideStatusBar();
    }

    public void hideSystemBars() {
        hideStatusBar();
    }

    /**
     * exitFullScreen and showSystemBars only show the status bar again.
     */
    public void exitFullScreen() {
        showStatusBar();
    }

    public void showSystemBars() {
        showStatusBar();
    }

    /**
     * toggleOrientation and switchOrientation both just call resetOrientationDelayed.
     */
    public void toggleOrientation() {
        resetOrientationDelayed();
    }

    public void switchOrientation() {
        resetOrientationDelayed();
    }
}
