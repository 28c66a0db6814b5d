/*
 * Connects the image colour screen to its layout. It finds the four value labels and four seek
 * bars by id, stores them in the activity's fields, and routes clicks on the save and restore
 * buttons to onViewClicked. Every lookup is required, so a missing id fails at bind time instead
 * of leaving a null field. unbind undoes this once: it clears the fields and both click listeners,
 * and a second call throws.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class HaiqoraAcDevImageColor_ViewBinding implements Unbinder {
  private HaiqoraAcDevImageColor target;

  private View restoreView;

  private View saveView;

  @UiThread
  public HaiqoraAcDevImageColor_ViewBinding(HaiqoraAcDevImageColor target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraAcDevImageColor_ViewBinding(final HaiqoraAcDevImageColor target, View source) {
    this.target = target;

    View view;
    target.tv__brightness = Utils.findRequiredViewAsType(source, R.id.tv__brightness, "field 'tv__brightness'", TextView.class);
    target.tv__saturation = Utils.findRequiredViewAsType(source, R.id.tv__saturation, "field 'tv__saturation'", TextView.class);
    target.tv__contrast = Utils.findRequiredViewAsType(source, R.id.tv__contrast, "field 'tv__contrast'", TextView.class);
    target.tv__resolution = Utils.findRequiredViewAsType(source, R.id.tv__resolution, "field 'tv__resolution'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id__save, "method 'onViewClicked'");
    saveView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__restore, "method 'onViewClicked'");
    restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The argument order sets the list indexes the activity relies on: brightness, saturation,
    // contrast, resolution.
    target.seekBars = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.seek_brightness, "field 'seekBars'", androidx.appcompat.widget.AppCompatSeekBar.class), 
        Utils.findRequiredViewAsType(source, R.id.seek_saturation, "field 'seekBars'", androidx.appcompat.widget.AppCompatSeekBar.class), 
        Utils.findRequiredViewAsType(source, R.id.seek_contrast, "field 'seekBars'", androidx.appcompat.widget.AppCompatSeekBar.class), 
        Utils.findRequiredViewAsType(source, R.id.seek_resolution, "field 'seekBars'", androidx.appcompat.widget.AppCompatSeekBar.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiqoraAcDevImageColor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so any later call to unbind hits the
    // check above.
    this.target = null;

    target.tv__brightness = null;
    target.tv__saturation = null;
    target.tv__contrast = null;
    target.tv__resolution = null;
    target.seekBars = null;

    // The button views are kept so their listeners can still be removed after the activity's
    // fields are gone.
    saveView.setOnClickListener(null);
    saveView = null;
    restoreView.setOnClickListener(null);
    restoreView = null;
  }
}
