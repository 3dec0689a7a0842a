package com.obnevio.lib_base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A RecyclerView adapter over a list of T that it owns. Subclasses create and bind their holders;
 * setData replaces the list and addData appends a page. Subclasses call onClickListener with the
 * position and item of a tapped row.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final List<T> data = new ArrayList<>();
    private Function2<? super Integer, ? super T, Unit> onClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public abstract RecyclerView.ViewHolder toCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void toBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return toCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        toBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    /** The adapter's own list; changes made through it need a notify call. */
    public List<T> getData() {
        return data;
    }

    /** Replaces the rows with a copy of list; null clears them. */
    public void setData(List<? extends T> list) {
        List<T> rows = list == null ? null : new ArrayList<T>(list);
        data.clear();
        if (rows != null) {
            data.addAll(rows);
        }
        notifyDataSetChanged();
    }

    /** Appends the rows of list after the current ones. */
    public void addData(List<? extends T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public Function2<? super Integer, ? super T, Unit> getOnClickListener() {
        return onClickListener;
    }

    public void setOnItemClickListener(Function2<? super Integer, ? super T, Unit> listener) {
        this.onClickListener = listener;
    }
}
