/*
 * Shows a list of AppItem entries as rows with each app's name and icon, and opens the item's link
 * when the row or its button is tapped. onCreateViewHolder inflates the row layout. The holder
 * looks up its views once and attaches both click listeners, and onBindViewHolder fills in the
 * name and icon for the row's position. The listeners read the item through getAdapterPosition
 * when the tap happens, so they follow the row's current position rather than the one it was bound
 * at. When no activity can handle the link, a toast is shown instead.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import nordaro.photoeditor.shivaphoto.R;

import model.AppItem;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list object, so the adapter and
     * the caller share one list.
     */
    ArrayList<AppItem> items = new ArrayList<>();  //for retriving the more apps from server
    Context context;
    LayoutInflater inflater;  //for converting xml to view object

    /**
     * The same context is used to inflate rows, to start Glide loads and to launch the link
     * activity.
     */
    public AppAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.appName.setText(this.items.get(position).getAppName());
        // Glide decodes the icon as a bitmap, center-crops it and shows the launcher icon until
        // the load finishes. The request only starts when into() is called.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this.context).asBitmap();
        requestBuilder.load(this.items.get(position).getAppIcon());
        requestBuilder.centerCrop().placeholder(R.drawable.ic_launcher).into(holder.appLogo);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AppViewHolder(this.inflater.inflate(R.layout.appdata_ad_items, viewGroup, false));
    }


    class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView appLogo;
        TextView appName;
        LinearLayout getApkButton;
        LinearLayout appLayout;

        public AppViewHolder(View view) {
            super(view);
            this.appLogo = view.findViewById(R.id.applogo);
            this.appName = view.findViewById(R.id.appname);
            this.getApkButton = view.findViewById(R.id.getapk);
            this.appLayout = view.findViewById(R.id.ll_app);
            // Selecting the TextView is what lets a marquee ellipsize, if the layout sets one,
            // scroll long names.
            this.appName.setSelected(true);
            // The item is looked up at tap time, so a row that has moved since binding still opens
            // its current item's link.
            this.getApkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    try {
                        AppAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(getAdapterPosition()).getAppLink())));
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(AppAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Tapping anywhere on the row does the same as the button.
            this.appLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    try {
                        AppAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(getAdapterPosition()).getAppLink())));
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(AppAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
