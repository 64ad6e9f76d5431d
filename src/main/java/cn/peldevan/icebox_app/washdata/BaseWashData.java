/*
 * Keeps one SettingDto per wash setting and rebuilds the ordered list a caller shows. The
 * constructor runs the getDefault* hooks, which are empty in this class; a subclass overrides the
 * ones it supports, and any setting still null is left out by getSettingDtos. Each
 * getSettingDtosBy* method stores the user's pick in its default*Value field. It then calls the
 * dependent hooks, which rewrite other settings' defaults or option lists, and rebuilds the list.
 * The wuziSelected and zangwuSelected flags decide whether a wuzi pick overrides a zangwu pick;
 * the can* flags are only read here.
 */
package cn.peldevan.icebox_app.washdata;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.dto.SettingDto;
import cn.peldevan.icebox_app.exception.WashDataException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 洗衣数据设置类，所有的洗衣设置类均继承自此类
 * 使用时先new 新的类，再通过<code>getDefaultSettingDtos()</code>方法获取默认的数据设置项
 */
public class BaseWashData {
    /**
     * Each setting has a TITLE, NAME and UNIT constant, and the matching get*Data factory below
     * passes all three to SettingDto together with the option list and default.
     */
    public static final String XIDI_TITLE = "洗涤时间";
    public static final String XIDI_NAME = "洗涤";
    public static final String XIDI_UNIT = "min";

    public static final String PIAOXI_TITLE = "漂洗次数";
    public static final String PIAOXI_NAME = "漂洗";
    public static final String PIAOXI_UNIT = "次";

    public static final String SHUIWEN_TITLE = "水温";
    public static final String SHUIWEN_NAME = "水温";
    public static final String SHUIWEN_UNIT = "\u02daC";

    public static final String TUOSHUI_TITLE = "脱水时间";
    public static final String TUOSHUI_NAME = "脱水";
    public static final String TUOSHUI_UNIT = "min";

    public static final String ZHUANSU_TITLE = "转速";
    public static final String ZHUANSU_NAME = "转速";
    public static final String ZHUANSU_UNIT = "rpm";

    public static final String WUZI_TITLE = "污渍类型";
    public static final String WUZI_NAME = "污渍类型";
    public static final String WUZI_UNIT = "";

    public static final String ZANGWU_TITLE = "脏污程度";
    public static final String ZANGWU_NAME = "脏污程度";
    public static final String ZANGWU_UNIT = "";

    public static final String HONGGAN_TITLE = "烘干";
    public static final String HONGGAN_NAME = "烘干";
    public static final String HONGGAN_UNIT = "";

    /**
     * A setting left null is omitted from getSettingDtos, so a subclass shows only the settings
     * whose getDefault* hook it overrides.
     */
    protected SettingDto xidi;//洗涤设置
    protected SettingDto piaoxi;//漂洗设置

    protected SettingDto wendu;//水温设置
    protected SettingDto tuoshui;//脱水设置
    protected SettingDto zhuansu;//转速设置
    protected SettingDto wuzi;//污渍设置
    protected SettingDto zangwu;//脏污程度设置
    protected SettingDto honggan;//烘干设置

    /**
     * The getDefault* hooks seed these values and the getSettingDtosBy* methods overwrite them
     * with the pick or a derived value, so they hold the latest state rather than the initial
     * defaults.
     */
    protected String defaultXidiValue;//洗涤默认值
    protected String defaultPiaoxiValue;//漂洗次数默认值
    protected String defaultWenduValue;//默认水温
    protected String defaultTuoshuiValue;//默认脱水时间
    protected String defaultZhuansuValue;//默认转速
    protected String defaultWuziValue;//默认污渍类型
    protected String defaultZangwuValue;//默认脏污程度
    protected String defaultHongganValue;//默认烘干方式

    /**
     * The same list object is cleared and refilled on every getSettingDtos call, so a list
     * returned earlier changes along with it.
     */
    protected List<SettingDto> settingDtos = new ArrayList<>();

    /**
     * Read only through the is* getters; subclass constructors set them after super() has already
     * built the settings.
     */
    protected boolean canJiakuaixi;//是否有加快洗键
    protected boolean canYejianxi;//是否有夜间洗键
    protected boolean canXidiji;//是否有洗涤机键
    protected boolean canFangzhou;//是否能防皱
    protected boolean canChuwei;//是否能除味
    protected boolean canYuYue; //是否有预约洗按钮

    /**
     * Built with Arrays.asList, so these pools are fixed-size; subclasses take subList views by
     * index, which ties their option ranges to the positions listed here.
     */
    protected List<String> allXidiData = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9",
            "10", "15", "20", "25", "30", "35", "40", "50", "60");
    protected List<String> allPiaoxiData = Arrays.asList("0", "1", "2", "3", "4", "5", "6");
    protected List<String> allWenduData = Arrays.asList("不加热", "20", "25", "30", "35", "40",
            "45", "50", "55", "60");
    protected List<String> allTuoshuiData = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9");
    protected List<String> allZhuansuData = Arrays.asList("500", "700", "900", "1000", "1200");
    protected List<String> allWuziData = Arrays.asList("自动", "汗渍", "油渍", "泥渍", "红酒", "血渍", "奶渍");
    protected List<String> allZangwuData = Arrays.asList("自动", "新衣", "轻微", "一般", "较脏", "特脏");
    protected List<String> allHongganData = Arrays.asList("不烘干", "标准", "熨烫", "储藏", "30","60","90","120","150","180");

    /**
     * wuziSelected becomes true only when getSettingDtosByWuzi gets a value other than the first
     * allWuziData entry; zangwuSelected works the same way for allZangwuData in
     * getSettingDtosByZangwu.
     */
    private boolean wuziSelected = false;//污渍是否选择了
    private boolean zangwuSelected = false;//脏污程度是否选择了



    /**
     * initDefault runs here, before any subclass constructor body or subclass field initializer,
     * so overridden hooks can rely only on the fields of this class.
     */
    public BaseWashData() {
        initDefault();
    }

    /**
     * 在此处给出所有默认的值
     */
    private void initDefault() {
        // All hooks are empty in this class, so a plain BaseWashData keeps every setting null and
        // getSettingDtos returns an empty list.
        getDefaultXidi();
        getDefaultPiaoxi();
        getDefaultTuoshui();
        getDefaultHonggan();
        getDefaultWendu();
        getDefaultZhuansu();
        getDefaultWuzi();
        getDefaultZangwu();
    }

    /**
     * 通过此方法，返回默认的所有数据
     */
    public List<SettingDto> getDefaultSettingDtos() {
        // Rebuilds every setting, which discards earlier derived defaults and option lists; it
        // does not touch wuziSelected or zangwuSelected, so those flags keep their values.
        initDefault();
        return getSettingDtos();
    }

    /**
     * 通过所有的默认值，创建一个设置项列表
     */
    public List<SettingDto> getSettingDtos() {
        settingDtos.clear();
        if (xidi != null) {
            //除空气洗和桶清洁外，洗涤时间前加一个0分钟的选项
            if (!(this instanceof KongqixiWash) && !(this instanceof TongqingjieWash)
                    && !xidi.mNum.contains("0")) {
                // A new ArrayList is built because mNum may be a fixed-size subList of
                // allXidiData, where add would throw UnsupportedOperationException. The contains
                // check stops repeated calls from adding a second "0"; for example, ChenshanWash's
                // 20..60 becomes 0, 20, 25, ..., 60.
                List<String> mNum = new ArrayList<>();
                mNum.add("0");
                mNum.addAll(xidi.mNum);
                xidi.mNum = mNum;
            }
            // The order of the returned items is fixed here: xidi, piaoxi, tuoshui, honggan,
            // wendu, zhuansu, wuzi, zangwu.
            settingDtos.add(xidi);
        }
        if (piaoxi != null)
            settingDtos.add(piaoxi);
        if (tuoshui != null)
            settingDtos.add(tuoshui);

        //类型为102的机型不显示烘干设置
        if (AppBasic.getInstance().mType.equals("102")) {
            // The field itself is cleared, so honggan stays null on later calls;
            // getSettingDtosByHonggan still stores defaultHongganValue but returns no honggan
            // item.
            honggan = null;
        }

        if (honggan != null)
            settingDtos.add(honggan);
        if (wendu != null)
            settingDtos.add(wendu);
        if (zhuansu != null)
            settingDtos.add(zhuansu);
        if (wuzi != null)
            settingDtos.add(wuzi);
        if (zangwu != null)
            settingDtos.add(zangwu);
        return settingDtos;
    }

    /**
     * 通过选择的污渍，返回一个数据列表
     * 注意：选择污渍会影响转速、脱水、漂洗次数、水温和洗涤时间等属性
     *
     * @param wuzi
     */
    public List<SettingDto> getSettingDtosByWuzi(String wuzi) {
        defaultWuziValue = wuzi;
        if (allWuziData.get(0).equals(wuzi)) {//说明设置为自动
            this.wuziSelected = false;
            // wuziSelected is cleared before this call, so getSettingDtosByZangwu takes its own
            // branch and cannot call back here; the stored zangwu pick is replayed to set wendu,
            // xidi and piaoxi.
            if (isZangwuSelected()) {
                return getSettingDtosByZangwu(defaultZangwuValue);
            } else {
                return getSettingDtos();
            }
        }
        this.wuziSelected = true;
        // Unlike the zangwu path, no getXidiByWendu call follows the wendu change here, so the
        // xidi option list stays as it was and only defaults move.
        getZhuansuByWuzi(wuzi);
        getTuoshuiByWuzi(wuzi);
        getPiaoxiByWuzi(wuzi);
        getWenduByWuzi(wuzi);
        getXidiByWuzi(wuzi);

        return getSettingDtos();
    }

    /**
     * 通过选择的脏污程度 返回一个数据列表
     *
     * @param zangwu
     */
    public List<SettingDto> getSettingDtosByZangwu(String zangwu) {
        defaultZangwuValue = zangwu;
        if (allZangwuData.get(0).equals(zangwu)) {
            this.zangwuSelected = false;
        } else {
            this.zangwuSelected = true;
        }
        // A selected wuzi wins: the zangwu pick is stored, but the wuzi path is replayed instead.
        // That call clears wuziSelected before it could reach this method again, so the recursion
        // ends there.
        if (isWuziSelected()) {//如果已经选择了特定的污渍，就按污渍返回数据
            return getSettingDtosByWuzi(defaultWuziValue);
        } else {
            // getXidiByWendu must run after getWenduByZangwu because it reads the
            // defaultWenduValue just updated. In ChenshanWash, for example, "较脏" sets wendu to 40,
            // and xidi then becomes 30..60 with default 30.
            getWenduByZangwu(zangwu);
            getXidiByWendu(defaultWenduValue);
            getPiaoxiByZangwu(zangwu);
            return getSettingDtos();
        }
    }

    /**
     * 通过选择的烘干等级，返回一个数据列表
     *
     * @param honggan
     */
    public List<SettingDto> getSettingDtosByHonggan(String honggan) {
        defaultHongganValue = honggan;
        // ChenshanWash, DanhongganWash and DantuoshuiWash do not override this hook, so for them
        // only defaultHongganValue changes.
        getTuoshuiByHonggan(honggan);
        return getSettingDtos();
    }

    /**
     * Recomputes xidi from the new wendu and leaves wuziSelected and zangwuSelected unchanged.
     */
    public List<SettingDto> getSettingDtosByWendu(String wendu) {
        defaultWenduValue = wendu;
        getXidiByWendu(defaultWenduValue);
        return getSettingDtos();
    }

    /**
     * 通过传入的洗涤时间列表和默认值，创建洗涤设置项
     *
     * @param list
     */
    protected SettingDto getXidiData(List<String> list, String defaultValue) {
        // Each get*Data factory rejects only a null list, throwing WashDataException; defaultValue
        // is passed on unchecked, even when it is not among the options.
        if (null == list)
            throw new WashDataException("list不能为null");
        return new SettingDto(XIDI_NAME, XIDI_TITLE, XIDI_UNIT,
                list, defaultValue);
    }

    /**
     * 通过传入的漂洗次数列表和默认值，创建漂洗设置项，list不能为null
     */
    protected SettingDto getPiaoxiData(List<String> list, String defaultValue) {
        if (null == list)
            throw new WashDataException("list不能为null");
        return new SettingDto(PIAOXI_NAME, PIAOXI_TITLE, PIAOXI_UNIT,
                list, defaultValue);
    }

    /**
     * 通过传入的脱水时间列表和默认值，创建脱水设置项
     */
    protected SettingDto getTuoshuiData(List<String> list, String defaultValue) {
        if (null == list)
            throw new WashDataException("list不能为null");
        return new SettingDto(TUOSHUI_NAME, TUOSHUI_TITLE, TUOSHUI_UNIT,
                list, defaultValue);
    }

    /**
     * 通过传入的转速列表和默认值，创建转速设置项
     *
     * @param list
     */
    protected SettingDto getZhuansuData(List<String> list, String defaultValue) {
        if (null == list)
            throw new WashDataException("list不能为null");
        return new SettingDto(ZHUANSU_NAME, ZHUANSU_TITLE, ZHUANSU_UNIT,
                list, defaultValue);
    }

    /**
     * 通过传入一连串的污渍数据，返回污渍数组选择类
     *
     * @param list 污渍列表
     */
    protected SettingDto getWuziData(List<String> list, String defaultValue) {
        if (null == list)
            throw new WashDataException("list不能为null");
        return new SettingDto(WUZI_NAME, WUZI_TITLE, WUZI_UNIT, list, defaultValue);
    }

    /**
     * 通过传入的水温列表和默认值，创建水温设置项
     *
     * @param list
     */
    protected SettingDto getShuiwenData(List<String> list, String defaultValue) {
        // The wendu setting is built through this factory with the SHUIWEN constants.
        if (null == list)
            throw new WashDataException("list不能为null");
        return new SettingDto(SHUIWEN_NAME, SHUIWEN_TITLE, SHUIWEN_UNIT, list,
                defaultValue);
    }

    /**
     * 通过传入一连串的脏污程度数据，返回脏污程度选择类
     *
     * @param list 脏污程度列表
     */
    protected SettingDto getZangwuData(List<String> list, String defaultValue) {
        if (null == list)
            throw new WashDataException("list不能为null");
        return new SettingDto(ZANGWU_NAME, ZANGWU_TITLE, ZANGWU_UNIT, list, defaultValue);
    }

    /**
     * 通过传入一连串的烘干数据，返回烘干设置项目类
     * @param list
     */
    protected SettingDto getHongganData(List<String> list,String defaultValue) {
        if(null == list)
            throw new WashDataException("list不能为null");
        return new SettingDto(HONGGAN_NAME, HONGGAN_TITLE, HONGGAN_UNIT,list,defaultValue);
    }

    public String getDefaultXidiValue() {
        return defaultXidiValue;
    }

    public String getDefaultPiaoxiValue() {
        return defaultPiaoxiValue;
    }

    public String getDefaultWenduValue() {
        return defaultWenduValue;
    }

    public String getDefaultTuoshuiValue() {
        return defaultTuoshuiValue;
    }

    public String getDefaultZhuansuValue() {
        return defaultZhuansuValue;
    }

    public String getDefaultWuziValue() {
        return defaultWuziValue;
    }

    public String getDefaultZangwuValue() {
        return defaultZangwuValue;
    }

    public String getDefaultHongganValue() {
        return defaultHongganValue;
    }

    /**
     * 获取默认的洗涤时间项目
     */
    protected void getDefaultXidi() {
        // An override assigns the setting field and its default*Value; if it leaves the field
        // null, getSettingDtos leaves that setting out.
        ;
    }

    /**
     * 通过水温值 获取默认的洗涤时间项目
     *
     * @param wendu
     */
    protected void getXidiByWendu(String wendu) {

    }

    /**
     * 通过污渍类型 获取默认的洗涤时间项目
     *
     * @param wuzi
     */
    protected void getXidiByWuzi(String wuzi) {

    }

    /**
     * 获取漂洗次数设置项目默认值
     */
    protected void getDefaultPiaoxi() {
        ;
    }

    /**
     * 通过选择的污渍类型，设置对应的漂洗次数
     */
    protected void getPiaoxiByWuzi(String wuzi) {

    }

    /**
     * 通过选择的脏衣程度，设置对应的漂洗次数
     */
    protected void getPiaoxiByZangwu(String zangwu) {

    }

    /**
     * 获取脱水时间设置项目默认值
     */
    protected void getDefaultTuoshui() {
        ;
    }

    /**
     * 通过污渍，设置对应的脱水参数
     */
    protected void getTuoshuiByWuzi(String wuzi) {

    }

    /**
     * 通过烘干等级获取
     * @param honggan
     */
    protected void getTuoshuiByHonggan(String honggan) {

    }

    /**
     * 默认烘干程序设置
     */
    protected void getDefaultHonggan() {

    }

    /**
     * 获取默认的水温
     */
    protected void getDefaultWendu() {
        ;
    }

    /**
     * 通过污渍 获取默认水温
     *
     * @param wuzi
     */
    protected void getWenduByWuzi(String wuzi) {

    }

    /**
     * 通过脏污程度，获取水温设置项目
     */
    protected void getWenduByZangwu(String zangwu) {
        ;
    }

    /**
     * 获取转速设置项目
     */
    protected void getDefaultZhuansu() {
        ;
    }

    /**
     * 通过污衣类型，获取转速设置项
     *
     * @param wuzi
     */
    protected void getZhuansuByWuzi(String wuzi) {
        // Runs first among the five hooks that getSettingDtosByWuzi calls for a wuzi other than
        // the first entry.
        ;
    }



    /**
     * 设置默认的污渍类型
     */
    protected void getDefaultWuzi() {
        ;
    }

    /**
     * 获取默认的脏污程度
     */
    protected void getDefaultZangwu() {
        ;
    }


    /**
     * Reflects the last getSettingDtosByWuzi call only; getDefaultSettingDtos does not reset it.
     */
    public boolean isWuziSelected() {
        return wuziSelected;
    }

    public boolean isZangwuSelected() {
        return zangwuSelected;
    }

    /**
     * The can* getters return false unless a subclass constructor set the flag.
     */
    public boolean isCanYuYue() {
        return canYuYue;
    }

    public boolean isCanJiakuaixi() {
        return canJiakuaixi;
    }

    public boolean isCanYejianxi() {
        return canYejianxi;
    }

    public boolean isCanXidiji() {
        return canXidiji;
    }

    public boolean isCanFangzhou() {
        return canFangzhou;
    }

    public boolean isCanChuwei() {
        return canChuwei;
    }
}
