/*
 * Shows a grid of picked images followed by one trailing add cell, which disappears once the list
 * reaches maxCount. getItemCount and isAddItem together decide where the add cell sits, and
 * bindHolder either wires that cell to the add listener or loads an image and wires its delete
 * button. Deleting edits the shared mediaList in place and then sends the matching change
 * notifications. Both the add listener, passed at construction, and the optional item click
 * listener are attached during binding.
 */
package com.xg.taoctside.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.xg.taoctside.R;
import com.xg.taoctside.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;

    /**
     * Keeps the list passed to setMediaList by reference, so deletions made here also shrink the
     * caller's list; a null list shows only the add cell.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    /**
     * With the default of 9, the add cell shows while fewer than 9 images are held; at 9 the grid
     * has exactly 9 image cells.
     */
    private int maxCount = 9;

    /**
     * A value of 0 gives the add cell the addimg_4x drawable; any other value gives it addimg_3x.
     */
    private int imageStyle = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelectImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setImageStyle(int imageStyle) {
        this.imageStyle = imageStyle;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * No notify call is made here, so the grid shows the new list only after the caller refreshes
     * the adapter.
     */
    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public ImageGridAdapter(Context context, DefaultItemActionListener addClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, three images give 4 cells (the last is the add cell), and nine images
        // give 9 cells with no add cell.
        return mediaList == null ? 1 :
                mediaList.size() < maxCount ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add cell and type 2 an image; both inflate the same layout, and bindHolder
        // branches on this value.
        return isAddItem(position) ? 1 : 2;
    }

    public SelectImageHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new SelectImageHolder(view);
    }

    /**
     * The add cell always follows the last image, so the test compares position with the list
     * size; when the size reaches maxCount, getItemCount stops at that size and no position
     * matches.
     */
    private boolean isAddItem(int position) {
        // 第一个添加按钮位置
        int typeLastPosition = mediaList == null || mediaList.size() == 0 ? 0 : mediaList.size();
        return (position == typeLastPosition);
    }

    public void bindHolder(final SelectImageHolder holder, int position) {
        RelativeLayout.LayoutParams imageRl = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        RelativeLayout.LayoutParams deleteIvRl = (RelativeLayout.LayoutParams) holder.deleteImage.getLayoutParams();

        // Four square cells share the screen width minus 62 dp; if screenWidth is 1080 and dpToPx
        // returns 186, each cell is 894 / 4 = 223 px wide and high.
        imageRl.width = (AppUtils.screenWidth - AppUtils.dpToPx(context, 62.0F)) / 4;
        imageRl.height = imageRl.width;
        // Places the delete icon 10 dp inside the image's right edge; with 223 px and 30 px for 10
        // dp, the left margin is 193 px.
        deleteIvRl.setMargins(imageRl.width - AppUtils.dpToPx(context, 10.0F), 0, 0, 0);
        if (getItemViewType(position) == 1) {
            holder.image.setImageResource(imageStyle == 0 ? R.mipmap.addimg_4x : R.mipmap.addimg_3x);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addClickListener.onAddClick();
                }
            });
            // INVISIBLE rather than GONE keeps the delete area's space, so add cells and image
            // cells lay out alike.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens because the position seen at
                    // bind time goes stale once other cells are removed or inserted.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mediaList.remove(position);
                        notifyItemRemoved(position);
                        // Dropping below maxCount brings the add cell back after the last image.
                        if (mediaList.size() == maxCount - 1) {
                            notifyItemInserted(mediaList.size());
                        }
                        // Rebinds cells from the removed index onward so their content and
                        // handlers match the shifted positions.
                        notifyItemRangeChanged(position, mediaList.size());
                    }
                }
            });
            // Only image cells reach this branch, so position is below mediaList.size().
            LocalMedia media = mediaList.get(position);
            RequestOptions requestOptions = new RequestOptions()
                    .f()
                    .a(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.a);
            Glide.with(holder.itemView.getContext())
                    .load(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath())
                    .apply(requestOptions)
                    .into(holder.image);
        }

        // Attached to add cells as well as image cells, and only while binding, so a listener set
        // later reaches only cells bound after that.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    itemClickListener.onItemClick(position, v);
                }
            });
        }
    }

    /**
     * Caches the child views of gv_filter_image; image and deleteImage need RelativeLayout parents
     * for the casts in bindHolder.
     */
    public class SelectImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout deleteLayout;
        TextView durationText;
        ImageView deleteImage;

        public SelectImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            deleteLayout = view.findViewById(R.id.ll_del);
            durationText = view.findViewById(R.id.tv_duration);
            deleteImage = view.findViewById(R.id.iv_del);
        }
    }

    public interface DefaultItemActionListener {
        void onAddClick();
    }

    /**
     * Called from the add cell's image click; the constructor is the only place that sets it.
     */
    private DefaultItemActionListener addClickListener;

    public interface OnItemActionListener {
        void onItemClick(int position, View view);
    }

    /**
     * Stays null until setItemClickListener is called, and in that case no item clicks are wired.
     */
    protected OnItemActionListener itemClickListener;

    public void setItemClickListener(OnItemActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
