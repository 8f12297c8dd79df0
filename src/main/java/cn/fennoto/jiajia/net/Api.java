/*
 * Declares the Retrofit service contract for the app's backend. Each method binds one HTTP verb
 * and relative path to a call that returns an RxJava 1 Observable of a parsed bean. Retrofit
 * generates the implementation at runtime; no request is sent until a caller subscribes, and each
 * subscription sends a fresh request. Calls that need a login take the token as an explicit
 * Authorization header argument, so callers must pass the current token every time. Identifiers
 * reach the server as path segments, query parameters or caller-built bodies. Several paths are
 * declared by more than one method, each parsing the same endpoint into a different bean type.
 */
package cn.fennoto.jiajia.net;

import cn.fennoto.jiajia.base.BannerModel;
import cn.fennoto.jiajia.base.BottomAdvertModel;
import cn.fennoto.jiajia.beans.AgentFeeOrderList;
import cn.fennoto.jiajia.beans.EKeyBean;
import cn.fennoto.jiajia.beans.ForumRankBean;
import cn.fennoto.jiajia.beans.MyHonorBean;
import cn.fennoto.jiajia.beans.MyIntegralBean;
import cn.fennoto.jiajia.beans.PhoneBookBean;
import cn.fennoto.jiajia.beans.RidBean;
import cn.fennoto.jiajia.feature.life.bean.AddContactSuccessBean;
import cn.fennoto.jiajia.feature.life.bean.ComplainOutBean;
import cn.fennoto.jiajia.feature.life.bean.ContactBean;
import cn.fennoto.jiajia.feature.life.bean.LoveListBean;
import cn.fennoto.jiajia.feature.life.bean.PhoneBooksBean;
import cn.fennoto.jiajia.feature.life.bean.PhotoBean;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.feature.life.bean.WorkerListBean;
import cn.fennoto.jiajia.feature.life.worker.WorkerPreDetail;
import cn.fennoto.jiajia.feature.mine.bean.HelpCenterBean;
import cn.fennoto.jiajia.feature.mine.bean.MyMallPointBean;
import cn.fennoto.jiajia.feature.mine.bean.MyPointBean;
import cn.fennoto.jiajia.feature.mine.bean.MyPointNoteBean;
import cn.fennoto.jiajia.feature.mine.bean.ProblemListBean;
import cn.fennoto.jiajia.feature.model.data.request.AgentFeeRequest;
import cn.fennoto.jiajia.feature.model.data.request.CartRequest;
import cn.fennoto.jiajia.feature.model.data.request.EditCartRequest;
import cn.fennoto.jiajia.feature.model.data.request.PFOrderRequest;
import cn.fennoto.jiajia.feature.model.data.request.PFOrderRequest1;
import cn.fennoto.jiajia.feature.model.data.request.VisitRequest;
import cn.fennoto.jiajia.feature.model.data.response.AgentFeeList;
import cn.fennoto.jiajia.feature.model.data.response.CharityList;
import cn.fennoto.jiajia.feature.model.data.response.CharityOrder;
import cn.fennoto.jiajia.feature.model.data.response.FeeRecordsList;
import cn.fennoto.jiajia.feature.model.data.response.MessageList;
import cn.fennoto.jiajia.feature.model.data.response.MyFeeOrdersList;
import cn.fennoto.jiajia.feature.model.data.response.Order;
import cn.fennoto.jiajia.feature.model.data.response.Residential;
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.feature.model.data.response.VisitorList;
import cn.fennoto.jiajia.feature.shop.confirm.OrderSubmit;
import cn.fennoto.jiajia.feature.shop.evaluate.OrderEvaluationBean;
import cn.fennoto.jiajia.feature.shop.refund.ReturnDetailBean;
import cn.fennoto.jiajia.net.bean.AddressList;
import cn.fennoto.jiajia.net.bean.AdsLevelList;
import cn.fennoto.jiajia.net.bean.AuditState;
import cn.fennoto.jiajia.net.bean.Auth;
import cn.fennoto.jiajia.net.bean.BBSComment;
import cn.fennoto.jiajia.net.bean.BBSComments;
import cn.fennoto.jiajia.net.bean.Base;
import cn.fennoto.jiajia.net.bean.Build;
import cn.fennoto.jiajia.net.bean.CartListModel;
import cn.fennoto.jiajia.net.bean.Category;
import cn.fennoto.jiajia.net.bean.CertificationRoom;
import cn.fennoto.jiajia.net.bean.CollectListBean;
import cn.fennoto.jiajia.net.bean.Community;
import cn.fennoto.jiajia.net.bean.DoorPermissions;
import cn.fennoto.jiajia.net.bean.EvaluationDetailModel;
import cn.fennoto.jiajia.net.bean.ForsaleCategory;
import cn.fennoto.jiajia.net.bean.ForumList;
import cn.fennoto.jiajia.net.bean.ForumPlate;
import cn.fennoto.jiajia.net.bean.GoodsDetail;
import cn.fennoto.jiajia.net.bean.GoodsList;
import cn.fennoto.jiajia.net.bean.Icon;
import cn.fennoto.jiajia.net.bean.Modify;
import cn.fennoto.jiajia.net.bean.MyAutInfo;
import cn.fennoto.jiajia.net.bean.MyBBS;
import cn.fennoto.jiajia.net.bean.MyComment;
import cn.fennoto.jiajia.net.bean.MyHouse;
import cn.fennoto.jiajia.net.bean.MyThirdArea;
import cn.fennoto.jiajia.net.bean.OrderCalculate;
import cn.fennoto.jiajia.net.bean.OrderDetailBean;
import cn.fennoto.jiajia.net.bean.OrderListBean;
import cn.fennoto.jiajia.net.bean.Register;
import cn.fennoto.jiajia.net.bean.Rooms;
import cn.fennoto.jiajia.net.bean.SecondHandList;
import cn.fennoto.jiajia.net.bean.SendCode;
import cn.fennoto.jiajia.net.bean.ShopCategory;
import cn.fennoto.jiajia.net.bean.ShopHome;
import cn.fennoto.jiajia.net.bean.ShopListBean;
import cn.fennoto.jiajia.net.bean.Status;
import cn.fennoto.jiajia.net.bean.Units;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.net.bean.VisitDetails;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface Api {
    /**
     * 注册
     */
    @POST("Member/Register")
    Observable<Register<String>> register(@Body RequestBody body);

    /**
     * 发送验证码
     */
    @POST("Member/SendCode")
    Observable<SendCode> sendCode(@Body RequestBody body);

    /**
     * 登录
     */
    @POST("Login")
    Observable<User> login(@Body RequestBody body);

    /**
     * Posts a caller-built raw body to doormaster/connection and sends no Authorization header.
     */
    @POST("doormaster/connection")
    Observable<DoorLoginBean> getdoorLogin(@Body RequestBody body);

    /**
     * Fetches an EKeyBean from the door-access service. No Authorization header is sent, so the
     * body is the only input.
     */
    @POST("doormaster/getUserEKey")
    Observable<EKeyBean> getEKey(@Body RequestBody body);


    /**获取RID**/
    @GET("doormaster/users/userinfo/rid")
    Observable<RidBean> getRid(@Query("client_id") String client_id);

    /**
     * Uses the lowercase path "login", which differs from the "Login" path used by login(). The
     * path string is sent exactly as written, so changing its case changes the request URL.
     */
    @POST("login")
    Observable<User> loginMaster(@Body RequestBody body);


    /**
     * 修改登录密码
     */
    @PATCH("Member/{Id}/Password")
    Observable<Status> modifyPwd(@Header("Authorization") String token, @Path("Id") String use_id, @Body RequestBody body);

    /**
     * 找回密码
     */
    @PATCH("Member/ResetPassword")
    Observable<Status> forgetPwd(@Body RequestBody body);

    /**
     * 账户安全（绑定手机，解绑）
     */
    @PUT("Member/{Id}/AccountSafe")
    Observable<Register<User.DataBean.MemberBean>> accountSafe(@Header("Authorization") String token, @Path("Id") String use_id, @Body RequestBody body);

    /**
     * 绑定手机号
     */
    @PATCH("Member/{Id}/PhoneNumber")
    Observable<Status> bindPhone(@Header("Authorization") String token, @Path("Id") String use_id, @Body RequestBody body);

    /**
     * 获取广告栏
     */
    @GET("Advert/{key}")
    Observable<BottomAdvertModel> getBottomAdvert(@Path("key") String key, @Query("thirdAreaId") String type, @Query("SecondTubeId") String mtype);

    /**
     * 获取Banner
     */
    @GET("Carousel/{key}")
    Observable<BannerModel> getBanner(@Path("key") String key);

    /**
     * 个人房屋列表
     *
     * @param id 用户id
     */
    @GET("MyHouse/{id}")
    Observable<ResponseBody<MyHouse>> getMyHouse(@Header("Authorization") String token, @Path("id") String id);

    /**
     * 小区列表
     */
    @GET("AllThirdArea")
    Observable<Community> getCommunities(
            @Query("provinceName") String provinceName, @Query("cityName") String cityName, @Query("districtName") String districtName);

    /**
     * 业主认证
     */
    @PUT("OwnerAut/{Id}")
    Observable<Auth> ownerAut(@Header("Authorization") String token, @Path("Id") String arraId, @Body RequestBody body);

    /**
     * 绑定房屋，动态获取楼栋、单元、门牌号
     */
    @GET("Buildings/{Id}")
    Observable<Build> getBuilds(@Path("Id") String arraId);

    /**
     * Lists the children of district id. Each child is parsed as AdsLevelList inside this
     * project's own generic ResponseBody type, not OkHttp's, and the type argument decides how the
     * payload is read.
     */
    @GET("Settings/District/{id}/Child")
    Observable<ResponseBody<List<AdsLevelList>>> getDistrictList(@Header("Authorization") String token, @Path("id") String id);

    /**
     * 映射单元
     */
    @GET("Units/{Id}/")
    Observable<Units> getUnits(@Path("Id") String areaId, @Query("building") String building);

    /**
     * 映射房间
     */
    @GET("DoorPlates/{Id}")
    Observable<Rooms> getRooms(@Path("Id") String areaId, @Query("building") String building, @Query("unit") String unit);

    /**
     * 审核状态
     */
    @GET("MyAutInfo/{Id}")
    Observable<CertificationRoom> getCertiRoom(@Header("Authorization") String token, @Path("Id") String areaId);

    /**
     * 上传图片
     */
    @POST("File")
    Observable<PhotoBean> upLoadImg(@Body MultipartBody body);

    /**
     * 用户修改
     */
    @PUT("Member/{memberId}/Update")
    Observable<Modify> modifyData(@Header("Authorization") String token, @Path("memberId") String memberId, @Body RequestBody body);

    /**
     * 修改头像
     */
    @PATCH("Member/{Id}/Avatar")
    Observable<Icon> upIcon(@Header("Authorization") String token, @Path("Id") String id, @Query("avatarId") String avatarId);

    /**
     * 通话录
     */
    @GET("PhoneBook/{thirdAreaId}/Type/{type}")
    Observable<PhoneBooksBean> getPhoneBook(@Header("Authorization") String token, @Path("thirdAreaId") String id, @Path("type") String type, @Query("pageNo") int pageNo, @Query("limit") int limit);

    /**
     * 获取我的小区列表
     */
    @GET("MyThirdArea/{id}")
    Observable<MyThirdArea> getMyThirdArea(@Header("Authorization") String token, @Path("id") String id);


    /**
     * Loads the member's addresses filtered by areaId. A null areaId drops the query parameter, so
     * no filter is sent.
     */
    @GET("Member/Address")
    Observable<ResponseBody<AddressList>> getAdsList(@Header("Authorization") String token, @Query("areaId") String areaId);

    /**
     * Uses the same Member/Address path as getAdsList and addAddress and is told apart only by the
     * PUT verb. The raw ResponseBody gives the payload no type argument.
     */
    @PUT("Member/Address")
    Observable<ResponseBody> editAds(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * POSTs to the same path to create an address. There is no id in the URL, so everything about
     * the new address travels in the body.
     */
    @POST("Member/Address")
    Observable<ResponseBody> addAddress(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Deletes address Id. Retrofit URL-encodes path values, so an id containing "/" stays a single
     * encoded segment instead of adding path levels.
     */
    @DELETE("Member/Address/{Id}")
    Observable<ResponseBody> deletAds(@Header("Authorization") String token, @Path("Id") String id);

    /**
     * Sends a PATCH with no body, so the address id in the path is the only input.
     */
    @PATCH("Member/Address/{Id}/Default")
    Observable<ResponseBody> setDefaultAds(@Header("Authorization") String token, @Path("Id") String id);

    /**
     * 投诉列表
     */
    @GET("feedbacks/{thirdareaId}")
    Observable<ComplainOutBean> getComplainList(@Header("Authorization") String token, @Path("thirdareaId") String id, @Query("type") int type, @Query("pageIndex") int pageNo, @Query("pageSize") int limit,
                                                @Query("isDesc") boolean isdesc, @Query("columnInt") String columnInt);

    /**
     * 维修
     */
    @GET("Maintain")
    Observable<WeiXiuListBean> getWeixiuList(@Header("Authorization") String token, @Query("status") int status, @Query("estateType") int estateType,
                                             @Query("thirdAreaId") String thirdAreaId, @Query("pageNo") int pageNo, @Query("limit") int limit);

    /**
     * Deletes a repair record. The path placeholder is named contactId, but it is filled from the
     * id argument.
     */
    @DELETE("Maintain/{contactId}")
    Observable<PostSuccessBean> deleteMaintain(@Header("Authorization") String token, @Path("contactId") String id);

    /**
     * Lists workers for the given thirdAreaId, which is sent as a path segment, and parses them
     * into WorkerListBean.
     */
    @GET("Maintain/Workers/{thirdAreaId}")
    Observable<WorkerListBean> getWorkList(@Header("Authorization") String token, @Path("thirdAreaId") String id);

    /**
     * Creates a repair request. It shares the Maintain path with getWeixiuList and is
     * distinguished by POST instead of GET.
     */
    @POST("Maintain")
    Observable<PostSuccessBean> postWeixiu(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Posts an evaluation for repair id. weixiuListEvaluation reads the same path back with GET.
     */
    @POST("Maintain/{id}/Evaluate")
    Observable<PostSuccessBean> weixiuEvaluation(@Header("Authorization") String token, @Path("id") String id, @Body RequestBody body);

    /**
     * Reads the evaluation stored for repair Id as ResponseBody<EvaluationDetailModel>. The
     * placeholder is spelled Id here and id in weixiuEvaluation, and each method matches only its
     * own spelling.
     */
    @GET("Maintain/{Id}/Evaluate")
    Observable<ResponseBody<EvaluationDetailModel>> weixiuListEvaluation(@Header("Authorization") String token, @Path("Id") String id);

    /**
     * Sends a PATCH on Maintain/{id} with no body, so the verb and the id are the whole request.
     */
    @PATCH("Maintain/{id}")
    Observable<PostSuccessBean> confirmationIsComplete(@Header("Authorization") String token, @Path("id") String id);

    /**
     * Sends a caller-built body with PATCH to Maintain/Village/Repairman. The capitalized method
     * name does not matter, because Retrofit goes by the annotation, not the method name.
     */
    @PATCH("Maintain/Village/Repairman")
    Observable<PostSuccessBean> Repairman(@Header("Authorization") String token, @Body RequestBody body);


    /**
     * Fetches DoorPermissions for member id. The bean is parsed directly, without the ResponseBody
     * wrapper.
     */
    @GET("Member/Permissions/{id}")
    Observable<DoorPermissions> getPermissions(@Header("Authorization") String token, @Path("id") String id);

    @FormUrlEncoded
    @POST("Visitors/BluetoothOpen")
    Observable<ResponseBody<Object>> getBluetoothOpen(@Header("Authorization") String token, @Field("SecondTubeId") String SecondTubeId, @Field("ThirdAreaId") String ThirdAreaId);


    /**
     * 访客
     */
    @POST("Visitor/{Id}")
    Observable<ResponseBody<String>> addVisitor(@Header("Authorization") String token, @Path("Id") String id, @Body VisitRequest visit);

    /**
     * 获取访客详情
     */
    @GET("VisitorDetails/{Id}")
    Observable<ResponseBody<VisitDetails>> getVisitorDetails(@Header("Authorization") String token, @Path("Id") String id);

    /**
     * 维修工
     */
    @GET("WorkerMaintain")
    Observable<WeiXiuListBean> getWorkerPrepore(@Header("Authorization") String token, @Query("status") int status, @Query("pageNo") int pageNo, @Query("limit") int limit);

    /**
     * 维修工单详情
     */
    @GET("WorkerMaintain/{key_id}")
    Observable<WorkerPreDetail> getWorlDetail(@Path("key_id") String key_id, @Header("Authorization") String token);

    /**
     * 维修工添加上门时间
     */
    @POST("WorkerMaintain")
    Observable<PostSuccessBean> postWorks(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * 我的访客列表
     */
    @GET("MyVisitors/{Id}")
    Observable<ResponseBody<VisitorList>> MyVisitors(@Header("Authorization") String token, @Path("Id") String id, @Query("thirdAreaId") String thirdAreaId, @Query("pageNo") int pageNo, @Query("limit") int limit, @Query("self") boolean self);

    /**
     * Uses the same path template as getCertiRoom but adds secondTubeId and thirdAreaId queries
     * and parses into MyAutInfo. The lowercase "authorization" header name still works, because
     * HTTP header names are case-insensitive.
     */
    @GET("MyAutInfo/{userid}")
    Observable<MyAutInfo> getMyAutInfo(@Header("authorization") String token, @Path("userid") String userid, @Query("secondTubeId") String secondTubeId, @Query("thirdAreaId") String thirdAreaId);

    /**
     * 通讯录添加
     */
    @POST("PhoneBook/{ID}")
    Observable<PhoneBookBean> addPhoneBook(@Header("Authorization") String token, @Path("ID") String id, @Body RequestBody body);

    /**
     * 通讯录删除
     */
    @DELETE("PhoneBook/{contactId}")
    Observable<PostSuccessBean> deleteContact(@Header("Authorization") String token, @Path("contactId") String contactId);

    /**
     * 通讯录编辑
     */
    @PATCH("PhoneBook/{userId}")
    Observable<PostSuccessBean> editContact(@Header("Authorization") String token, @Path("userId") String contactId, @Body RequestBody body);

    /**
     * Sends no header and no parameters at all, and parses the reply into ForumRankBean.
     */
    @GET("ForumRank")
    Observable<ForumRankBean> getForumRank();

    /**
     * 捐赠列表
     */
    @GET("Charity/CharityLists")
    Observable<LoveListBean> getLoveList(@Header("Authorization") String token, @Query("pageNo") int pageNo, @Query("limit") int limit);

    /**
     * 系统消息未读消息
     */
    @GET("Message/UnReadMsg")
    Observable<ResponseBody<MessageList>> UnReadMsg(@Header("Authorization") String token, @Query("ThirdAreaId") String thirdareaID, @Query("SecondTubeId") String SecondtubeID, @Query("pageNo") int pageNo, @Query("limit") int limit);

    /**
     * 消息分类,分页
     */
    @GET("Message/Category/{category}")
    Observable<ResponseBody<MessageList>> messageCategory(@Header("Authorization") String token, @Path("category") int category, @Query("ThirdAreaId") String thirdareaID, @Query("SecondTubeId") String SecondtubeID, @Query("pageNo") int pageNo, @Query("limit") int limit);


    /**
     * Sends a PATCH on Message/{messageId} with no body. The reply is read as
     * ResponseBody<String>.
     */
    @PATCH("Message/{messageId}")
    Observable<ResponseBody<String>> setSingleRead(@Header("Authorization") String token, @Path("messageId") String messageId);

    /**
     * Filters fee records by type, thirdAreaId, month and page. month is a String, so passing null
     * omits the month filter, while the int arguments are always sent.
     */
    @GET("FeeRecords")
    Observable<ResponseBody<FeeRecordsList>> FeeRecords(@Header("Authorization") String token, @Query("type") int type, @Query("thirdAreaId") String thirdAreaId, @Query("pageNo") int pageNo, @Query("month") String months, @Query("limit") int limit);

    /**
     * This is the first AgentFeeList overload, which sends paging plus secondTubeId and
     * thirdAreaId and parses into AgentFeeList. The compiler chooses between it and the later
     * overload by argument types.
     */
    @GET("AgentFeeList/{memberId}")
    Observable<ResponseBody<AgentFeeList>> AgentFeeList(@Header("authorization") String token, @Path("memberId") String id, @Query("pageNo") int pageNo, @Query("limit") int limit, @Query("secondTubeId") String secondTubeId, @Query("thirdAreaId") String thirdAreaId);

    /**
     * Calls the AllThirdArea path with no arguments. getCommunities uses the same path with
     * province, city and district filters, whereas this method sends none and reads a list of
     * Residential.
     */
    @GET("AllThirdArea")
    Observable<ResponseBody<List<Residential>>> AllThirdArea();

    /**
     * Calls the same endpoint as getMyThirdArea but parses the reply as
     * ResponseBody<List<Residential>> instead of MyThirdArea.
     */
    @GET("MyThirdArea/{Id}")
    Observable<ResponseBody<List<Residential>>> MyThirdArea(@Header("Authorization") String token, @Path("Id") String id);

    /**
     * Looks up entries by name, a page at a time. The limit argument goes out under the query key
     * pageSize. geBeInterviewedList calls the same path but parses the reply into
     * ReturnDetailBean.
     */
    @GET("BeInterviewedList")
    Observable<ResponseBody<String>> getBeInterviewedList(@Header("Authorization") String token, @Query("name") String name, @Query("pageNo") int pageNo, @Query("pageSize") int limit);

    /**
     * Reads PhoneBook/{id} and parses the reply as ContactBean.
     */
    @GET("PhoneBook/{id}")
    Observable<ContactBean> getContact(@Header("Authorization") String token, @Path("id") String id);

    /**
     * Has the same verb and path as addPhoneBook but parses the reply into AddContactSuccessBean
     * instead of PhoneBookBean.
     */
    @POST("PhoneBook/{id}")
    Observable<AddContactSuccessBean> addContact(@Header("Authorization") String token, @Path("id") String id, @Body RequestBody body);

    /**
     * Both ids fill path segments and no body is sent, so phoneBookId and member Id are the whole
     * request.
     */
    @PATCH("Member/{Id}/Default/{phoneBookId}")
    Observable<PostSuccessBean> defaultContact(@Header("Authorization") String token, @Path("Id") String id, @Path("phoneBookId") String phoneBookId);

    /**
     * Has the same verb and path as editContact, with the reply parsed as the generic Base type.
     */
    @PATCH("PhoneBook/{ID}")
    Observable<Base> changePhoneBook(@Header("Authorization") String token, @Path("ID") String id, @Body RequestBody body);

    /**
     * 论坛列表
     */
    @GET("Forum")
    Observable<ForumList> forumList(@Header("Authorization") String token, @Query("forumPlateId") String id, @Query("pageNo") String pageNo, @Query("limit") String limit);

    /**
     * Pages the comments of post id. pageNo and limit are Strings here, unlike the int paging
     * elsewhere, so the caller formats the numbers and passing null omits them.
     */
    @GET("Forum/{bbsId}/Comment")
    Observable<BBSComments> bbsComments(@Header("Authorization") String token, @Path("bbsId") String id, @Query("pageNo") String pageNo, @Query("limit") String limit);

    /**
     * Posts a comment to a forum post. The placeholder is named forumId, while bbsComments names
     * the same position bbsId.
     */
    @POST("Forum/{forumId}/Comment")
    Observable<BBSComment> bbsComment(@Header("Authorization") String token, @Path("forumId") String id, @Body RequestBody body);

    /**
     * 二手物品分类
     */
    @GET("Forsale/Category")
    Observable<ForsaleCategory> getForsaleTypes();

    /**
     * Lists merchant types without any token or parameters.
     */
    @GET("Merchant/Types")
    Observable<ShopCategory> getMerchantTypes();

    /**
     * The token is the only input to this call, which returns the AuditState bean.
     */
    @GET("Merchant/AuditStatus")
    Observable<AuditState> getAuditStatus(@Header("Authorization") String token);

    /**
     * Fetches a public, paged list of second-hand listings with no token. The path spelling
     * Infomations is sent exactly as written.
     */
    @GET("Forsale/Infomations")
    Observable<SecondHandList> getInfomations(@Query("pageNo") int pageNo, @Query("limit") int limit);

    /**
     * This is the authenticated variant at Forsale/MyInfomations, and it returns the same
     * SecondHandList type as getInfomations.
     */
    @GET("Forsale/MyInfomations")
    Observable<SecondHandList> getMyInfomations(@Header("Authorization") String token, @Query("pageNo") int pageNo, @Query("limit") int limit);

    /**
     * Deletes listing Id under the same Forsale/Infomations path that getInfomations reads.
     */
    @DELETE("Forsale/Infomations/{Id}")
    Observable<PostSuccessBean> deleteInfomations(@Header("Authorization") String token, @Path("Id") String id);

    /**
     * Publishes a listing from a caller-built RequestBody and returns PostSuccessBean.
     */
    @POST("Forsale/Infomations/Publish")
    Observable<PostSuccessBean> postInfomations(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * 物业直缴
     */

    @POST("PropertyFeeOrder")
    Observable<ResponseBody<Order>> PropertyFeeOrder(@Header("Authorization") String token, @Body PFOrderRequest request);

    /**
     * Lists fee orders. Here limit comes before pageNo, the reverse of SearchFeeOrder, so swapping
     * the two int arguments would compile but change the page that is requested.
     */
    @GET("MyFeeOrders")
    Observable<ResponseBody<MyFeeOrdersList>> MyFeeOrders(@Header("authorization") String token, @Query("secondTubeId") String secondTubeId, @Query("thirdAreaId") String thirdAreaId, @Query("orderType") String orderType, @Query("limit") int limit, @Query("pageNo") int pageNo);

    /**
     * Both ids go into path segments. useBalance is a String query, so it is sent as given, and
     * passing null omits it.
     */
    @POST("Payment/{paymentCode}/SignInfo/{orderId}")
    Observable<ResponseBody<String>> SignInfo(@Header("authorization") String token, @Path("paymentCode") String paymentCode, @Path("orderId") String orderId, @Query("useBalance") String useBalance);

    /**
     * 查询某个月的费用账单
     */
    @GET("SearchFeeOrder")
    Observable<ResponseBody<MyFeeOrdersList>> SearchFeeOrder(@Header("authorization") String token, @Query("monthFee") String monthFee, @Query("pageNo") int pageNo, @Query("limit") int limit, @Query("secondTubeId") String secondTubeId, @Query("thirdAreaId") String thirdAreaId);

    /**
     * 捐赠下单
     */

    @FormUrlEncoded
    @POST("CharityOrder")
    Observable<ResponseBody<CharityOrder>> CharityOrder(@Header("Authorization") String token, @Field("charityId") String charityId, @Field("SecondTubeId") String SecondTubeId, @Field("ThirdAreaId") String ThirdAreaId);


    /**
     * 我的捐赠列表
     */

    @GET("MyCharityRecords/{Id}")
    Observable<ResponseBody<CharityList>> MyCharityRecords(@Header("authorization") String token, @Path("Id") String id, @Query("secondTubeId") String secondTubeId, @Query("ThirdAreaId") String thirdAreaId);

    /**
     * This second AgentFeeList overload adds payStatus and month filters and parses into
     * AgentFeeOrderList. Its argument sequence (String, String, int, String, String, int, int)
     * keeps it distinct from the first overload for the compiler.
     */
    @GET("AgentFeeList/{memberId}")
    Observable<ResponseBody<AgentFeeOrderList>> AgentFeeList(@Header("Authorization") String token, @Path("memberId") String id, @Query("payStatus") int payStatus, @Query("thirdAreaId") String thirdAreaId,
                                                             @Query("month") String month, @Query("pageNo") int pageNo, @Query("limit") int limit);

    /**
     * 代收物业
     */
    @POST("AgentFee/{Id}")
    Observable<ResponseBody<String>> AgentFee(@Header("authorization") String token, @Path("Id") String id, @Body AgentFeeRequest body);

    /**
     * 立即支付
     */
    @FormUrlEncoded
    @POST("PayNow")
    Observable<ResponseBody<String>> PayNow(@Header("Authorization") String token, @Field("OrdeyId") String orderId);

    /**
     * Posts a PFOrderRequest1 object, which the converter serializes, to AgentFeeOrder. Like
     * PropertyFeeOrder, it returns ResponseBody<Order>.
     */
    @POST("AgentFeeOrder")
    Observable<ResponseBody<Order>> AgentFeeOrder(@Header("Authorization") String token, @Body PFOrderRequest1 request);

    /**
     * Creates a forum post. It shares the Forum path with forumList and is distinguished by POST.
     */
    @POST("Forum")
    Observable<Base> postForum(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Reads forum plates, with the id argument sent as the thirdAreaId query.
     */
    @GET("ForumPlate/Plate")
    Observable<ForumPlate> forumPlate(@Header("Authorization") String token, @Query("thirdAreaId") String id);

    /**
     * Posts a caller-built body to Merchants. getMerchants reads the same path with GET.
     */
    @POST("Merchants")
    Observable<PostSuccessBean> postMerchants(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * 板块管理
     */
    @POST("Forum/ForumplateApply/{forumPlateId}")
    Observable<Base> bbsBMapply(@Header("Authorization") String token, @Path("forumPlateId") String id);

    /**
     * Deletes forum post id.
     */
    @DELETE("Forum/{forumId}")
    Observable<Base> delectForum(@Header("Authorization") String token, @Path("forumId") String id);

    /**
     * Pages the posts the caller took part in. The argument order is pageNo, limit, thirdAreaId,
     * which differs from myCreate.
     */
    @GET("Forum/MyParticipate")
    Observable<MyComment> myComment(@Header("Authorization") String token, @Query("pageNo") String pageNo, @Query("limit") String limit, @Query("thirdAreaId") String id);

    /**
     * The argument order here is thirdAreaId, limit, pageNo. Since all three are Strings, mixing
     * it up with myComment's order would compile and silently swap page size and page number.
     */
    @GET("Forum/MyCreate")
    Observable<MyBBS> myCreate(@Header("Authorization") String token, @Query("thirdAreaId") String id, @Query("limit") String limit, @Query("pageNo") String pageNo);

    /**
     * Sends a PATCH on Forum/{forumId} with no body, so the post id is the only input.
     */
    @PATCH("Forum/{forumId}")
    Observable<Base> topForum(@Header("Authorization") String token, @Path("forumId") String id);

    /**
     * Retrofit fills each placeholder from its annotated argument, so forumId takes id and
     * commentId takes commentId, regardless of argument order.
     */
    @DELETE("Forum/{forumId}/Comment/{commentId}")
    Observable<Base> deleteComment(@Header("Authorization") String token, @Path("forumId") String id, @Path("commentId") String commentId);

    /**
     * Reads the evaluations of order Id as a list. commitEvaluation posts to the same path.
     */
    @GET("Order/{Id}/Evaluate")
    Observable<ResponseBody<List<OrderEvaluationBean>>> getOrderEvaluation(@Header("Authorization") String token, @Path("Id") String id);


    /**
     * Uses the same IntegralRecord/MyIntegralRecord path as getMyPointNote, but sends no paging
     * arguments and parses into MyIntegralBean.
     */
    @GET("IntegralRecord/MyIntegralRecord")
    Observable<MyIntegralBean> getMyinterfral(@Header("Authorization") String token, @Query("thirdAreaId") String thirdAreaId);


    /**
     * Reads IntegralMember/MyIntegral for thirdAreaId and parses the reply as MyPointBean.
     */
    @GET("IntegralMember/MyIntegral")
    Observable<MyPointBean> getMyPoint(@Header("Authorization") String token, @Query("thirdAreaId") String thirdAreaId);

    /**
     * Pages the honor records for thirdAreaId. The int paging values are always sent.
     */
    @GET("MemberHonor/MyMemberHonor")
    Observable<MyHonorBean> getMyHonor(@Header("Authorization") String token, @Query("thirdAreaId") String thirdAreaId,
                                       @Query("pageNo") int pageNo, @Query("limit") int limit);

    /**
     * This is the paged variant of the integral record endpoint, parsed into MyPointNoteBean. Here
     * pageNo and limit come before thirdAreaId.
     */
    @GET("IntegralRecord/MyIntegralRecord")
    Observable<MyPointNoteBean> getMyPointNote(@Header("Authorization") String token, @Query("pageNo") int pageNo,
                                               @Query("limit") int limit, @Query("thirdAreaId") String thirdAreaId);

    /**
     * Pages WalletBill entries for thirdAreaId and parses them into MyMallPointBean.
     */
    @GET("WalletBill")
    Observable<MyMallPointBean> getWalletBill(@Header("Authorization") String token, @Query("pageNo") int pageNo,
                                              @Query("limit") int limit, @Query("thirdAreaId") String thirdAreaId);

    /**
     * 帮助中心
     */
    @GET("HelpCenter/HelpCategory")
    Observable<HelpCenterBean> getHelpCenterList(@Header("Authorization") String token);

    /**
     * Reads HelpCenter filtered by the categoryId query. A null categoryId drops the filter.
     */
    @GET("HelpCenter")
    Observable<ProblemListBean> getProblemList(@Header("Authorization") String token, @Query("categoryId") String categoryId);

    /**
     * Sends no Authorization header. The raw ResponseBody leaves the payload type unspecified.
     */
    @POST("TouristLogin")
    Observable<ResponseBody> vistorLogin(@Body RequestBody body);

    /**
     * Posts an evaluation body to the same Order/{Id}/Evaluate path that getOrderEvaluation reads.
     */
    @POST("Order/{Id}/Evaluate")
    Observable<PostSuccessBean> commitEvaluation(@Header("Authorization") String token, @Path("Id") String id, @Body RequestBody body);

    /**
     * 获取商城分类
     */
    @GET("Mall/Goods/Categories")
    Observable<Category> getCategories();

    /**
     * 获取商城分类
     */
    @GET("Mall/Goods/Categories")
    Observable<Category> getCategories(@Query("shopId") String shopId);

    /**
     * Searches merchants with filters, sort flags, paging and coordinates. The int and boolean
     * values are always sent, with sortByDistance written as true or false. typeId, keyword, lng
     * and lat are Strings, so passing null leaves each one out.
     */
    @GET("Merchants")
    Observable<ShopListBean> getMerchants(@Query("typeId") String typeId, @Query("keyword") String keyword, @Query("sortBySalesVolume") int sort, @Query("pageNo") int pageNo,
                                          @Query("limit") int limit, @Query("tag") int tag, @Query("lng") String lng, @Query("lat") String lat, @Query("sortByDistance") boolean isTrue);

    /**
     * The parameter is written as okhttp3.RequestBody, which is the same type as the imported
     * RequestBody used by the other methods.
     */
    @POST("Feedback")
    Observable<PostSuccessBean> feedBack(@Header("Authorization") String token, @Body okhttp3.RequestBody body);

    /**
     * 收藏
     */
    @POST("Mall/Collect/{goodsId}")
    Observable<PostSuccessBean> collect(@Header("Authorization") String token, @Path("goodsId") String goodsId);

    /**
     * Sends a DELETE on the same Mall/Collect/{goodsId} path that collect() POSTs to.
     */
    @DELETE("Mall/Collect/{goodsId}")
    Observable<PostSuccessBean> unCollect(@Header("Authorization") String token, @Path("goodsId") String goodsId);

    /**
     * Pages the caller's collected goods from Mall/Collect.
     */
    @GET("Mall/Collect")
    Observable<CollectListBean> getMyCollect(@Header("Authorization") String token, @Query("pageNo") int pageNo,
                                             @Query("limit") int limit);


    /**
     * 订单相关
     */

    @GET("Mall/Goods/Attribute")
    Observable<GoodsDetail> getGoodsDetail(@Header("Authorization") String token, @Query("goodId") String goodId);

    /**
     * Deletes cart lines listed in the single cartIds query value. The parameter is one String,
     * not a list, so several ids must be joined into it by the caller.
     */
    @DELETE("Mall/Cart")
    Observable<PostSuccessBean> deleteCart(@Header("Authorization") String token, @Query("cartIds") String cartIds);

    /**
     * Edits the cart with an EditCartRequest object that the converter serializes into the body.
     */
    @PATCH("Mall/Cart")
    Observable<PostSuccessBean> editCart(@Header("Authorization") String token, @Body EditCartRequest body);

    /**
     * Adds to the cart from a CartRequest object. It shares the Mall/Cart path with deleteCart,
     * editCart and getCartList, and only the verb selects the action.
     */
    @POST("Mall/Cart")
    Observable<PostSuccessBean> addCart(@Header("Authorization") String token, @Body CartRequest body);

    /**
     * Reads the whole cart in one call, with no paging parameters.
     */
    @GET("Mall/Cart")
    Observable<CartListModel> getCartList(@Header("Authorization") String token);

    /**
     * Posts a body to Mall/OrderCalculation and returns ResponseBody<OrderCalculate>. This is a
     * separate request from orderSubmit.
     */
    @POST("Mall/OrderCalculation")
    Observable<ResponseBody<OrderCalculate>> orderCalculate(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Posts a caller-built body to Mall/Order and returns ResponseBody<OrderSubmit>.
     */
    @POST("Mall/Order")
    Observable<ResponseBody<OrderSubmit>> orderSubmit(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Pages orders filtered by orderType. A null keywords string drops the keyword filter.
     */
    @GET("Mall/Order")
    Observable<ResponseBody<OrderListBean>> getOrderList(@Header("Authorization") String token, @Query("orderType") int orderType,
                                                         @Query("pageNo") int pageNo, @Query("limit") int limit, @Query("keywords") String keywords);

    /**
     * The order actions use Order/{Id}/..., while order list and detail use Mall/Order, so paths
     * must not be unified.
     */
    @PATCH("Order/{Id}/Cancel")
    Observable<PostSuccessBean> cancelOrder(@Header("Authorization") String token, @Path("Id") String id);

    /**
     * Deletes order Id with no body.
     */
    @DELETE("Order/{Id}")
    Observable<PostSuccessBean> deleteOrder(@Header("Authorization") String token, @Path("Id") String id);

    /**
     * Sends a PATCH on Order/{Id}/Complete with no body.
     */
    @PATCH("Order/{Id}/Complete")
    Observable<PostSuccessBean> confirmReceipt(@Header("Authorization") String token, @Path("Id") String id);

    /**
     * Order detail is read from Mall/Order/{Id}, not from the Order/{Id} path that cancelOrder and
     * deleteOrder use.
     */
    @GET("Mall/Order/{Id}")
    Observable<ResponseBody<OrderDetailBean>> getOrderDetail(@Header("Authorization") String token, @Path("Id") String id);

    /**
     * POSTs to Order/{Id}/Remind with no body.
     */
    @POST("Order/{Id}/Remind")
    Observable<PostSuccessBean> notifyFahuo(@Header("Authorization") String token, @Path("Id") String id);

    /**
     * Creates a refund record from a caller-built body. resetRefundInfo sends a PATCH to the same
     * path.
     */
    @POST("Order/Refund")
    Observable<PostSuccessBean> postRefund(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * There is no id in the URL, so the body alone must identify the refund being changed.
     */
    @PATCH("Order/Refund")
    Observable<PostSuccessBean> resetRefundInfo(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Calls the same BeInterviewedList endpoint as getBeInterviewedList, but parses the reply into
     * ResponseBody<ReturnDetailBean>.
     */
    @GET("BeInterviewedList")
    Observable<ResponseBody<ReturnDetailBean>> geBeInterviewedList(@Header("Authorization") String token,
                                                                   @Query("name") String name, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Reads refund data for orderId and singleGoodsId. Either query is dropped when its value is
     * null.
     */
    @GET("Order/Refund")
    Observable<ResponseBody<ReturnDetailBean>> getRefund(@Header("Authorization") String token, @Query("orderId") String orderId, @Query("singleGoodsId") String singleGoodsId);

    /**
     * Deletes refund Id.
     */
    @DELETE("Order/Refund/{Id}")
    Observable<PostSuccessBean> deleteRefund(@Header("Authorization") String token, @Path("Id") String Id);

    /**
     * Fetches recommended goods by type. The size argument is sent under the query key limit.
     */
    @GET("Mall/Goods/Recommend")
    Observable<GoodsList> goodsRecommend(@Query("type") int type, @Query("pageNo") int pageNo, @Query("limit") int size, @Query("lat") String lat, @Query("lng") String lng);

    /**
     * Reads Mall/Home for the given coordinates. Because they are String queries, passing null
     * leaves them out.
     */
    @GET("Mall/Home")
    Observable<ShopHome> getShopHome(@Query("lat") String lat, @Query("lng") String lng);

    //获取模块列表商品
    @POST("Mall/Goods")
    Observable<GoodsList> getGoods(@Body RequestBody body);
}
