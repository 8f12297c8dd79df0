package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.net.Url;

/**
 * 服务器上的图片（相对路径）九宫格，只看不改。
 */
public class SeePhotoAda extends BaseAdapter {
    private Context mContext;
    private List<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> mImages;

    public SeePhotoAda(Context context, List<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public Object getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_see_photo, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_photo);
        Glide.with(mContext).load(Url.BASE_H5_URL + mImages.get(position).getRelativePath())
                .placeholder(R.mipmap.icon_photo_r).centerCrop().into(iv);
        return convertView;
    }
}
