/*
 * Callback given to the connection-check screen, run when that screen closes.
 */
package fxc.app.connect;

public interface CheckConnectCloseListener {
    
    void onClose();
    
}
