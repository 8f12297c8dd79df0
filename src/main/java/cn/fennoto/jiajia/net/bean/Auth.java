package cn.fennoto.jiajia.net.bean;

/**
 * 业主认证的返回结果
 */
public class Auth extends Base {

}
