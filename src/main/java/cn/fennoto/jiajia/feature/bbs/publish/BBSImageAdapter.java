/*
 * Grid adapter for the images chosen for a new post, followed by an add cell. Positions below the
 * list size show an image loaded with Glide plus a delete button, and the position equal to the
 * list size is the add cell. Clicks go out through OnImageListener, which must be set before any
 * click because both handlers call it directly. The adapter only reads the list; its owner changes
 * it and calls notifyDataSetChanged.
 */
package cn.fennoto.jiajia.feature.bbs.publish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class BBSImageAdapter extends RecyclerView.Adapter {

    private OnImageListener onImageListener;

    public void setOnImageListener(OnImageListener onImageListener) {
        this.onImageListener = onImageListener;
    }

    public interface OnImageListener{

        void addImage();

        void deleteImage(int position);

    }

    /**
     * The same list object the owner adds paths to and removes them from; the adapter never copies
     * it.
     */
    private List<String> list;

    public BBSImageAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the slot just past the last image. For example, with 3 images,
        // position 3 is the add cell and positions 0 to 2 are type 0.
        return position == list.size() ? 1 : 0;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_image, parent, false);
                view.setVisibility(View.VISIBLE);
                holder = new ViewHolder(view);

                break;
            case 1:
                View viewAdd = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_add, parent, false);
                holder = new ViewHolder1(viewAdd);

                break;
            default:

                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 0:
                ViewHolder viewHolder = (ViewHolder) holder;
                Glide.with(holder.itemView.getContext())
                        .load(list.get(position))
                        .into(viewHolder.imageViewPublish);
                viewHolder.imageButtonDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays correct after earlier items are removed. NO_POSITION means the
                        // holder is being removed, and the click is dropped.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        onImageListener.deleteImage(holder.getAdapterPosition());
                    }
                });
                break;
            case 1:
                ViewHolder1 viewHolder1 = (ViewHolder1) holder;
                viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       onImageListener.addImage();
                    }
                });
                break;
            default:
                break;
        }
    }

    // One extra slot for the add button while fewer than 8 images are shown
    @Override
    public int getItemCount() {
        // With 0 images this gives 1, which is only the add cell. With 5 images it gives 6. With 8
        // or more it gives 8, so no position equals list.size() and the add cell is not shown.
        return list.size() == 0 ? 1 : list.size() < 8 ? list.size() + 1 : 8;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView_publish)
        ImageView imageViewPublish;
        @BindView(R.id.imageButton_delete)
        ImageButton imageButtonDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_add)
        ReLinearLayout layoutAdd;

        ViewHolder1(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
