/*
 * Has one method per server call. Each builds or forwards a request body and hands the API
 * observable to BasePresenter.send, together with an integer tag and a lambda or method reference
 * naming the PageView callback that receives the reply. Many calls share a callback and differ
 * only by tag, and some tags repeat across calls (52, 23, 38, 56, 12, 10, 17, 62, and 0 for many
 * list calls). The started, failed and finished overrides at the end map the base class's request
 * lifecycle onto PageView loading and error methods.
 */
package unnamed;

import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.RegisterBean;

/**
 * Presenter of most screens (account, profile, card, albums, other users, lists, chat, gifts,
 * wallet, payment, settings). Each request's result goes to the callback its screen overrides,
 * stamped with the tag that screen switches on.
 */
public class SettingPresenter extends BasePresenter<PageView> {

    // Account and onboarding

    public void requestSmsCode(BaseModel model) {
        // Tag 52 is shared by all four code-sending methods here, and they report to different
        // callbacks. requestSmsCode and sendSmsCode(String, String) go to onCodeResult,
        // sendSmsCode(BaseModel) to onUserResult, and sendVerifyCode to onResult.
        send(api().requestSmsCode(model), 52, PageView::onCodeResult);
    }

    public void sendSmsCode(String rsaPhoneBase64, String type) {
        // ApiService.body takes key, value, key, value…; this body carries only the RSA-encrypted
        // phone in Base64 and the code type.
        send(api().sendSmsCode(ApiService.body("rsaPhoneBase64", rsaPhoneBase64, "type", type)), 52, PageView::onCodeResult);
    }

    public void sendSmsCode(BaseModel model) {
        send(api().sendSmsCode(model), 52, PageView::onUserResult);
    }

    public void sendVerifyCode(BaseModel model) {
        send(api().sendVerifyCode(model), 52, PageView::onResult);
    }

    public void checkCode(String phone, String code, String sign) {
        // Tag 3 on onCodeResult lets a screen that also requested a code (tag 52, same callback)
        // tell the check's reply apart.
        send(api().checkCode(ApiService.body("phone", phone, "code", code, "sign", sign)), 3, PageView::onCodeResult);
    }

    public void login(String deviceId, String phone, String password) {
        // The single login reply is delivered twice with tag 1001, first to onCodeResult and then
        // to onSubmitResult, so a screen handling it in both callbacks acts on it twice.
        send(api().login(ApiService.body("deviceId", deviceId, "phone", phone, "password", password)), 1001, (v, r) -> {
            v.onCodeResult(r);
            v.onSubmitResult(r);
        });
    }

    public void randomNickname() {
        // body() with no pairs sends an empty body.
        send(api().randomNickname(ApiService.body()), 65, PageView::onSubmitResult);
    }

    public void checkNickname(BaseModel model) {
        // checkNickname answers with tag 0, while randomNickname (65) and submitRegister (28)
        // share onSubmitResult with it.
        send(api().checkNickname(model), 0, PageView::onSubmitResult);
    }

    public void submitRegister(RegisterBean bean) {
        send(api().submitRegister(bean), 28, PageView::onSubmitResult);
    }

    public void resetPassword(BaseModel model) {
        send(api().resetPassword(model), 66, PageView::onResult);
    }

    public void updateLoginPwd(BaseModel model) {
        send(api().updateLoginPwd(model), 53, PageView::onUserResult);
    }

    public void cancelAccount(BaseModel model) {
        send(api().cancelAccount(model), 54, PageView::onObjectLoaded);
    }

    // My profile, card and albums

    public void submitUserInfo(BaseModel model) {
        // Profile, head image and card image updates all answer through onLoginInfo, separated by
        // tags 7, 5 and 6.
        send(api().submitUserInfo(model), 7, PageView::onLoginInfo);
    }

    public void updateHeadImage(BaseModel model) {
        send(api().updateHeadImage(model), 5, PageView::onLoginInfo);
    }

    public void updateCardImage(BaseModel model) {
        send(api().updateCardImage(model), 6, PageView::onLoginInfo);
    }

    public void getUserTypes(BaseModel model) {
        send(api().getUserTypes(model), 0, PageView::showSearchResult);
    }

    public void getTypeList(BaseModel model) {
        send(api().getTypeList(model), 0, PageView::onGiftListLoaded);
    }

    public void getSysTypeList(BaseModel model) {
        send(api().getSysTypeList(model), 0, PageView::onListLoaded);
    }

    public void submitRealName(BaseModel model) {
        // Both real-name submissions use tag 62; they differ in API call and callback
        // (onUserResult here, onUserInfoResult below).
        send(api().submitRealName(model), 62, PageView::onUserResult);
    }

    public void submitRealNameAuth(BaseModel model) {
        send(api().submitRealNameAuth(model), 62, PageView::onUserInfoResult);
    }

    public void getCardInfo(BaseModel model) {
        // getCardInfo and fetchCard share tag 23 and onDataResult, so their replies look identical
        // to the screen.
        send(api().getCardInfo(model), 23, PageView::onDataResult);
    }

    public void fetchCard(BaseModel model) {
        send(api().fetchCard(model), 23, PageView::onDataResult);
    }

    public void publishCard(BaseModel model) {
        send(api().publishCard(model), 24, PageView::onDataResult);
    }

    public void saveCard(BaseModel model) {
        send(api().saveCard(model), 57, PageView::onDataResult);
    }

    public void saveAlbums(BaseModel model) {
        send(api().saveAlbums(model), 40, PageView::onOperationResult);
    }

    public void deleteAlbum(BaseModel model) {
        send(api().deleteAlbum(model), 41, PageView::onOperationResult);
    }

    // Other users and discovery

    public void requestTargetDetail(BaseModel model) {
        send(api().requestTargetDetail(model), 10, PageView::handleInfoResult);
    }

    public void requestTargetExtras(BaseModel model) {
        // Tags 38 and 56 also appear below in loadOtherAlbums and loadMyDiamond, which report to
        // onResponse instead of handleInfoResult.
        send(api().requestTargetExtras(model), 38, PageView::handleInfoResult);
    }

    public void requestOtherInfo(BaseModel model) {
        send(api().requestOtherInfo(model), 12, PageView::handleInfoResult);
    }

    public void requestSelfInfo(BaseModel model) {
        send(api().requestSelfInfo(model), 56, PageView::handleInfoResult);
    }

    public void requestTargetInfoData(BaseModel model) {
        send(api().requestTargetInfoData(model), 0, PageView::handleInfoResult);
    }

    /** Blocks targetId (BlockClickListener); the answer carries tag 61. */
    public void blockUser(BaseModel model) {
        send(api().blockUser(model), 61, PageView::handleInfoResult);
    }

    public void submitComplaint(BaseModel model) {
        send(api().submitComplaint(model), 11, PageView::onInfoResult);
    }

    public void loadOtherAlbums(BaseModel model) {
        send(api().loadOtherAlbums(model), 38, PageView::onResponse);
    }

    public void loadMyDiamond(BaseModel model) {
        send(api().loadMyDiamond(model), 56, PageView::onResponse);
    }

    public void unlockAlbum(BaseModel model) {
        send(api().unlockAlbum(model), 39, PageView::onResponse);
    }

    public void searchUser(BaseModel model) {
        send(api().searchUser(model), 0, PageView::showSearchResult);
    }

    public void requestUserList(BaseModel model) {
        send(api().requestUserList(model), 0, PageView::onUserListResult);
    }

    public void loadFriendList(BaseModel model) {
        send(api().loadFriendList(model), 0, PageView::onUserListLoaded);
    }

    public void getNearbyFriends(BaseModel model) {
        send(api().getNearbyFriends(model), 0, PageView::onListSuccess);
    }

    public void sayHi(String selfUserId, String targetUserId) {
        send(api().sayHi(ApiService.body("selfUserId", selfUserId, "targetUserId", targetUserId)), 0, (v, r) -> {
            // Only status 200 calls onSayHelloSuccess; any other reply is dropped by this lambda
            // without reaching the view.
            if (r.getStatus() == 200) {
                v.onSayHelloSuccess();
            }
        });
    }

    public void sayHello(String myId, String otherId) {
        // Same as sayHi, but with a different API call and the body keys myId and otherId.
        send(api().sayHello(ApiService.body("myId", myId, "otherId", otherId)), 0, (v, r) -> {
            if (r.getStatus() == 200) {
                v.onSayHelloSuccess();
            }
        });
    }

    public void getVisitors(BaseModel model) {
        // The visitor, friend, follow, fan and blacklist calls below all use tag 0 and showList,
        // so the screen's own state is the only way to know which list a reply holds.
        send(api().getVisitors(model), 0, PageView::showList);
    }

    public void getVisitorsAll(BaseModel model) {
        send(api().getVisitorsAll(model), 0, PageView::showList);
    }

    public void getFriends(BaseModel model) {
        send(api().getFriends(model), 0, PageView::showList);
    }

    public void getFollows(BaseModel model) {
        send(api().getFollows(model), 0, PageView::showList);
    }

    public void getFans(BaseModel model) {
        send(api().getFans(model), 0, PageView::showList);
    }

    public void getBlacklist(BaseModel model) {
        send(api().getBlacklist(model), 0, PageView::showList);
    }

    // Chat

    public void checkRelation(BaseModel model) {
        // Tags 12 and 10 here repeat those of requestOtherInfo and requestTargetDetail, but these
        // replies go to onBeanResponse.
        send(api().checkRelation(model), 12, PageView::onBeanResponse);
    }

    public void loadChatInfo(BaseModel model) {
        send(api().loadChatInfo(model), 10, PageView::onBeanResponse);
    }

    public void recordSend(String userId, String targetId) {
        send(api().recordSend(ApiService.body("userId", userId, "targetId", targetId)), 59, PageView::onBeanResponse);
    }

    public void checkAndSend(BaseModel model) {
        send(api().checkAndSend(model), 63, PageView::onBeanResponse);
    }

    public void sendReward(BaseModel model) {
        send(api().sendReward(model), 64, PageView::onBeanResponse);
    }

    // Gifts, wallet, payment

    public void getGiftList(BaseModel model) {
        send(api().getGiftList(model), 15, PageView::onSuccess);
    }

    public void getMyGifts(BaseModel model) {
        // Tag 151 separates the user's own gifts from the gift catalogue (tag 15); both arrive in
        // onSuccess.
        send(api().getMyGifts(model), 151, PageView::onSuccess);
    }

    public void getSendGiftList(BaseModel model) {
        send(api().getSendGiftList(model), 55, PageView::onListLoaded);
    }

    public void getUserInfo(String token, String userId, String sign) {
        // The reply goes to onLoginLoaded and then to onLoginInfo, both tagged 17; requestUserInfo
        // below also uses 17 but reports to onInfoResult.
        send(api().getUserInfo(ApiService.body("token", token, "userId", userId, "sign", sign)), 17, (v, r) -> {
            v.onLoginLoaded(r);
            v.onLoginInfo(r);
        });
    }

    public void requestUserInfo(String token, String userId, String sign) {
        send(api().requestUserInfo(ApiService.body("token", token, "userId", userId, "sign", sign)), 17, PageView::onInfoResult);
    }

    public void getDiamondList(BaseModel model) {
        // The two getDiamondList overloads differ in body, tag and callback. With a model it is
        // tag 22 to onListResult; with no argument it sends an empty body and reports tag 19 to
        // onGiftListLoaded.
        send(api().getDiamondList(model), 22, PageView::onListResult);
    }

    public void getDiamondList() {
        send(api().getDiamondList(ApiService.body()), 19, PageView::onGiftListLoaded);
    }

    public void submitCash(BaseModel model) {
        send(api().submitCash(model), 18, PageView::onInfoResult);
    }

    public void requestAlipayOrder(BaseModel model) {
        // Alipay orders carry tag 30 and WeChat orders tag 31 on the same onOrderResult, so the
        // tag is what tells the two order replies apart.
        send(api().requestAlipayOrder(model), 30, PageView::onOrderResult);
    }

    public void requestWechatOrder(BaseModel model) {
        send(api().requestWechatOrder(model), 31, PageView::onOrderResult);
    }

    // Settings

    public void submitFeedback(BaseModel model) {
        send(api().submitFeedback(model), 0, PageView::onSubmitResult);
    }

    public void submitRefund(BaseModel model) {
        send(api().submitRefund(model), 0, PageView::onObjectLoaded);
    }

    @Override
    protected void started(PageView view) {
        // Loading is shown the same way for every call type; this presenter has no per-call switch
        // to skip it.
        view.showLoading();
    }

    @Override
    protected void failed(PageView view, String msg) {
        // This hook gets no tag, so onError cannot tell the screen which request failed.
        view.onError(msg);
    }

    @Override
    protected void finished(PageView view) {
        // All eleven end-of-request methods are called in turn, so a screen only overrides the one
        // it uses. Each must be harmless when not overridden or when nothing is showing.
        view.hideLoading();
        view.onHideLoading();
        view.dismissLoading();
        view.hideRefresh();
        view.finishRefresh();
        view.onRefreshFinished();
        view.onRequestComplete();
        view.onRequestFinished();
        view.onLoadComplete();
        view.onLoadEnd();
        view.onNetworkDone();
    }
}
