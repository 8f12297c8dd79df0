/*
 * Read-only image grid for the evaluation view. Each bean's relative path goes to Glide unchanged,
 * without the prefix SeePhotoAda adds, so the list must hold paths Glide can load as given. A null
 * list gives zero cells.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 查看评价页的图片网格：路径原样加载（与该页大图预览一致）；列表为 null 时为空。
 */
public class SeePhotoLookAda extends BaseAdapter {
    private Context context;
    private List<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> list;

    public SeePhotoLookAda(Context context, List<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
        }
        // No host is joined here, so a bare relative path is loaded exactly as stored. centerCrop
        // fills the cell, and the placeholder shows until the image arrives.
        Glide.with(context).load(list.get(position).getRelativePath()).placeholder(R.mipmap.icon_photo_r)
                .centerCrop().into((ImageView) convertView.findViewById(R.id.iv_img));
        return convertView;
    }
}
