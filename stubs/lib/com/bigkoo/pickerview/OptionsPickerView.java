package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Stand-in for the bigkoo options picker (3.x Builder API): a dialog with up to three linked
 * columns. The lists given to setPicker are read each time the dialog shows, so a caller may
 * refill them between shows; the second column lists options2Items.get(first choice), the third
 * options3Items.get(first).get(second); a null or empty level is hidden. Every show starts at the
 * indexes of setSelectOptions. Submit hands the chosen indexes (0 for hidden columns) to the
 * OnOptionsSelectListener; with no first-level options it only closes.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker[] columns = new NumberPicker[3];
    private final boolean[] cyclic = new boolean[3];
    private final int[] selectOptions = new int[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = newColumn(row);
            columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (picker == columns[0]) {
                        fillLinked(0, 0);
                    } else if (picker == columns[1]) {
                        fillLinked(1, 0);
                    }
                }
            });
        }
        return row;
    }

    @Override
    protected void onShow() {
        fill(0, options1Items, selectOptions[0]);
        fillLinked(selectOptions[1], selectOptions[2]);
    }

    @Override
    protected void onSubmit(View v) {
        if (options1Items == null || options1Items.isEmpty() || listener == null) {
            return;
        }
        listener.onOptionsSelect(valueOf(0), valueOf(1), valueOf(2), v);
    }

    /** Refills the second and third columns for the current first (and second) choice. */
    private void fillLinked(int second, int third) {
        int first = valueOf(0);
        List<T> level2 = options2Items != null && first < options2Items.size() ? options2Items.get(first) : null;
        fill(1, level2, second);
        int secondChoice = valueOf(1);
        List<List<T>> level3Lists = options3Items != null && first < options3Items.size() ? options3Items.get(first) : null;
        List<T> level3 = level3Lists != null && secondChoice < level3Lists.size() ? level3Lists.get(secondChoice) : null;
        fill(2, level3, third);
    }

    private void fill(int index, List<T> items, int selection) {
        NumberPicker column = columns[index];
        column.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            column.setMinValue(0);
            column.setMaxValue(0);
            column.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        column.setMinValue(0);
        column.setMaxValue(names.length - 1);
        column.setDisplayedValues(names);
        column.setWrapSelectorWheel(cyclic[index]);
        column.setValue(Math.max(0, Math.min(names.length - 1, selection)));
        column.setVisibility(View.VISIBLE);
    }

    private int valueOf(int index) {
        return columns[index].getVisibility() == View.VISIBLE ? columns[index].getValue() : 0;
    }

    public static class Builder {
        private final OptionsPickerView<Object> view;

        public Builder(Context context, OnOptionsSelectListener listener) {
            view = new OptionsPickerView<>(context, listener);
        }

        public Builder setSubmitText(String text) {
            view.submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            view.cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            view.titleText = text;
            return this;
        }

        /** Size in sp of the submit and cancel texts. */
        public Builder setSubCalSize(int sizeSp) {
            view.subCalSize = sizeSp;
            return this;
        }

        public Builder setTitleSize(int sizeSp) {
            view.titleSize = sizeSp;
            return this;
        }

        public Builder setTitleColor(int color) {
            view.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            view.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            view.cancelColor = color;
            return this;
        }

        /** Column text size in sp (drawn from Android 10 on). */
        public Builder setContentTextSize(int sizeSp) {
            view.contentSize = sizeSp;
            return this;
        }

        /** The columns are always linked, which is what true asks for. */
        public Builder setLinkage(boolean linkage) {
            return this;
        }

        /** Labels are not used by this picker. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            view.cyclic[0] = cyclic1;
            view.cyclic[1] = cyclic2;
            view.cyclic[2] = cyclic3;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            view.selectOptions[0] = option1;
            view.selectOptions[1] = option2;
            view.selectOptions[2] = option3;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            view.outSideCancelable = cancelable;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            view.isDialog = isDialog;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> OptionsPickerView<T> build() {
            return (OptionsPickerView<T>) (OptionsPickerView<?>) view;
        }
    }
}
