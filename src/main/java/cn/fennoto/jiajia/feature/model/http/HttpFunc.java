/*
 * Unwraps a response envelope for an Rx map step: any return code other than the string "200"
 * becomes a RuntimeException carrying the server's message, otherwise the data payload is emitted.
 */
package cn.fennoto.jiajia.feature.model.http;

import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;

import rx.functions.Func1;

public class HttpFunc<T> implements Func1<ResponseBody<T>, T> {
    @Override
    public T call(ResponseBody<T> sBaseResponse) {

        if (!sBaseResponse.getReturnCode().equals("200")) {
            throw new RuntimeException(sBaseResponse.getMsg());
        }
        return sBaseResponse.getData();
    }
}
