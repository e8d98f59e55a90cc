/*
 * Lists saved folders as rows with a title and a cover, and reports a tapped folder through the
 * nested IFolderListener. The folder list is kept as the same object the constructor receives, so
 * the count and each bind read it live, and the caller must call a notify method after changing
 * it. A cover given as a full URL is loaded directly; otherwise a .webp file under a fixed storage
 * folder is loaded through a child reference of the default bucket.
 */
package com.welrabex.freegame.stream.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.database.local.bean.Folder;
import com.welrabex.freegame.stream.util.CountryUtil;
import com.welrabex.freegame.stream.util.ImageUtil;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private List<Folder> mFolders;
    private IFolderListener mListener;

    /**
     * Root of the default bucket, created once per adapter and shared by all rows for their child
     * lookups.
     */
    FirebaseStorage mFirebaseStorage = FirebaseStorage.getInstance();
    StorageReference mStorageReference = mFirebaseStorage.getReference();

    public FolderAdapter(Context context, List<Folder> folders, RecyclerView recyclerView, IFolderListener listener ) {
        mContext = context;
        mRecyclerView = recyclerView;
        mListener = listener;
        mFolders = folders;
    }


    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout, which must provide iv_cover, tv_name and tv_count.
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_my_muisc_item, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    public class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mName;
        ImageView mCover;
        TextView mCount;
        Folder mFolder;
        /**
         * Position captured at bind time; onClick uses this index to look the folder up again in
         * the live list.
         */
        int mPosition;

        public FolderHolder(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.iv_cover);
            mName = itemView.findViewById(R.id.tv_name);
            mCount = itemView.findViewById(R.id.tv_count);

           itemView.setOnClickListener(this);
        }

        public void bindData(int position) {

            mPosition = position;
            mFolder = mFolders.get(mPosition);

            // The count view is hidden for every folder.
            mCount.setVisibility(View.GONE);

            String title = mFolder.getFolder_name();
            // Only "country_topvideo" folders have their name converted from a country code; a code
            // with no country name (GLOBAL) keeps the stored name.
            if ("country_topvideo".equals(mFolder.getDb_type())) {
                title = CountryUtil.getCountryNameByCode(title);
                if (TextUtils.isEmpty(title)) {
                    title = mFolder.getFolder_name();
                }
            }

            mName.setText(title);

            String image = mFolder.getThumbnail();

            // A null thumbnail skips loading, and the cover view keeps whatever it currently
            // shows.
            if(image != null ){
                if (image.contains("http")) {
                    ImageUtil.loadImage(mContext, image, mCover);
                } else {
                    // Example: thumbnail rock.png is fetched as music/utunes_image/rock.webp.
                    image = image.replace(".png", ".webp");

                    StorageReference childRef = mStorageReference.child("music/utunes_image/" + image);

                    ImageUtil.loadImage(mContext, childRef, mCover);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The list is read at the stored index rather than through mFolder, so if the list has
            // changed since the last bind, the folder now at that index is reported.
            mListener.onFolderItemClick(mFolders.get(mPosition));
        }

    }

    /**
     * Callback the owner supplies to react to a row tap; it receives the Folder object taken from
     * the list.
     */
    public interface IFolderListener {
        void onFolderItemClick(Folder folder);
    }
}
