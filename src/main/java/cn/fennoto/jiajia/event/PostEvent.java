/*
 * Holds one public string message, set when the object is built.
 */
package cn.fennoto.jiajia.event;

public class PostEvent {
    private static final String TAG = "AsyncEvent";
    public String msg;
    public PostEvent(String msg) {
        this.msg = msg;
    }
}
