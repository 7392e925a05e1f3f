/*
 * Shows FAQ entries fetched from the API in a single-column RecyclerView. faqQuestionView enqueues
 * the request, and on a response with a body it builds a new FaqAdapter and sets it on the list
 * together with its layout settings. The request runs when the view is created. It runs again
 * through loadData whenever the page becomes visible while isDataLoaded is false, a flag that
 * onPause clears.
 */
package com.zensazo.app.android.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zensazo.app.android.Adapter.FaqAdapter;
import com.zensazo.app.android.Model.FaqData;
import com.zensazo.app.android.R;
import com.zensazo.app.android.URL.ApiClient;
import com.zensazo.app.android.URL.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqFragment extends Fragment {
    RecyclerView faq_list;
    /**
     * True once the visible-page load has run. It is cleared in onPause, so the next time the page
     * is shown it loads again.
     */
    boolean isDataLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.layout_faq,container,false);
        faq_list=v.findViewById(R.id.faq_list);
        // Keeps the soft keyboard hidden when this page's window state is applied.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        faqQuestionView();

        return v;
    }

    public void faqQuestionView(){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FaqData> call1 = apiInterface.getFaqQuestion();
        call1.enqueue(new Callback<FaqData>() {
            @Override
            public void onResponse(Call<FaqData> call, Response<FaqData> response) {
                // An error status has no body, and the list stays as it is.
                if (response.body() == null) return;
                List<FaqData.Datum> faqList=response.body().getData();

                // A new adapter is built for each response, so each reload replaces the whole list
                // contents.
                FaqAdapter faqAdapter=new FaqAdapter(faqList,getActivity());
                faq_list.setHasFixedSize(true);
                GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 1);
                faq_list.setLayoutManager(layoutManager1);
                faq_list.setItemAnimator(new DefaultItemAnimator());
                faq_list.setAdapter(faqAdapter);
                // With nested scrolling off, this list neither passes its scroll to nor takes
                // scroll from nested-scrolling parents.
                faq_list.setNestedScrollingEnabled(false);
            }

            @Override
            public void onFailure(Call<FaqData> call, Throwable t) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
         if(isVisibleToUser && !isDataLoaded){
                loadData();
                isDataLoaded = true;
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        isDataLoaded = false;
    }

    public void loadData(){
        faqQuestionView();
    }
}
