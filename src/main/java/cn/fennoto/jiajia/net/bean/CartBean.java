/*
 * Empty class: no fields or methods, so it carries no data.
 */
package cn.fennoto.jiajia.net.bean;

public class CartBean {
}
