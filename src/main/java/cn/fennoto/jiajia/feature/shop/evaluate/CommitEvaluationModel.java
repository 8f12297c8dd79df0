/*
 * Empty observable model that CommitEvaluationPressent takes through its superclass; it holds no
 * state.
 */
package cn.fennoto.jiajia.feature.shop.evaluate;

import android.databinding.BaseObservable;

public class CommitEvaluationModel extends BaseObservable {
}
