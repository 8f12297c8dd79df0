/*
 * Holds one public string message, set when the object is built.
 */
package cn.fennoto.jiajia.event;

public class BackgroundEvent {
    private static final String TAG = "AsyncEvent";
    public String msg;
    public BackgroundEvent(String msg) {
        this.msg = msg;
    }
}
