package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.IncomeDetailBean;
import com.ralteno.ddc.bean.LoginBean;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The wallet's records: income (diamonds received), all diamond records, and the income summary. */
public class IncomeInfoVM extends ViewModel {
    private final MutableLiveData<BaseObjectBean<List<BaseBean>>> incomeListData = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<List<BaseBean>>> diamondListData = new MutableLiveData<>();
    private final MutableLiveData<BaseObjectBean<IncomeDetailBean>> incomeDetailData = new MutableLiveData<>();

    /**
     * Exposed read-only, so only this ViewModel posts results.
     */
    public LiveData<BaseObjectBean<List<BaseBean>>> incomeListData() {
        return incomeListData;
    }

    public LiveData<BaseObjectBean<List<BaseBean>>> diamondListData() {
        return diamondListData;
    }

    public LiveData<BaseObjectBean<IncomeDetailBean>> incomeDetailData() {
        return incomeDetailData;
    }

    /** One page (20 rows) of the diamonds received. */
    public void loadIncomeList(int page) {
        // The page size is fixed at 20; the page number is passed through as given.
        load(api().loadIncomeList(params("page", page, "pageSize", 20)), incomeListData);
    }

    /** One page (20 rows) of every diamond record, spent and received. */
    public void loadDiamondList(int page) {
        load(api().loadDiamondList(params("page", page, "pageSize", 20)), diamondListData);
    }

    public void loadIncomeDetail() {
        load(api().loadIncomeDetail(params()), incomeDetailData);
    }

    private static ApiService api() {
        return ApiClient.getInstance().getApi();
    }

    /** The user's id, token and sign, then the given pairs. */
    private static Map<String, Object> params(Object... more) {
        LoginBean me = SpUtils.getLoginBean();
        // With no stored login, userId and token go out empty.
        String id = me == null ? "" : me.getAppUser().getId();
        Map<String, Object> body = ApiService.body(more);
        // The user fields are put after the caller's pairs, so a caller's userId, token or sign
        // key is overwritten.
        body.put("userId", id);
        body.put("token", me == null ? "" : me.getAppUser().getToken());
        // The sign is the MD5 of the user id alone.
        body.put("sign", Md5Utils.md5(id));
        return body;
    }

    /** Posts the reply, or a reply with the error's text (status 0) when the request fails. */
    private static <T> void load(Observable<BaseObjectBean<T>> call, MutableLiveData<BaseObjectBean<T>> target) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(target::setValue, error -> {
                    BaseObjectBean<T> failed = new BaseObjectBean<>();
                    // String.valueOf turns a null error message into "null" instead of throwing.
                    failed.setMsg(String.valueOf(error.getMessage()));
                    target.setValue(failed);
                });
    }
}
