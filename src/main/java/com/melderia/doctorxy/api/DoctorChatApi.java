/*
 * Gathers the server endpoint paths the app requests as string constants: one root address in API
 * and paths meant to follow it. Paths ending in a question mark are shaped to take a query string
 * next, and paths ending in an equals sign take a single value appended directly. Paths with
 * neither ending are complete as they stand. AKFCUSER alone among the paths is a full address that
 * already includes the root. Every field is a final string literal, so nothing here changes at run
 * time.
 */
package com.melderia.doctorxy.api;

/**
 * Used only through its static constants. API ends with a slash and none of the relative paths
 * starts with one, so joining them as API + BANNER_LIST gives exactly one slash between root and
 * path; any new path should keep that shape.
 */
public class DoctorChatApi {

    //服务器API根地址，以下接口均为相对路径
    public final static String API = "http://203.0.113.10:8080/doctorxy/";


    //获取banner
    public final static String BANNER_LIST = "banner/api/getBannerList.do";

    //获取病症列表
    public final static String DISEASE_LIST = "disease/api/getDisease.do";

    //保存病症
    public final static String SEND_DISEASE = "disease/api/saveDisease.do?";

    //根据ID获取病症信息
    public final static String DISSEASE_DETAIL = "disease/api/getDiseaseInfo.do?";
    /**
     * Differs from DISSEASE_DETAIL in how the id is passed: this one ends in "id=", so the id is
     * appended directly, and API + DISSEASE_DETAIL2 + 12 ends in "yulan?id=12". DISSEASE_DETAIL
     * instead stops at the question mark and needs complete name=value pairs after it.
     */
    public final static String DISSEASE_DETAIL2 = "disease/yulan?id=";

    //获取知识列表
    public final static String KNOWLEDGE_LIST = "knowledge/api/getKnowledgeList.do";

    //根据ID获取知识信息
    public final static String KNOWLEDGE_DETAIL = "knowledge/api/getKnowledgeInfo.do?";
    /**
     * Unlike the three other paths of this shape, the parameter here is named knowledgeid rather
     * than id; the knowledge id is appended straight after the equals sign.
     */
    public final static String KNOWLEDGE_DETAIL2 = "knowledge/yulan?knowledgeid=";

    //知识播放
    public final static String KNOWLEDGE_PLAY = "knowledge/api/Play.do?";

    //知识下载
    public final static String KNOWLEDGE_DOWN = "knowledge/api/Download.do?";
    //获取说说列表
    public final static String SAID_LIST = "said/api/getSaidList.do";

    //保存说说
    public final static String SEND_SAID = "said/api/saveSaid.do?";

    //根据ID获取说说信息
    public final static String SAID_DETAIL = "said/api/getSaidInfo.do?";
    /**
     * Same shape as DISSEASE_DETAIL2: the said id follows the equals sign directly, whereas
     * SAID_DETAIL takes a full query string.
     */
    public final static String SAID_DETAIL2 = "said/yulan?id=";

    //获取活动列表
    public final static String ACTIVITY_LIST = "activity/api/getActivityList.do";

    //根据ID获取活动信息
    public final static String ACTIVITY_DETAIL = "activity/api/getActivityInfo.do?";
    /**
     * Same shape again, for the activity content type, with the activity id appended after the
     * equals sign; here an activity is a content item, not an Android Activity.
     */
    public final static String ACTIVITY_DETAIL2 = "activity/yulan?id=";

    //评论
    public final static String COMMENT = "comment/api/saveComment.do?";
    //回复评论
    public final static String REPLY = "comment/api/SaveReply.do?";

    //获取评论列表
    public final static String COMMENT_LIST = "comment/api/getComment.do?";

    //点赞
    public final static String PRAISE = "praise/api/savePraise.do?";

    //搜索关键字返回
    public final static String SEARCH_KEYWORD = "search/api/getKeyword.do?";

    //搜索用户
    public final static String SEARCH_USER = "category/api/getSeachUser.do?";

    //最新标签
    public final static String LATEST = "category/api/getLatest.do";

    //热门标签
    public final static String HOT = "category/api/getHot.do?";

    //分类标签
    public final static String CATEGORY = "category/api/getCategory.do?";

    //搜索病症
    public final static String DISEASE_SEARCH = "disease/api/DiseaseSearch.do?";

    //搜索知识
    public final static String KNOWLEDGE_SEARCH = "knowledge/api/KnowledgeSearch.do?";

    //搜索说说
    public final static String SAID_SEARCH = "said/api/SaidSearch.do?";

    //搜索活动
    public final static String ACTIVITY_SEARCH = "activity/api/ActivitySearch.do?";

    //获取收藏列表
    public final static String COLLECTION_LIST = "collection/api/getCollectionList.do?";

    //保存收藏接口
    public final static String COLLECTION = "collection/api/saveCollection.do?";

    //删除收藏
    public final static String DEL_COLLECTION = "collection/api/DelCollection.do?";

    //判断是否收藏.
    public final static String QUERY_COLLECTION = "collection/api/queryByCollection.do?";

    //意见反馈
    public final static String FEEDBACK = "feedback/api/saveFeedback.do?";

    //用户主页
    public final static String USERHOME = "user/userinfo.do?userid=";

    //商城
    public final static String STORE_HOME = "category/api/mall.do?";

    //登陆
    public final static String LOGIN = "user/api/RegistLogin.do?";
    /**
     * Unlike every constant here except API, this value already contains the scheme, host and
     * root, so it is used on its own. Prefixing it with API would repeat the root and give an
     * unusable address. If the server root changes, this string must be changed along with API.
     */
    public final static String AKFCUSER = "http://203.0.113.10:8080/doctorxy/user/api/login.do?";

    //密码登陆
    public final static String PASSWORD_LOGIN = "user/api/loginPassword.do?";

    //验证
    public final static String PROVE = "user/api/prove.do?";

    //用户ID登陆
    public final static String USERID_LOGIN = "user/api/UseridLogin.do?";

    //第三方登陆
    public final static String OTHER_LOGIN = "user/api/openidLogin.do?";

    //修改个人信息
    public final static String UPDATE_INFORMATION = "user/api/updateInformation.do?";

    //修改密码
    public final static String UPDATE_PASSWORD = "user/api/updatePassword.do?";

    //修改手机号
    public final static String UPDATE_PHONE = "user/api/updatePhone.do?";

    //获取个人动态
    public final static String DYNAMIC = "user/api/getDynamic.do?";

    //获取短信
    public final static String SMS = "sms/api/getSMS.do?";

    //获取我的图文
    public final static String IMGTEXT = "img/api/getMyImgtext.do?";

    //提交评价
    public final static String STARTCOMMENT = "task/api/starComment.do?";

    //获取评价详情
    public final static String EVALUATE_DEATIL = "img/api/getEvaluate.do?";

    //赠送加号
    public final static String JIAHAO = "img/api/saveUserPlus.do?";

    //获取患者详情
    public final static String PATITENDEATIL = "img/api/getPatientUserInfo.do?";

    //获取图文详情
    public final static String IMGDETAIL = "imgtext/imgtextinfo.do?imgtextid=";

    //应答任务
    public final static String ANSWER = "task/api/answer.do?";
    //应答图文
    public final static String ANSWERIMG = "img/api/answer.do?";
    //结束图文应答
    public final static String ENDANSWERIMG = "img/api/endAnswer.do?";

    //获取患者信息
    public final static String PATIENTIMG = "img/api/getPatientUserbyimgtext.do?";

    //获取阅读信息
    public final static String READING = "img/api/getReading.do?";

    //拒绝接单
    public final static String REFUSEIMG = "img/api/Refused.do?";

    //保存图片
    public final static String SAVEIMAGE = "image/api/saveImage.do?";

    //分类信息
    public final static String CATEGORY_USER = "category/api/getCategoryUser.do?categoryid=";

    //标记已读
    public final static String READ = "information/api/read.do?";

    //获取阅读数量
    public final static String READSIZE = "information/api/getReadSize.do?";

    //删除消息
    public final static String DELINFORMATION = "information/api/delInformation.do?";

    //获取消息列表
    public final static String GETDELINFORMATION = "information/api/getInformationlist.do?";

    //获取收藏的医生
    public final static String COLLECTIONDOCTOR = "collection/api/getCollectionDoctor.do?";

    //专家会诊
    public final static  String EXPERTS_CONVEN = "task/api/expertsconven.do?";

    //我的金币订单
    public final static  String GOLD_LIST = "goldorder/api/myGoldOrder.do?";

    //金币详情
    public final static String GOLDDETAIL = "gold/api/goldinfo.do?goldid=";

    //保存金币订单
    public final static  String GOLDORDER = "gold/api/saveGoldOrder.do?";

    //求助
    public final static  String FORHELP = "task/api/Forhelp.do?";

    //作品数
    public final static  String WORKCOUNT = "img/api/getUserWorkCount.do?";

    //金币列表
    public final static String GOLDLIST = "gold/api/getGoldList.do?";

    //删除评论
    public final static String DELCOMMENT = "comment/api/delComment.do?";

    //热点详情
    public final static String HOTDETAIL = "hot/api/HotInfo.do?hotid=";

    //热点列表
    public final static String HOTLIST = "hot/api/getHotList.do?";

    //我的回复
    public final static String MYREPLY = "comment/api/getMyReply.do?";

    //回复我的
    public final static String REPLYME= "comment/api/getReply.do?";

    //获取消息
    public final static String MYSEND= "message/api/getMessage.do?";

    //删除消息
    public final static String DELMESSAGE= "message/api/delMessage.do?";

    //保存电子处方单
    public final static String SENDPRESCRIPTION= "prescription/api/savePrescription.do?";

    //获取电子处方单
    public final static String PRESCRIPTIONLIST= "prescription/api/getPrescription.do?";

    //获取患者列表
    public final static String PATIENTLIST= "prescription/api/getUser.do?";

    //删除收藏
    public final static String DELCOLLECTION= "collection/api/delCollection.do?";

    //获取服务列表
    public final static String GETSERVICE= "services/api/getService.do";

    //获取服务详情
    public final static String SERVICEDETAIL= "services/api/getServiceInfo.do?";

    //保存服务申请
    public final static String SERVICEAPPLICATION= "services/api/insertServiceApplication.do?";

    //查询服务设置
    public final static String SEARCHSERVICESETTING= "yzx/user/findserviceoption.do?";

    //修改服务设置限制
    public final static String UPDATESERVICE= "yzx/user/updateserviceoptionforlimit.do?";

    //保存任务
    public final static String SAVETASK= "task/api/SaveTask.do?";

    //任务详情
    public final static String TASKDETAIL= "task/api/taskinfo.do?";

    //修改任务
    public final static String UPDATETASK= "task/api/updateTask.do?";

    //任务记录
    public final static String RECORD= "task/api/record.do?";

    //查询任务
    public final static String SELTASK= "task/api/SelTask.do?";

    //取消任务
    public final static String USER_CANCELTASK= "task/api/CancelTask.do?";

    //取消任务
    public final static String USER_CANCELTASKS= "task/api/CancelTasks.do?";

    //发送邮件
    public final static String SENDEMAIL= "mail/api/saveMail.do?";

    //服务状态
    public final static String SHARESERVICE= "services/serviceState.do?serviceid=";

    //修改服务设置
    public final static String UPDATESERVICEOPTION= "yzx/user/updateserviceoption.do?";

    //获取直播列表
    public final static String GETLIVE= "live/api/getLive.do?";

    //获取医院信息
    public final static String GETHOSPITAL= "hospital/api/getHospitalforClassA.do?";
}
