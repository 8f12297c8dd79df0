/*
 * Declares Safe as a subclass of Base, adding no members of its own.
 */
package cn.fennoto.jiajia.net.bean;

public class Safe extends Base{

}
