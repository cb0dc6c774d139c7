/*
 * Callback that ScanScreen uses to pass on a cancel request from its view.
 */
package fxc.app.gui.oth;

public interface ScanScreenListener
{
    void onCancel();
}
