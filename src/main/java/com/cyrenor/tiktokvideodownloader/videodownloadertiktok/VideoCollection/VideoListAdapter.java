package com.cyrenor.tiktokvideodownloader.videodownloadertiktok.VideoCollection;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.MainAds;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.R;

/**
 * One row per entry of FunnyVideo.VideoPath, showing the thumbnail named by FunnyVideo.VideoImage
 * at the same index; a row opens DownloadVideo for its video.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {

    /**
     * Used both as Glide's context and to start DownloadVideo, so it must be an Activity or a
     * context that can start one.
     */
    private Context mContext;

    public VideoListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The image list is null when its call failed; the row then shows only the placeholder.
        if (FunnyVideo.VideoImage != null && position < FunnyVideo.VideoImage.size()) {
            // The address is ServerUrl + "frame/images/" + name, so ServerUrl must end in a slash.
            Glide.with(mContext)
                    .load(MainAds.ServerUrl + "frame/images/" + FunnyVideo.VideoImage.get(position))
                    .placeholder(R.drawable.logo)
                    .into(holder.imageView);
        }

        // Only the image carries the click listener.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, DownloadVideo.class);
                // The position fixed at bind time indexes VideoPath at click time, so the list
                // must not shrink between the two.
                i.putExtra("PATH", FunnyVideo.VideoPath.get(position));
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No rows while the video list is null, as after a failed call.
        return FunnyVideo.VideoPath == null ? 0 : FunnyVideo.VideoPath.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.videoImage);
        }
    }
}
