/*
 * Subclasses use the view and model passed in at construction.
 */
package cn.fennoto.jiajia.base;

/**
 * Presenter 基类：持有界面和模型。
 */
public abstract class SuperPresenter<M, V extends BaseView> {

    protected V mView;
    protected M mModel;

    public SuperPresenter(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }
}
