package com.zentara.fbdownloader;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentara.fbdownloader.databinding.GridItemBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Thumbnail grid over maps whose "data" entry is a file path. It keeps the caller's list itself,
 * not a copy.
 */
@SuppressWarnings("ALL")
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private ArrayList<HashMap<String, String>> mData;
    private final Context mContext;

    // data is passed into the constructor
    MyRecyclerViewAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated through data binding so the holder can reach videoImage without findViewById.
        GridItemBinding itemBinding = DataBindingUtil.inflate(mInflater, R.layout.grid_item, parent, false);
        return new ViewHolder(itemBinding);
    }

    // loads the video thumbnail into the ImageView of each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide loads the file at this path into the cell, center-cropped to fill it.
        String data = mData.get(position).get("data");
        RequestOptions options = new RequestOptions();
        Glide.with(mContext)
                .setDefaultRequestOptions(options.centerCrop())
                .load(data)
                .into(holder.gridItemBinding.videoImage);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        GridItemBinding gridItemBinding;

        ViewHolder(GridItemBinding itemBinding) {
            super(itemBinding.getRoot());
            gridItemBinding = itemBinding;
            // Only the thumbnail image reacts to clicks, not the whole cell.
            gridItemBinding.videoImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time. Clicks on a holder being removed (NO_POSITION)
            // are dropped, and so are clicks before a listener is set.
            if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mClickListener.onItemClick(view, getAdapterPosition(), mData.get(getAdapterPosition()).get("data"));
            }
        }
    }

    // convenience method for getting data at click position
    String getItem(int id) {
        // Returns the MediaStore _ID string, not the file path.
        return mData.get(id).get("id");
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position, String data);
    }
}
