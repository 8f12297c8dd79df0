/*
 * Shared string constants: plain keys for saved login and user-profile values, keys prefixed with
 * PACKAGE for values passed between screens, two role markers, and response codes held as strings.
 */
package cn.fennoto.jiajia.utils;

public class Constant {

	public static final String PACKAGE = "cn.fennoto.jiajia.utils";

	public static final String DEV = "dev";
	public static final String SAVE_USER_DEV = "save_user_dev";
	//登录信息
	public static final String SAVE_USER = "save_user";
	//用户信息
	public static final String VILLAGENAME = "VillageName";
	/**
	 * Profile field keys are spelled as capitalized field names, such as MemberName.
	 */
	public static final String MOBILEDEVICE = "MobileDevice";
	public static final String ID = "Id";
	public static final String USERNAME = "UserName";
	public static final String DYNAMICTOKEN = "DynamicToken";
	public static final String MEMBERCONFIG = "MemberConfig";
	public static final String CREATETIME = "CreateTime";
	public static final String MEMBERNAME = "MemberName";
	public static final String PHONENUMBER = "PhoneNumber";
	public static final String SECONDTUBEID = "SecondTubeId";
	public static final String IDENTITYCARD = "IdentityCard";
	/**
	 * The constant name and its value differ: PACKINGLOT holds the text ParkingLot.
	 */
	public static final String PACKINGLOT = "ParkingLot";
	public static final String ISVISIT = "IsVisit";
	public static final String REALNAME = "RealName";
	public static final String THIRDAREAID = "ThirdAreaId";
	public static final String EMAIL = "Email";
	public static final String BIRTHDAY = "Birthday";
	public static String ICON = "Icon";
	public static final String SEX = "Sex";
	public static final String PHONE = "Phone";
	public static final String NICKNAME = "NickName";

    public static final String AREA_NAME = "area_name";

	/**
	 * The two markers differ in case: lower-case manager against upper-case MASTER.
	 */
	public static final String IS_MANAGER = "manager";
	public static final String IS_MASTER = "MASTER";

	/**
	 * The prefix is joined with no separator, e.g. TO_IDENTIFY_USERNAME is
	 * "cn.fennoto.jiajia.utilsto_identify_username".
	 */
	public static final String TO_IDENTIFY_USERNAME = PACKAGE + "to_identify_username";
	/**
	 * These keys are named for identifying a user, with user name, user id and token carried as
	 * separate values.
	 */
	public static final String TO_IDENTIFY_USERID = PACKAGE + "to_identify_userid";
	public static final String TO_IDENTIFY_TOKEN = PACKAGE + "to_identify_token";
	public static final String TO_OWNER_CERTIFICATION_USER = PACKAGE + "to_owner_certification_user";

	/**
	 * The list and detail keys both name an is-plate flag, but BUNDLE_BBS_LIST_IS_PLATE and
	 * TO_BBS_DETAIL_IS_PLATE are different strings and are not interchangeable.
	 */
	public static final String BUNDLE_BBS_LIST_IS_PLATE = PACKAGE + "bundle_bbs_list_is_plate";
	public static final String BUNDLE_BBS_LIST_PLATE_ID = PACKAGE + "bundle_bbs_list_plate_id";

	public static final String TO_BBS_DETAIL_ID = PACKAGE + "to_bbs_detail_id";
	public static final String TO_BBS_DETAIL_IS_PLATE = PACKAGE + "to_bbs_detail_is_plate";
	public static final String TO_BBS_DETAIL_IS_TOP = PACKAGE + "to_bbs_detail_is_top";

	public static final String TO_BBS_PUBLISH_PLATE_ID = PACKAGE + "to_bbs_publish_plate_id";
	public static final String TO_BBS_PUBLISH_SECOND_AREA = PACKAGE + "to_bbs_publish_second_area";
	public static final String TO_BBS_PUBLISH_THIRD_AREA = PACKAGE + "to_bbs_publish_third_area";

	/**
	 * These are HTTP-style codes with the same values as NetUtil.SUCCESS_CODE and TOKEN_CODE; as
	 * strings they need String equality, not numeric comparison.
	 */
	public static final String REQ_SUCC = "200";
	public static final String REQ_EXPIRED = "401";
}
