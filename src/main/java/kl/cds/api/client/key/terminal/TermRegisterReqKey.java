package kl.cds.api.client.key.terminal;

import kl.cds.api.client.key.BaseReqKey;

/**
 * 终端注册KEY参数
 */
public class TermRegisterReqKey extends BaseReqKey {
    /**
     * 手机串号
     */
    public static final String TERMINAL_IMEI = "term_imei";
    /**
     * 制造商
     */
    public static final String TERMINAL_MANUFACTURER = "term_manufacturer";
    /**
     * 机型
     */
    public static final String TERMINAL_MODEL = "term_model";
    /**
     * 品牌
     */
    public static final String TERMINAL_BRAND = "term_brand";
    /**
     * OS版本
     */
    public static final String TERMINAL_OS_VERSION = "term_os_version";
    /**
     * OS名称
     */
    public static final String TERMINAL_OS = "term_os";
    /**
     * 系统用户名称
     */
    public static final String TERMINAL_SYS_ADMIN_NAME = "term_sys_admin_name";
    /**
     * SD卡SN
     */
    public static final String TERMINAL_ROM = "term_rom";
    /**
     * SIM卡SN
     */
    public static final String TERMINAL_SIM_SN = "term_sim_sn";
    /**
     * MAC地址
     */
    public static final String TERMINAL_MAC = "term_mac";
    /**
     * 硬盘类型
     */
    public static final String TERM_HDTYPE = "term_hdtype";
    /**
     * 描述
     */
    public static final String TERMINAL_DESC = "term_desc";

    //以下是扩展字段

    /**
     * IE主版本
     */
    public static final String TERMINAL_IE_MAIN_VERSION = "term_ie_main_version";
    /**
     * 操作系统描述
     */
    public static final String TERMINAL_OS_DESC = "term_os_desc";
    /**
     * 磁盘描述
     */
    public static final String TERMINAL_ROM_DESC = "term_rom_desc";
    /**
     * 磁盘版本描述
     */
    public static final String TERMINAL_ROM_VERSION = "term_rom_version";
    /**
     * 虚拟终端版本
     */
    public static final String TERM_APP_VIRTUAL_VERSION = "term_app_virtual_version";
}
