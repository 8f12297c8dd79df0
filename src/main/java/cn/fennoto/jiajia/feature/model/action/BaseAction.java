/*
 * Subclasses pass each request's subscription to add; clear unsubscribes all of them and leaves
 * the container usable for new ones.
 */
package cn.fennoto.jiajia.feature.model.action;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 保存发出的请求，clear() 时一并取消。
 */
public abstract class BaseAction {

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected void add(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    public void clear() {
        mSubscriptions.clear();
    }
}
