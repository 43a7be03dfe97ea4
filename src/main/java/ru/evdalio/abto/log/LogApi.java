package ru.evdalio.abto.log;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The log backend: takes the SIP stack's call log as a file upload.
 */
public interface LogApi {
    @Multipart
    @POST("logs/upload")
    Call<ResponseBody> uploadLog(@Part MultipartBody.Part file);
}
