/*
 * Shows each ImageItem's drawable as a tappable thumbnail and passes the tapped item's drawable id
 * to the listener. Unlike the background row, it keeps no selection, so binding only sets the
 * image and every tap reports the same way. The holder's click handler reads the adapter's list at
 * tap time, so the list and the row positions must stay in step.
 */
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
 * Row of sticker thumbnails; a tap hands the sticker's drawable to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public interface OnStickerSelectedListener {
        void onStickerSelected(int drawableId);
    }

    Context context;
    OnStickerSelectedListener listener;
    /**
     * The caller's list itself is kept, not a copy.
     */
    ArrayList<ImageItem> items;

    public StickerAdapter(Context context, OnStickerSelectedListener listener, ArrayList<ImageItem> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int i) {
        holder.image.setImageResource(items.get(i).getDrawableId());
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker, viewGroup, false));
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public StickerViewHolder(View view) {
            super(view);
            image = (ImageView) view;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so the id comes from the item
                    // this recycled holder shows now, not from the one it was first created for.
                    listener.onStickerSelected(items.get(getAdapterPosition()).getDrawableId());
                }
            });
        }
    }
}
