/*
 * Feeds a photo-picking grid from the caller's list of local file paths, which it keeps by
 * reference and reads on every call. getCount and getItem share one rule: a position with no path
 * maps to null, and getView draws null as the add-photo icon. That makes the add cell the slot
 * just past the photos. In single mode only one cell exists, and it shows the last path in the
 * list.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.fennoto.jiajia.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * 选图网格：先是已选的本地图片，少于 8 张时在下标 size() 处多一个“添加”格子（点它由界面打开相册）。
 * setSinglePic 后只有一个格子：未选时是“添加”，选过后显示最后选的那张。
 */
public class EvaluatePhotoAda extends BaseAdapter {
    /**
     * Cap on the grid. Below 8 photos an extra add cell is appended; at 8 or more there is none.
     */
    private static final int MAX = 8;
    private Context context;
    private List<String> photos;
    private boolean single;

    public EvaluatePhotoAda(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setSinglePic() {
        single = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (single) {
            return 1;
        }
        // With 3 photos this returns 4, and position 3 is the add cell; with 8 photos it returns 8
        // and no add cell appears.
        return photos.size() < MAX ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        if (single) {
            // Single mode ignores position. An empty list yields null, so the one cell shows the
            // add icon.
            return photos.isEmpty() ? null : photos.get(photos.size() - 1);
        }
        return position < photos.size() ? photos.get(position) : null;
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
        ImageView ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
        String path = (String) getItem(position);
        if (path == null) {
            // Glide.clear cancels any load still attached to a recycled view before the icon is
            // set, so a late photo load cannot cover the add icon.
            Glide.clear(ivImg);
            ivImg.setImageResource(R.mipmap.icon_add_photo);
        } else {
            Glide.with(context).load(new File(path)).centerCrop().into(ivImg);
        }
        return convertView;
    }
}
