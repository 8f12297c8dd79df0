package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import cn.fennoto.jiajia.R;

/**
 * 选择的图片（本地路径）九宫格，未满 8 张时在位置 size() 多一个“添加”格子。
 */
public class EvaluatePhotoAda extends BaseAdapter {
    private static final int MAX = 8;
    private Context mContext;
    private ArrayList<String> mPhotos;

    public EvaluatePhotoAda(Context context, ArrayList<String> photos) {
        mContext = context;
        mPhotos = photos;
    }

    @Override
    public int getCount() {
        return mPhotos.size() < MAX ? mPhotos.size() + 1 : MAX;
    }

    @Override
    public Object getItem(int position) {
        return position < mPhotos.size() ? mPhotos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_photo, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_photo);
        if (position < mPhotos.size()) {
            Glide.with(mContext).load(new File(mPhotos.get(position))).centerCrop().into(iv);
        } else {
            Glide.clear(iv);
            iv.setImageResource(R.mipmap.icon_add_photo);
        }
        return convertView;
    }
}
