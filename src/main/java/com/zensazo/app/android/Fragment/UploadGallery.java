/*
 * Gallery upload screen: the user picks an image, sees a preview, adds a description and sends
 * them to the server as one multipart request. showImagePopup starts the picker with request code
 * 1010, onActivityResult turns the result into a file path in imagePath, and uploadImage reads
 * that path. imagePath is the only state shared between these steps; uploadImage refuses to run
 * while it is null or empty and resets it to empty after each server reply. The header shows the
 * stored user id and points when a session is logged in.
 */
package com.zensazo.app.android.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zensazo.app.android.MainActivity;
import com.zensazo.app.android.Model.GalleryData;
import com.zensazo.app.android.R;
import com.zensazo.app.android.URL.ApiClient;
import com.zensazo.app.android.URL.ApiInterface;
import com.zensazo.app.android.URL.SessionManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadGallery extends AppCompatActivity implements View.OnClickListener {

    ImageView imageView;
    EditText description;
    Button upload_image, choose_image;
    /**
     * Null before any pick or when the provider gave no path, empty after a server reply,
     * otherwise the picked file's path.
     */
    String imagePath;
    TextView my_number, my_point;
    SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_upload_gallery);
        imageView = findViewById(R.id.imageView);
        description = findViewById(R.id.description);
        upload_image = findViewById(R.id.upload_image);
        my_number=findViewById(R.id.my_number);
        my_point=findViewById(R.id.my_point);
        choose_image = findViewById(R.id.choose_image);
        session = new SessionManager(getApplicationContext());
        upload_image.setOnClickListener(this);
        choose_image.setOnClickListener(this);
        imageView.setOnClickListener(this);
        // Without a login the header views keep the text from the layout.
        if(session.isLoggedIn()){
            my_number.setText(session.getUserDetails().get("USERID"));
            my_point.setText(session.getPoint());
        }

    }

    public void showImagePopup(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // Request code 1010 must match the case in onActivityResult, or the pick is ignored.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.string_choose_image)), 1010);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    Uri selectedImage=data.getData();
                    String[] filePathColumn={MediaStore.Images.Media.DATA};
                    // Queries the DATA column, the on-disk path that both the preview and the
                    // upload read as a File.
                    Cursor cursor=getContentResolver().query(selectedImage,filePathColumn,null,null,null);
                    if(cursor!=null){
                        cursor.moveToFirst();
                        int columnIndex=cursor.getColumnIndex(filePathColumn[0]);
                        // A provider that gives no file path leaves imagePath null.
                        imagePath=columnIndex < 0 || cursor.isAfterLast() ? null : cursor.getString(columnIndex);
                        // This early exit closes the cursor itself and breaks out of the switch,
                        // so the later close is not reached.
                        if(imagePath==null){
                            cursor.close();
                            imageView.setVisibility(View.GONE);
                            Toast.makeText(this,"Unable to Load Image",Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // The preview is loaded from the same local file that uploadImage will
                        // send.
                        Glide.with(this)
                                .load(new File(imagePath))
                                .into(imageView);
                        cursor.close();
                        imageView.setVisibility(View.VISIBLE);
                    }else{
                        imageView.setVisibility(View.GONE);
                        Toast.makeText(this,"Unable to Load Image",Toast.LENGTH_SHORT).show();
                    }
                     break;

            }
        }
    }
    private void uploadImage(){
        // With no image chosen since the last upload, the user is asked to choose one.
        if(imagePath==null || imagePath.isEmpty()){
            Toast.makeText(this,R.string.string_choose_image,Toast.LENGTH_SHORT).show();
            return;
        }
        final ProgressDialog progressDialog=new ProgressDialog(UploadGallery.this);
        progressDialog.setMessage(getString(R.string.string_title_upload_progressbar_));
        progressDialog.show();
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        File file=new File(imagePath);
        RequestBody requestFile=
                RequestBody.create(MediaType.parse("multipart/form-data"),file);
        RequestBody key=
                RequestBody.create(MediaType.parse("text/plain"),session.getUserDetails().get("USERKEY"));
        RequestBody descrip=
                RequestBody.create(MediaType.parse("text/plain"),description.getText().toString());
        // Every part but the image is text/plain, and type goes out as an empty field.
        RequestBody type=
                RequestBody.create(MediaType.parse("text/plain"),"");
        Call<GalleryData> call=apiInterface.uploadImage(MultipartBody.Part.createFormData("image",file.getName(),requestFile),key,descrip,type);
        call.enqueue(new Callback<GalleryData>() {
            @Override
            public void onResponse(Call<GalleryData> call, Response<GalleryData> response) {
                progressDialog.dismiss();
                // Non-2xx replies and status values other than "200" both show the same failure
                // toast.
                if(response.isSuccessful()){
                    if(response.body().getStatus().equals("200")) {
                        Toast.makeText(getApplicationContext(), R.string.string_upload_success, Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getApplicationContext(),R.string.string_upload_fail,Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),R.string.string_upload_fail,Toast.LENGTH_SHORT).show();
                }
                   // After any server reply the selection is cleared and the preview hidden, so
                   // another upload needs a fresh pick. On a network failure onFailure tells the
                   // user, and imagePath is kept for a retry.
                   imagePath="";
                   imageView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onFailure(Call<GalleryData> call, Throwable t) {

                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),R.string.string_upload_fail,Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.upload_image:
                uploadImage();
                break;
           case R.id.choose_image:
                showImagePopup();
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // super finishes this activity, then MainActivity is started anew, so Back leads to the
        // main screen.
        super.onBackPressed();
        startActivity(new Intent(UploadGallery.this,MainActivity.class));
    }
}
