/*
 * Connects QueryDeviceInfoByTokenActivity's GIF image, token text and four step labels to its
 * fields, using the window's decor view as the root when none is given. unbind nulls those fields
 * and may be called only once; a second call throws.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class QueryDeviceInfoByTokenActivity_ViewBinding implements Unbinder {
  private QueryDeviceInfoByTokenActivity target;

  @UiThread
  public QueryDeviceInfoByTokenActivity_ViewBinding(QueryDeviceInfoByTokenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryDeviceInfoByTokenActivity_ViewBinding(QueryDeviceInfoByTokenActivity target,
      View source) {
    this.target = target;

    target.haiqoragif_config_device = Utils.findRequiredViewAsType(source, R.id.id__gif_config_device, "field 'haiqoragif_config_device'", ImageView.class);
    target.tv_token = Utils.findRequiredViewAsType(source, R.id.tv_token, "field 'tv_token'", TextView.class);
    // Gathers the four step labels into one list in order, step1 through step4. Each lookup is
    // required and throws if the view is absent, so the null filtering never removes an entry.
    target.tv_steps = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tv_steps'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tv_steps'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tv_steps'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_step4, "field 'tv_steps'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryDeviceInfoByTokenActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haiqoragif_config_device = null;
    target.tv_token = null;
    target.tv_steps = null;
  }
}
