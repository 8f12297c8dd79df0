/*
 * Holds one public string message, set when the object is built.
 */
package cn.fennoto.jiajia.event;

public class AsyncEvent {
    private static final String TAG = "AsyncEvent";
    public String msg;
    public AsyncEvent(String msg) {
        this.msg = msg;
    }
}
