package cn.fennoto.jiajia.net.bean;

/**
 * 发送验证码的返回结果
 */
public class SendCode extends Base {

}
