/*
 * Binds the message detail layout to MessageDetailActivity. The constructor looks up the two
 * images and the text view into the activity's fields and routes clicks on the playback button to
 * onclick. unbind reverses each step and may run only once.
 */
package com.belmero.yuzhiconnect.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  private View playbackView;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type.
    target.img_message = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'img_message'", ImageView.class);
    target.img_message_pir = Utils.findRequiredViewAsType(source, R.id.img_message_pir, "field 'img_message_pir'", ImageView.class);
    target.tv_message_content = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tv_message_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_playback, "method 'onclick'");
    playbackView = view;
    // The debouncing listener drops a click that follows another too quickly, so rapid taps do not
    // all reach onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_message = null;
    target.img_message_pir = null;
    target.tv_message_content = null;

    playbackView.setOnClickListener(null);
    playbackView = null;
  }
}
