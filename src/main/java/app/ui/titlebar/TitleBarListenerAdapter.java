/*
 * Both title-bar click handlers do nothing, so a subclass overrides only the clicks it needs.
 */
package app.ui.titlebar;

import android.view.View;

import com.NorteNo.Custom.titleView.HaiqoraTitleView;

/**
 * 空实现 titleView Listener.
 */

public abstract class TitleBarListenerAdapter implements HaiqoraTitleView.OnTitleClickListener {
    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
    }
}
