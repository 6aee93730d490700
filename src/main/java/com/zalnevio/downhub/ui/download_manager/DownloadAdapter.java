/*
 * Feeds a ListView with rows for completed downloads. It reads straight from the completeModels
 * list that it gets from the app's download system. getView reuses row views through a ViewHolder
 * stored in the view tag. Each time a row is bound, it fills in the file name, the formatted size
 * and the file's on-disk modification date, picks a thumbnail from the file extension, and
 * attaches click and long-click listeners. Those listeners pass that row's model to
 * fileClickListener or longClickListener, which the activity assigns after construction.
 */
package com.zalnevio.downhub.ui.download_manager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnevio.downhub.R;

import app.download.DownloadModel;

import files.FileExtensions;

import app.util.FileSizeFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * List adapter for download complete page
 */
public class DownloadAdapter extends BaseAdapter {

    /**
     * The same list object held by the download system, so later changes to it appear once
     * notifyDataSetChanged is called; getCount and getItem also handle null.
     */
    public final ArrayList<DownloadModel> items;
    /**
     * Gives the adapter its package manager for APK icons and its Glide request scope.
     */
    public DownloadActivity activity;


    /**
     * Checked for null at click time, so a row click does nothing until one is assigned.
     */
    public FileClickListener fileClickListener;
    public LongClickListener longClickListener;

    /**
     * Created once from the activity and reused for every new row.
     */
    public final LayoutInflater inflater;




    /**
     * @param activity Instance of the activity from where this adapter constructor
     *                 is invoked
     */
    public DownloadAdapter(
            DownloadActivity activity
    ) {
        this.activity = activity;
        this.items = activity.app.downloadSystem.completeModels;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list with zero rows.
        return items == null
                ? 0
                : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0..size-1 makes ArrayList.get throw.
        return items == null
                ? null
                : items.get(position);
    }

    @Override
    @Deprecated
    public long getItemId(int position) {
        // The id is the row position, so an id follows its slot rather than the download when the
        // list changes.
        return position;
    }

    @Override
    public View getView(
            final int pPosition,
            View pView,
            ViewGroup pViewGroup
    ) {
        ViewHolder viewHolder;
        // A new row is inflated only when the list has no recycled view to offer; the holder is
        // stored in the tag so the view lookups happen once per row.
        if (pView == null) {
            pView = inflater
                    .inflate(
                            R.layout.activity_download_manager_complete_item_row,
                            null
                    );
            pView.setClickable(true);
            viewHolder = new ViewHolder();
            viewHolder.fileName =
                    (TextView) pView.findViewById(R.id.file_name);
            viewHolder.fileSize =
                    (TextView) pView.findViewById(R.id.file_size);
            viewHolder.modifiedDate =
                    (TextView) pView.findViewById(R.id.file_modified_date);
            viewHolder.thumb =
                    (ImageView) pView.findViewById(R.id.thumb);
            pView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) pView.getTag();
        }
        // Any exception while binding is printed and the row is still returned, so a recycled view
        // can keep parts of its previous content.
        try {
            final DownloadModel model =
                    items.get(pPosition);
            viewHolder.fileName.setText(model.fileName);
            // The date comes from the file on disk, not the model; a missing file reports
            // lastModified 0, which formats as the epoch day. The English locale fixes the
            // day/month/year digits regardless of device settings.
            String modifiedDate = new SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.ENGLISH
            )
                    .format(
                            new Date(
                                    new File(
                                            model.folder,
                                            model.fileName
                                    )
                                            .lastModified()
                            )
                    );
            viewHolder.fileSize.setText(
                    Html.fromHtml(
                            "<b>" + FileSizeFormatter.formatSize(model.fileSize)
                    )
            );
            viewHolder.modifiedDate.setText(
                    Html.fromHtml(
                            "<b>" + modifiedDate + "</b>"
                    )
            );
            // Runs on every bind so a recycled row's image is replaced with the one for the
            // current model.
            loadThumbnail(model, viewHolder.thumb);

            // Listeners are set again on every bind so a recycled row refers to the current model,
            // not the one it showed before.
            pView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View pView) {
                            if (fileClickListener != null) {
                                fileClickListener.onFileClick(model);
                            }
                        }
                    }
            );
            pView.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View pView) {
                            // Returning true consumes the long press even with no listener, so a
                            // normal click does not follow it.
                            if (longClickListener == null) {
                                return true;
                            }
                            longClickListener.onFileLongClick(model);
                            return true;
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pView;
    }

    /**
     * Load thumbnail
     *
     * @param pModel     Model class for DownloadActivity Complete data
     * @param pImageView Image bound to view that would be show on DownloadActivity
     *                   Complete.
     */
    public final void loadThumbnail(
            DownloadModel pModel,
            ImageView pImageView
    ) {
        // Lowercasing the name, together with the lowercased extensions below, makes every
        // extension match case-insensitive; the first category that matches decides the thumbnail.
        String name = pModel.fileName.toLowerCase();
        // APK files are checked first and show their own app icon when the archive can be parsed.
        if (name.endsWith(".apk")) {
            String path = new File(pModel.folder, pModel.fileName).getAbsolutePath();
            PackageManager pm = activity.getPackageManager();
            // getPackageArchiveInfo returns null for an unreadable archive, which then takes the
            // unknown-file icon below.
            PackageInfo archive = pm.getPackageArchiveInfo(path, 0);
            if (archive != null) {
                ApplicationInfo appInfo = archive.applicationInfo;
                // Pointing both source paths at the archive lets loadIcon read the icon from the
                // file even though the app is not installed.
                appInfo.sourceDir = path;
                appInfo.publicSourceDir = path;
                pImageView.setImageDrawable(appInfo.loadIcon(pm));
                return;
            }
        }

        // Video files get a real frame decoded from the file by Glide, scaled to fit, with the
        // unknown-file icon if decoding fails.
        for (final String ext : FileExtensions.video) {
            if (name.endsWith(ext.toLowerCase())) {
                RequestBuilder<Bitmap> request = Glide.with(activity)
                        .asBitmap()
                        .load(new File(pModel.folder, pModel.fileName))
                        .error(R.drawable.unknown_file);
                // Scale-only fit-center transform
                RequestBuilder<Bitmap> fitted = request.optionalFitCenter();
                fitted
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .into(pImageView);
                return;
            }
        }

        // Audio, archive, program and document files get a fixed category drawable rather than
        // anything read from the file.
        for (final String ext : FileExtensions.audio) {
            if (name.endsWith(ext.toLowerCase())) {
                Glide.with(activity)
                        .load(R.drawable.default_audio_file_thumb)
                        .error(R.drawable.unknown_file)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(pImageView);
                return;
            }
        }

        for (final String ext : FileExtensions.archive) {
            if (name.endsWith(ext.toLowerCase())) {
                Glide.with(activity)
                        .load(R.drawable.defaultzip)
                        .error(R.drawable.unknown_file)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(pImageView);
                return;
            }
        }

        for (final String ext : FileExtensions.program) {
            if (name.endsWith(ext.toLowerCase())) {
                Glide.with(activity)
                        .load(R.drawable.default_program)
                        .error(R.drawable.unknown_file)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(pImageView);
                return;
            }
        }

        // Images load the file itself, cropped to fill the view, and fall back to the default
        // picture drawable instead of the unknown-file icon.
        for (final String ext : FileExtensions.image) {
            if (name.endsWith(ext.toLowerCase())) {
                Glide.with(activity)
                        .asBitmap()
                        .load(new File(pModel.folder, pModel.fileName))
                        .centerCrop()
                        .error(R.drawable.default_jpg)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .into(pImageView);
                return;
            }
        }

        for (final String ext : FileExtensions.document) {
            if (name.endsWith(ext.toLowerCase())) {
                Glide.with(activity)
                        .load(R.drawable.default_pdf)
                        .error(R.drawable.unknown_file)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(pImageView);
                return;
            }
        }

        // No category matched, so the generic unknown-file icon is shown.
        Glide.with(activity)
                .load(R.drawable.unknown_file)
                .error(R.drawable.unknown_file)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(pImageView);
    }

    /**
     * Class for view holding items
     */
    public static class ViewHolder {

        /**
         * Thumbnail view filled by loadThumbnail.
         */
        public ImageView thumb;
        public TextView fileName;
        public TextView fileSize;
        public TextView modifiedDate;

    }

    /**
     * Click handler for file
     */
    public interface FileClickListener {

        /**
         * Method is trigger when item is click
         *
         * @param model Details of clicked file
         */
        void onFileClick(DownloadModel model);
    }

    /**
     * Long Click handler for file
     */
    public interface LongClickListener {

        /**
         * Method is trigger when item is long clicked
         *
         * @param model Details of long clicked file
         */
        void onFileLongClick(DownloadModel model);
    }
}
