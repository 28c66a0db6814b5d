/*
 * Connects the modify-device activity's public view fields to the views in its layout and routes
 * clicks on the stream row and save button to onViewClicked. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the activity, keeping the two
 * clickable views so their listeners can be removed later. unbind reverses this by nulling every
 * field and both listeners, and it may be called only once per binding.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class HaiqoraModifyDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private HaiqoraModifyDeviceActivity target;

  /**
   * Kept only so unbind can remove the listener it attached; the same holds for viewSave.
   */
  private View viewStream;

  private View viewSave;

  /**
   * Searches from the activity window's decor view, so the activity's layout must already be in
   * place when this runs.
   */
  @UiThread
  public HaiqoraModifyDeviceActivity_ViewBinding(HaiqoraModifyDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraModifyDeviceActivity_ViewBinding(final HaiqoraModifyDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing from the layout, so a
    // layout that drops one of these views fails here rather than later with a null field.
    target.haiqoraetDevName = Utils.findRequiredViewAsType(source, R.id.id__et_dev_name, "field 'haiqoraetDevName'", EditText.class);
    target.haiqoraetUmid = Utils.findRequiredViewAsType(source, R.id.id__et_umid, "field 'haiqoraetUmid'", EditText.class);
    target.haiqorallUmid = Utils.findRequiredViewAsType(source, R.id.id__ll_umid, "field 'haiqorallUmid'", LinearLayout.class);
    target.haiqoraetUname = Utils.findRequiredViewAsType(source, R.id.id__et_uname, "field 'haiqoraetUname'", EditText.class);
    target.haiqoraetPwd = Utils.findRequiredViewAsType(source, R.id.id__et_pwd, "field 'haiqoraetPwd'", EditText.class);
    // The stream row needs both a field and a click handler, so it is found once as a plain View,
    // then cast for the field, and that same View receives the listener.
    view = Utils.findRequiredView(source, R.id.id__tv_stream, "field 'haiqoratvStream' and method 'onViewClicked'");
    target.haiqoratvStream = Utils.castView(view, R.id.id__tv_stream, "field 'haiqoratvStream'", TextView.class);
    viewStream = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the clicked view to
    // onViewClicked, where its id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.haiqorachannel1 = Utils.findRequiredViewAsType(source, R.id.id__channel_1, "field 'haiqorachannel1'", TextView.class);
    target.haiqorachannel4 = Utils.findRequiredViewAsType(source, R.id.id__channel_4, "field 'haiqorachannel4'", TextView.class);
    target.haiqorachannel8 = Utils.findRequiredViewAsType(source, R.id.id__channel_8, "field 'haiqorachannel8'", TextView.class);
    target.haiqorachannel9 = Utils.findRequiredViewAsType(source, R.id.id__channel_9, "field 'haiqorachannel9'", TextView.class);
    target.haiqorachannel16 = Utils.findRequiredViewAsType(source, R.id.id__channel_16, "field 'haiqorachannel16'", TextView.class);
    target.haiqorachannel25 = Utils.findRequiredViewAsType(source, R.id.id__channel_25, "field 'haiqorachannel25'", TextView.class);
    target.haiqorachannel36 = Utils.findRequiredViewAsType(source, R.id.id__channel_36, "field 'haiqorachannel36'", TextView.class);
    target.haiqorachannel64 = Utils.findRequiredViewAsType(source, R.id.id__channel_64, "field 'haiqorachannel64'", TextView.class);
    target.haiqorachannel128 = Utils.findRequiredViewAsType(source, R.id.id__channel_128, "field 'haiqorachannel128'", TextView.class);
    target.haiqorallChannel = Utils.findRequiredViewAsType(source, R.id.id__ll_channel, "field 'haiqorallChannel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id__bt_save, "field 'haiqorabtSave' and method 'onViewClicked'");
    target.haiqorabtSave = Utils.castView(view, R.id.id__bt_save, "field 'haiqorabtSave'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.haiqorarlUname = Utils.findRequiredViewAsType(source, R.id.id__rl_uname, "field 'haiqorarlUname'", RelativeLayout.class);
    target.haiqorarlPwd = Utils.findRequiredViewAsType(source, R.id.id__rl_pwd, "field 'haiqorarlPwd'", RelativeLayout.class);
    target.haiqorarlStream = Utils.findRequiredViewAsType(source, R.id.id__rl_stream, "field 'haiqorarlStream'", RelativeLayout.class);
    target.haiqorallIpPort = Utils.findRequiredViewAsType(source, R.id.id__ll_ip_port, "field 'haiqorallIpPort'", LinearLayout.class);
    target.haiqoraetIp = Utils.findRequiredViewAsType(source, R.id.id__et_ip_address, "field 'haiqoraetIp'", EditText.class);
    target.haiqoraetPort = Utils.findRequiredViewAsType(source, R.id.id__et_port, "field 'haiqoraetPort'", EditText.class);
  }

  /**
   * Clears the stored target before anything else, so a second call finds it null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    HaiqoraModifyDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigns is nulled here, so a field added to the constructor
    // needs a matching line in this list.
    target.haiqoraetDevName = null;
    target.haiqoraetUmid = null;
    target.haiqorallUmid = null;
    target.haiqoraetUname = null;
    target.haiqoraetPwd = null;
    target.haiqoratvStream = null;
    target.haiqorachannel1 = null;
    target.haiqorachannel4 = null;
    target.haiqorachannel8 = null;
    target.haiqorachannel9 = null;
    target.haiqorachannel16 = null;
    target.haiqorachannel25 = null;
    target.haiqorachannel36 = null;
    target.haiqorachannel64 = null;
    target.haiqorachannel128 = null;
    target.haiqorallChannel = null;
    target.haiqorabtSave = null;
    target.haiqorarlUname = null;
    target.haiqorarlPwd = null;
    target.haiqorarlStream = null;
    target.haiqorallIpPort = null;
    target.haiqoraetIp = null;
    target.haiqoraetPort = null;

    // Listeners are removed through the saved views because the activity's fields were already
    // nulled above.
    viewStream.setOnClickListener(null);
    viewStream = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
