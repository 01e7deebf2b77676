package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.ImageItem;
import nordaro.photoeditor.shivaphoto.R;

/**
 * Row of background thumbnails. The selected one has a frame in the bgselect colour; a tap
 * selects the background and tells the listener.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

    public interface OnBackgroundChangedListener {
        void onBackgroundChanged(int drawableId, int position);
    }

    Context context;
    OnBackgroundChangedListener listener;
    ArrayList<ImageItem> items;
    int selectedPosition;

    public BackgroundAdapter(Context context, OnBackgroundChangedListener listener, ArrayList<ImageItem> items, int selectedPosition) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int i) {
        holder.image.setImageResource(items.get(i).getDrawableId());
        // The padding around the thumbnail shows the background colour as a frame.
        holder.image.setBackgroundColor(context.getResources().getColor(i == selectedPosition ? R.color.bgselect : R.color.transparent));
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BackgroundViewHolder(LayoutInflater.from(context).inflate(R.layout.item_background, viewGroup, false));
    }

    class BackgroundViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public BackgroundViewHolder(View view) {
            super(view);
            image = (ImageView) view;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener redraws the row, which then frames the new selection.
                    selectedPosition = getAdapterPosition();
                    listener.onBackgroundChanged(items.get(selectedPosition).getDrawableId(), selectedPosition);
                }
            });
        }
    }
}
