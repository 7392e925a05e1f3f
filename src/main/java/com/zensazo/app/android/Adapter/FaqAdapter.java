/*
 * Shows a numbered list of FAQ entries in a RecyclerView, with a question label, the question and
 * its answer on each row. onCreateViewHolder inflates a row, SingleViewHolder caches its three
 * text views, and onBindViewHolder fills them for the adapter position. The list is held by
 * reference, and a null list counts as zero rows.
 */
package com.zensazo.app.android.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensazo.app.android.Model.FaqData;
import com.zensazo.app.android.R;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.SingleViewHolder> {

    private List<FaqData.Datum> itemsList;
    Context context;

    public FaqAdapter(List<FaqData.Datum> itemsList, Context context) {
        this.itemsList = itemsList;
        this.context = context;
    }

    @Override
    public SingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_layout_view, null);
        return new SingleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SingleViewHolder holder, final int position) {
        // The label counts from 1, not from the adapter position. Position 0 shows the fixed
        // prefix followed by "1 -", and position 4 shows it followed by "5 -".
        holder.questionHint.setText("प्रश्न " + (position + 1) + " -");
        holder.question.setText(itemsList.get(position).getQuestion());
        holder.answer.setText(itemsList.get(position).getAnswer());
    }

    public class SingleViewHolder extends RecyclerView.ViewHolder {
        protected TextView questionHint, question, answer;

        public SingleViewHolder(View itemView) {
            super(itemView);
            questionHint = itemView.findViewById(R.id.questionHint);
            question = itemView.findViewById(R.id.question);
            answer = itemView.findViewById(R.id.answer);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }


}
