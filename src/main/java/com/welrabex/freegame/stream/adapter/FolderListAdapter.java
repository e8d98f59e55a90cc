/*
 * Shows MusicBean songs as simple rows, each bound by a SimpleSongHolder that shares the adapter's
 * list and forwards events to an IVideoItemListener. The constructor copies the incoming songs
 * into a private ArrayList, so later changes to the caller's list are not seen here. removeItem
 * and removeAllItem change only this copy and then redraw the whole list.
 */
package com.welrabex.freegame.stream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.module.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private ArrayList<Object> mObjectList;
    private IVideoItemListener mListener;

    public FolderListAdapter(Context context, List<MusicBean> objectList, RecyclerView recyclerView, IVideoItemListener listener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mListener = listener;
        mObjectList = new ArrayList<>();
        mObjectList.addAll(objectList);
    }

    public void removeItem(int pos){
        // pos must be a valid index into the copy; ArrayList throws IndexOutOfBoundsException for
        // any other value.
        mObjectList.remove(pos);
        this.notifyDataSetChanged();
    }

    public void removeAllItem(){
        mObjectList.clear();
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.simple_song_list_item, parent, false);
        // Every holder gets the same list object, so removals are seen by holders the next time
        // they bind.
        return new SimpleSongHolder(view, mObjectList, mContext, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SimpleSongHolder) {
            ((SimpleSongHolder) holder).bindData(position);

        }
    }

    @Override
    public int getItemCount() {
        return mObjectList.size();
    }
}
