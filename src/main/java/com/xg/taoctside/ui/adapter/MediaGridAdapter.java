/*
 * Shows picked media in a grid that ends in an add cell while fewer than maxCount items are held,
 * laid out and counted the same way as ImageGridAdapter. bindHolder splits add cells from media
 * cells. For media it chooses between the cropped, compressed and original paths, logs those
 * paths, sets up the duration label and its drawable, and then loads either a placeholder or the
 * chosen file. Deleting removes the item from the shared list and sends change notifications. Add
 * clicks go to an ImageGridAdapter.DefaultItemActionListener, and item clicks go to an optional
 * OnMediaItemClickListener.
 */
package com.xg.taoctside.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择适配器
 */
public class MediaGridAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;

    /**
     * Keeps the list passed in by reference, so deletions here also shrink the caller's list; null
     * shows only the add cell.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    /**
     * With the default of 6, five items give six cells (the add cell last) and six items give six
     * media cells.
     */
    private int maxCount = 6;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PublishImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * No notify call is made here, so the caller must refresh the adapter to show the new list.
     */
    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public MediaGridAdapter(Context context, ImageGridAdapter.DefaultItemActionListener addClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as one cell, the add cell, because isAddItem treats position 0 as the
        // add cell in that case.
        return mediaList == null ? 1 :
                mediaList.size() < maxCount ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAddItem(position) ? 1 : 2;
    }

    public PublishImageHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new PublishImageHolder(view);
    }

    /**
     * The add cell sits at index size, right after the last item; when size equals maxCount,
     * getItemCount ends before that index.
     */
    private boolean isAddItem(int position) {
        // 第一个添加按钮位置
        int typeLastPosition = mediaList == null ?
                0 : mediaList.size() == 0 ? 0 : mediaList.size();
        return position == typeLastPosition;
    }

    public void bindHolder(final PublishImageHolder holder, int position) {
        RelativeLayout.LayoutParams imageRl = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        RelativeLayout.LayoutParams deleteIvRl = (RelativeLayout.LayoutParams) holder.deleteImage.getLayoutParams();

        // Four square cells fit the screen width minus 62 dp; e.g. 1080 px minus 186 px gives 894
        // / 4 = 223 px per side.
        imageRl.width = (AppUtils.screenWidth - AppUtils.dpToPx(context, 62.0F)) / 4;
        imageRl.height = imageRl.width;
        deleteIvRl.setMargins(imageRl.width - AppUtils.dpToPx(context, 10.0F), 0, 0, 0);
        if (getItemViewType(position) == 1) {
            holder.image.setImageResource(R.mipmap.addimg_4x);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addClickListener.onAddClick();
                }
            });
            // INVISIBLE keeps the delete area's space, so add cells and media cells keep the same
            // size.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because positions shift as items are
                    // removed, and it is skipped when the holder is detached.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mediaList.remove(position);
                        notifyItemRemoved(position);
                        // Dropping below maxCount brings the add cell back after the last image.
                        if (mediaList.size() == maxCount - 1) {
                            notifyItemInserted(mediaList.size());
                        }
                        // Rebinds every cell from the removed index onward so each one shows and
                        // deletes the right item.
                        notifyItemRangeChanged(position, mediaList.size());
                    }
                }
            });
            LocalMedia media = mediaList.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            // A cropped item that is not compressed uses the cut path; any compressed item uses
            // the compress path; otherwise the original path is used.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // Logs the compressed file size in whole kilobytes; a 153600-byte file prints as
                // 150k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            int pictureType = com.luck.picture.lib.config.PictureMimeType.g(media.getPictureType());
            if (media.isCut()) Log.i("裁剪地址::", media.getCutPath());
            long duration = media.getDuration();
            // Shows the duration label only when the picture type computed above is 2; the
            // mimeType check below can still make it visible.
            holder.durationText.setVisibility(pictureType == 2
                    ? View.VISIBLE : View.GONE);
            // Items whose mimeType matches PictureMimeType.d() always show the label with the
            // picture_audio drawable; all other items get video_icon.
            if (mimeType == com.luck.picture.lib.config.PictureMimeType.d()) {
                holder.durationText.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                com.luck.picture.lib.j.f.a(holder.durationText, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                com.luck.picture.lib.j.f.a(holder.durationText, drawable, 0);
            }
            if (mimeType == com.luck.picture.lib.config.PictureMimeType.d()) {
                // These items show the fixed audio_placeholder image, and no file is loaded for
                // them.
                holder.image.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .f()
                        .a(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.a);
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .apply(requestOptions)
                        .into(holder.image);
            }

            // Only media cells get the item click; add cells rely on the add listener alone.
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
    }

    /**
     * Caches the child views of gv_filter_image; image and deleteImage need RelativeLayout parents
     * for the casts in bindHolder.
     */
    public class PublishImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout deleteLayout;
        TextView durationText;
        ImageView deleteImage;

        public PublishImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            deleteLayout = view.findViewById(R.id.ll_del);
            durationText = view.findViewById(R.id.tv_duration);
            deleteImage = view.findViewById(R.id.iv_del);
        }
    }

    /**
     * Shares ImageGridAdapter's listener type, so one add handler can serve both grids.
     */
    private ImageGridAdapter.DefaultItemActionListener addClickListener;

    public interface OnMediaItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Stays null until setItemClickListener is called, and media cells then get no click handler.
     */
    protected OnMediaItemClickListener itemClickListener;

    public void setItemClickListener(OnMediaItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
