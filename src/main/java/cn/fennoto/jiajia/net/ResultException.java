/*
 * Unchecked exception that MySubscriber handles by calling goLogin instead of showing a message.
 */
package cn.fennoto.jiajia.net;

public class ResultException extends RuntimeException {

    public ResultException() {
        super();
    }

    public ResultException(String detailMessage) {
        super(detailMessage);
    }
}
