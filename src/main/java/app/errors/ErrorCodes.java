/*
 * Central dictionary of numeric error codes: each int constant names a failure, and a static
 * initializer loads one Properties entry per constant, keyed by the code's decimal string, whose
 * text begins with the code. describe turns a code into that text, or into a fixed fallback when
 * the key is missing. The dictionary is a public static field, so any code can add or replace
 * entries and change what describe returns. Codes are grouped by leading digits: 30xxx algorithm,
 * 40xxx KMC, 41xxx socket, 50xxx database connection, 60xxx certificate storage and issuing, 70xxx
 * CA service manager, 71000 other, 72xxx DAO, 81xxx initialisation.
 */
package app.errors;

import java.util.Properties;

/**
 * 错误类型枚举： 定义系统中所有可能的错误码
 */
public class ErrorCodes {
    /**错误状态字典*/
    public static Properties errorMessages = new Properties();

    /**
     * SUCCESS is the only non-negative code and every failure constant is negative, so a sign test
     * separates success from failure.
     */
    public static final int SUCCESS                             =  0 ;      //操作成功
    /**
     * Both exception classes start their errorCode at -1, so an exception built without a code
     * reports this value, and describe maps it to the generic unknown-error text.
     */
    public static final int ERROR_1                             = -1 ;      //未知错误

    /**
     * KMC codes run from -40000 to -40021 with gaps; -40015 to -40020 have no constant, and
     * describe returns the fallback text for them.
     */
    public static final int ERROR_40001     = -40001    ;//KMC连接池未初始化成功
    public static final int ERROR_40002     = -40002    ;//在设定时间内未能从KMC池中获取有效连接(超过目前的并发能力)
    public static final int ERROR_40003     = -40003    ;//在设定时间内未能从KMC服务器获得响应
    public static final int ERROR_40004     = -40004    ;//与KMC服务器发生通讯错误
    public static final int ERROR_40005     = -40005    ;//向KMC服务器发送消息时编码错误
    public static final int ERROR_40006     = -40006    ;//从KMC服务器获取消息时解码错误
    /**
     * The group's generic code is declared after -40006, but declaration order has no effect
     * because every lookup goes by value.
     */
    public static final int ERROR_40000     = -40000    ;//与KMC服务器交互时发生了未知错误
    public static final int ERROR_40007     = -40007    ;//从KMC服务器获取的是不支持的KMC响应
    public static final int ERROR_40008     = -40008    ;//无效的KMC响应(非KLKeyServiceRep类型响应)
    public static final int ERROR_40009     = -40009    ;//无效的KMC响应(非KLKeyEscrowRep类型响应)
    public static final int ERROR_40010     = -40010    ;//无效的KMC响应(非KLKeyRecoveRep类型响应)
    public static final int ERROR_40011     = -40011    ;//无效的KMC响应(非KLKeypairGenRep类型响应)
    public static final int ERROR_40012     = -40012    ;//在数据池中排队等待获取连接时中断出错
    public static final int ERROR_40013     = -40013    ;//KMC初始化时解析配置文件出错
    public static final int ERROR_40014     = -40014    ;//错误的密钥销毁响应
    public static final int ERROR_40021     = -40021    ;//密钥托管失败

    //CA Service Manager 错误代码
    public static final int ERROR_70000     = -70000    ;//未知错误
    /**
     * Specific CA service manager codes run from -70001 to -70013, after the generic -70000.
     */
    public static final int ERROR_70001     = -70001    ;//不被支持的服务类型或证书类型
    public static final int ERROR_70002     = -70002    ;//找不到证书颁发者CN
    public static final int ERROR_70003     = -70003    ;//无效的证书服务请求消息体
    public static final int ERROR_70004     = -70004    ;//超过License最大限制
    public static final int ERROR_70005     = -70005    ;//无法创建UserEscrow
    public static final int ERROR_70006     = -70006    ;//指定的实体证书在数据库上无法找到
    public static final int ERROR_70007     = -70007    ;//双证书中签名证书和加密证书的SN相同
    public static final int ERROR_70008     = -70008    ;//CA证书错误或不完整
    public static final int ERROR_70009     = -70009    ;//证书的CN项不允许更新
    public static final int ERROR_70010     = -70010    ;//CA服务管理器初始化失败
    public static final int ERROR_70011     = -70011    ;//CA服务已经停止
    public static final int ERROR_70012     = -70012    ;//更新双证书失败
    public static final int ERROR_70013     = -70013    ;//废除双证书失败

    //其它错误
    public static final int ERROR_71000     = -71000    ;//其它错误

    //DAO相关的错误代码（除数据库操作错误外）
    public static final int ERROR_72001     = -72001    ;//已经存在使用此通用名的根证书或CA证书
    /**
     * -72001 describes the same name clash as -60005, but under a separate code, so callers that
     * check for one will not match the other.
     */
    public static final int ERROR_72002     = -72002    ;//错误的证书编码
    public static final int ERROR_72003     = -72003    ;//错误的证书类型
    public static final int ERROR_72004     = -72004    ;//错误的策略编码


    //数据库相关的错误代码
    public static final int ERROR_50003     = -50003    ;//中断计数器出错，JDK内部错误
    /**
     * Connection codes start at -50003; -50001 and -50002 have no constant.
     */
    public static final int ERROR_50004     = -50004    ;//找不到与配置对应的数据库驱动程序
    public static final int ERROR_50005     = -50005    ;//与数据库创建连接时发生SQL异常
    public static final int ERROR_50006     = -50006    ;//无法与数据库创建连接，原因未知
    public static final int ERROR_50007     = -50007    ;//超过与数据库连接的最大连接数

    //数据库SQL脚本执行错误码
    public static final int ERROR_60000     = -60000    ;// SQL脚本执行错误

    /**保存证书失败*/
    public static final int ERROR_60001             = -60001 ;       //保存证书失败
    /**保存证书失败*/
    public static final int ERROR_60002             = -60002 ;       //保存证书失败
    /**没有找到证书类型或服务类型*/
    public static final int ERROR_60003             = -60003 ;       //没有找到证书类型或服务类型
    /**没有找到证书颁发者*/;
    public static final int ERROR_60004             = -60004 ;       //没有找到证书颁发者
    /**已经存在同名的根证书或CA证书*/
    public static final int ERROR_60005             = -60005 ;       //已经存在同名的根证书或CA证书
    /**已经存在同名的实体证书*/
    public static final int ERROR_60006             = -60006 ;       //已经存在同名的实体证书
    /**无效的的证书类型*/
    public static final int ERROR_60007             = -60007 ;       //无效的证书类型
    /**没有找到指定证书*/
    public static final int ERROR_60008             = -60008 ;       //没有找到指定证书
    /**进行与策略相关的数据库操作时出错*/
    public static final int ERROR_60009             = -60009 ;       //进行与策略相关的数据库操作时出错
    /**已经存在使用此IP地址的站点证书*/
    public static final int ERROR_60010             = -60010 ;       //已经存在使用此IP地址的站点证书
    /**废除证书失败*/
    public static final int ERROR_60011             = -60011 ;       //废除证书失败
    /**证书发布失败*/
    public static final int ERROR_60012             = -60012 ;       //证书发布失败


    //LDAP初始化相关
    public static final int ERROR_60032		= -60032 ;	//LDAP初始化失败

    //证书签发相关
    public static final int ERROR_60101		= -60101 ;	//找不到指定证书类型的CA名称
    /**
     * Issuing codes sit at -601xx, apart from the -600xx storage codes and from -60032 for LDAP.
     */
    public static final int ERROR_60102		= -60102 ;	//构造证书CRL发布点失败

    //CA Service初始化相关错误代码
    public static final int ERROR_81000     = -81000    ;//系统初始化错误
    /**
     * The system-wide failure is -81000; each of the following codes names one component that
     * failed to initialise.
     */
    public static final int ERROR_81001     = -81001    ;//CA初始化错误
    public static final int ERROR_81002     = -81002    ;//策略加载错误
    public static final int ERROR_81003     = -81003    ;//数据库连接池初始化错误
    public static final int ERROR_81004     = -81004    ;//历史库连接池初始化错误
    public static final int ERROR_81005     = -81005    ;//CKS连接池初始化错误
    public static final int ERROR_81006     = -81006    ;//EA连接池初始化错误


    //通信相关
    public static final int ERROR_41001		= -41001    ;// Socket通讯包不完整
    /**
     * -41004 is skipped: it has neither a constant nor a dictionary entry.
     */
    public static final int ERROR_41002		= -41002    ;// Socket通讯包不完整,长度未达到标准包头长度
    public static final int ERROR_41003		= -41003    ;// Socket通讯包类型错误
    public static final int ERROR_41005		= -41005    ;// Socket通讯属性检测错误

    //算法相关
    public static final int ERROR_30001		= -30001    ;// 不支持的密钥类型
    public static final int ERROR_30002		= -30002    ;// 不支持的ECC曲线OID

    static{
        // The block runs once when the class is first used, so describe and AppException(int)
        // always see a filled dictionary. Each key is String.valueOf of the constant, e.g.
        // "-40001", which matches the ""+errCode form that describe builds.
        errorMessages.put(String.valueOf(SUCCESS                          ),"0,操作成功");
        errorMessages.put(String.valueOf(ERROR_1                          ),"-1,未知错误");

        // Adding a code needs both a constant and a put here, because a constant without an entry
        // describes as the fallback text. Checked against the constants above, every one currently
        // has an entry.
        errorMessages.put(String.valueOf(ERROR_40001),"-40001,KMC连接池未初始化成功");
        errorMessages.put(String.valueOf(ERROR_40002),"-40002,在设定时间内未能从KMC池中获取有效连接(超过目前的并发能力)");
        errorMessages.put(String.valueOf(ERROR_40003),"-40003,在设定时间内未能从KMC服务器获得响应");
        errorMessages.put(String.valueOf(ERROR_40004),"-40004,与KMC服务器发生通讯错误");
        errorMessages.put(String.valueOf(ERROR_40005),"-40005,向KMC服务器发送消息时编码错误");
        errorMessages.put(String.valueOf(ERROR_40006),"-40006,从KMC服务器获取消息时解码错误");
        errorMessages.put(String.valueOf(ERROR_40000),"-40000,与KMC服务器交互时发生了未知错误");
        errorMessages.put(String.valueOf(ERROR_40007),"-40007,从KMC服务器获取的是不支持的KMC响应");
        errorMessages.put(String.valueOf(ERROR_40008),"-40008,无效的KMC响应(非KLKeyServiceRep类型响应)");
        errorMessages.put(String.valueOf(ERROR_40009),"-40009,无效的KMC响应(非KLKeyEscrowRep类型响应)");
        errorMessages.put(String.valueOf(ERROR_40010),"-40010,无效的KMC响应(非KLKeyRecoveRep类型响应)");
        errorMessages.put(String.valueOf(ERROR_40011),"-40011,无效的KMC响应(非KLKeypairGenRep类型响应)");
        errorMessages.put(String.valueOf(ERROR_40012),"-40012,在数据池中排队等待获取连接时中断出错");
        errorMessages.put(String.valueOf(ERROR_40013),"-40013,KMC初始化时解析配置文件出错");
        // This entry and the -41xxx and -30xxx ones separate the code from the text with ";//"
        // rather than a comma, so the text after the code is not uniformly delimited.
        errorMessages.put(String.valueOf(ERROR_40014),"-40014;//错误的密钥销毁响应");
        errorMessages.put(String.valueOf(ERROR_40021),"-40021,密钥托管失败");

        //数据库相关的错误代码
        errorMessages.put(String.valueOf(ERROR_50003),"-50003,中断计数器出错，JDK内部错误"                       );//-50003
        errorMessages.put(String.valueOf(ERROR_50004),"-50004,找不到与配置对应的数据库驱动程序"                   );//-50004
        errorMessages.put(String.valueOf(ERROR_50005),"-50005,与数据库创建连接时发生SQL异常"                    );//-50005
        errorMessages.put(String.valueOf(ERROR_50006),"-50006,无法与数据库创建连接，原因未知"                    );//-50006
        errorMessages.put(String.valueOf(ERROR_50007),"-50007,超过与数据库连接的最大连接数"                     );//-50007

        errorMessages.put(String.valueOf(ERROR_60000),"-60000, SQL脚本执行错误") ;
        // -60001 and -60002 share identical wording, so only the leading code tells them apart.
        errorMessages.put(String.valueOf(ERROR_60001),"-60001, 保存证书失败")        ;
        errorMessages.put(String.valueOf(ERROR_60002),"-60002, 保存证书失败")        ;
        // The text adds that the missing type is the policy ID.
        errorMessages.put(String.valueOf(ERROR_60003),"-60003, 没有找到证书类型或服务类型(即策略ID)");
        errorMessages.put(String.valueOf(ERROR_60004),"-60004, 没有找到证书颁发者")    ;
        errorMessages.put(String.valueOf(ERROR_60005),"-60005, 已经存在同名的根证书或CA证书(subject cn)" );
        errorMessages.put(String.valueOf(ERROR_60006),"-60006, 已经存在同名的实体证书(subject cn)" );
        // The text lists the numeric certificate types: 1 root, 2 CA, 3 user.
        errorMessages.put(String.valueOf(ERROR_60007),"-60007, 无效的证书类型(1根证书 2CA证书 3用户证书)");
        errorMessages.put(String.valueOf(ERROR_60008),"-60008, 没有找到指定证书")                          ;
        errorMessages.put(String.valueOf(ERROR_60009),"-60009, 进行与策略相关的数据库操作时出错")           ;
        errorMessages.put(String.valueOf(ERROR_60010),"-60010, 已经存在使用此IP地址的站点证书" )           ;
        errorMessages.put(String.valueOf(ERROR_60011),"-60011, 废除证书失败")                              ;
        errorMessages.put(String.valueOf(ERROR_60012),"-60012, 证书发布失败")                              ;

        errorMessages.put(String.valueOf(ERROR_60032),"-60032, LDAP初始化失败")                             ;

        errorMessages.put(String.valueOf(ERROR_60101),"-60101, 找不到指定证书类型的CA名称")                  ;
        errorMessages.put(String.valueOf(ERROR_60102),"-60102, 构造证书CRL发布点失败")                       ;

        // Same "unknown error" wording as -1; the two entries differ only in their code.
        errorMessages.put(String.valueOf(ERROR_70000),"-70000, 未知错误");
        errorMessages.put(String.valueOf(ERROR_70001),"-70001, 不被支持的服务类型或证书类型");
        errorMessages.put(String.valueOf(ERROR_70002),"-70002, 找不到证书颁发者CN");
        errorMessages.put(String.valueOf(ERROR_70003),"-70003, 无效的证书服务请求消息体");
        errorMessages.put(String.valueOf(ERROR_70004),"-70004, 超过License最大限制");
        errorMessages.put(String.valueOf(ERROR_70005),"-70005, 无法创建UserEscrow");
        errorMessages.put(String.valueOf(ERROR_70006),"-70006, 指定的实体证书在数据库上无法找到");
        errorMessages.put(String.valueOf(ERROR_70007),"-70007, 双证书中签名证书和加密证书的SN相同");
        errorMessages.put(String.valueOf(ERROR_70008),"-70008, CA证书错误或不完整");
        errorMessages.put(String.valueOf(ERROR_70009),"-70009, 证书的CN项不允许更新");
        errorMessages.put(String.valueOf(ERROR_70010),"-70010, CA服务管理器初始化失败");
        errorMessages.put(String.valueOf(ERROR_70011),"-70011, CA服务已经停止");
        errorMessages.put(String.valueOf(ERROR_70012),"-70012, 更新双证书失败");
        errorMessages.put(String.valueOf(ERROR_70013),"-70013, 废除双证书失败");

        //其它错误
        errorMessages.put(String.valueOf(ERROR_71000),"-71000, 其它错误")   ;

        errorMessages.put(String.valueOf(ERROR_72001),"-72001, 已经存在使用此通用名的根证书或CA证书" )  ;
        errorMessages.put(String.valueOf(ERROR_72002),"-72002, 错误的证书编码")             ;
        errorMessages.put(String.valueOf(ERROR_72003),"-72003, 错误的证书类型")             ;
        errorMessages.put(String.valueOf(ERROR_72004),"-72004, 错误的策略编码")             ;

        errorMessages.put(String.valueOf(ERROR_81000),"-81000, 系统初始化错误")      ;
        errorMessages.put(String.valueOf(ERROR_81001),"-81001, CA初始化错误")        ;
        errorMessages.put(String.valueOf(ERROR_81002),"-81002, 策略加载错误")        ;
        errorMessages.put(String.valueOf(ERROR_81003),"-81003, 数据库连接池初始化错误");
        errorMessages.put(String.valueOf(ERROR_81004),"-81004, 历史库连接池初始化错误");
        errorMessages.put(String.valueOf(ERROR_81005),"-81005, CKS连接池初始化错误");
        errorMessages.put(String.valueOf(ERROR_81006),"-81006, EA连接池初始化错误");

        //通信相关
        errorMessages.put(String.valueOf(ERROR_41001),"-41001;//Socket通讯包不完整");
        errorMessages.put(String.valueOf(ERROR_41002),"-41002;//Socket通讯包不完整,长度未达到标准包头长度");
        errorMessages.put(String.valueOf(ERROR_41003),"-41003;//Socket通讯包类型错误");
        errorMessages.put(String.valueOf(ERROR_41005),"-41005;//Socket通讯属性检测错误");

        //算法相关
        errorMessages.put(String.valueOf(ERROR_30001),"-30001;//不支持的密钥类型");
        errorMessages.put(String.valueOf(ERROR_30002),"-30002;//不支持的ECC曲线OID");

    }//ErrorCodes.[static]


    /**
     * 描述指定错误码描述的信息
     *
     * @param errCode 错误码
     * @return 错误码既信息的描述
     */
    public static String describe( int errCode){
        // ""+errCode yields the same decimal string as String.valueOf, e.g. -60008 becomes
        // "-60008". The positive 60008 finds nothing, because every stored key except "0" is
        // negative.
        String strVal = errorMessages.getProperty(""+errCode);
        // getProperty returns null only for an absent key, and then the fixed text saying the
        // error is not described in the list is returned, so describe never returns null.
        return strVal == null ? "错误列表中未描述错误" : strVal ;
    }//describe

}//ErrorCodes
