// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), constant.SpinnerStyle; that version is not served by any registry.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves while pulled. Translate: it slides in with the content.
 */
public enum SpinnerStyle {
    /**
     * Only Translate exists here. The library also has Scale and FixedBehind, among others.
     */
    Translate
}
