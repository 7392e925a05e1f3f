/*
 * Declares the backend endpoints for Retrofit, which builds the implementation from ApiClient;
 * each method returns a Call that runs only when enqueued or executed, and Gson maps the JSON body
 * into the named model class. Form-encoded POSTs send their fields as key=value pairs, and the
 * multipart ones send a file part plus text parts.
 */
package com.zensazo.app.android.URL;

import com.zensazo.app.android.Model.AboutData;
import com.zensazo.app.android.Model.AlbumData;
import com.zensazo.app.android.Model.FaqData;
import com.zensazo.app.android.Model.GalleryData;
import com.zensazo.app.android.Model.NotificationData;
import com.zensazo.app.android.Model.ProfileUpdateData;
import com.zensazo.app.android.Model.QuizData;
import com.zensazo.app.android.Model.RatingData;
import com.zensazo.app.android.Model.SetQuizData;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend calls of the tabs, relative to API.url.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("notification/list")
    Call<NotificationData> getNotificationList(@Field("userkey") String userKey);

    /**
     * The about, FAQ and album calls send no user key or other parameter.
     */
    @GET("about/get")
    Call<AboutData> getAbout();

    @GET("faq/get")
    Call<FaqData> getFaqQuestion();

    @GET("album/list")
    Call<AlbumData> getAlbumList();

    /**
     * Unlike those GETs, the quiz list is asked for per user through the userkey form field.
     */
    @FormUrlEncoded
    @POST("quiz/get")
    Call<QuizData> getQuizData(@Field("userkey") String userKey);

    /** data is the chosen option, "message1" to "message4"; id the question's id. */
    @FormUrlEncoded
    @POST("quiz/set")
    Call<SetQuizData> setQuizData(@Field("userkey") String userkey, @Field("data") String data, @Field("id") String id);

    /** key is the USERKEY. */
    @Multipart
    @POST("gallery/upload")
    Call<GalleryData> uploadImage(@Part MultipartBody.Part image, @Part("key") RequestBody key,
                                  @Part("description") RequestBody description, @Part("type") RequestBody type);

    /** key is the user id (USERID of URL.SessionManager). */
    @Multipart
    @POST("user/profile_image")
    Call<ProfileUpdateData> updateProfileImage(@Part MultipartBody.Part image, @Part("key") RequestBody key);

    /**
     * Sends the user key, the rating value and an id in one form body; the answer carries only a
     * status.
     */
    @FormUrlEncoded
    @POST("rating/set")
    Call<RatingData> setRating(@Field("userkey") String userkey, @Field("rating") String rating, @Field("id") String id);
}
