/*
 * Describes one tab: its title, optional view, fragment class, fragment arguments and icon
 * resource. Outside code can only read these values, because the setters are private and only the
 * nested Builder fills them. Each call to build copies the builder's current fields into a new
 * TabItem.
 */
package app.tab;

import android.os.Bundle;
import android.view.View;

public class TabItem {
    private String title;
    private View view;
    private Class fragmentClass;
    private Bundle arguments;
    private int iconRes;

    private void setTitle(String title) {
        this.title = title;
    }

    private void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    private void setView(View view) {
        this.view = view;
    }

    private void setArguments(Bundle args) {
        this.arguments = args;
    }

    private void setFragmentClass(Class cls) {
        this.fragmentClass = cls;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }

    public static class Builder {
        public String title;
        /**
         * -1 means no icon was chosen; build then skips setIconRes and the item's iconRes stays 0.
         */
        public int iconRes = -1;
        public View view;
        public Class fragmentClass;
        public Bundle arguments;

        private TabItem item;

        public Builder(String title, View view, Class fragmentCls) {
            // Arguments default to null when this shorter constructor is used.
            this(title, view, fragmentCls, null);
        }

        public Builder(String title, View view, Class fragmentClass, Bundle args) {
            this.title = title;
            this.view = view;
            this.fragmentClass = fragmentClass;
            this.arguments = args;
        }

        public TabItem build() {
            // Creates a new TabItem on every call, so later setter calls on this builder don't
            // change items built earlier; item only remembers the last one built.
            item = new TabItem();
            item.setTitle(title);
            item.setArguments(arguments);
            item.setView(view);
            item.setFragmentClass(fragmentClass);
            if (iconRes != -1) {
                item.setIconRes(iconRes);
            }

            return item;
        }

        /**
         * Setters return the builder so calls can chain, e.g. new Builder(t, v,
         * c).setIconRes(r).build().
         */
        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public Builder setFragmentClass(Class fragmentClass) {
            this.fragmentClass = fragmentClass;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }
    }
}
