/*
 * One-method callback that receives the index of the window that is now selected.
 */
package app.model2;

/**
 * Reports which window of the play layout became the selected one.
 */
public interface SelectChangeListener {
    void onSelectChanged(int index);
}
