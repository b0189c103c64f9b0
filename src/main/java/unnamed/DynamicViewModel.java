package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * View model of the diary/video lists, the publish labels, the companion space and the user
 * lists. Replies arrive on the main thread; a failed request arrives as status 0 with its text.
 */
public class DynamicViewModel extends ViewModel {
    private final MutableLiveData<BaseObjectBean<ArrayList<BaseBean>>> imageLabels = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<ArrayList<BaseBean>>> videoLabels = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<ArrayList<DynamicBean>>> dynamicList = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<ArrayList<DynamicBean>>> dynamics = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<DynamicBean>> reward = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<String>> sendResult = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<ArrayList<BaseBean>>> userList = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<ArrayList<BaseBean>>> listResult = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<ArrayList<BaseBean>>> pageResult = new MutableLiveData<>();

    /** Labels of a release type: type 2 gives the video labels, any other the image labels. */
    public void requestLabels(HashMap<String, Object> params) {
        // String.valueOf makes the Integer 2 and the String "2" match. A missing type becomes
        // "null" and gives the image labels.
        boolean video = "2".equals(String.valueOf(params.get("type")));
        DynamicVM.send(api().requestLabels(params), 0, video ? videoLabels : imageLabels);
    }

    public LiveData<BaseObjectBean<ArrayList<BaseBean>>> getImageLabels() {
        return imageLabels;
    }

    public LiveData<BaseObjectBean<ArrayList<BaseBean>>> getVideoLabels() {
        return videoLabels;
    }

    /** The photo diaries: {page, pageSize, sign, type, userId, multimediaType}. */
    public void getDynamicList(HashMap<String, Object> params) {
        DynamicVM.send(api().getDynamicList(params), 0, dynamicList);
    }

    public LiveData<BaseObjectBean<ArrayList<DynamicBean>>> getDynamicListData() {
        return dynamicList;
    }

    /** The video square ({..., multimediaType 1}) or a companion space ({page, pageSize, otherId, userId}). */
    public void loadDynamics(Map<String, Object> params) {
        // The video square and companion space both post here with tag 0, so any observer receives
        // replies from both.
        DynamicVM.send(api().loadDynamics(params), 0, dynamics);
    }

    public LiveData<BaseObjectBean<ArrayList<DynamicBean>>> getDynamicData() {
        return dynamics;
    }

    /**
     * Returns the same data as getDynamicData().
     */
    public LiveData<BaseObjectBean<ArrayList<DynamicBean>>> getDynamicsLiveData() {
        return dynamics;
    }

    /** A 20-diamond tip on a post (tag 12; 405 when the balance is too low). */
    public void sendCoinRequest(BaseModel model) {
        // Tag 12 matches the tip tag used by DynamicVM, so the same status checks apply.
        DynamicVM.send(api().sendCoinRequest(model), 12, reward);
    }

    public LiveData<BaseObjectBean<DynamicBean>> getRewardLiveData() {
        return reward;
    }

    /** The companion-space clock-in: {sign, day, otherId, userId, token}. */
    public void requestReward(Map<String, Object> params) {
        // Tag 0. The clock-in reply carries a String body rather than a bean.
        DynamicVM.send(api().requestReward(params), 0, sendResult);
    }

    public LiveData<BaseObjectBean<String>> getSendResultLiveData() {
        return sendResult;
    }

    /** The recommended users; pageType is sent as getType and tagged on the reply. */
    public void requestUserList(HashMap<String, Object> params, int pageType) {
        // The tag is the caller's pageType, not a fixed number, so observers on different pages
        // can tell their replies apart.
        DynamicVM.send(api().requestUserList(params), pageType, userList);
    }

    public LiveData<BaseObjectBean<ArrayList<BaseBean>>> getUserListData() {
        return userList;
    }

    /** A people list: page 1 arrives on getListResult, later pages on getPageResult. */
    public void loadList(HashMap<String, Object> params, int pageType) {
        // Only page 1, as a number or text, goes to listResult. A missing page, or a value such as
        // "01", counts as a later page.
        boolean first = "1".equals(String.valueOf(params.get("page")));
        DynamicVM.send(api().loadList(params), pageType, first ? listResult : pageResult);
    }

    public LiveData<BaseObjectBean<ArrayList<BaseBean>>> getListResult() {
        return listResult;
    }

    public LiveData<BaseObjectBean<ArrayList<BaseBean>>> getPageResult() {
        return pageResult;
    }

    private static ApiService api() {
        return ApiClient.getInstance().getApi();
    }
}
