/*
 * Toggles the pin state of one row in the tab list. Pinning hides the row's close button and tints
 * the pin icon blue, unpinning shows the button again and restores the other tint, and a toast
 * reports each change.
 */
package app.browser;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zalnevio.downhub.R;

public class PinToggleClickListener implements View.OnClickListener {
    public final TabIndicatorAdapter.TabViewHolder holder;

    public PinToggleClickListener(TabIndicatorAdapter.TabViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The enabled flag lives on the row's holder, so each tab row keeps its own pin state.
        if (holder.enabled) {
            // Here holder.enabled being true means the tab is unpinned: the click that finds true
            // pins the tab and flips the flag to false.
            Activity context = holder.adapter.activity;
            Toast.makeText(context, context.getString(R.string.pinned), Toast.LENGTH_SHORT).show();
            holder.closeButton.setVisibility(View.INVISIBLE);
            holder.pinButton.setColorFilter(ContextCompat.getColor(holder.adapter.activity, R.color.blue), PorterDuff.Mode.SRC_IN);
            holder.enabled = false;
        } else {
            Activity context = holder.adapter.activity;
            Toast.makeText(context, context.getString(R.string.unpinned), Toast.LENGTH_SHORT).show();
            holder.closeButton.setVisibility(View.VISIBLE);
            // quantum_color is the pin icon's tint for the unpinned state, the counterpart of blue
            // in the branch above.
            holder.pinButton.setColorFilter(ContextCompat.getColor(holder.adapter.activity, R.color.quantum_color), PorterDuff.Mode.SRC_IN);
            holder.enabled = true;
        }
    }
}
