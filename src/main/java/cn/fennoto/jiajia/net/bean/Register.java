package cn.fennoto.jiajia.net.bean;

/**
 * Envelope whose payload type is chosen by the call: register() gets an encoded String,
 * accountSafe() gets the updated member.
 */
public class Register<T> extends Base {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
