package com.ralteno.ddc.ui.activity.user;

import com.ralteno.ddc.base.BaseMvpActivity;
import com.ralteno.ddc.bean.RegisterBean;

/**
 * Base of the two registration steps. Both steps fill one registration form: step 1
 * (RegisterPhoneActivity2) writes the phone, password and SMS code through registerInfo, step 2
 * (RegisterUserInfoActivity2) adds the profile through registerBean and submits it. The two names
 * hold the same static instance.
 */
public abstract class RegisterBaseActivty<P> extends BaseMvpActivity<P> {
    public static RegisterBean registerInfo = new RegisterBean();
    /**
     * Both names alias one object, so writes through either are seen by both steps. Assigning a
     * new RegisterBean to one name breaks that link.
     */
    protected static RegisterBean registerBean = registerInfo;
}
