/*
 * Lazily builds, once, a second Api client through RestApi.create, pointed at the door service.
 */
package cn.fennoto.jiajia.net;

/**
 * 门禁服务的接口。地址取系统属性 jiajia.door.url，未设置时为 Url.BASE_URL_DOOR。
 */
public class RestApiDoor {

    private static Api sApi;

    public static synchronized Api get() {
        if (sApi == null) {
            sApi = RestApi.create(System.getProperty("jiajia.door.url", Url.BASE_URL_DOOR));
        }
        return sApi;
    }
}
