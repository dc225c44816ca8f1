/*
 * Builds the server endpoint URLs the app posts to as string constants, each composed from SERVER:
 * HOST_PORT adds the customer API prefix and each endpoint appends its own path to it, while IMG
 * is the base that image paths from responses are joined to. It also holds the response code that
 * marks success and two user-facing error messages used by the fragments.
 */
package system.meicheng.com.mcsystem.contants;

/**
 * All fields are static final, so they are computed once when the class is first initialized;
 * setting the mcsystem.server property after that changes none of them.
 */
public class NetWorkInterface {
    /**
     * The server's address: the JVM system property "mcsystem.server" when it is set, else the
     * production address. HOST_PORT and IMG follow it.
     */
    public static final String SERVER = System.getProperty("mcsystem.server", "https://www.carcare.example");
    /**
     * Example: with the property unset, each endpoint below is the production address followed by
     * "/api/customer" and its own path, so LOGIN ends in "/api/customer/passport/login".
     */
    public static final String HOST_PORT = SERVER + "/api/customer";
    /**
     * Prefix for image paths. Image URLs are built as IMG + the returned path, so this must end
     * with a slash.
     */
    public static final String IMG = SERVER + "/";
    /**
     * These constants hold only the URL; each caller adds its own form parameters, for example
     * CAR_LIST is posted with a "token" parameter by FragmentA.
     */
    public static final String SMS = HOST_PORT + "/passport/sms";
    public static final String LOGIN = HOST_PORT + "/passport/login";
    public static final String CAR_LIST = HOST_PORT + "/mine/carList";
    public static final String CARADD = HOST_PORT + "/mine/carAdd";
    public static final String EDITCAR_INFO = HOST_PORT + "/mine/carEdit";
    public static final String CAROPERATE = HOST_PORT + "/mine/carOperate";
    public static final String ADDRESS_LIST = HOST_PORT + "/mine/addressList";
    public static final String GET_ADDRESS_LIST = HOST_PORT + "/attached/areaList";
    public static final String ADD_ADDRESS = HOST_PORT + "/mine/addressAdd";
    public static final String ADDRESS_OPERATE = HOST_PORT + "/mine/addressOperate";
    public static final String CHANGE_ADDRESS_INFO = HOST_PORT + "/mine/addressEdit";

    //公共
    public static final String PUBLICINFO = HOST_PORT + "/attached/publicInfo";
    public static final String CARINFO = HOST_PORT + "/mine/carInfo";
    public static final String BRANDLIST = HOST_PORT + "/attached/brandList";
    public static final String SERIESLIST = HOST_PORT + "/attached/seriesList";
    public static final String STYLELIST = HOST_PORT + "/attached/styleList";
    /**
     * PUBLICINFO and ADLIST are posted by FragmentA with no parameters, and STORE_LIST by
     * FragmentB with customerLat and customerLng.
     */
    public static final String ADLIST = HOST_PORT + "/attached/adList";
    public static final String INSURANCELIST = HOST_PORT + "/attached/insuranceList";
    public static final String INSURANCE_INFO = HOST_PORT + "/attached/insuranceDetail";
    public static final String INFOEDIT = HOST_PORT + "/mine/infoEdit";//编辑用户信息
    public static final String jiuyuan_Price = HOST_PORT + "/attached/specGoodsPriceList";//救援服务类型
    public static final String STORE_LIST = HOST_PORT + "/store/lists";
    public static final String DETAIL = HOST_PORT + "/store/detail";
    public static final String SCLIST = HOST_PORT + "/store/scList";//商城分类列表
    public static final String OILLIST = HOST_PORT + "/store/oilList";//油站分类列表
    public static final String SCGOODSLIST = HOST_PORT + "/store/scGoodsList";//商城商品列表
    public static final String OILGOODSLIST = HOST_PORT + "/store/oilGoodsList";//油站商品列表
    public static final String GENELIST = HOST_PORT + "/store/geneList";//快速下单分类列表
    public static final String GENEGOODSLIST = HOST_PORT + "/store/geneGoodsList";//快速下单项目列表
    public static final String SCGOODSDETAIL = HOST_PORT + "/store/scGoodsDetail";//商品列表详情
    public static final String SUBMITORDER = HOST_PORT + "/order/submitOrder";//下单
    /**
     * Responses carry a code string; callers treat a request as successful only when that code
     * equals this value under String.equals, and otherwise show the response's own message in a
     * toast.
     */
    public static final String SUCCESS_CODE = "99999";
    /**
     * INSPECT_NETWORK and SERVER_ABNORMAL are toast texts; FragmentA shows SERVER_ABNORMAL when
     * parsing or reading the customer service number response throws.
     */
    public static final String INSPECT_NETWORK = "请检查网络";
    public static final String SERVER_ABNORMAL = "服务器异常";
    public static final String ORDERLISTS = HOST_PORT + "/order/lists";//订单列表
    public static final String QUXIAO_ORDER = HOST_PORT + "/order/cancel";//取消订单
    public static final String ORDER_DETAIL = HOST_PORT + "/order/detail";//订单详情
    public static final String TUOCHE_ORDER = HOST_PORT + "/order/specTuoCheInfo";//拖车预下单
    public static final String DADIAN_ORDER = HOST_PORT + "/order/specDaDianInfo";//搭电预下单
    /**
     * DADIANVIEWINFO and DADIAN_ORDER resolve to the same URL, and changing the path of either one
     * leaves the other as it is.
     */
    public static final String DADIANVIEWINFO = HOST_PORT + "/order/specDaDianInfo";//搭电预下单
    public static final String HUANTAI_ORDER = HOST_PORT + "/order/specHuanTaiInfo";//换胎预下单
    public static final String KAISUO_ORDER = HOST_PORT + "/order/specKaiSuoInfo";//开锁预下单
    public static final String PAY_ORDER = HOST_PORT + "/order/pay";//去支付
    public static final String GENEINFO = HOST_PORT + "/order/geneInfo";
    public static final String EVALUATIONINFO = HOST_PORT + "/order/evaluationInfo";//评论数据展示
    public static final String EVALUATION = HOST_PORT + "/order/evaluation";//评论
    public static final String TSSTORE_ORDER = HOST_PORT + "/order/submitSpecOrder";//特殊商品下单
    public static final String CREDITLIST = HOST_PORT + "/mine/creditList";//积分列表
    public static final String USERINFO = HOST_PORT + "/mine/info";//个人中心信息
}
