/*
 * Binds the parallel promo arrays to grid cells: each cell shows a name and an icon, and tapping
 * the icon opens that app's Play Store page. Position i reads entry i of every array, so the
 * arrays must line up.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class FrameGridAdapter extends RecyclerView.Adapter<FrameGridAdapter.MyViewHolder> {


    private Context mContext;

    private static final int FADE_DURATION = 1000;
    String[] ad_name;
    String[] ad_des;
    int[] ad_icon;
    String[] ad_link;



    public FrameGridAdapter(HomeActivity context, int[] ad_icon, String[] ad_name, String[] ad_des, String[] ad_link) {

        this.mContext = context;
        this.ad_icon =ad_icon;
        this.ad_name =ad_name;
        this.ad_des = ad_des;
        this.ad_link =ad_link;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_single, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // Only the name is bound as text; Glide loads the icon from a drawable resource id and
        // shows the logo until it arrives.
        holder.appname.setText(ad_name[position]);

        Glide.with(mContext)
                .load(ad_icon[position])
                .placeholder(R.drawable.logo)
                .into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + ad_link[position]));
                mContext.startActivity(viewIntent);


            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from ad_icon alone, so ad_name and ad_link need at least as many entries
        // or binding throws ArrayIndexOutOfBoundsException.
        return ad_icon.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView appname;

        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.grid_image);

            appname = view.findViewById(R.id.appname);



        }
    }

}
