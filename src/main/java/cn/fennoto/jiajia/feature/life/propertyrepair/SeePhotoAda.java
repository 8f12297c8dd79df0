/*
 * Read-only grid of server images taken from a list of image beans. getView builds each address
 * from the bean's relative path and gives it to Glide with a placeholder. getCount treats a null
 * list as empty.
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
 * 只读的图片网格（报修图、维修完成图、投诉图）。相对路径前加图片服务器地址，完整地址原样加载；列表为 null 时为空。
 */
public class SeePhotoAda extends BaseAdapter {
    /**
     * Prefix joined to relative paths. It ends with a slash, so a path is appended directly
     * without adding one.
     */
    private static final String IMAGE_HOST = "http://www.repair-images.example:8081/";
    private Context context;
    private List<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> list;

    public SeePhotoAda(Context context, List<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> list) {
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
        String path = list.get(position).getRelativePath();
        // A path containing :// is taken as a full address and kept. Any other non-null path, for
        // example img/a.jpg, becomes IMAGE_HOST followed by img/a.jpg. A null path is left
        // unchanged.
        if (path != null && !path.contains("://")) {
            path = IMAGE_HOST + path;
        }
        Glide.with(context).load(path).placeholder(R.mipmap.icon_photo_r).centerCrop()
                .into((ImageView) convertView.findViewById(R.id.iv_img));
        return convertView;
    }
}
