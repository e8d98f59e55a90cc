/*
 * Shows the stored search history as a list and passes a chosen entry to the parent fragment.
 * onCreateView binds the views, then initView loads every record from DBHelper, reverses that list
 * and attaches RecordAdapter. The adapter puts one header row at position 0 and one row per record
 * after it, so list position p shows record p - 1. A click on a record row, or on a tag in the
 * header's flow layout, goes to the parent through OnMainHistoryListener, which onAttach takes
 * from getParentFragment. Deleting one record or clearing all of them changes both the database
 * and the shared mSearchRecords list, then refreshes the adapter.
 */
package com.welrabex.freegame.stream.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.database.local.bean.SearchRecord;
import com.welrabex.freegame.stream.view.NewFlowLayout;

import java.util.Collections;
import java.util.List;

public class SearchMain extends Fragment {

    /**
     * Set in onCreateView and released in onDestroyView, which sets mRvContent back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Read by the adapter and by both holders. getItemCount depends on it, so initView must fill
     * it before the RecyclerView asks for rows.
     */
    List<SearchRecord> mSearchRecords;
    /**
     * Text of the last record row clicked, kept after it is passed to the listener.
     */
    private String mQueryKey;
    /**
     * Null until onAttach finds a parent fragment, and null again after onDetach.
     */
    private OnMainHistoryListener mListener;
    private RecordAdapter mRecordAdapter;

    public SearchMain() {

    }

    public static SearchMain newInstance() {
        return new SearchMain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_before, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Collections.reverse works in place: if DBHelper returns A, B, C, the rows below the
        // header show C, B, A.
        mSearchRecords = DBHelper.getAllSearchRecords();
        Collections.reverse(mSearchRecords);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecordAdapter = new RecordAdapter();
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(mRecordAdapter);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent != null) {
            // The parent must implement OnMainHistoryListener, otherwise this cast throws
            // ClassCastException. With no parent fragment, mListener stays null.
            mListener = (OnMainHistoryListener) parent;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound mRvContent. Calling it a second time on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    public interface OnMainHistoryListener {
        void onHistoryKeyClick(String key);
    }

    /**
     * Row 0 is always the header, and rows 1 to n map to mSearchRecords indexes 0 to n-1. With 3
     * records, getItemCount returns 4 and position 2 shows record 1.
     */
    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int HEADER_TYPE = 1;
        private int NORMAL_TYPE = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER_TYPE) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_header, parent, false);
                return new HeaderViewHolder(itemView);
            }

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_record_item, parent, false);
            return new RecordViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // The header row is still counted when there are no records. An empty history
                // gives one row with its history block hidden.
                if (mSearchRecords.size() == 0) {
                    headerViewHolder.mHeadHistory.setVisibility(View.GONE);
                } else {
                    headerViewHolder.mHeadHistory.setVisibility(View.VISIBLE);
                }

            } else {
                RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
                // Subtracting 1 skips the header row.
                recordViewHolder.tv_title.setText(mSearchRecords.get(position - 1).getRecord());
            }


        }


        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return HEADER_TYPE;
            } else {
                return NORMAL_TYPE;
            }
        }

        @Override
        public int getItemCount() {
            return mSearchRecords.size() + 1;
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            RelativeLayout mHeadHistory;

            TextView mClearHistory;

            NewFlowLayout mNewFlowLayout;

            HeaderViewHolder(View itemView) {
                super(itemView);
                mHeadHistory = itemView.findViewById(R.id.history_rl);
                mClearHistory = itemView.findViewById(R.id.history_clear);
                mNewFlowLayout = itemView.findViewById(R.id.flow_layout);
                mClearHistory.setOnClickListener(this);
                // The key sent to the listener is the tag object of the clicked view in the flow
                // layout.
                mNewFlowLayout.addTextViewClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onHistoryKeyClick(v.getTag().toString());
                    }
                });
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.history_clear:
                        // The database is cleared before the list. The refresh then binds the
                        // header with size 0, which hides its history block.
                        DBHelper.deleteAllSearchRecords();
                        mSearchRecords.clear();

                        if (mRecordAdapter != null) {
                            mRecordAdapter.notifyDataSetChanged();
                        }
                        break;

                    default:
                        break;
                }
            }
        }


        class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView tv_title;
            ImageButton btn_delete;

            RecordViewHolder(View view) {
                super(view);
                this.tv_title = view.findViewById(R.id.tv_title);
                this.btn_delete = view.findViewById(R.id.btn_delete);
                tv_title.setOnClickListener(this);
                btn_delete.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_title:
                        try {
                            // getLayoutPosition() - 1 maps the row back past the header. Any
                            // exception, such as having no attached listener, is only printed.
                            mQueryKey = mSearchRecords.get(getLayoutPosition() - 1).getRecord();
                            mListener.onHistoryKeyClick(mQueryKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case R.id.btn_delete:
                        try {
                            // For a click in row 3, pos is 2. The database entry is deleted by its
                            // text, then the list entry is removed by its index, then the whole
                            // list is redrawn.
                            int pos = getLayoutPosition() - 1;
                            DBHelper.deleteSearchRecord(mSearchRecords.get(pos).getRecord());
                            mSearchRecords.remove(pos);
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        }


    }


}
