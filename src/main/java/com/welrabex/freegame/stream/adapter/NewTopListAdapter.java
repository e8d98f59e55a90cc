/*
 * Shows a copied song list as ranked cards. The adapter's single ArrayList is handed to every
 * CardVideoHolder it creates. Binding passes only the position, so the holder reads the row
 * itself. The item count comes from the same copy, so changes to the caller's list after
 * construction never reach the rows.
 */
package com.welrabex.freegame.stream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.holder.CardVideoHolder;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.module.MusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranked chart song rows, drawn and clicked through CardVideoHolder. The holder reads an ArrayList,
 * so the given list (a subList view) is copied once; rows keep the chart order.
 */
public class NewTopListAdapter extends RecyclerView.Adapter<CardVideoHolder<MusicBean>> {

    private Context mContext;
    private ArrayList<MusicBean> mDataList;
    private ItemListener<MusicBean> mListener;

    /**
     * type is 0 at every call and changes nothing.
     */
    public NewTopListAdapter(Context context, List<MusicBean> dataList, int type, ItemListener<MusicBean> listener) {
        mContext = context;
        mDataList = new ArrayList<>(dataList);
        mListener = listener;
    }

    @NonNull
    @Override
    public CardVideoHolder<MusicBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's width and height params resolve against it.
        return new CardVideoHolder<>(LayoutInflater.from(mContext).inflate(R.layout.card_song_list_item, parent, false),
                mDataList, mContext, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CardVideoHolder<MusicBean> holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
