package cn.fennoto.jiajia.net.bean;

/**
 * 修改密码、找回密码、绑定手机的返回结果
 */
public class Status extends Base {

}
