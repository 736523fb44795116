/*
 * Binds a list of ItemProperty rows to RecyclerView rows inflated from item_layout, setting each
 * row's image, title and artist from the item at its position. Each holder gets its click listener
 * once, when it is made, and forwards its current adapter position to whatever listener
 * setOnItemClickListener last stored.
 */
package net.mivorio.dev859428.app977284;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the track list, one row per ItemProperty, and reports the position of a tapped row.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder>
{
    private ArrayList<ItemProperty> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ItemAdapter(ArrayList<ItemProperty> items) {
        // The list is held by reference, so getItemCount and binding follow the caller's list as
        // it changes.
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ItemProperty item = items.get(position);
        holder.image.setImageResource(item.getImage());
        holder.title.setText(item.getTitle());
        holder.artist.setText(item.getArtist());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, artist;

        ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            artist = itemView.findViewById(R.id.artist);
            // getAdapterPosition is read at click time rather than fixed at bind time, because a
            // recycled holder may show a different row later. The listener field is also read at
            // click time, so one set after the holders exist still receives clicks.
            itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
        }
    }
}
