/*
 * Profile screen fragment that registers a user from name, mobile, driving-licence number and an
 * optional referral key, then stores the result in two session stores and reports it to the host
 * activity. The host must implement UpdateMeter: onAttach casts it and onDetach clears it, so late
 * network callbacks check for null before calling back. A logged-in user can tap the profile image
 * to pick a gallery picture, which onActivityResult turns into a file path and updateProfileImage
 * uploads as multipart. Every view click set up in onCreateView arrives at one onClick, which
 * routes to registration, sharing, scrolling or the image picker; a successful registration then
 * opens a rating dialog whose value goes to the server.
 */
package com.zensazo.app.android.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;
import com.zensazo.app.android.MainActivity;
import com.zensazo.app.android.Model.ProfileUpdateData;
import com.zensazo.app.android.Model.RatingData;
import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.Model.UpdateMeter;
import com.zensazo.app.android.R;
import com.zensazo.app.android.URL.ApiClient;
import com.zensazo.app.android.URL.ApiInterface;
import com.zensazo.app.android.URL.SessionManager;
import com.zensazo.app.android.contants.API;
import com.zensazo.app.android.fetchdata.fetch;
import com.zensazo.app.android.fetchdata.responsedata;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetProfile extends Fragment implements View.OnClickListener {


    TextView share;
    ImageView profile_image;
    EditText name,referral;
    EditText mobile;
    EditText dlNo;
    LinearLayout login,logout;
    TextView my_number;
    ImageView share_watsapp ,share_msg,share_fb;
    ScrollView scrollView;
    ImageView scrollDown;
    /**
     * Two session helpers are kept: session decides login state and supplies USERID, USERKEY and
     * points, while sessionmanager receives a second copy of the registration data, with auth_key
     * in the slot where session stores user_id.
     */
    SessionManager session;
    ImageView submit;
    /**
     * File-system path of the last picked image, set in onActivityResult and read by
     * updateProfileImage; null when the provider gave no path.
     */
    String imagePath;
    Sessionmanager sessionmanager;
    /**
     * Host activity seen as UpdateMeter; non-null only between onAttach and onDetach.
     */
    public UpdateMeter mCallback;
    /**
     * Limits loadData to once per visible period: setUserVisibleHint sets it and onPause clears
     * it, so the next time the page becomes visible after a pause loadData runs again.
     */
    boolean isDataLoaded = false;

    /**
     * Base address for profile pictures; updateProfileImage appends the file name the server
     * returns. The system property profile.url overrides the built-in default.
     */
    public String Profile_Url=System.getProperty("profile.url", "http://app-backend.example/data/profile/");


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time rather than at the first updateData call, and the
            // rethrown exception names the context so the missing interface is plain.
            mCallback = (UpdateMeter) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement UpdateMeter");
        }
    }

    @Override
    public void onDetach() {
        mCallback = null;
        super.onDetach();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_profile, container, false);
        // Keeps the keyboard hidden when the page opens, even though it holds several text fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        share = root.findViewById(R.id.share);
        name = root.findViewById(R.id.name);
        referral = root.findViewById(R.id.referral);
        profile_image=root.findViewById(R.id.profile_image);
        mobile = root.findViewById(R.id.mobile);
        dlNo = root.findViewById(R.id.driving_no);
        login=root.findViewById(R.id.login);
        my_number=root.findViewById(R.id.my_number);
        share_watsapp=root.findViewById(R.id.share_watsapp);
        share_msg=root.findViewById(R.id.share_msg);
        share_fb=root.findViewById(R.id.share_fb);
        scrollView=root.findViewById(R.id.scrollView);
        scrollDown=root.findViewById(R.id.scrollDown);
        logout=root.findViewById(R.id.logout);
        submit=root.findViewById(R.id.submit);
        session = new SessionManager(getActivity());
        profile_image.setOnClickListener(this);
        sessionmanager=new Sessionmanager(getContext());
        // Login state picks which of the two panels is visible and fills my_number with the stored
        // USERID; userLogin repeats this same toggle after registering.
        if(session.isLoggedIn()){
            logout.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
            my_number.setText(session.getUserDetails().get("USERID"));
        }else{
            login.setVisibility(View.GONE);
            logout.setVisibility(View.VISIBLE);
        }
        submit.setOnClickListener(this);
        share.setOnClickListener(this);
        share_fb.setOnClickListener(this);
        share_msg.setOnClickListener(this);
        share_watsapp.setOnClickListener(this);
        scrollDown.setOnClickListener(this);
        return root;


    }
    public void showImagePopup(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // Request code 1010 ties this pick to the matching case in onActivityResult; with a
        // different code there the result would be ignored.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.string_choose_image)), 1010);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any result other than RESULT_OK, is ignored with no message.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    Uri selectedImage=data.getData();
                    String[] filePathColumn={MediaStore.Images.Media.DATA};
                    // Asks the content provider for the picked item's DATA column, the on-disk
                    // path that new File needs in updateProfileImage.
                    Cursor cursor=getActivity().getContentResolver().query(selectedImage,filePathColumn,null,null,null);
                    if(cursor!=null){
                        cursor.moveToFirst();
                        int columnIndex=cursor.getColumnIndex(filePathColumn[0]);
                        // A provider that gives no file path leaves imagePath null.
                        imagePath=columnIndex < 0 || cursor.isAfterLast() ? null : cursor.getString(columnIndex);
                        if(imagePath!=null) updateProfileImage();
                        else Toast.makeText(getActivity(),"Unable to Load Image",Toast.LENGTH_SHORT).show();

                        // The cursor can be closed after the upload is started because
                        // updateProfileImage reads imagePath synchronously and never touches the
                        // cursor.
                        cursor.close();

                    }else{
                        Toast.makeText(getActivity(),"Unable to Load Image",Toast.LENGTH_SHORT).show();
                    }

                    break;


            }
        }
    }
    public void updateProfileImage(){
        // The dialog is dismissed at the start of both onResponse and onFailure, so it closes
        // whatever the request's outcome.
        final ProgressDialog progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.string_title_upload_progressbar_));
        progressDialog.show();
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        File file=new File(imagePath);
        RequestBody requestFile=
                RequestBody.create(MediaType.parse("multipart/form-data"),file);
        // The user is identified by the stored USERID, which is why onClick opens the picker only
        // for a logged-in session.
        RequestBody key=
                RequestBody.create(MediaType.parse("text/plain"),session.getUserDetails().get("USERID"));
        Call<ProfileUpdateData> call=apiInterface.updateProfileImage(MultipartBody.Part.createFormData("image",file.getName(),requestFile),key);
        call.enqueue(new Callback<ProfileUpdateData>() {
            @Override
            public void onResponse(Call<ProfileUpdateData> call, Response<ProfileUpdateData> response) {
                progressDialog.dismiss();
                // getActivity() is null once the fragment has been detached while the upload ran;
                // the result is then dropped rather than passing no context to Glide or Toast.
                if(getActivity() != null && response.isSuccessful()){
                    // Status arrives as a string, so it is compared with "200" by equals; with any
                    // other status the old picture stays and no message is shown.
                    if(response.body().getStatus().equals("200")) {
                        // For example, a returned image name of a.jpg is loaded from Profile_Url
                        // with a.jpg appended.
                        Glide.with(getActivity())
                                .load(Profile_Url + response.body().getData().getImage())
                                .into(profile_image);
                        Toast.makeText(getActivity(), "Profile Image Updated Successfully", Toast.LENGTH_SHORT).show();

                    }
                }

            }

            @Override
            public void onFailure(Call<ProfileUpdateData> call, Throwable t) {
                progressDialog.dismiss();
            }
        });


    }

    public void shareWatsApp(){
        Intent share=new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // setPackage sends the text straight to one app, so no chooser is shown.
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT,"some text");
        startActivity(share);
    }
    public void shareFacebook(){
        Intent share =new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.setPackage("com.facebook.katana");
        share.putExtra(Intent.EXTRA_TEXT,"some text");
        startActivity(share);
    }
    public void shareMessage(){
        // An smsto: address with no number opens a compose screen; the body goes in the sms_body
        // extra, not EXTRA_TEXT.
        Intent share=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        share.putExtra("sms_body","some text");
        startActivity(share);
    }

    public void shareApp() {
        Intent share=new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The shared text is only the stored referral key, with the app name as subject.
        share.putExtra(Intent.EXTRA_TEXT, session.getUserDetails().get("REFERAL"));
        startActivity(Intent.createChooser(share, "Share via"));

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager calls this when the page comes on screen; together with isDataLoaded, loadData
        // runs at most once until onPause resets the flag.
        if (isVisibleToUser && !isDataLoaded) {
            loadData();
            isDataLoaded = true;
        }
    }

    public void showCustomDialog(){
        // Opened after a successful registration: send posts the bar's rating and closes the
        // dialog, while cancel only closes it.
        final Dialog dialog = new Dialog(getActivity(),R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_rating_layout);

        ImageView send=dialog.findViewById(R.id.send);
        final RatingBar ratingBar=dialog.findViewById(R.id.rating);
        ImageView cancel=dialog.findViewById(R.id.cancel);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getRating returns a float, so three and a half stars is sent as "3.5", and a
                // whole number still carries a decimal, as "4.0".
                String rating =String.valueOf(ratingBar.getRating());
                sendRating(rating);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void sendRating(String rating){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The rating is keyed by USERKEY, while the profile image upload uses USERID.
        Call<RatingData> call=apiInterface.setRating(session.getUserDetails().get("USERKEY"),rating,"0");
        call.enqueue(new Callback<RatingData>() {
            @Override
            public void onResponse(Call<RatingData> call, Response<RatingData> response) {
                // The thank-you toast needs an attached activity, a 2xx reply and status "200";
                // any other outcome, including a network failure, passes without a message.
                if(getActivity() != null && response.isSuccessful() && response.body().getStatus().equals("200")){
                    Toast.makeText(getActivity(),"Thanks for your Rating",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RatingData> call, Throwable t) {

            }
        });
    }

    public void userLogin(){
        // The progress dialog is shown before validation, so each failing check must dismiss it
        // itself.
        final ProgressDialog progressDialog = MainActivity.createProgressDialog(getActivity());
        progressDialog.show();
        // Checks run in the order name, mobile, licence number and stop at the first empty one;
        // referral is not checked and may be sent as an empty string.
        if(name.getText().toString().isEmpty()){
            Toast.makeText(getActivity(),"Name is Empty",Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }else if(mobile.getText().toString().isEmpty()){
            Toast.makeText(getActivity(),"Mobile is Empty",Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }else if(dlNo.getText().toString().isEmpty()){
            Toast.makeText(getActivity(), "D/L No is Empty", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }else{
            String url= API.register;
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("name",name.getText().toString());
            hashMap.put("mobile_no",mobile.getText().toString());
            hashMap.put("dl_no",dlNo.getText().toString());
            hashMap.put("referral_key",referral.getText().toString());
            new fetch(url, hashMap, getContext()).startfetch(new responsedata() {
                @Override
                public void response(JSONObject data) {
                    progressDialog.dismiss();
                    try {
                        // Only a wrapper whose value is Volley Success, compared ignoring case, is
                        // processed; then data is replaced by its nested data object holding the
                        // user record.
                        if(data.getString("value").equalsIgnoreCase("Volley Success")){
                            data=data.getJSONObject("data");
                                // Both stores get the same fields except the third: sessionmanager
                                // takes auth_key, while session takes user_id, which later comes
                                // back as USERID.
                                sessionmanager.saveUserDetails(data.getString("name"), data.getString("mobile"), data.getString("auth_key"), data.getString("userkey"), data.getString("user_referral_key"),
                                        data.getString("points"),data.getString("dl_no"));
                                my_number.setText(data.getString("user_id"));
                            session.saveUserDetails(data.getString("name"), data.getString("mobile"), data.getString("user_id"), data.getString("userkey"), data.getString("user_referral_key"),
                                    data.getString("points"),data.getString("dl_no"));
                            // Once the page is let go (onDetach), the saved sessions are all that is left to do.
                            if (mCallback == null) return;
                                // Passes the new USERID and points to the host so it can update
                                // its own display.
                                mCallback.updateData(session.getUserDetails().get("USERID"), session.getPoint());
                             if(session.isLoggedIn()){
                                logout.setVisibility(View.GONE);
                                login.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }else{
                                login.setVisibility(View.GONE);
                                logout.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                            showCustomDialog();
                        }


                    } catch (JSONException e) {
                        // A missing key throws part way through, so any session save that already
                        // completed stays while the later UI updates and the rating dialog are
                        // skipped.
                        e.printStackTrace();
                    }
                }
            });

        }
    }
    public void shareReferralDialog(){
        // Shows the stored referral key; the Share button hands off to shareApp's chooser.
        new iOSDialogBuilder(getActivity())
                .setTitle("Share App")
                .setSubtitle(String.valueOf(Html.fromHtml("Your App Referral Key is       \n"+
                        " <B> "+session.getUserDetails().get("REFERAL")+"</B>\n")))
                .setBoldPositiveLabel(true)
                .setCancelable(true)
                .setPositiveListener("Share", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        shareApp();
                    }
                })
                .build().show();
    }


    @Override
    public void onPause() {
        super.onPause();
        isDataLoaded = false;
    }

    public void loadData(){
        Log.e("profile","2");

    }

    @Override
    public void onClick(View view) {
        // Each case matches a view whose click listener was set to this fragment in onCreateView.
        switch (view.getId()){
            case R.id.share:
                shareReferralDialog();
                break;
            case R.id.share_fb:
                shareFacebook();
                break;
            case R.id.share_msg:
                shareMessage();
                break;
            case R.id.share_watsapp:

                shareWatsApp();
                break;
            case R.id.scrollDown:
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            case R.id.submit:
                userLogin();
                break;
            case R.id.profile_image:
                // Changing the picture is offered only to a logged-in user; otherwise the tap does
                // nothing.
                if(session.isLoggedIn()) {
                    showImagePopup();

                }
                break;

        }

    }
}
