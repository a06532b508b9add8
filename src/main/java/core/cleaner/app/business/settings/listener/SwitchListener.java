package core.cleaner.app.business.settings.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A switch row's click: flips its setting, then binds the row again so its image shows the new
 * state.
 */
public abstract class SwitchListener implements View.OnClickListener {
    public final RecyclerView.Adapter<?> adapter;
    public final RecyclerView.ViewHolder holder;

    public SwitchListener(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /** Flips the setting. */
    public abstract void flip();

    @Override
    public void onClick(View v) {
        // Flips before rebinding so the row reads the new state.
        flip();
        int position = holder.getAdapterPosition();
        // NO_POSITION while the row is removed or not yet laid out; the setting is still flipped,
        // only the rebind is skipped.
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }
}
