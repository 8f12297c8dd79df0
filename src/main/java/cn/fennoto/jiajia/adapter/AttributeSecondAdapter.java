/*
 * Shows one attribute's values as radio buttons and keeps a single checked index. A tap on an
 * unchecked button stores its index, reports the adapter's id and the tapped text to the listener,
 * and rebinds every row so only the new index shows as checked.
 */
package cn.fennoto.jiajia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.fennoto.jiajia.R;

import java.util.ArrayList;
import java.util.List;

public class AttributeSecondAdapter extends RecyclerView.Adapter<AttributeSecondAdapter.ViewHolder> {
    private List<String> mList;
    private String id;

    /**
     * Index of the checked value; -1 means none, so every button starts unchecked.
     */
    private int POSITION = -1;

    private OnCheckTextValueListener mOnCheckTextValueListener;

    public AttributeSecondAdapter(String id, ArrayList<String> strings) {
        replaceData(id,strings);
    }

    public void setOnCheckTextValueListener(OnCheckTextValueListener onCheckTextValueListener) {
        mOnCheckTextValueListener = onCheckTextValueListener;
    }

    public void replaceData(String id,List<String> list) {
        mList = list;
        this.id = id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mBinding = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attribute_second, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.mBinding.setText(mList.get(position));
        //初始化默认选中
        if (position == POSITION) {
            // Both branches are needed because a recycled view may still carry the checked state
            // from another row.
            viewHolder.mBinding.setChecked(true);
        } else {
            viewHolder.mBinding.setChecked(false);
        }
        viewHolder.mBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already-checked button does nothing, so the listener hears each
                // choice once; the index compared is the one captured when this row was bound.
                if (position != POSITION) {
                    POSITION = position;
                    // The listener must be set before any tap.
                    mOnCheckTextValueListener.onChecked(id,mList.get(position));
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton mBinding;

        ViewHolder(View binding) {
            super(binding);
            mBinding = (RadioButton)binding.findViewById(R.id.rb_self_support);
        }
    }

    public interface OnCheckTextValueListener {
        void onChecked(String id,String txt);
    }
}
