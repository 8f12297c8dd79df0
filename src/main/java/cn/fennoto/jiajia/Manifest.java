/*
 * Exposes the app's custom permission name as a string constant, for use wherever Android APIs
 * take a permission string.
 */
package cn.fennoto.jiajia;

public final class Manifest {
    public static final class permission {
        /**
         * 推送消息权限
         */
        public static final java.lang.String JPUSH_MESSAGE = "cn.fennoto.jiajia.permission.JPUSH_MESSAGE";
    }
}
