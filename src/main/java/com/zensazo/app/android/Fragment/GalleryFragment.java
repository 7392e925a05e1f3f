/*
 * Shows the album list from the API in a single-column RecyclerView and offers an upload button.
 * onCreateView wires the button and enqueues the album request. On a response with a body, a new
 * AlbumListAdapter replaces the list's adapter, and a failed call shows a toast. Pressing upload
 * starts UploadGallery and finishes the host activity.
 */
package com.zensazo.app.android.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zensazo.app.android.Adapter.AlbumListAdapter;
import com.zensazo.app.android.Model.AlbumData;
import com.zensazo.app.android.R;
import com.zensazo.app.android.URL.ApiClient;
import com.zensazo.app.android.URL.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryFragment extends Fragment {
    RecyclerView albumList;
    TextView uploadImage;
    boolean isDataLoaded = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.layout_gallery,container,false);
        albumList=v.findViewById(R.id.album_list);
        uploadImage=v.findViewById(R.id.upload_image);

        uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),UploadGallery.class));
                // Finishing the host activity removes it from the task, so leaving UploadGallery
                // does not return to this screen.
                getActivity().finish();
            }
        });
        albumListView();

        return v;
    }
    public void albumListView(){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<AlbumData> call = apiInterface.getAlbumList();
        call.enqueue(new Callback<AlbumData>() {
            @Override
            public void onResponse(Call<AlbumData> call, Response<AlbumData> response) {
                // An error status has no body, and the list stays as it is.
                if (response.body() == null) return;
                List<AlbumData.Datum> albumList1 = response.body().getData();
                AlbumListAdapter albumAdapter=new AlbumListAdapter(albumList1,getActivity());
                // setHasFixedSize tells RecyclerView that adapter changes do not change the list's
                // own size, which lets it skip a relayout of the list when the contents change.
                albumList.setHasFixedSize(true);
                GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 1);
                albumList.setLayoutManager(layoutManager1);
                albumList.setItemAnimator(new DefaultItemAnimator());
                albumList.setAdapter(albumAdapter);
            }

            @Override
            public void onFailure(Call<AlbumData> call, Throwable t) {
                // isAdded guards the toast, because the callback can arrive after the fragment has
                // left its activity, and getActivity would then be null.
                if (isAdded()) Toast.makeText(getActivity(), "Error Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
