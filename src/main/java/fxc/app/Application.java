/*
 * Declares a start and stop lifecycle with two exit codes for stop.
 */
package fxc.app;

public interface Application {
    
    public static final int CODE_CLOSE = 0;
    public static final int CODE_RUN_PAYMENT_SOFTWARE = 1;
    
    public void start();
    
    public void stop(int code);

}
