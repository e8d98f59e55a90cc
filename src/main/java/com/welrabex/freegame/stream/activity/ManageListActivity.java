/*
 * Shows the user's manageable folders in a vertical list and lets each one be deleted. onCreate
 * loads the folders once into mFolders, which the anonymous adapter reads for its count and rows.
 * A delete tap removes the folder from that list, deletes it through DBHelper and tells the
 * adapter which row went away. The toolbar's navigation button closes the screen.
 */
package com.welrabex.freegame.stream.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.database.local.bean.Folder;

import java.util.List;

/**
 * Lists the folders of DBHelper.getFoldersToManage; each row's delete button removes its folder.
 */
public class ManageListActivity extends BaseActivity {

    /**
     * Shared by the adapter and the delete handler. Rows and list indexes must stay aligned, so
     * the list changes only through the delete path below.
     */
    List<Folder> mFolders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Manage playlists");
        toolbar.setNavigationIcon(R.drawable.g1);
        // The toolbar is never installed as action bar, so its navigation click is handled here
        // rather than through onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFolders = DBHelper.getFoldersToManage();
        RecyclerView recyclerView = findViewById(R.id.rv_folders);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_manage_folder, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(mFolders.get(position).getFolder_name());
                holder.itemView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not captured at bind, because earlier
                        // deletions shift rows without rebinding them. NO_POSITION means the row
                        // is already being removed, and the tap is ignored.
                        int index = holder.getAdapterPosition();
                        if (index != RecyclerView.NO_POSITION) {
                            // The list shrinks before notifyItemRemoved so getItemCount already
                            // reflects it. For folders A, B, C, deleting B removes index 1 and
                            // leaves A, C; C's row then reports position 1.
                            DBHelper.deleteFolder(mFolders.remove(index));
                            notifyItemRemoved(index);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mFolders.size();
            }
        });
    }
}
