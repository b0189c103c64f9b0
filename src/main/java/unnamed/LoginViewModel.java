/*
 * Holds the login reply in a MutableLiveData but hands it out through getLoginLiveData as the
 * read-only LiveData type, so observers cannot set values through that reference.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.LoginBean;

/** Holds the login result that the start screen observes. */
public class LoginViewModel extends ViewModel {
    private final MutableLiveData<BaseObjectBean<LoginBean>> loginLiveData = new MutableLiveData<>();

    public LiveData<BaseObjectBean<LoginBean>> getLoginLiveData() {
        return loginLiveData;
    }
}
