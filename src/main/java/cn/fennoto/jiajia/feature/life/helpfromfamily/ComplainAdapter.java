/*
 * RecyclerView adapter that turns each ComplainBean into an item_complain row showing the
 * publisher, the publish time and content, the reply time and content, and a grid of thumbnails.
 * It keeps the caller's list reference rather than a copy, so the owning fragment adds to that
 * list and then calls notifyDataSetChanged. Tapping a thumbnail opens GalleryActivity with
 * absolute URLs for all of that row's images, starting at the tapped cell.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.fennoto.jiajia.GalleryActivity;
import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.life.bean.ComplainBean;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.feature.life.propertyrepair.SeePhotoAda;

import java.util.ArrayList;

public class ComplainAdapter extends RecyclerView.Adapter<ComplainAdapter.ViewHolder>{
    private Context context;
    /**
     * Shared with the fragment that fills it; may be null, which getItemCount treats as zero rows.
     */
    private ArrayList<ComplainBean> list;
    private final LayoutInflater inflater;

    public ComplainAdapter(Context context, ArrayList<ComplainBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_complain,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ComplainBean complainBean = list.get(position);
        holder.tvName.setText(complainBean.getPublishName());
        holder.publicTime.setText(complainBean.getPublicTime());
        holder.publicContent.setText(complainBean.getPublishContent());
        holder.replyTime.setText(complainBean.getReplyTime());
        holder.replyContent.setText(complainBean.getReplyContent());

        final ArrayList<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean>  imgs =complainBean.getImgs();
        // A null or empty image list hides the grid completely, so the row has no empty grid
        // space.
        if (imgs == null || imgs.size()==0) {
            holder.grildView.setVisibility(View.GONE);
        }else {
        holder.grildView.setVisibility(View.VISIBLE);
        // A fresh photo adapter is made on every bind, so a recycled row never keeps the previous
        // item's images.
        SeePhotoAda seePhotoAda = new SeePhotoAda(context, imgs);
        holder.grildView.setAdapter(seePhotoAda);}

        // The click handler is attached only when the item has images, since it needs the URL list
        // built below.
        if (imgs != null && imgs.size() > 0) {
            // This local list shadows the field of the same name and is captured by the listener
            // below; each bind builds its own.
            final ArrayList<String> list=new ArrayList<>();
            for (int i = 0; i <imgs.size() ; i++){
                // Each relative path is appended to a fixed server base, so a relative path
                // "x/y.jpg" becomes the base followed by "x/y.jpg".
                list.add("http://www.app-server.example:8081/" + imgs.get(i).getRelativePath());
            }
            holder.grildView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped grid position is passed as the index where the gallery starts.
                    GalleryActivity.show(context,list,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    /**
     * Looks up the six views once per inflated row, so binding does no view searches.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView tvName;
        private final TextView publicTime;
        private final TextView publicContent;
        private final TextView replyTime;
        private final TextView replyContent;
        private final GridView grildView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_tv_name);
            publicTime = (TextView) itemView.findViewById(R.id.item_public_time);
            publicContent = (TextView) itemView.findViewById(R.id.item_tv_content);
            replyTime = (TextView) itemView.findViewById(R.id.item_reply_time);
            replyContent = (TextView) itemView.findViewById(R.id.item_tv_reply);
            grildView = (GridView) itemView.findViewById(R.id.item_gv);
        }
    }
}
