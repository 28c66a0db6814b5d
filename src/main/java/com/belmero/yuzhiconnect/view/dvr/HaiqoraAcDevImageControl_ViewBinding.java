/*
 * Wires the image-control screen's views to its fields. The constructor finds two layout
 * containers and five switches in a source view, stores them in the target's fields, and sends
 * clicks on every switch to the target's single onViewClicked method. It also keeps each switch's
 * View here so unbind can later detach its listener. unbind may run only once: it clears the
 * target's fields, then the listeners and its own references.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class HaiqoraAcDevImageControl_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private HaiqoraAcDevImageControl target;

  /**
   * The switches are held as plain View so unbind can remove their click listeners after it has
   * already cleared the target's typed fields.
   */
  private View pictureFlipView;

  private View mirrorFlipView;

  private View showTimeView;

  private View showNameView;

  private View inversionView;

  @UiThread
  public HaiqoraAcDevImageControl_ViewBinding(HaiqoraAcDevImageControl target) {
    // Binds against the activity's window decor view, so every id below must exist somewhere in
    // the activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraAcDevImageControl_ViewBinding(final HaiqoraAcDevImageControl target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not a LinearLayout; the quoted text
    // only names the field in that error.
    target.id__ll_flip = Utils.findRequiredViewAsType(source, R.id.id__ll_flip, "field 'id__ll_flip'", LinearLayout.class);
    target.id__ll_inversion = Utils.findRequiredViewAsType(source, R.id.id__ll_inversion, "field 'id__ll_inversion'", LinearLayout.class);
    // One view serves as both a field and a click source, so it is found once, cast for the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.id__switch_picture_flip, "field 'haiqoraswitch_picture_flip' and method 'onViewClicked'");
    target.haiqoraswitch_picture_flip = Utils.castView(view, R.id.id__switch_picture_flip, "field 'haiqoraswitch_picture_flip'", SwitchCompat.class);
    pictureFlipView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession. All five
    // switches share onViewClicked, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__switch_mirror_flip, "field 'haiqoraswitch_mirror_flip' and method 'onViewClicked'");
    target.haiqoraswitch_mirror_flip = Utils.castView(view, R.id.id__switch_mirror_flip, "field 'haiqoraswitch_mirror_flip'", SwitchCompat.class);
    mirrorFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__switch_show_time, "field 'id__switch_show_time' and method 'onViewClicked'");
    target.id__switch_show_time = Utils.castView(view, R.id.id__switch_show_time, "field 'id__switch_show_time'", SwitchCompat.class);
    showTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__switch_show_name, "field 'id__switch_show_name' and method 'onViewClicked'");
    target.id__switch_show_name = Utils.castView(view, R.id.id__switch_show_name, "field 'id__switch_show_name'", SwitchCompat.class);
    showNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__switch_inversion, "field 'id__switch_inversion' and method 'onViewClicked'");
    target.id__switch_inversion = Utils.castView(view, R.id.id__switch_inversion, "field 'id__switch_inversion'", SwitchCompat.class);
    inversionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiqoraAcDevImageControl target = this.target;
    // A second call throws instead of silently passing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so this binding no longer references the activity once unbinding starts.
    this.target = null;

    // After this the target's view fields are null, so any target code that runs later must not
    // use them.
    target.id__ll_flip = null;
    target.id__ll_inversion = null;
    target.haiqoraswitch_picture_flip = null;
    target.haiqoraswitch_mirror_flip = null;
    target.id__switch_show_time = null;
    target.id__switch_show_name = null;
    target.id__switch_inversion = null;

    // Removing each listener breaks the path from the view back to the target through the
    // anonymous listener, so the view no longer keeps the activity reachable.
    pictureFlipView.setOnClickListener(null);
    pictureFlipView = null;
    mirrorFlipView.setOnClickListener(null);
    mirrorFlipView = null;
    showTimeView.setOnClickListener(null);
    showTimeView = null;
    showNameView.setOnClickListener(null);
    showNameView = null;
    inversionView.setOnClickListener(null);
    inversionView = null;
  }
}
