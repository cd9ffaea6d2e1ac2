/*
 * Exposes the web service through one shared object. On its first call, getInstance builds a
 * Retrofit client with the Gson converter and stores the generated WebServices proxy in a static
 * field; every instance method then forwards its argument to that proxy unchanged. The only
 * instance is reachable solely through getInstance, so the proxy always exists by the time a
 * method runs. Each method returns an unexecuted Call: nothing reaches the network until the
 * caller runs execute or enqueue, and a Retrofit Call can run only once.
 */
package transporter;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import transporter.dto.EventDTO;
import transporter.dto.PersonDataDTO;
import transporter.dto.TaskDetailDTO;
import transporter.dto.TaskList;

public class Services {

    private static WebServices service;
    private static Services INSTANCE = new Services();
    private static OkHttpClient okHttpClient = new OkHttpClient();

    public static Services getInstance() {
        // The proxy is built once and reused; later calls skip the builder and return the same
        // INSTANCE.
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebServices.HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            service = retrofit.create(WebServices.class);
        }
        return INSTANCE;
    }

    public Call<List<TaskList>> getTaskLists(HashMap<String, Object> map) {
        return service.getTaskLists(map);
    }

    public Call<ResponseBody> insertMainTask(List<HashMap<String, String>> postData) {
        return service.insertMainTask(postData);
    }

    public Call<List<TaskDetailDTO>> getTaskSub(HashMap<String, String> map) {
        return service.getTaskSub(map);
    }

    public Call<ResponseBody> insertTaskSub(List<HashMap<String, Object>> postData) {
        return service.insertTaskSub(postData);
    }

    public Call<ResponseBody> updateReadTask(HashMap<String, String> map) {
        return service.updateReadTask(map);
    }

    public Call<List<PersonDataDTO>> getPersonDataCollectForMobileVerification(HashMap<String, Object> map) {
        return service.getPersonDataCollectForMobileVerification(map);
    }

    public Call<ResponseBody> insertEvent(HashMap<String, Object> map) {
        return service.insertEvent(map);
    }

    public Call<List<EventDTO>> getEventList(HashMap<String, Object> map) {
        return service.getEventList(map);
    }

    public Call<List<EventDTO>> getEventByMobileNo(HashMap<String, Object> map) {
        return service.getEventByMobileNo(map);
    }


}
