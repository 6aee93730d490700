package com.zalnevio.downhub.about;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevio.downhub.R;

import java.util.List;

import app.store.LibraryInfo;

/**
 * One row per library: name, description, and owner / version / licence / address.
 */
public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.LibraryHolder> {
    /**
     * The list is kept, not copied; changes show only after the adapter is notified.
     */
    public final List<LibraryInfo> libraries;
    public final Activity activity;

    public LibraryAdapter(List<LibraryInfo> libraries, Activity activity) {
        this.libraries = libraries;
        this.activity = activity;
    }

    @Override
    public LibraryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With false the row gets the parent's layout params without being attached; RecyclerView
        // attaches it later.
        return new LibraryHolder(activity.getLayoutInflater().inflate(R.layout.open_source_lib_row, parent, false));
    }

    @Override
    public void onBindViewHolder(LibraryHolder holder, int position) {
        LibraryInfo info = libraries.get(position);
        holder.name.setText(info.name);
        holder.description.setText(info.description);
        // The text has the form "owner | version | licence" with url on the next line. A null
        // field prints as "null".
        holder.details.setText(info.owner + " | " + info.version + " | " + info.licence + "\n" + info.url);
    }

    @Override
    public int getItemCount() {
        return libraries.size();
    }

    public static class LibraryHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView description;
        public final TextView details;

        public LibraryHolder(View view) {
            super(view);
            name = view.findViewById(R.id.lib_name);
            description = view.findViewById(R.id.lib_description);
            details = view.findViewById(R.id.lib_details);
        }
    }
}
