/*
 * Declares the service endpoints for Retrofit, which generates the implementation that Services
 * uses; every endpoint is a POST whose body is the given map or list serialized by Gson. Endpoints
 * returning ResponseBody hand back the raw reply unparsed, and the caller must close it. The
 * others parse the reply's JSON array into a list of DTOs.
 */
package transporter;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import transporter.dto.EventDTO;
import transporter.dto.PersonDataDTO;
import transporter.dto.TaskDetailDTO;
import transporter.dto.TaskList;

public interface WebServices {

    /**
     * Base URL for the Retrofit builder; because each path below begins with a slash, Retrofit
     * resolves it from the host root.
     */
    String HOST = "http://staffapi.example";

    @POST("/staff_care_wcf_ws/RestServiceImpl.svc/getTask")
    Call<List<TaskList>> getTaskLists(@Body HashMap<String, Object> map);

    @POST("/staff_care_wcf_ws/RestServiceImpl.svc/insertTaskMain")
    Call<ResponseBody> insertMainTask(@Body List<HashMap<String, String>> allTask);

    @POST("/staff_care_wcf_ws/RestServiceImpl.svc/getTaskSub")
    Call<List<TaskDetailDTO>> getTaskSub(@Body HashMap<String, String> map);

    @POST("/staff_care_wcf_ws/RestServiceImpl.svc/insertTaskSub")
    Call<ResponseBody> insertTaskSub(@Body List<HashMap<String, Object>> taskSUbDetails);

    @POST("/staff_care_wcf_ws/RestServiceImpl.svc/updateReadTask")
    Call<ResponseBody> updateReadTask(@Body HashMap<String, String> map);

    @POST("/staff_care_wcf_ws/RestServiceImpl.svc/get_per_data_collect")
    Call<List<PersonDataDTO>> getPersonDataCollectForMobileVerification(@Body HashMap<String, Object> map);

    @POST("/staff_care_wcf_ws/RestServiceImpl.svc/insertEvent")
    Call<ResponseBody> insertEvent(@Body HashMap<String, Object> map);

    @POST("/staff_care_wcf_ws/RestServiceImpl.svc/getEvent")
    Call<List<EventDTO>> getEventList(@Body HashMap<String, Object> map);

    @POST("/staff_care_wcf_ws/RestServiceImpl.svc/getEventByMobileNo")
    Call<List<EventDTO>> getEventByMobileNo(@Body HashMap<String, Object> map);

}
