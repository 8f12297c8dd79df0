package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the bigkoo time picker (3.x Builder API): a dialog with year, month, day, hour,
 * minute and second columns; setType chooses which of them show. It opens on the current time,
 * later on the last submitted one, and keeps the choice inside setRangDate when given. Submit
 * hands the chosen Date to the OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] columns = new NumberPicker[6];
    private boolean[] type = {true, true, true, true, true, true};
    private boolean cyclic;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar selected;

    private TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < columns.length; i++) {
            final String label = LABELS[i];
            NumberPicker column = newColumn(row);
            column.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (value < 10 && !"年".equals(label) ? "0" + value : String.valueOf(value)) + label;
                }
            });
            column.setVisibility(i < type.length && type[i] ? View.VISIBLE : View.GONE);
            column.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    writeColumns(clamp(readColumns()));
                }
            });
            columns[i] = column;
        }
        int minYear = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        int maxYear = endDate != null ? endDate.get(Calendar.YEAR) : 2100;
        setRange(columns[0], minYear, Math.max(minYear, maxYear));
        setRange(columns[1], 1, 12);
        setRange(columns[2], 1, 31);
        setRange(columns[3], 0, 23);
        setRange(columns[4], 0, 59);
        setRange(columns[5], 0, 59);
        return row;
    }

    @Override
    protected void onShow() {
        if (selected == null) {
            selected = clamp(Calendar.getInstance());
        }
        writeColumns(selected);
    }

    @Override
    protected void onSubmit(View v) {
        selected = clamp(readColumns());
        if (listener != null) {
            listener.onTimeSelect(selected.getTime(), v);
        }
    }

    private void setRange(NumberPicker column, int min, int max) {
        column.setMinValue(min);
        column.setMaxValue(max);
        column.setWrapSelectorWheel(cyclic);
    }

    private Calendar readColumns() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int year = columns[0].getValue();
        int month = columns[1].getValue() - 1;
        c.set(year, month, 1);
        int day = Math.min(columns[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(year, month, day, columns[3].getValue(), columns[4].getValue(), columns[5].getValue());
        return c;
    }

    private void writeColumns(Calendar c) {
        columns[0].setValue(c.get(Calendar.YEAR));
        columns[1].setValue(c.get(Calendar.MONTH) + 1);
        setRange(columns[2], 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        columns[2].setValue(c.get(Calendar.DAY_OF_MONTH));
        columns[3].setValue(c.get(Calendar.HOUR_OF_DAY));
        columns[4].setValue(c.get(Calendar.MINUTE));
        columns[5].setValue(c.get(Calendar.SECOND));
    }

    private Calendar clamp(Calendar c) {
        if (startDate != null && c.before(startDate)) {
            return (Calendar) startDate.clone();
        }
        if (endDate != null && c.after(endDate)) {
            return (Calendar) endDate.clone();
        }
        return c;
    }

    public static class Builder {
        private final TimePickerView view;

        public Builder(Context context, OnTimeSelectListener listener) {
            view = new TimePickerView(context, listener);
        }

        /** Which of year, month, day, hour, minute, second show. */
        public Builder setType(boolean[] type) {
            view.type = type;
            return this;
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

        /** Column text size in sp (drawn from Android 10 on). */
        public Builder setContentSize(int sizeSp) {
            view.contentSize = sizeSp;
            return this;
        }

        public Builder setTitleSize(int sizeSp) {
            view.titleSize = sizeSp;
            return this;
        }

        /** Size in sp of the submit and cancel texts. */
        public Builder setSubCalSize(int sizeSp) {
            view.subCalSize = sizeSp;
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

        public Builder setOutSideCancelable(boolean cancelable) {
            view.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            view.cyclic = cyclic;
            return this;
        }

        /** Labels are always drawn on every item, which is what false asks for. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            view.isDialog = isDialog;
            return this;
        }

        /** Earliest and latest time that can be picked; either may be null. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            view.startDate = startDate;
            view.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return view;
        }
    }
}
