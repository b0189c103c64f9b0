/*
 * Declares the backend's operations for Retrofit, which ApiClient turns into the one service the
 * app uses. Each abstract method POSTs to its annotated path with a body that Gson writes as JSON,
 * either a request bean or a key/value map. Each reply is parsed into a BaseObjectBean whose data
 * type is the method's type argument. The returned Observable is cold: the request is sent when it
 * is subscribed, and again on each later subscription. An HTTP error status arrives through
 * onError. Default methods build the map with body and forward to their annotated overload.
 */
package unnamed;

import com.ralteno.ddc.bean.Albums;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.BaseModel;
import com.ralteno.ddc.bean.BaseObjectBean;
import com.ralteno.ddc.bean.DynamicBean;
import com.ralteno.ddc.bean.DynamicModel;
import com.ralteno.ddc.bean.LoginBean;
import com.ralteno.ddc.bean.RegisterBean;
import com.ralteno.ddc.bean.UserVideosBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend: every operation is POST api/<operation> with a JSON body (a request bean, or for
 * String arguments an object keyed by the parameter names) and answers
 * {"status", "msg", "data"}. The String-argument calls made directly by screens are default
 * methods that build that object.
 */
public interface ApiService {

    /** A JSON body from key/value pairs: body("sign", sign, "userId", userId). */
    static Map<String, Object> body(Object... keysAndValues) {
        // LinkedHashMap keeps insertion order, so Gson writes the JSON keys in argument order. A
        // repeated key keeps its first position but takes the later value.
        Map<String, Object> map = new LinkedHashMap<>();
        // Walks the arguments in pairs, and the test i + 1 < length drops a trailing key that has
        // no value. For body("sign", s, "userId", u), sign goes in at i = 0 and userId at i = 2,
        // then 5 < 4 fails and the loop ends. With no arguments the map stays empty and is sent as
        // {}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // Every even-position argument must be a String, or the cast throws
            // ClassCastException. Values go in unchanged, nulls included.
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // SettingPresenter

    @POST("api/requestSmsCode")
    Observable<BaseObjectBean<LoginBean>> requestSmsCode(@Body BaseModel body);

    /**
     * Shares its path with the Map overload in this section. Java picks one by the argument's
     * static type, and both send the same JSON only if the bean and the map carry the same keys.
     */
    @POST("api/sendSmsCode")
    Observable<BaseObjectBean<LoginBean>> sendSmsCode(@Body BaseModel body);

    @POST("api/sendVerifyCode")
    Observable<BaseObjectBean<LoginBean>> sendVerifyCode(@Body BaseModel body);

    /**
     * Typed as LoginBean whatever the operation, like most calls in this section. Gson drops any
     * reply field that LoginBean does not declare, and any field the reply lacks keeps the bean's
     * default.
     */
    @POST("api/checkNickname")
    Observable<BaseObjectBean<LoginBean>> checkNickname(@Body BaseModel body);

    @POST("api/resetPassword")
    Observable<BaseObjectBean<LoginBean>> resetPassword(@Body BaseModel body);

    @POST("api/updateLoginPwd")
    Observable<BaseObjectBean<LoginBean>> updateLoginPwd(@Body BaseModel body);

    @POST("api/cancelAccount")
    Observable<BaseObjectBean<LoginBean>> cancelAccount(@Body BaseModel body);

    @POST("api/submitUserInfo")
    Observable<BaseObjectBean<LoginBean>> submitUserInfo(@Body BaseModel body);

    @POST("api/updateHeadImage")
    Observable<BaseObjectBean<LoginBean>> updateHeadImage(@Body BaseModel body);

    @POST("api/updateCardImage")
    Observable<BaseObjectBean<LoginBean>> updateCardImage(@Body BaseModel body);

    /**
     * data is parsed as a JSON array of BaseBean. A reply whose data is an object instead fails
     * parsing and reaches onError.
     */
    @POST("api/getUserTypes")
    Observable<BaseObjectBean<List<BaseBean>>> getUserTypes(@Body BaseModel body);

    @POST("api/getTypeList")
    Observable<BaseObjectBean<List<BaseBean>>> getTypeList(@Body BaseModel body);

    @POST("api/getSysTypeList")
    Observable<BaseObjectBean<List<BaseBean>>> getSysTypeList(@Body BaseModel body);

    @POST("api/submitRealName")
    Observable<BaseObjectBean<LoginBean>> submitRealName(@Body BaseModel body);

    @POST("api/submitRealNameAuth")
    Observable<BaseObjectBean<LoginBean>> submitRealNameAuth(@Body BaseModel body);

    @POST("api/getCardInfo")
    Observable<BaseObjectBean<LoginBean>> getCardInfo(@Body BaseModel body);

    @POST("api/fetchCard")
    Observable<BaseObjectBean<LoginBean>> fetchCard(@Body BaseModel body);

    @POST("api/publishCard")
    Observable<BaseObjectBean<LoginBean>> publishCard(@Body BaseModel body);

    @POST("api/saveCard")
    Observable<BaseObjectBean<LoginBean>> saveCard(@Body BaseModel body);

    @POST("api/saveAlbums")
    Observable<BaseObjectBean<LoginBean>> saveAlbums(@Body BaseModel body);

    @POST("api/deleteAlbum")
    Observable<BaseObjectBean<LoginBean>> deleteAlbum(@Body BaseModel body);

    @POST("api/requestTargetDetail")
    Observable<BaseObjectBean<LoginBean>> requestTargetDetail(@Body BaseModel body);

    @POST("api/requestTargetExtras")
    Observable<BaseObjectBean<LoginBean>> requestTargetExtras(@Body BaseModel body);

    @POST("api/requestOtherInfo")
    Observable<BaseObjectBean<LoginBean>> requestOtherInfo(@Body BaseModel body);

    @POST("api/requestSelfInfo")
    Observable<BaseObjectBean<LoginBean>> requestSelfInfo(@Body BaseModel body);

    @POST("api/requestTargetInfoData")
    Observable<BaseObjectBean<LoginBean>> requestTargetInfoData(@Body BaseModel body);

    @POST("api/submitComplaint")
    Observable<BaseObjectBean<LoginBean>> submitComplaint(@Body BaseModel body);

    @POST("api/loadOtherAlbums")
    Observable<BaseObjectBean<LoginBean>> loadOtherAlbums(@Body BaseModel body);

    @POST("api/loadMyDiamond")
    Observable<BaseObjectBean<LoginBean>> loadMyDiamond(@Body BaseModel body);

    @POST("api/unlockAlbum")
    Observable<BaseObjectBean<LoginBean>> unlockAlbum(@Body BaseModel body);

    @POST("api/searchUser")
    Observable<BaseObjectBean<List<BaseBean>>> searchUser(@Body BaseModel body);

    /**
     * Shares its path with the Map overload in the DynamicVM section, which reads data as
     * ArrayList. The argument's type decides which one runs.
     */
    @POST("api/requestUserList")
    Observable<BaseObjectBean<List<BaseBean>>> requestUserList(@Body BaseModel body);

    @POST("api/loadFriendList")
    Observable<BaseObjectBean<List<BaseBean>>> loadFriendList(@Body BaseModel body);

    @POST("api/getNearbyFriends")
    Observable<BaseObjectBean<List<BaseBean>>> getNearbyFriends(@Body BaseModel body);

    @POST("api/getVisitors")
    Observable<BaseObjectBean<List<BaseBean>>> getVisitors(@Body BaseModel body);

    @POST("api/getVisitorsAll")
    Observable<BaseObjectBean<List<BaseBean>>> getVisitorsAll(@Body BaseModel body);

    @POST("api/getFriends")
    Observable<BaseObjectBean<List<BaseBean>>> getFriends(@Body BaseModel body);

    @POST("api/getFollows")
    Observable<BaseObjectBean<List<BaseBean>>> getFollows(@Body BaseModel body);

    @POST("api/getFans")
    Observable<BaseObjectBean<List<BaseBean>>> getFans(@Body BaseModel body);

    @POST("api/getBlacklist")
    Observable<BaseObjectBean<List<BaseBean>>> getBlacklist(@Body BaseModel body);

    @POST("api/checkRelation")
    Observable<BaseObjectBean<LoginBean>> checkRelation(@Body BaseModel body);

    @POST("api/loadChatInfo")
    Observable<BaseObjectBean<LoginBean>> loadChatInfo(@Body BaseModel body);

    @POST("api/checkAndSend")
    Observable<BaseObjectBean<LoginBean>> checkAndSend(@Body BaseModel body);

    @POST("api/sendReward")
    Observable<BaseObjectBean<LoginBean>> sendReward(@Body BaseModel body);

    /**
     * The method name and the path differ here, so the path string, not the method name, is what
     * matches the backend.
     */
    @POST("api/getGiftList_SP")
    Observable<BaseObjectBean<LoginBean>> getGiftList(@Body BaseModel body);

    @POST("api/getMyGifts")
    Observable<BaseObjectBean<LoginBean>> getMyGifts(@Body BaseModel body);

    @POST("api/getSendGiftList")
    Observable<BaseObjectBean<List<BaseBean>>> getSendGiftList(@Body BaseModel body);

    /**
     * The Map overload of getDiamondList posts to a different path. Passing a BaseModel or a Map
     * therefore reaches different endpoints under one Java name.
     */
    @POST("api/getDiamondList")
    Observable<BaseObjectBean<List<BaseBean>>> getDiamondList(@Body BaseModel body);

    @POST("api/submitCash")
    Observable<BaseObjectBean<LoginBean>> submitCash(@Body BaseModel body);

    @POST("api/requestAlipayOrder")
    Observable<BaseObjectBean<LoginBean>> requestAlipayOrder(@Body BaseModel body);

    @POST("api/requestWechatOrder")
    Observable<BaseObjectBean<LoginBean>> requestWechatOrder(@Body BaseModel body);

    @POST("api/submitFeedback")
    Observable<BaseObjectBean<LoginBean>> submitFeedback(@Body BaseModel body);

    @POST("api/submitRefund")
    Observable<BaseObjectBean<LoginBean>> submitRefund(@Body BaseModel body);

    /**
     * Takes RegisterBean rather than BaseModel, so the JSON holds whatever fields that bean
     * declares.
     */
    @POST("api/submitRegister")
    Observable<BaseObjectBean<LoginBean>> submitRegister(@Body RegisterBean body);

    /**
     * The map's keys come entirely from the caller, since no default method builds them for this
     * call.
     */
    @POST("api/sendSmsCode")
    Observable<BaseObjectBean<LoginBean>> sendSmsCode(@Body Map<String, Object> body);

    @POST("api/checkCode")
    Observable<BaseObjectBean<LoginBean>> checkCode(@Body Map<String, Object> body);

    @POST("api/login")
    Observable<BaseObjectBean<LoginBean>> login(@Body Map<String, Object> body);

    @POST("api/randomNickname")
    Observable<BaseObjectBean<LoginBean>> randomNickname(@Body Map<String, Object> body);

    /**
     * With BaseObjectBean<Object>, Gson fills data with generic values: a JSON object becomes a
     * LinkedTreeMap, an array a List and any number a Double. Callers therefore cast the result
     * rather than read a bean.
     */
    @POST("api/sayHi")
    Observable<BaseObjectBean<Object>> sayHi(@Body Map<String, Object> body);

    @POST("api/sayHello")
    Observable<BaseObjectBean<Object>> sayHello(@Body Map<String, Object> body);

    @POST("api/recordSend")
    Observable<BaseObjectBean<LoginBean>> recordSend(@Body Map<String, Object> body);

    @POST("api/getUserInfo")
    Observable<BaseObjectBean<LoginBean>> getUserInfo(@Body Map<String, Object> body);

    @POST("api/requestUserInfo")
    Observable<BaseObjectBean<LoginBean>> requestUserInfo(@Body Map<String, Object> body);

    @POST("api/getDiamondList_packages")
    Observable<BaseObjectBean<List<BaseBean>>> getDiamondList(@Body Map<String, Object> body);

    // DynamicPresenter

    @POST("api/publishDynamic")
    Observable<BaseObjectBean<DynamicBean>> publishDynamic(@Body DynamicModel body);

    /**
     * Returns a single DynamicBean in data, while the list calls below read arrays of the same
     * bean.
     */
    @POST("api/fetchDynamic")
    Observable<BaseObjectBean<DynamicBean>> fetchDynamic(@Body BaseModel body);

    @POST("api/loadCommentList")
    Observable<BaseObjectBean<List<DynamicBean>>> loadCommentList(@Body BaseModel body);

    @POST("api/submitCommentRequest")
    Observable<BaseObjectBean<DynamicBean>> submitCommentRequest(@Body BaseModel body);

    @POST("api/likeAction")
    Observable<BaseObjectBean<DynamicBean>> likeAction(@Body BaseModel body);

    @POST("api/commentAction")
    Observable<BaseObjectBean<DynamicBean>> commentAction(@Body BaseModel body);

    @POST("api/donateRequest")
    Observable<BaseObjectBean<DynamicBean>> donateRequest(@Body BaseModel body);

    @POST("api/followRequest")
    Observable<BaseObjectBean<DynamicBean>> followRequest(@Body BaseModel body);

    @POST("api/getReplyList")
    Observable<BaseObjectBean<List<DynamicBean>>> getReplyList(@Body BaseModel body);

    @POST("api/submitReply")
    Observable<BaseObjectBean<DynamicBean>> submitReply(@Body BaseModel body);

    @POST("api/submitVote")
    Observable<BaseObjectBean<DynamicBean>> submitVote(@Body BaseModel body);

    @POST("api/submitCancelVote")
    Observable<BaseObjectBean<DynamicBean>> submitCancelVote(@Body BaseModel body);

    @POST("api/deleteDynamic")
    Observable<BaseObjectBean<DynamicBean>> deleteDynamic(@Body BaseModel body);

    @POST("api/rewardDynamic")
    Observable<BaseObjectBean<DynamicBean>> rewardDynamic(@Body BaseModel body);

    /**
     * The path segment differs from the method name, like the other gift and comment lists.
     */
    @POST("api/getCommentList_DP")
    Observable<BaseObjectBean<List<DynamicBean>>> getCommentList(@Body BaseModel body);

    // DynamicVM, DynamicViewModel (the feeds, labels, tips, random match, companion space, user lists)

    @POST("api/requestList")
    Observable<BaseObjectBean<ArrayList<DynamicBean>>> requestList(@Body Map<String, Object> body);

    /**
     * Because ArrayList is the data type, Gson builds an ArrayList, and callers can hold it as one
     * without copying.
     */
    @POST("api/loadDynamics")
    Observable<BaseObjectBean<ArrayList<DynamicBean>>> loadDynamics(@Body Map<String, Object> body);

    @POST("api/getDynamicList")
    Observable<BaseObjectBean<ArrayList<DynamicBean>>> getDynamicList(@Body Map<String, Object> body);

    @POST("api/requestBanners")
    Observable<BaseObjectBean<List<BaseBean>>> requestBanners(@Body BaseModel body);

    @POST("api/requestLabels")
    Observable<BaseObjectBean<ArrayList<BaseBean>>> requestLabels(@Body Map<String, Object> body);

    @POST("api/giveCoin")
    Observable<BaseObjectBean<DynamicBean>> giveCoin(@Body BaseModel body);

    @POST("api/donate")
    Observable<BaseObjectBean<DynamicBean>> donate(@Body BaseModel body);

    @POST("api/sendCoinRequest")
    Observable<BaseObjectBean<DynamicBean>> sendCoinRequest(@Body BaseModel body);

    @POST("api/randomMatch")
    Observable<BaseObjectBean<DynamicBean>> randomMatch(@Body BaseModel body);

    /**
     * data is read as a String. A number or boolean is accepted as its text, while an object or
     * array fails parsing and reaches onError.
     */
    @POST("api/requestReward")
    Observable<BaseObjectBean<String>> requestReward(@Body Map<String, Object> body);

    /**
     * The same path as the BaseModel overload in the SettingPresenter section, but this one reads
     * data as ArrayList.
     */
    @POST("api/requestUserList")
    Observable<BaseObjectBean<ArrayList<BaseBean>>> requestUserList(@Body Map<String, Object> body);

    @POST("api/loadList")
    Observable<BaseObjectBean<ArrayList<BaseBean>>> loadList(@Body Map<String, Object> body);

    @POST("api/getCoinList")
    Observable<BaseObjectBean<List<BaseBean>>> getCoinList(@Body BaseModel body);

    // StartPresenter, VipInfoPresenter

    @POST("api/fetchConfig")
    Observable<BaseObjectBean<BaseBean>> fetchConfig(@Body BaseModel body);

    /**
     * data is a single BaseBean object here, not a list.
     */
    @POST("api/loadPriceInfo")
    Observable<BaseObjectBean<BaseBean>> loadPriceInfo(@Body Map<String, Object> body);

    @POST("api/loadVipInfo")
    Observable<BaseObjectBean<BaseBean>> loadVipInfo(@Body BaseModel body);

    /**
     * data is generic, so a day count comes back as a Double or inside a map, depending on the
     * reply's JSON.
     */
    @POST("api/loadVipDays")
    Observable<BaseObjectBean<Object>> loadVipDays(@Body Map<String, Object> body);

    @POST("api/loadVipStatus")
    Observable<BaseObjectBean<LoginBean>> loadVipStatus(@Body BaseModel body);

    // Called directly through ApiClient.getInstance().getApi() / getService()

    @POST("api/getUserVideos")
    Observable<BaseObjectBean<List<UserVideosBean>>> getUserVideos(@Body BaseModel body);

    /**
     * Generic data, so callers mostly rely on the envelope's status and msg rather than a typed
     * result.
     */
    @POST("api/unlockUserVideos")
    Observable<BaseObjectBean<Object>> unlockUserVideos(@Body BaseModel body);

    @POST("api/getContactInfo")
    Observable<BaseObjectBean<BaseBean>> getContactInfo(@Body BaseModel body);

    @POST("api/getContactNumber")
    Observable<BaseObjectBean<Object>> getContactNumber(@Body BaseModel body);

    @POST("api/submitDynamicAction")
    Observable<BaseObjectBean<BaseBean>> submitDynamicAction(@Body BaseModel body);

    @POST("api/cancelDynamicAction")
    Observable<BaseObjectBean<BaseBean>> cancelDynamicAction(@Body BaseModel body);

    @POST("api/reply")
    Observable<BaseObjectBean<BaseBean>> reply(@Body BaseModel body);

    @POST("api/replyForward")
    Observable<BaseObjectBean<BaseBean>> replyForward(@Body BaseModel body);

    /**
     * This annotated form serves the no-argument default below, and callers that already hold a
     * map can use it directly.
     */
    @POST("api/getMessageList")
    Observable<BaseObjectBean<List<BaseBean>>> getMessageList(@Body Map<String, Object> body);

    /**
     * Sends an empty map, so the JSON body is {} with no sign, token or user id. The token header
     * from ApiClient is still added when one is stored.
     */
    default Observable<BaseObjectBean<List<BaseBean>>> getMessageList() {
        return getMessageList(body());
    }

    @POST("api/getAlbums")
    Observable<BaseObjectBean<List<Albums>>> getAlbums(@Body Map<String, Object> body);

    /**
     * Keys go out in the order sign, token, userId. The arguments are positional Strings, so
     * swapping two at a call site sends each under the other's key with no compile error.
     */
    default Observable<BaseObjectBean<List<Albums>>> getAlbums(String sign, String token, String userId) {
        return getAlbums(body("sign", sign, "token", token, "userId", userId));
    }

    // MygiftListActivity: gifts I received

    @POST("api/getReceiveGiftList")
    Observable<BaseObjectBean<List<BaseBean>>> getReceiveGiftList(@Body BaseModel body);

    @POST("api/getPrice")
    Observable<BaseObjectBean<BaseBean>> getPrice(@Body Map<String, Object> body);

    /**
     * Sends only sign and userId, with no token key, unlike getAlbums.
     */
    default Observable<BaseObjectBean<BaseBean>> getPrice(String sign, String userId) {
        return getPrice(body("sign", sign, "userId", userId));
    }

    @POST("api/getTodayDiamond")
    Observable<BaseObjectBean<Object>> getTodayDiamond(@Body Map<String, Object> body);

    /**
     * Sends only the userId key, which is put in the map even when it is null.
     */
    default Observable<BaseObjectBean<Object>> getTodayDiamond(String userId) {
        return getTodayDiamond(body("userId", userId));
    }

    @POST("api/reportDynamic")
    Observable<BaseObjectBean<Object>> reportDynamic(@Body Map<String, Object> body);

    /**
     * Sends five keys in the order sign, token, id, type, userId. id and type are Strings here, so
     * callers convert numeric values before passing them.
     */
    default Observable<BaseObjectBean<Object>> reportDynamic(String sign, String token, String id, String type, String userId) {
        return reportDynamic(body("sign", sign, "token", token, "id", id, "type", type, "userId", userId));
    }

    @POST("api/giveGift")
    Observable<BaseObjectBean<Object>> giveGift(@Body Map<String, Object> body);

    /**
     * Sends six keys, with nick going alongside giftId, targetId and userId.
     */
    default Observable<BaseObjectBean<Object>> giveGift(String sign, String token, String giftId, String targetId, String userId, String nick) {
        return giveGift(body("sign", sign, "token", token, "giftId", giftId, "targetId", targetId, "userId", userId, "nick", nick));
    }

    // ZoneViewModel, UserInfoVM, block

    @POST("api/follow")
    Observable<BaseObjectBean<Object>> follow(@Body Map<String, Object> body);

    /**
     * Reaches a different path from unfollow-style calls elsewhere, such as cancelAttention in the
     * UserManager section. Each screen's section names the one it uses.
     */
    @POST("api/unfollow")
    Observable<BaseObjectBean<Object>> unfollow(@Body Map<String, Object> body);

    @POST("api/loadUserInfo")
    Observable<BaseObjectBean<LoginBean>> loadUserInfo(@Body Map<String, Object> body);

    /**
     * Typed as BalanceBean, the same data type exchangeDiamonds returns.
     */
    @POST("api/loadBalance")
    Observable<BaseObjectBean<com.ralteno.ddc.bean.BalanceBean>> loadBalance(@Body Map<String, Object> body);

    @POST("api/blockUser")
    Observable<BaseObjectBean<LoginBean>> blockUser(@Body BaseModel body);

    @POST("api/updateRelation")
    Observable<BaseObjectBean<Object>> updateRelation(@Body Map<String, Object> body);

    /**
     * Puts targetId before token, unlike the other helpers, which take token right after sign. A
     * caller following that other order would send the token as targetId.
     */
    default Observable<BaseObjectBean<Object>> updateRelation(String sign, String targetId, String token, String type, String id) {
        return updateRelation(body("sign", sign, "targetId", targetId, "token", token, "type", type, "id", id));
    }

    // ChatViewModel

    @POST("api/getGiftList_ChVM")
    Observable<BaseObjectBean<LoginBean>> getAccompanyGift(@Body Map<String, Object> body);

    /**
     * Typed as LoginBean, like the gift list beside it, whatever the reply holds.
     */
    @POST("api/sendGift")
    Observable<BaseObjectBean<LoginBean>> sendGift(@Body Map<String, Object> body);

    /**
     * data is parsed into RedPackInfoBean, so that bean's fields decide what Gson keeps from the
     * reply.
     */
    @POST("api/queryCrazyAdventure")
    Observable<BaseObjectBean<com.ralteno.ddc.bean.RedPackInfoBean>> queryCrazyAdventure(@Body Map<String, Object> body);

    @POST("api/sendMediaPacket")
    Observable<BaseObjectBean<com.ralteno.ddc.bean.RedPackTaskBean>> sendMediaPacket(@Body Map<String, Object> body);

    /**
     * data becomes a HashMap whose values follow Gson's generic rules. An integer status read from
     * it is a Double and needs intValue().
     */
    @POST("api/modifyStatus")
    Observable<BaseObjectBean<java.util.HashMap<String, Object>>> modifyStatus(@Body Map<String, Object> body);

    /**
     * data is parsed straight into the event class, so that class's field names must match the
     * reply's keys.
     */
    @POST("api/confirmWish")
    Observable<BaseObjectBean<com.ralteno.ddc.eventmessage.ImRefreshItemEvent>> confirmWish(@Body Map<String, Object> body);

    @POST("api/sendRedPack")
    Observable<BaseObjectBean<Object>> sendRedPack(@Body Map<String, Object> body);

    @POST("api/sendWish")
    Observable<BaseObjectBean<Object>> sendWish(@Body Map<String, Object> body);

    // RechargeViewModel

    @POST("api/requestPayInfo")
    Observable<BaseObjectBean<LoginBean>> requestPayInfo(@Body Map<String, Object> body);

    @POST("api/requestMoneyList")
    Observable<BaseObjectBean<List<BaseBean>>> requestMoneyList(@Body Map<String, Object> body);

    /**
     * Takes a BaseModel and reads data as a plain String.
     */
    @POST("api/requestPayUrl")
    Observable<BaseObjectBean<String>> requestPayUrl(@Body BaseModel body);

    // ArticleVM

    @POST("api/getArticleList")
    Observable<BaseObjectBean<List<DynamicBean>>> getArticleList(@Body Map<String, Object> body);

    @POST("api/browseArticle")
    Observable<BaseObjectBean<DynamicBean>> browseArticle(@Body Map<String, Object> body);

    /**
     * The path segment differs from the method name.
     */
    @POST("api/getCommentList_AVM")
    Observable<BaseObjectBean<List<com.ralteno.ddc.bean.ArticleCommentBean>>> getArticleCommentList(@Body Map<String, Object> body);

    @POST("api/commentArticle")
    Observable<BaseObjectBean<String>> commentArticle(@Body Map<String, Object> body);

    @POST("api/replyArticleComment")
    Observable<BaseObjectBean<String>> replyArticleComment(@Body Map<String, Object> body);

    @POST("api/likeArticle")
    Observable<BaseObjectBean<Object>> likeArticle(@Body Map<String, Object> body);

    @POST("api/cancelLikeArticle")
    Observable<BaseObjectBean<Object>> cancelLikeArticle(@Body Map<String, Object> body);

    /**
     * The method name adds Article, but the path is likeComment. The cancel call below follows the
     * same pattern.
     */
    @POST("api/likeComment")
    Observable<BaseObjectBean<String>> likeArticleComment(@Body Map<String, Object> body);

    @POST("api/cancelLikeComment")
    Observable<BaseObjectBean<String>> cancelLikeArticleComment(@Body Map<String, Object> body);

    @POST("api/loadArticleTypes")
    Observable<BaseObjectBean<java.util.ArrayList<com.ralteno.ddc.bean.ArticleTypeBean>>> loadArticleTypes(@Body Map<String, Object> body);

    /**
     * Uses the bare publish path, with ArticleModel as the body.
     */
    @POST("api/publish")
    Observable<BaseObjectBean<DynamicBean>> publishArticle(@Body com.ralteno.ddc.bean.ArticleModel body);

    // SayHelloViewModel

    @POST("api/updateVoice")
    Observable<BaseObjectBean<Object>> updateVoice(@Body BaseModel body);

    /**
     * Takes a map, while updateVoice in this section takes a BaseModel.
     */
    @POST("api/refresh")
    Observable<BaseObjectBean<LoginBean>> refresh(@Body Map<String, Object> body);

    // IncomeInfoVM, DialogHelper2.showExchangeDialog

    @POST("api/loadIncomeList")
    Observable<BaseObjectBean<List<BaseBean>>> loadIncomeList(@Body Map<String, Object> body);

    @POST("api/loadDiamondList")
    Observable<BaseObjectBean<List<BaseBean>>> loadDiamondList(@Body Map<String, Object> body);

    /**
     * data is one IncomeDetailBean, not a list like the two income calls above.
     */
    @POST("api/loadIncomeDetail")
    Observable<BaseObjectBean<com.ralteno.ddc.bean.IncomeDetailBean>> loadIncomeDetail(@Body Map<String, Object> body);

    /**
     * Returns the updated balance as a BalanceBean, the same type loadBalance reads.
     */
    @POST("api/exchangeDiamonds")
    Observable<BaseObjectBean<com.ralteno.ddc.bean.BalanceBean>> exchangeDiamonds(@Body Map<String, Object> body);

    // UserManager

    @POST("api/refreshUserInfo")
    Observable<BaseObjectBean<LoginBean>> refreshUserInfo(@Body Map<String, Object> body);

    /**
     * A separate path from refreshUserInfo and refreshUser beside it, though all three read a
     * LoginBean.
     */
    @POST("api/fetchUserInfo")
    Observable<BaseObjectBean<LoginBean>> fetchUserInfo(@Body Map<String, Object> body);

    @POST("api/refreshUser")
    Observable<BaseObjectBean<LoginBean>> refreshUser(@Body Map<String, Object> body);

    @POST("api/addAttention")
    Observable<BaseObjectBean<Object>> addAttention(@Body Map<String, Object> body);

    @POST("api/cancelAttention")
    Observable<BaseObjectBean<Object>> cancelAttention(@Body Map<String, Object> body);

    /**
     * A different path from follow in the ZoneViewModel section. Both send whatever keys the
     * caller's map holds.
     */
    @POST("api/followUser")
    Observable<BaseObjectBean<Object>> followUser(@Body Map<String, Object> body);

    /**
     * Posts to likeDynamic, separate from postLike and from the BaseModel likeAction in the
     * DynamicPresenter section.
     */
    @POST("api/likeDynamic")
    Observable<BaseObjectBean<Object>> likeDynamic(@Body Map<String, Object> body);

    @POST("api/cancelLikeDynamic")
    Observable<BaseObjectBean<Object>> cancelLikeDynamic(@Body Map<String, Object> body);

    /**
     * Generic data again, so the envelope's status is what tells success apart.
     */
    @POST("api/postLike")
    Observable<BaseObjectBean<Object>> postLike(@Body Map<String, Object> body);
}
