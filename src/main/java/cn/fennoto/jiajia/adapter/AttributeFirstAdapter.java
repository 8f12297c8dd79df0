/*
 * Shows a product's attribute groups as a vertical list, each row holding a title and a
 * four-column grid of choices driven by its own inner AttributeSecondAdapter. Each inner adapter
 * reports a tap back through onChecked, which records the chosen value for that attribute id,
 * searches the goods list for the first entry whose attributes all match the choices so far, and
 * hands that entry to the CallBack. The choice map persists across taps, so choices made in
 * different rows add up.
 */
package cn.fennoto.jiajia.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.GoodsDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 外层RecyclerView的Adapter
 */
public class AttributeFirstAdapter extends RecyclerView.Adapter<AttributeFirstAdapter.ViewHolder>
        implements AttributeSecondAdapter.OnCheckTextValueListener {

    private static final String TAG = "AttributeFirstAdapter";

    /**
     * Attribute groups, one per row; may be null, in which case getItemCount reports zero rows.
     */
    private List<GoodsDetail.DataBean.AttributeValuesBean> mList;
    private List<String> selectedValues = new ArrayList<>();
    /**
     * Maps attribute id to the value last chosen for it; a second choice in the same group
     * overwrites the first.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Candidates searched by getSelected; must hold at least one entry, because getSelected falls
     * back to the first one.
     */
    public List<GoodsDetail.DataBean.SingleGoogsListBean> listSingleGoogsListBeans;
    private GoodsDetail.DataBean.SingleGoogsListBean singleGoogsListBean;

    private CallBack mCallBack;

    public AttributeFirstAdapter(List<GoodsDetail.DataBean.AttributeValuesBean> valuesList,
                                 List<GoodsDetail.DataBean.SingleGoogsListBean> listSingleGoogsListBeans,
                                 CallBack callBack) {
        this.listSingleGoogsListBeans = listSingleGoogsListBeans;
        mCallBack = callBack;
        replaceData(valuesList);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void replaceData(List<GoodsDetail.DataBean.AttributeValuesBean> valuesList) {
        mList = valuesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mBinding = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_attribute_first, viewGroup, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tv_title.setText(mList.get(position).getAttributeName());
        // Choices come as one comma-separated string, so "S,M,L" gives three buttons; String.split
        // drops trailing empty parts, so "S,M," gives two.
        String[] tags = mList.get(position).getAttributeValues().split(",");
        List<String> list = Arrays.asList(tags);
        // The group's attribute id travels with its values so that a tap can be reported as an id
        // and value pair.
        viewHolder.mAdapter.replaceData(mList.get(position).getAttributeId(), list);
        viewHolder.mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tv_title;
        AttributeSecondAdapter mAdapter;

        ViewHolder(View binding) {
            super(binding);
            recyclerView = (RecyclerView) binding.findViewById(R.id.rv);
            tv_title = (TextView) binding.findViewById(R.id.tv_title);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            recyclerView.setAdapter(mAdapter = new AttributeSecondAdapter(null, null));
            mAdapter.setOnCheckTextValueListener(AttributeFirstAdapter.this);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Six pixels on every side leaves twelve pixels between neighbouring buttons
                    // in the four-column grid.
                    outRect.left = 6;
                    outRect.right = 6;
                    outRect.top = 6;
                    outRect.bottom = 6;
                }
            });
        }
    }

    /**
     * Returns the first entry whose every attribute id has a chosen value equal to its own.
     * Example: with choices {color=red}, an entry with color=red and size=L fails on size, so
     * until a size is picked no such entry matches and the first entry is returned. An entry with
     * no attributes matches at once, as the inner loop never runs.
     */
    private GoodsDetail.DataBean.SingleGoogsListBean getSelected() {
        for (Iterator<GoodsDetail.DataBean.SingleGoogsListBean> iterator = listSingleGoogsListBeans.iterator(); iterator.hasNext(); ) {
            GoodsDetail.DataBean.SingleGoogsListBean bean = iterator.next();
            List<GoodsDetail.DataBean.SingleGoogsListBean.AttributesBean> list = bean.getAttributes();
            boolean match = true;
            for (GoodsDetail.DataBean.SingleGoogsListBean.AttributesBean attributesBean : list) {
                if (hashMap.get(attributesBean.getAttributeId()) == null
                        || !hashMap.get(attributesBean.getAttributeId()).equals(attributesBean.getAttributeValue())) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return bean;
            }
        }
        return listSingleGoogsListBeans.get(0);
    }

    @Override
    public void onChecked(String id, String txt) {
        hashMap.put(id, txt);
        // Runs after the map update so the lookup sees the new choice; mCallBack must be set
        // before any tap.
        singleGoogsListBean = getSelected();
        mCallBack.onChanged(singleGoogsListBean);
    }

    public interface CallBack {
        void onChanged(GoodsDetail.DataBean.SingleGoogsListBean singleGoogsListBean);
    }
}
