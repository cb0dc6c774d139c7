/*
 * Two-outcome callback used by the ping and server-request tasks.
 */
package fxc.app.connect;

public interface PingTaskListener {
    
    void onSeccess();
    
    void onError();
    
}
